/*
 * Routes the host app's lifecycle callbacks, payments and events to a list of tracker plugins and
 * to the AdSlot and AdData singletons. Plugin class names come from XML entries that are loaded
 * from an asset folder during applicationOnCreate. Names under one tag are created right away, and
 * names under another are kept in deferredClasses until init runs. Each class is built by
 * reflection: trackers join plugins only if their own init succeeds, while init gates are only
 * asked shouldInit. The code needs applicationOnCreate to run before init, because init loads
 * deferredClasses only once.
 */
package analytics.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.utuerv.AnalyticsFacade;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.assetcache.LogHelper;
import app.assetcache.PreferenceStore;
import app.assetcache.AssetBundleLoader;
import gamesdk.core.module.ui.settings.SettingsHelper;
import app.core.cache.message.registry.BaseManager;
import sdk.text.codec.strings.decode.StringDecoder;
import app.core.device.crypto.DecryptKt;

public class AnalyticsAgent extends BaseManager {

    /**
     * Static lists, so they are shared by the process and emptied and refilled on each
     * loadRemoteConfig call; init loads deferredClasses and applicationOnCreate loads
     * initialClasses.
     */
    private static final List<String> deferredClasses = new ArrayList<>();
    private static final List<String> initialClasses = new ArrayList<>();
    /**
     * getActiveFlag returns this field only when reading the stored flag throws; setActiveFlag
     * writes it.
     */
    private int activeFlag = 0;
    /**
     * Holds only trackers whose init returned true; each forwarding method walks it in insertion
     * order.
     */
    private final List<TrackerBase> plugins = new ArrayList();
    private boolean initialized = false;
    private Application application = null;

    public void init() {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 125));
        // The guard comes before loadClasses, so a second init call cannot create a duplicate set
        // of trackers.
        if (initialized) return;
        initialized = true;
        AnalyticsFacade.initFacade();
        // If init runs before applicationOnCreate has filled deferredClasses, nothing loads here,
        // and because initialized is already true, these classes are never loaded later.
        loadClasses();
        AdSlot.getInstance().init();
    }

    private void loadClasses() {
        for (String name : deferredClasses) {
            loadPluginClass(name);
        }
    }

    // Instantiates a tracker or an init gate from its class name
    private boolean loadPluginClass(String className) {
        // A null name is rejected before any lookup.
        if (className == null) return false;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}
                , 101), className);
        try {
            // A class that is neither a TrackerBase nor an InitGate falls through and the method
            // returns false.
            boolean isTracker = TrackerBase.class.isAssignableFrom(Class.forName(className));
            if (isTracker) {
                TrackerBase tracker = (TrackerBase) Class.forName(className).newInstance();
                // True is returned even when the tracker's init fails, so the result means the
                // class was created, not that it was added.
                if (tracker.init(application))
                    plugins.add(tracker);
                return true;
            } else if (InitGate.class.isAssignableFrom(Class.forName(className))) {
                InitGate gate = (InitGate) Class.forName(className).newInstance();
                // The gate's answer is discarded; only the call matters.
                gate.shouldInit(application);
                return true;
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, no public no-argument constructor
            // or a failed cast, is printed, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }

    // Collects the plugin class names declared in the loaded XML entries
    private void loadRemoteConfig() {
        // The lists are cleared before the null check, so with no application both end up empty.
        deferredClasses.clear();
        initialClasses.clear();
        if (application == null) {
            return;
        }
        String assetFolder = "";
        try {
            // If reading the folder setting throws, the outer catch ends the whole method and no
            // classes are collected.
            assetFolder = SettingsHelper.getSharedInstance().readValue(StringDecoder.decode(new byte[]{}, 149));
            final String mTag = DecryptKt.decrypt2(new byte[]{}, 219);
            LogHelper.logDebugDetail(mTag, DecryptKt.decrypt2(new byte[]{}, 9) + assetFolder);
            // Each entry is a complete XML document held as a string.
            List<String> data = AssetBundleLoader.loadEntries(application, assetFolder);
            final String mTagIn = StringDecoder.decode(new byte[]{}, 126);
            LogHelper.logDebugPair(mTagIn, StringDecoder.decode(new byte[]{}, 250) + data.size());
            for (int i = 0; i < data.size(); i++) {
                String xmlString = data.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // keep DOCTYPE declarations and external entities out of the parsed entries
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the platform parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The string is turned into bytes with the platform default charset before
                // parsing.
                Document doc = builder.parse(new ByteArrayInputStream(xmlString.getBytes()));
                Element rootElement = doc.getDocumentElement();
                if (rootElement != null) {
                    // Only the first element with this tag is read, and its text is used whole,
                    // surrounding whitespace included, as a class name.
                    Element deferredElement = (Element) rootElement.getElementsByTagName(DecryptKt.decrypt2(new byte[]{}, 16)).item(0);
                    if (deferredElement != null) {
                        // Duplicate names are skipped, so two entries that name one class still
                        // create it only once.
                        if (!deferredClasses.contains(deferredElement.getTextContent())) {
                            deferredClasses.add(deferredElement.getTextContent());
                        }
                    }
                    Element initialElement = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 247)).item(0);
                    if (initialElement != null) {
                        if (!initialClasses.contains(initialElement.getTextContent())) {
                            initialClasses.add(initialElement.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Only the application is stored here; config and plugins wait for applicationOnCreate.
        this.application = application;
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 34), DecryptKt.decrypt2(new byte[]{}, 48));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        loadRemoteConfig();
        // Initial classes are created right after the config is read, so these trackers exist
        // before init loads the deferred ones.
        for (String name : initialClasses) {
            loadPluginClass(name);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, 218));
        builder.append(initialClasses.size());
        builder.append(DecryptKt.decrypt2(new byte[]{}, 78));
        builder.append(deferredClasses.size());
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 36), builder.toString());

    }

    public void activityOnPause(Activity activity) {
        for (TrackerBase tracker : plugins) {
            // A pause is passed to trackers as onActivityStopped.
            tracker.onActivityStopped(activity);
        }
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 56), DecryptKt.decrypt2(new byte[]{}, 94));
        AdSlot.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (TrackerBase tracker : plugins) {
            tracker.onActivityResumed(activity);
        }
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 239), DecryptKt.decrypt2(new byte[]{}, 161));
        AdSlot.getInstance().onResume();
    }

    public void activityOnCreate(Activity activity) {
        for (TrackerBase tracker : plugins) {
            tracker.onActivityCreated(activity);
        }
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 141), DecryptKt.decrypt2(new byte[]{}, 60));
        AdSlot.getInstance().onCreate();
    }


    public void activityOnDestroy(Activity activity) {
        // Only AdSlot is notified; trackers get no destroy callback.
        AdSlot.getInstance().onDestroy(activity);
    }


    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (TrackerBase tracker : plugins) {
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void pay(double money, double coin, int source) {
        for (TrackerBase tracker : plugins) {
            tracker.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int number, double price, int source) {
        for (TrackerBase tracker : plugins) {
            tracker.pay(money, item, number, price, source);
        }
    }

    /**
     * Trackers receive getApplication(), which is null if this runs before the application has
     * been set.
     */
    public void event(String type, String category) {
        for (TrackerBase tracker : plugins) {
            tracker.logText(getApplication(), type, category);
        }
    }

    public void event(String eventType, HashMap<String, String> map) {
        // A null map is replaced with an empty one, so later steps never see null.
        if (map == null) {
            map = new HashMap<>();
        }
        String prefix = StringDecoder.decode(new byte[]{}, 108);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 55), prefix + eventType + StringDecoder.decode(new byte[]{}, 175) + map.toString());
        // Copying the map keeps the caller's map apart from the trackers, AdSlot and AdData, and
        // each tracker gets its own copy, so one tracker's changes do not reach another.
        HashMap<String, String> data = new HashMap<>();
        try {
            if (map.size() > 0) {
                data.putAll(map);
            }
            for (TrackerBase tracker : plugins) {
                tracker.logEvent(getApplication(), eventType, new HashMap<String, String>(data));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        keyBehaviorEvent(eventType, data);
        AdData.getInstance().recordEvent(eventType, data);
    }


    /**
     * Called by event with its copied map; it logs the event and passes it to AdSlot.
     */
    public void keyBehaviorEvent(String eventType, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(DecryptKt.decrypt2(new byte[]{}, 103));
        builder.append(eventType);
        builder.append(StringDecoder.decode(new byte[]{}, 221));
        builder.append(map);
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 129), builder.toString());
        AdSlot.getInstance().event(eventType, map);
    }

    public int getActiveFlag() {
        try {
            // The stored string wins: "2" returns 2 and also pushes 2 to AdSlot. An empty string
            // falls back to the stored int (default 0), which is not pushed. A value like "x"
            // throws, and the field is returned.
            String activeFlagStr = PreferenceStore.getString(DecryptKt.decrypt2(new byte[]{}, 79), "");
            if (!TextUtils.isEmpty(activeFlagStr)) {
                int flag = Integer.parseInt(activeFlagStr);
                AdSlot.getInstance().setActiveFlag(flag);
                return flag;
            } else {
                int mode = PreferenceStore.getInt(DecryptKt.decrypt2(new byte[]{}, 242), 0);
                return mode;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logDebugMessage(DecryptKt.decrypt2(new byte[]{}, 63), DecryptKt.decrypt2(new byte[]{}, 195) + e);
        }
        return activeFlag;
    }

    /**
     * One shared instance is kept by BaseManager for this class.
     */
    public static AnalyticsAgent getInstance() {
        return (AnalyticsAgent) BaseManager.getInstance(AnalyticsAgent.class);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        // The remaining query and listener methods hand their work straight to AdData.
        AdData.getInstance().registerMonitor(arrayList);
    }

    public boolean isQueryEventTrigger(String eventName) {
        return AdData.getInstance().isEventTrigger(eventName);
    }

    public int queryAdTypeDisPlayCount(String adType) {
        return AdData.getInstance().getDisplayCount(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return AdData.getInstance().getIgnoreOutsideCount(adType);
    }

    public void setActiveFlag(int flag) {
        // The value is kept in memory only; getActiveFlag reads preferences first, so it returns
        // this field only after a failed read.
        activeFlag = flag;
        AdSlot.getInstance().setActiveFlag(activeFlag);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return AdData.getInstance().getEventTriggerNewTime(eventName);
    }

    public void setAppointEventListener(AdData.LoadCallback listener) {
        AdData.getInstance().setAppointListener(listener);
    }

    public Application getApplication() {
        // Null until applicationAttachBaseContext or applicationOnCreate has run.
        return application;
    }
}
