/*
 * Keeps one process-wide registry of SocialAgent implementations and forwards Activity lifecycle
 * events and social operations to them. The agent class names come from XML entries that
 * AssetBundleLoader returns for a folder read from SettingsHelper. init runs once, and
 * activityOnCreate calls it first. It fills agentClassNames, loads and initializes each class, and
 * reads a default agent type from an asset XML file. An agent joins the agents list only when its
 * init completion Runnable runs, and every lookup goes through getAgent by integer type. Callbacks
 * registered for wxAppid wait until setWxAppid supplies a value, then each is called once and
 * removed.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zcc.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.boot.config.setup.report.AppHolder;
import gamesdk.core.module.ui.settings.SettingsHelper;
import app.assetcache.AssetBundleLoader;
import app.assetcache.CacheHub;
import app.assetcache.LogHelper;
import app.track.service.EntryCallback;
import app.track.service.PageListener;
import app.track.service.StubHost;
import app.core.device.crypto.DecryptKt;
import sdk.strings.codec.impl.decode.StringDecoder;

public class AgentManager {
   /**
    * Static, so it is shared by every instance and outlives them. loadAgentsFromConfig clears it
    * before refilling, so names do not pile up across calls. The empty braces make it an anonymous
    * ArrayList subclass with no added behaviour.
    */
   private static final List<String> agentClassNames = new ArrayList<String>() {
   };

   /**
    * Filled only from the init completion Runnable in loadAgent, so its order is the order in
    * which agents finished initializing. getAgent returns the first agent with a matching id, so
    * when ids repeat, the earliest added agent wins.
    */
   private List<SocialAgent> agents = new ArrayList<>();
   /**
    * Created on the first getInstance call.
    */
   private static AgentManager instance = null;
   /**
    * Set to true before any loading starts, so a load that fails or throws is not retried by a
    * later init call.
    */
   private boolean inited = false;
   /**
    * Stays 0 until init runs, so getDefaultAgent looks up type 0 before that. init sets 1 and may
    * then override it from the asset config.
    */
   private int defaultAgentType = 0;
   /**
    * volatile because setWxAppid writes it outside the class lock while registerWxConfigCallback
    * reads it inside that lock.
    */
   private volatile String wxAppid;
   /**
    * Null until the first registerWxConfigCallback call. notifyWxConfigCallbacks treats null the
    * same as empty.
    */
   private CopyOnWriteArrayList<PageListener> wxConfigCallbacks;

   /**
    * Hands the current wxAppid to each waiting callback and removes that callback, so each one is
    * notified at most once. It holds the class lock that registerWxConfigCallback also uses.
    */
   private void notifyWxConfigCallbacks() {
      synchronized (AgentManager.class) {
         // With nothing waiting, it only logs and returns. The appid stays stored, so callbacks
         // registered later get it at once.
         if ((AgentManager.this.wxConfigCallbacks == null) || (AgentManager.this.wxConfigCallbacks.size() == 0)) {
            LogHelper.logDebugPair(DecryptKt.decrypt2(new byte[]{},
                    227), StringDecoder.decode(new byte[]{}, 187));
            return;
         }
         for (PageListener callback : AgentManager.this.wxConfigCallbacks) {
            callback.onPageSelected(AgentManager.this.wxAppid);
            // Removing inside the for-each is allowed because a CopyOnWriteArrayList iterator
            // walks a snapshot and never throws ConcurrentModificationException.
            AgentManager.this.wxConfigCallbacks.remove(callback);
         }
      }
   }

   // collects the agent class names from the configured XML entries
   private void loadAgentsFromConfig(Context context) {
      LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},
              69), StringDecoder.decode(new byte[]{}, 199));
      // A null context returns before the clear, so names from an earlier call stay in the list.
      if (context == null) {
         return;
      }
      String agentFolder = null;
      agentClassNames.clear();
      try {
         agentFolder = SettingsHelper.getSharedInstance().readValue(DecryptKt.decrypt2(new byte[]{},
                 223));

         LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 233), DecryptKt.decrypt2(new byte[]{},
                 220) + agentFolder);
         // Each entry is treated as one XML document held in a String. A non-String entry fails
         // the cast below, and the Throwable handler logs it and rethrows.
         List xmlArray = AssetBundleLoader.loadEntries(context, agentFolder);
         LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 240), DecryptKt.decrypt2(new byte[]{},
                 113) + xmlArray);
         if ((xmlArray != null) && (xmlArray.size() != 0)) {
            for (Object xml : xmlArray) {
               // getBytes() uses the platform default charset to turn the text back into bytes for
               // the parser.
               InputStream inputStream = new ByteArrayInputStream(((String) xml).getBytes());
               Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
               Element documentElement = document.getDocumentElement();
               if (documentElement != null) {
                  LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},
                          161), DecryptKt.decrypt2(new byte[]{},
                          155));
                  NodeList nodeList = documentElement.getElementsByTagName(DecryptKt.decrypt2(new byte[]{},
                          114));
                  // Only the first matching element in each document supplies a class name. A
                  // document with no match adds nothing.
                  Element element = (Element) nodeList.item(0);
                  if (element != null) {
                     agentClassNames.add(element.getTextContent());
                     LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},
                             147), DecryptKt.decrypt2(new byte[]{},
                             48) + element.getTextContent());
                  }
               }
            }
         } else {
            // A null or empty list logs and returns early, which skips the closing log line.
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},
                    33), StringDecoder.decode(new byte[]{}, 93));
            return;
         }
      } catch (IOException e) {
         // A parse or read failure ends the whole loop here. Names collected from earlier entries
         // stay and are still loaded by init.
         e.printStackTrace();
      } catch (ParserConfigurationException e) {
         e.printStackTrace();
      } catch (SAXException e) {
         e.printStackTrace();
      } catch (Throwable e) {
         // Any other failure is logged and rethrown, so it propagates out of init with inited
         // already true.
         LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 106),
                 StringDecoder.decode(new byte[]{}, 130));
         throw e;
      }

      LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{},
              55), DecryptKt.decrypt2(new byte[]{}, 156));
   }

   /**
    * Loads the named class with this class's loader and creates it through its no-argument
    * constructor. It then calls agent.init with a Runnable that registers the agent. A null name
    * or a class that does not implement SocialAgent is skipped without a trace.
    */
   private void loadAgent(String agentClassName) {
      String tag = DecryptKt.decrypt2(new byte[]{},
              189);
      String content = StringDecoder.decode(new byte[]{}, 52) + agentClassName;
      LogHelper.logDebugDetail(tag, content);
      if (agentClassName == null) {
         return;
      }
      Class interfaceAgent = SocialAgent.class;
      ClassLoader classLoader = AgentManager.this.getClass().getClassLoader();
      try {
         Class impClass = classLoader.loadClass(agentClassName);
         // Checking assignability first means the cast below cannot fail on a class of the wrong
         // type.
         if (!interfaceAgent.isAssignableFrom(impClass)) {
            return;
         }
         // newInstance needs an accessible no-argument constructor. Any failure lands in the empty
         // catch, so one bad class does not stop init from loading the rest.
         SocialAgent agent = (SocialAgent) impClass.newInstance();
         final String className = agentClassName;
         LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 30));
         // The agent is added only when the agent calls this Runnable. Until then getAgent cannot
         // find it, and lifecycle events sent before that point do not reach it.
         agent.init(AppHolder.getInstance().getContext(), new Runnable() {
            @Override
            public void run() {
               LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{},
                       224) + className);
               AgentManager.this.agents.add(agent);
            }
         });
      } catch (Exception localException1) {
      }
   }

   /**
    * Returns the same instance on every call after the first creates it.
    */
   public static AgentManager getInstance() {
      if (instance == null) {
         instance = new AgentManager();
      }
      return instance;
   }

   /**
    * This and the lifecycle methods below pass the event to every registered agent in list order.
    * Agents not yet added by their init completion do not receive it.
    */
   public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      for (SocialAgent agent : this.agents) {
         agent.onActivityResult(activity, requestCode, resultCode, data);
      }
   }

   public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
      for (SocialAgent agent : this.agents) {
         agent.onConfigurationChanged(activity, newConfig);
      }
   }

   /**
    * Calls init first so the agent list is filled before onCreate is forwarded. On later calls
    * init returns at once.
    */
   public void activityOnCreate(Activity activity) {
      init();
      for (SocialAgent agent : this.agents) {
         agent.onCreate(activity);
      }
   }

   public void activityOnDestroy(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onDestroy(activity);
      }
   }

   public void activityOnNewIntent(Activity activity, Intent intent) {
      for (SocialAgent agent : this.agents) {
         agent.onNewIntent(activity, intent);
      }
   }

   public void activityOnPause(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onPause(activity);
      }
   }

   public void activityOnRestart(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onRestart(activity);
      }
   }

   public void activityOnResume(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onResume(activity);
      }
   }

   public void activityOnSaveInstanceState(Activity activity, Bundle state) {
      for (SocialAgent agent : this.agents) {
         agent.onSaveInstanceState(activity, state);
      }
   }

   public void activityOnStop(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onStop(activity);
      }
   }

   /**
    * Same forwarding as the other lifecycle methods, for onStart.
    */
   public void activityonStart(Activity activity) {
      for (SocialAgent agent : this.agents) {
         agent.onStart(activity);
      }
   }

   /**
    * Runs inline on the caller's thread, unlike login. When no agent has this type, nothing
    * happens and the callback never fires.
    */
   public void askPeopleForSomething(int requestCode, String[] keyWords, String accessToken, String appName, int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent != null) {
         agent.ask(requestCode, keyWords, accessToken, appName, new EntryCallback() {
            @Override
            public void onEntry(StubHost entry) {
               HashMap<String, String> map = new HashMap<>();
               entry.sync(map);
            }
         });
      }
   }

   /**
    * A linear scan that returns the first agent whose getId equals agentType. It returns null when
    * none matches, including before init has run.
    */
   public SocialAgent getAgent(int agentType) {
      for (SocialAgent agent : this.agents) {
         if (agent.getId() == agentType) {
            return agent;
         }
      }
      return null;
   }

   /**
    * Resolves through getAgent, so it returns null when no registered agent has the default type.
    */
   public SocialAgent getDefaultAgent() {
      return getAgent(this.defaultAgentType);
   }

   /**
    * Copies the agent's login info into a new map with sync. It returns null when the type has no
    * agent or the agent has no login info.
    */
   public HashMap<String, String> getLoginResult(int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent != null) {
         StubHost social = agent.getLoginInfo();
         if (social != null) {
            HashMap<String, String> loginInfo = new HashMap<>();
            social.sync(loginInfo);
            return loginInfo;
         }
      }
      return null;
   }

   /**
    * Works the same way as getLoginResult, but uses fetchUserInfo as the source.
    */
   public HashMap<String, String> getUserInfo(int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent != null) {
         StubHost social = agent.fetchUserInfo();
         if (social != null) {
            HashMap<String, String> userInfo = new HashMap<>();
            social.sync(userInfo);
            return userInfo;
         }
      }
      return null;
   }

   /**
    * Synchronized on this, and the inited flag makes the body run once per instance.
    */
   public void init() {
      synchronized (this) {
         if (this.inited) {
            return;
         }
         this.inited = true;
         loadAgentsFromConfig(AppHolder.getInstance().getContext());

         for (String agentClassName : agentClassNames) {
            loadAgent(agentClassName);
         }
         // Set before the asset is read, so a missing file, a missing tag or unrecognized text
         // leaves the default at 1.
         this.defaultAgentType = 1;
         // the asset config may name another default agent type (1 to 4)
         try (InputStream open = AppHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{},
                 97))) {
            // try-with-resources closes the asset stream even when parsing fails. Any failure
            // falls into the empty catch and keeps the value already set.
            Document configFileDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open);
            Element configFileRootNode = configFileDocument.getDocumentElement();
            if (configFileRootNode != null) {
               NodeList nodeList = configFileRootNode.getElementsByTagName(StringDecoder.decode(new byte[]{},
                       151));
               Element element = (Element) nodeList.item(0);
               if (element != null) {
                  // Compared case-insensitively against four values in turn. Matching the second
                  // value, for example, sets defaultAgentType to 2, and text matching none of them
                  // leaves 1.
                  String textContent = element.getTextContent();
                  if (textContent.equalsIgnoreCase(DecryptKt.decrypt2(new byte[]{},
                          172))) {
                     this.defaultAgentType = 1;
                  } else if (textContent.equalsIgnoreCase(DecryptKt.decrypt2(new byte[]{},
                          152))) {
                     this.defaultAgentType = 2;
                  } else if (textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{},
                          103))) {
                     this.defaultAgentType = 3;
                  } else if (textContent.equalsIgnoreCase(DecryptKt.decrypt2(new byte[]{},
                          83))) {
                     this.defaultAgentType = 4;
                  }
               }
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Posted through CacheHub.post, so it returns before the agent is called. The agent type is
    * read from one map entry as a decimal string. A non-numeric value makes parseInt throw inside
    * the posted Runnable rather than in this call.
    */
   public void invite(HashMap<String, String> recvInfo) {
      final HashMap<String, String> params = recvInfo;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            if ((params != null) && (params.get(DecryptKt.decrypt2(new byte[]{},
                    118)) != null)) {
               SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(DecryptKt.decrypt2(new byte[]{},
                       118))));
               if (agent != null) {
                  agent.invite(params, new EntryCallback() {
                     @Override
                     public void onEntry(StubHost entry) {
                     }
                  });
               }
            }
         }
      });
   }

   /**
    * Runs inline and returns FALSE when the map is null, the type entry is missing, or no agent
    * has that type. A non-numeric type makes parseInt throw NumberFormatException to the caller.
    */
   public Boolean inviteEnable(HashMap<String, String> recvInfo) {
      if ((recvInfo != null) && (recvInfo.get(StringDecoder.decode(new byte[]{},
              30)) != null)) {
         SocialAgent agent = getInstance().getAgent(Integer.parseInt(recvInfo.get(StringDecoder.decode(new byte[]{},
                 30))));
         if (agent != null) {
            return agent.isInviteEnable();
         }
      }
      return Boolean.FALSE;
   }

   /**
    * Returns false when no agent has this type, and otherwise returns the agent's own answer.
    */
   public boolean isInited(int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent == null) {
         return false;
      }
      return agent.isInited();
   }

   /**
    * Returns false when no agent has this type, and otherwise returns the agent's isLogined
    * result.
    */
   public boolean isLogined(int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent == null) {
         return false;
      }
      return agent.isLogined();
   }

   /**
    * Returns false for an unknown type, and otherwise asks the agent.
    */
   public boolean isSupportSocialAgent(int agentType) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent == null) {
         return false;
      }
      return agent.isSupportSocialAgent();
   }

   /**
    * Runs inline. An unknown type does nothing.
    */
   public void launchMiniProgram(int agentType, String appId, String path) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent != null) {
         agent.launchMiniProgram(appId, path);
      }
   }

   /**
    * Acts only for pageID 3 and ignores every other value. getPackageInfo throws when the named
    * package is not installed, which sends control to the catch. The catch opens a second URI
    * built from suffix instead of url. A failure in the first startActivity also lands there.
    */
   public void launchPage(int pageID, String url, String suffix) {
      if (pageID == 3) {
         try {
            AppHolder.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{},
                    143), 0);
            Intent resultIntent = new Intent(StringDecoder.decode(new byte[]{},
                    190), Uri.parse(DecryptKt.decrypt2(new byte[]{},
                    139) + url));
            // FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called on a Context that is
            // not an Activity.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getInstance().getContext().startActivity(resultIntent);
         } catch (Exception e) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{},
                    236) + suffix);
            Intent it = new Intent(StringDecoder.decode(new byte[]{},
                    243), uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getInstance().getContext().startActivity(it);
         }
      }
   }

   /**
    * Posted through CacheHub.post. An unknown type does nothing.
    */
   public void login(int agentType) {
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.login(new EntryCallback() {
                  @Override
                  public void onEntry(StubHost entry) {
                     HashMap<String, String> loginResult = new HashMap<>();
                     entry.sync(loginResult);
                  }
               });
            }
         }
      });
   }

   /**
    * Passes authMethodOrChanalId to the agent's two-argument login from inside a posted Runnable.
    */
   public void login(int agentType, int authMethodOrChanalId) {
      final int authMethod = authMethodOrChanalId;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.login(authMethod, new EntryCallback() {
                  @Override
                  public void onEntry(StubHost entry) {
                     HashMap<String, String> loginResult = new HashMap<>();
                     entry.sync(loginResult);
                  }
               });
            }
         }
      });
   }

   /**
    * When no agent has this type, the listener is still called, with null, so the caller always
    * gets a reply.
    */
   public void login(int agentType, EntryCallback listener) {
      final EntryCallback callback = listener;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.login(callback);
            } else {
               callback.onEntry(null);
            }
         }
      });
   }

   /**
    * Posted. An unknown type is ignored.
    */
   public void logout(int agentType) {
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.logout();
            }
         }
      });
   }

   /**
    * Posted. An unknown type is ignored.
    */
   public void openApplication(int agentType) {
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.openApplication();
            }
         }
      });
   }

   /**
    * Always uses agent type 1, whatever the default type is. corpid goes through pageURL as the
    * first argument, and pageInfo goes through agentId as the second. The listener receives null
    * when no type-1 agent is registered.
    */
   public void openWxCustomer(String corpid, String pageInfo, EntryCallback listener) {
      final EntryCallback callback = listener;
      final String agentId = pageInfo;
      final String pageURL = corpid;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(1);
            if (agent != null) {
               agent.openWxCustomer(pageURL, agentId, callback);
            } else {
               callback.onEntry(null);
            }
         }
      });
   }

   /**
    * The list is created before the null check, so even a null callback leaves it non-null. A
    * callback arriving after a non-empty appid is set is called at once and never stored.
    */
   public void registerWxConfigCallback(PageListener callback) {
      if (this.wxConfigCallbacks == null) {
         this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
      }
      if (callback == null) {
         return;
      }
      // the same lock as the notification, so an appid set meanwhile still reaches the callback
      synchronized (AgentManager.class) {
         if (!TextUtils.isEmpty(this.wxAppid)) {
            callback.onPageSelected(this.wxAppid);
            return;
         }
         this.wxConfigCallbacks.add(callback);
      }
   }

   /**
    * Runs inline. An unknown type ignores the info.
    */
   public void setUserInfo(int agentType, HashMap<String, String> recvInfo) {
      SocialAgent agent = getInstance().getAgent(agentType);
      if (agent != null) {
         agent.setUserInfo(recvInfo);
      }
   }

   /**
    * Stores the value first so notifyWxConfigCallbacks hands out the new value. It notifies even
    * for null or empty values, while registerWxConfigCallback keeps queueing callbacks for such
    * values.
    */
   public void setWxAppid(String wxAppid) {
      this.wxAppid = wxAppid;
      notifyWxConfigCallbacks();
   }

   /**
    * Posted. The agent type comes from one map entry and is parsed as a decimal integer inside the
    * Runnable.
    */
   public void share(HashMap<String, String> recvInfo) {
      final HashMap<String, String> params = recvInfo;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            if ((params != null) && (params.get(StringDecoder.decode(new byte[]{},
                    193)) != null)) {
               SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{},
                       193))));
               if (agent != null) {
                  agent.share(params, new EntryCallback() {
                     @Override
                     public void onEntry(StubHost entry) {
                        if (entry != null) {
                           entry.getName();
                        }
                     }
                  });
               }
            }
         }
      });
   }

   /**
    * An age of 0 selects the plain updateUserInfo. Any other value, for example 2, calls
    * updateUserInfoWithType(callback, 2).
    */
   public void updateUserInfo(int agentType, int ages) {
      final int age = ages;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               if (age == 0) {
                  agent.updateUserInfo(new EntryCallback() {
                     @Override
                     public void onEntry(StubHost entry) {
                        HashMap<String, String> userInfoResult = new HashMap<>();
                        entry.sync(userInfoResult);
                     }
                  });
               } else {
                  agent.updateUserInfoWithType(new EntryCallback() {
                     @Override
                     public void onEntry(StubHost entry) {
                        HashMap<String, String> userInfoResult = new HashMap<>();
                        entry.sync(userInfoResult);
                     }
                  }, age);
               }
            }
         }
      });
   }

   /**
    * The listener receives null when no agent has this type, so it is always answered.
    */
   public void updateUserInfo(int agentType, EntryCallback listener) {
      final EntryCallback callback = listener;
      CacheHub.post(new Runnable() {
         @Override
         public void run() {
            SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
            if (agent != null) {
               agent.updateUserInfo(callback);
            } else {
               callback.onEntry(null);
            }
         }
      });
   }

}
