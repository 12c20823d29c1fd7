/*
 * Fans analytics calls out to a list of TrackerBase plugins found at startup, and copies selected
 * calls to AnalyticsAgent as behavior events. applicationAttachBaseContext must run first: it
 * reads a manifest name from SettingsHelper and parses each XML entry that AssetBundleLoader
 * returns. It collects distinct class names and puts instances of those assignable to TrackerBase
 * into the list that the forwarding methods iterate. init runs once per instance and uses a
 * PreferenceStore flag to send an extra event only on the first launch. Level and event methods
 * forward to each listener in list order, and some also call recordBehavior with a key made of a
 * decoded prefix plus the level id or value.
 */
package com.tn.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.util.DeviceConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import analytics.agent.AnalyticsAgent;
import gamesdk.core.module.ui.settings.SettingsHelper;
import app.core.cache.message.registry.BaseManager;
import app.assetcache.AssetBundleLoader;
import app.assetcache.PreferenceStore;
import app.assetcache.UsageTimer;
import app.core.data.TrackerBase;
import app.lib.common.lib.lib.StringDecoder;
import app.lib.common.lib.lib.lib.Security2;

/**
 * 统计管理类,调用各个统计渠道的方法,自动处理单次启动的逻辑。
 */
public class AnalyticsDispatcher extends BaseManager {

	/**
	 * Filled only by loadPlugin, in manifest order, and never cleared, so each further call to
	 * applicationAttachBaseContext appends another instance of every class and each tracker then
	 * receives calls once per instance.
	 */
	private final List<TrackerBase> listeners = new ArrayList<TrackerBase>();// 工作者的列表

	/**
	 * 搜索工作者的列表
	 */
	private void loadPlugins(Context context) {
		// Class names are kept in document order; the contains check keeps only the first
		// occurrence, so a class named in two entries is instantiated once.
		List<String> classList = new ArrayList<String>();
		try {
			// The manifest name is read from settings under a decoded key, and AssetBundleLoader
			// turns it into a list of XML document strings.
			String eventManifest = SettingsHelper.getSharedInstance().readValue(Security2.decrypt(
					new byte[]{}, 251
			));
			final List<String> files = AssetBundleLoader.loadEntries(context, eventManifest);
			// A null or empty list means there are no plugins, and the method returns before the
			// loading loop.
			if (files == null || files.size() == 0) {
				return;
			}
			// The exceptions are caught outside this loop, so a malformed entry stops parsing of
			// the entries after it, but names already collected are still loaded by the loop that
			// follows the try.
			for (String fileContent : files) {
				// 读入配置内容
				DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				// getBytes uses the platform default charset to encode the entry before parsing.
				org.w3c.dom.Document doc = docBuilder.parse(new ByteArrayInputStream(
						fileContent.getBytes()));
				Element rootElement = doc.getDocumentElement();
				if (rootElement == null) {
					continue;
				}

				// The tag is searched anywhere under the root, and only the first match is used;
				// its text content is taken as a fully qualified class name.
				NodeList nodeList = rootElement.getElementsByTagName(StringDecoder
						.decode(new byte[]{}, 225));
				Element element = (Element) nodeList.item(0);
				// item(0) returns null when the entry has no such element, so that entry adds
				// nothing.
				if (element == null || classList.contains(element.getTextContent())) {
					continue;
				}
				classList.add(element.getTextContent());
			}
			// 加载捆绑的类，并进行效果注册
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Runs even after a caught parse or IO exception, loading whatever names were gathered up
		// to that point.
		for (String className : classList) {
			loadPlugin(className, context);
		}
	}

	/**
	 * 注册工作者
	 */
	private void loadPlugin(String className, Context context) {
		if (className == null) {
			return;
		}
		// Plugin classes are resolved through the dispatcher's own class loader, so they must be
		// visible to it.
		ClassLoader cl = this.getClass().getClassLoader();
		try {
			Class<TrackerBase> classType = TrackerBase.class;
			Class<?> readClass = cl.loadClass(className);
			// Classes that are not TrackerBase subtypes are skipped. newInstance needs an
			// accessible no-arg constructor, and any failure is swallowed, so one bad class does
			// not stop the rest.
			if (classType.isAssignableFrom(readClass)) {
				TrackerBase analyticsListener = (TrackerBase) readClass.newInstance();
				listeners.add(analyticsListener);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * 获取已经初始化的统计管理器
	 */
	public static AnalyticsDispatcher getInstance() {
		// BaseManager looks the instance up by class; the cast relies on it returning an
		// AnalyticsDispatcher for this key.
		return (AnalyticsDispatcher) BaseManager.getInstance(AnalyticsDispatcher.class);
	}

	/**
	 * -1 means not yet probed, 0 means the probe threw, and 1 means the agent is usable. The value
	 * is set to 0 before the probe, so a failed probe is never retried and later calls skip the
	 * agent.
	 */
	private int behaviorState = -1;

	public void recordBehavior(String eventId, HashMap<String, String> eventValueMap) {
		if (behaviorState == -1) {
			behaviorState = 0;
			try {
				AnalyticsAgent.getInstance();
				behaviorState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (behaviorState == 1) {
			AnalyticsAgent.getInstance().keyBehaviorEvent(eventId, eventValueMap);
		}
	}

	/** 是否已经被初始化 */
	private boolean initialized = false;

	/**
	 * 手动在{@link Activity#onActivityResult(int, int, Intent)}调用
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onDestroy(activity);
		}
	}

	/** None of the trackers takes a new intent. */
	public void activityOnNewIntent(Intent intent) {
	}

	public void activityOnPause(Activity activity) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onResume(activity);
		}
	}

	/**
	 * 手动在{@link Application#attachBaseContext(Context)} 调用
	 */
	public void applicationAttachBaseContext(Application application, Context context) {
		// Plugin discovery happens only here, so trackers exist only after this call; methods
		// called earlier iterate an empty list.
		loadPlugins(application);
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.applicationAttachBaseContext(application);
		}
	}

	/**
	 * 手动在{@link Application#onCreate()}调用
	 */
	public void applicationOnCreate(Application application) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.applicationOnCreate(application);
		}
	}

	public void bonus(double amount, int currencyType) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.bonus(amount, currencyType);
		}
	}

	public void bonus(String currencyId, int currencyAmount, double currencyType,
			int reasonCode) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.bonus(currencyId, currencyAmount, currencyType,
					reasonCode);
		}
	}

	public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.buy(item, itemNumber, priceInVirtualCurrency);
		}
	}

	/**
	 * 手动上传崩溃数据
	 *
	 * @param eventId   事件ID
	 * @param paramMap  参数列表
	 */
	public void crashUpload(String eventId, HashMap<String, Object> paramMap) {
		// The try wraps the whole loop, so a throw from one tracker skips every tracker after it
		// in the list.
		try {
			for (TrackerBase analyticsListener : listeners) {
				analyticsListener.crashUpload(eventId, paramMap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void event(Context context, String eventId) {
		// Ids that start with a decoded prefix get timing data and go through the map overload.
		// All other ids go to each listener's plain event and to recordBehavior with a null map.
		if (!TextUtils.isEmpty(eventId)
				&& eventId.startsWith(StringDecoder.decode(new byte[]{}, 89))) {
			HashMap<String, String> valueMap = new HashMap<String, String>();
			int secondsSinceLastExit = UsageTimer.getTimer().getSecondsSinceLastRun();
			// 超过40时按40记录并附加标记
			if (secondsSinceLastExit > 40) {
				String value = 40 + "";
				valueMap.put(StringDecoder.decode(new byte[]{}, 40),
						value);
				valueMap.put(StringDecoder.decode(new byte[]{}, 89),
						StringDecoder.decode(new byte[]{}, 1));
			} else {
				String value = secondsSinceLastExit + "";
				valueMap.put(Security2.decrypt(
						new byte[]{}, 177
				), value);
			}
			String lifeSecondCount = secondsSinceLastExit + "";
			valueMap.put(Security2.decrypt(
					new byte[]{}, 208
			), lifeSecondCount);
			// The map overload copies the map and calls recordBehavior itself, so this branch
			// needs no separate behavior call.
			event(context, eventId, valueMap);
		} else {
			for (TrackerBase analyticsListener : listeners) {
				analyticsListener.event(context, eventId);
			}
			recordBehavior(eventId, null);
		}
	}

	public void event(Context context, String eventId, String labelName) {
		// A null label falls back to the plain overload, which may then take the timing path for
		// prefixed ids.
		if (labelName == null) {
			event(context, eventId);
			return;
		}
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.event(context, eventId, labelName);
		}
		HashMap<String, String> eventValueMap = new HashMap<String, String>(1);
		// The behavior map uses the event id itself as the key and the label as the value.
		eventValueMap.put(eventId, labelName);
		recordBehavior(eventId, eventValueMap);
	}

	public void event(Context context, String eventId, HashMap<String, String> eventValueMap) {
		try {
			// A null map makes this copy throw, which the catch below absorbs, so nothing is sent.
			// Each listener then gets its own copy, so one tracker changing its map cannot affect
			// the others or the behavior record.
			HashMap<String, String> copiedDictionary = new HashMap<String, String>(
					eventValueMap);
			for (TrackerBase analyticsListener : listeners) {
				analyticsListener.event(context, eventId,
						new HashMap<String, String>(copiedDictionary));
			}
			recordBehavior(eventId, new HashMap<String, String>(copiedDictionary));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void eventValue(Context context, String eventId, HashMap<String, String> eventValueMap,
			int value) {
		// The caller's map goes unchanged and shared to every listener, and no behavior event is
		// recorded.
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.eventValue(context, eventId, eventValueMap, value);
		}
	}

	public void failLevel(String levelId, String result) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.failLevel(levelId, result);
		}
		// The behavior key is a decoded prefix followed by levelId; the result argument is not
		// part of it.
		recordBehavior(Security2.decrypt(new byte[]{}, 225)
				+ levelId, null);
	}

	public void finishLevel(String levelId, String result) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.finishLevel(levelId, result);
		}
		recordBehavior(
				StringDecoder.decode(new byte[]{}, 251) + levelId,
				null);
	}

	/**
	 * 初始化各统计渠道，首次启动时额外记录一次事件
	 */
	public void init(Context context) {
		// The flag is never reset, so a second call does nothing even with a different context.
		if (initialized) {
			return;
		}
		initialized = true;
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.init(context);
		}
		// The stored value defaults to 0, so a missing entry counts as the first launch. It is set
		// to 1 before the event is sent, so that event fires at most once per install's stored
		// preferences.
		int singleLaunch = PreferenceStore.getInt(
				Security2.decrypt(
						new byte[]{}, 133
				), 0);
		if (singleLaunch == 0) {
			// 实现单次启动的逻辑
			PreferenceStore.putInt(Security2.decrypt(new byte[]{}, 133), 1);
			event(context, StringDecoder.decode(new byte[]{}, 127));
		}
		// Sent on every first init of the instance, after the first-launch event when both occur.
		event(context, StringDecoder.decode(new byte[]{}, 30));
	}

	/**
	 * 手动上传数据
	 *
	 * @param eventId      事件ID
	 * @param eventValueMap 参数列表
	 */
	public void limitedEvent(Context context, String eventId,
			HashMap<String, String> eventValueMap) {
		// Without a map a new one is made; otherwise the caller's map is changed in place, and the
		// four device entries overwrite any existing values under the same keys.
		if (eventValueMap == null) {
			eventValueMap = new HashMap<String, String>();
		}
		String value = DeviceConfig.getConfigName();
		eventValueMap.put(Security2.decrypt(
				new byte[]{}, 171
		), value);

		value = DeviceConfig.getConfigValue() + "";
		eventValueMap.put(StringDecoder.decode(new byte[]{}, 178),
				value);

		value = DeviceConfig.getConfigState() + "";
		eventValueMap.put(Security2.decrypt(
				new byte[]{}, 157
		), value);

		value = DeviceConfig.getConfigCode() + "";
		eventValueMap.put(StringDecoder.decode(new byte[]{}, 151),
				value);
		// Unlike the map overload of event, every listener gets the same map instance, and nothing
		// is passed to recordBehavior.
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.event(context, eventId, eventValueMap);
		}
	}

	public void onPageEnd(String pageName) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onPageEnd(pageName);
		}
	}

	public void onPageStart(String pageName) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.onPageStart(pageName);
		}
	}

	public void pay(double cash, double virtualCurrency, int reasonCode) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.pay(cash, virtualCurrency, reasonCode);
		}
	}

	public void pay(double cash, String item, int itemNumber, double priceInVirtualCurrency, int reasonCode) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.pay(cash, item, itemNumber, priceInVirtualCurrency, reasonCode);
		}
	}

	public void profileSignIn(String provider, String userId) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.profileSignIn(provider, userId);
		}
	}

	public void profileSignIn(String userId) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.profileSignIn(userId);
		}
	}

	public void profileSignOff() {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.profileSignOff();
		}
	}

	/**
	 * 手动上传数据
	 *
	 * @param eventId   事件ID
	 * @param paramMap  参数列表
	 */
	public void realTimeUpload(String eventId, HashMap<String, Object> paramMap) {
		// As in crashUpload, one throwing tracker skips the remaining ones, and the error is only
		// printed.
		try {
			for (TrackerBase analyticsListener : listeners) {
				analyticsListener.realTimeUpload(eventId, paramMap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setAccountId(String accountId) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.setAccountId(accountId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> testGroups) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.setFirstLaunchEvent(context, testGroups);
		}
	}

	public void setOpenGLContext(GL10 glContext) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.setOpenGLContext(glContext);
		}
	}

	public void setPlayerLevel(int level) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.setPlayerLevel(level);
		}
		// The int level is appended to a decoded prefix, so level 5 records the prefix followed by
		// "5".
		recordBehavior(
				Security2.decrypt(new byte[]{}, 76) + level,
				null);
	}

	public void startLevel(String levelId) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.startLevel(levelId);
		}
		recordBehavior(
				Security2.decrypt(
						new byte[]{}, 42
				) + levelId,
				null);
	}

	public void trackCommonParameter(Map<String, Object> paramMap) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.trackCommonParameter(paramMap);
		}
	}

	public void trackCustomParameter(String key) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.trackCustomParameter(key);
		}
	}

	public void use(String item, int itemNumber, double priceInVirtualCurrency) {
		for (TrackerBase analyticsListener : listeners) {
			analyticsListener.use(item, itemNumber, priceInVirtualCurrency);
		}
	}
}
