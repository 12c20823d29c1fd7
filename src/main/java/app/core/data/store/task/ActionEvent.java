/*
 * Records analytics actions into an upload queue, times pages for activities that implement IBase,
 * and forwards settings calls to AppSettings. init stores the context and starts the helpers in
 * turn: DeviceInfo, TimeSync, UploadQueue, DeviceProfile, ReportCache and the ad timer. record
 * screens an action with isBlocked, enriches its map through fillCommon, then hands it to the
 * cache or writes it to UploadQueue. onResume or recordResume set startTime, and onPause turns the
 * time since startTime into a duration for ReportCache. One shared instance is reached through
 * getInstance.
 */
package app.core.data.store.task;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.assetcache.LogHelper;
import app.assetcache.PreferenceStore;
import app.assetcache.TimeSync;
import app.core.data.store.DeviceProfile;
import app.core.data.store.db.UploadQueue;
import app.core.data.store.net.AppSettings;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

/**
 * Action Event processed through this class
 */
public class ActionEvent {

    public Context context;
    /**
     * A startTime of 0 means no page timing is running; onPause sets it back to 0 after reporting.
     */
    public long startTime=0, lastTime=0;
    public static ActionEvent instance;

    public static ActionEvent getInstance() {
        // Creates the shared instance on the first call and returns that same object afterwards.
        if (instance == null) instance = new ActionEvent();
        return instance;
    }



    public void recordResume() {
        lastTime = TimeSync.getInstance().getServerDate().getTime();
        // startTime is set only when it is 0, so repeated resumes keep the earliest start until
        // onPause clears it.
        if (startTime==0) startTime = TimeSync.getInstance().getServerDate().getTime();
    }

    public void reportSettingsEvent(String eventName, HashMap<String, String> params) {
        AppSettings.getInstance().reportEvent(eventName, params);
    }

    public void saveKey(String name) {
        // Stores the given name under a fixed preference key.
        PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 144), name);
    }

    public void loadConfig(String json) {
        AppSettings.getInstance().loadJsonConfig(json);
    }

    public void saveSettingsMap(Map<String, Object> settings) {
        AppSettings.getInstance().saveMap(settings);
    }

    public void enqueue(String action, HashMap<String, Object> extra) {
        // The extra map is stored as a JSON string, and an upload of pending rows is tried at
        // once.
        UploadQueue.getInstance().insertRow(action, new JSONObject(extra).toString());
        UploadQueue.getInstance().uploadPending();
    }

    public String getAppKeyFor() {
        long _now = TimeSync.getInstance().getServerDate().getTime();
        // The stored timestamp defaults to 0 when absent, so now minus 0 is at least a day and the
        // first string is returned. With a timestamp stored 2 hours ago, the difference is under
        // 86,400,000 ms and the second string is returned.
        if ((_now -  PreferenceStore.getLong(DecryptKt.decrypt2(new byte[]{}, 222), 0L)) >= DateUtils.DAY_IN_MILLIS) {
            return StringDecoder.decode(new byte[]{}, 103);
        } else {
            return DecryptKt.decrypt2(new byte[]{}, 101);
        }
    }

    public void stopAdTimer() {
        AdData.timer().stop();
    }

    public void onResume(Activity activity) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 76),StringDecoder.decode(new byte[]{}, 48)+activity.getLocalClassName());
        // Only IBase activities start timing, and only when no timing is already running.
        if (activity instanceof IBase && startTime==0) {
            startTime = TimeSync.getInstance().getServerDate().getTime();

        }
    }

    /**
     * Synchronized so that enrichment, queue writes and the pending-count check do not interleave;
     * onPause takes the same lock around its startTime update.
     */
    public synchronized void record(String _action, Map<String, Object> _extra) {
        try {
            if(isBlocked(_action, _extra)) return;
            // A null extra becomes a new map; otherwise the caller's own map is changed by putAll
            // and fillCommon.
            Map<String, Object> _ext = (_extra==null) ? new HashMap<String, Object>() : _extra;
            // Only two fixed action names get the settings for that action merged into the map.
            if (DecryptKt.decrypt2(new byte[]{}, 42).equals(_action) || StringDecoder.decode(new byte[]{}, 210).equals(_action)) {
                _ext.putAll(AppSettings.getInstance().getSettingsFor(_action, 0));
            }
            fillCommon(_action, _ext);
            // ReportCache sees the fully enriched map before it is stored anywhere.
            ReportCache.getInstance().onConfigUpdate(_action, _ext);
            if ( !handleCache(_action, _ext) ) {
                UploadQueue.getInstance().recordEvent(_action, new JSONObject(_ext).toString());
            }

            // A flush is forced once 30 or more rows are pending, e.g. after the 30th stored
            // event.
            if (UploadQueue.getInstance().countPending() >= 30)
                UploadQueue.getInstance().flushQueue();

        } catch(Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returning true tells record to skip the normal queue write.
     */
    public final boolean handleCache(String _action, Map<String, Object> _extra) {
        if (DeviceInfo.getInstance().isCacheable(_action)) {
            UploadQueue.getInstance().recordToCache(_action, _extra);
            return true;
        } else
            return false;
    }

    public void onPause(Activity activity) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 248),StringDecoder.decode(new byte[]{}, 45)+activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 51),StringDecoder.decode(new byte[]{}, 149)+startTime);
            synchronized (this) {
                if (startTime > 0) {
                    // With startTime 1000 and now 6000 the duration is 5000 ms, cast to int.
                    int pageDuration = (int) (TimeSync.getInstance().getServerDate().getTime() - startTime);
                    // Cleared before reporting so the next resume starts fresh; a zero or negative
                    // duration is not reported.
                    startTime = 0;
                    if (pageDuration > 0) {
                        ReportCache.getInstance().reportEvent(pageDuration);
                    }
                }
            }

            // The flush runs on every IBase pause, even when no timing was running.
            UploadQueue.getInstance().flushQueue();
        }
    }

    public void recordToQueue(String _action, HashMap<String, Object> _ext) {
        UploadQueue.getInstance().recordToCache(_action, _ext);
    }

    public void markStart() {
        AppSettings.getInstance().markStartTime();
    }


    /**
     * Checks run in order: a launch count of 0 blocks everything; a preference equal to a fixed
     * value blocks actions DeviceInfo marks disabled; an action with a cache id other than -1 is
     * saved to DeviceInfo's cache and blocked.
     */
    public boolean isBlocked(String _action, Map<String, Object> _extra) {
        if (AppSettings.getInstance().getLaunchCount()==0)  {
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 227),DecryptKt.decrypt2(new byte[]{}, 48));
            return true;
        }
        String config_v = PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 158), "");
        if ((StringDecoder.decode(new byte[]{}, 181).equals(config_v))) {
            if (DeviceInfo.getInstance().isEnabled(_action)==false) {
                LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 91),_action+ DecryptKt.decrypt2(new byte[]{}, 56) +config_v+StringDecoder.decode(new byte[]{}, 90));
                return true;
            }
        }

        int _id = DeviceInfo.getInstance().getCacheId(_action);
        if(_id!=-1) {
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 43),DecryptKt.decrypt2(new byte[]{}, 173)+_action+ DecryptKt.decrypt2(new byte[]{}, 133)+_extra);
            DeviceInfo.getInstance().saveCache(_id, _action, _extra);
            return true;
        }
        return false;

    }



    public  void recordParams(int _repkey, String id, String au) {
        HashMap<String, Object> params = ReportCache.getInstance().buildParams(_repkey, id, au);
        // Goes through record, so the same blocking and enrichment apply under a fixed action
        // name.
        record(DecryptKt.decrypt2(new byte[]{}, 132), params);
    }

    public void saveLaunchTime() {
        // The time is written only while the key still reads 0, so the first stored value is kept.
        if(PreferenceStore.getLong(DecryptKt.decrypt2(new byte[]{}, 91), 0L) == 0) {
            long _t = TimeSync.getInstance().getServerDate().getTime();
            PreferenceStore.putLong(DecryptKt.decrypt2(new byte[]{}, 91), _t);
        }
    }


    public void init(Context context) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 1),StringDecoder.decode(new byte[]{}, 138));
        this.context = context;

        try {
            // Resets an int setting to 0 before the other setup steps.
            AppSettings.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 185), 0);
            // All steps share one try, so a failure skips every later step, including the ad timer
            // and settings.
            DeviceInfo.getInstance().init();
            TimeSync.getInstance().sync();

            UploadQueue.getInstance().initialize(context);
            DeviceProfile.getInstance().collect();
            ReportCache.getInstance().loadPrefs();

            AdData.timer().start();

            //settings
            AppSettings.getInstance().restoreSettings();
            // Stored settings are restored before the refresh runs.
            AppSettings.getInstance().refreshSettings();
            //try pushing pending items out of the upload queue
            UploadQueue.getInstance().uploadPending();
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 255),StringDecoder.decode(new byte[]{}, 142) +e);
        }
    }

    public void fillCommon(String action, Map<String, Object> row) {
        // These puts overwrite same-named keys the caller supplied.
        row.put(StringDecoder.decode(new byte[]{}, 7), action);
        row.put(StringDecoder.decode(new byte[]{}, 102), TimeSync.getInstance().getServerDate().getTime());

        // A fresh random UUID is added to each event.
        row.put(DecryptKt.decrypt2(new byte[]{}, 87), UUID.randomUUID().toString());
        row.put(DecryptKt.decrypt2(new byte[]{}, 42), AppSettings.getInstance().getLocalSetting(StringDecoder.decode(new byte[]{}, 184), 1));
        row.put(StringDecoder.decode(new byte[]{}, 118), AppSettings.getInstance().getLocalSetting(StringDecoder.decode(new byte[]{}, 146), 1));
        // 1 when TimeSync reports it has synced, else 0.
        row.put(StringDecoder.decode(new byte[]{}, 236), (TimeSync.getInstance().synced?1:0));
        row.put(DecryptKt.decrypt2(new byte[]{}, 53), PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 11), ""));
        row.put(StringDecoder.decode(new byte[]{}, 67), TimeSync.getInstance().getBootElapsed());

        HashMap<String, Object> cache = AppSettings.getInstance().cache;
        // A null or empty cache is skipped; otherwise its entries are merged last and override the
        // common fields above.
        if (cache!=null && cache.size()>0) {
            LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 229),DecryptKt.decrypt2(new byte[]{}, 221) +cache);
            row.putAll(cache);
        }
    }



}
