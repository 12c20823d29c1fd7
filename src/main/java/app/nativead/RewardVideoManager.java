/*
 * Wraps the mobad SDK's RewardVideoAd for AdSlot callers. requestAd builds and loads an ad and
 * caches it by slot id; showAd plays the cached ad; the SDK listener then drives the rest of the
 * show. showAd resets the per-show state (closed, completed, rewarded, landingOpened, pendingAd),
 * and the listener callbacks read and write it through the static accessors. closeAd runs at most
 * once per show and ends by destroying the cached ad, so requestAd must run again before the next
 * showAd for that slot. The music stream volume read in showAd is written back when the landing
 * page opens or the video completes or closes.
 */
package app.nativead;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import app.tracking.AdTracker;
import app.core.device.crypto.DecryptKt;
import app.device.core.crypto.decode.StringDecoder;
import ad.manager.core.ActivityHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.boot.config.setup.report.AppHolder;
import app.assetcache.CacheHub;
import app.assetcache.LogHelper;
import app.stat.report.AdReportHelper;

public class RewardVideoManager {
   /**
    * Loaded ads keyed by AdSlot.getSlotId(). An entry lives from requestAd until destroyAd, and a
    * second requestAd for the same id overwrites the stored ad.
    */
   private SparseArray<RewardVideoAd> adCache = new SparseArray<>();
   public AudioManager audioManager;
   /**
    * Set by the first closeAd after a show and cleared only by showAd, so further close callbacks
    * for the same show do nothing.
    */
   private boolean closed = false;
   /**
    * Set by onVideoPlayComplete. Together with rewarded it selects the finishPlayback path in
    * closeAd.
    */
   private boolean completed = false;
   /**
    * Set by onLandingPageOpen. closeIfPending and onLandingPageClose close the ad only while this
    * is true.
    */
   private boolean landingOpened;
   /**
    * Slot of the show in progress. onAdFailed compares slot ids against it to tell a failure
    * during a show from a failed load.
    */
   private AdSlot pendingAd;
   private boolean rewarded = false;
   /**
    * Music stream volume read when a show starts, and written back by the listener callbacks.
    */
   private int savedVolume = 0;
   /**
    * Posted by showAd. closeAd removes it only on the path where the video neither completed nor
    * rewarded.
    */
   private Runnable timeoutTask;

   /**
    * These static accessors let the anonymous listener in requestAd reach this manager's per-show
    * fields. Each setter returns the value it stored.
    */
   public static boolean isRewarded(RewardVideoManager manager) {
      return manager.rewarded;
   }

   public static boolean setLandingOpened(RewardVideoManager manager, boolean value) {
      manager.landingOpened = value;
      return value;
   }

   public static void finishAd(RewardVideoManager manager, AdSlot slot) {
      manager.closeAd(slot);
   }

   public static boolean isCompleted(RewardVideoManager manager) {
      return manager.completed;
   }

   public static boolean setCompleted(RewardVideoManager manager, boolean value) {
      manager.completed = value;
      return value;
   }

   public static int getSavedVolume(RewardVideoManager manager) {
      return manager.savedVolume;
   }

   public static boolean isLandingOpened(RewardVideoManager manager) {
      return manager.landingOpened;
   }

   public static boolean setRewarded(RewardVideoManager manager, boolean value) {
      manager.rewarded = value;
      return value;
   }

   public static AdSlot getPendingAd(RewardVideoManager manager) {
      return manager.pendingAd;
   }

   /**
    * Ends a show. It picks the finished or abandoned path from the completed and rewarded flags,
    * then clears the pending slot, notifies it and destroys the cached ad.
    */
   private void closeAd(AdSlot slot) {
      String prefix = StringDecoder.decode(new byte[]{}, 207);
      String message = prefix + slot;
      LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 56), message);
      // A null slot, or any call after the first one since showAd, is ignored, so overlapping
      // close callbacks end the show once.
      if (!this.closed && slot != null) {
         this.closed = true;
         // Clearing landingOpened stops closeIfPending and onLandingPageClose from trying to close
         // again.
         this.landingOpened = false;
         // If the video completed or rewarded, the slot is told playback finished and both flags
         // are reset. Otherwise the pending timeout is cancelled and an event is reported instead.
         if (this.completed || this.rewarded) {
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 72), DecryptKt.decrypt2(new byte[]{}, 57));
            slot.finishPlayback();
            this.completed = false;
            this.rewarded = false;
         } else {
            if (this.timeoutTask != null) {
               CacheHub.getHandler().removeCallbacks(this.timeoutTask);
               this.timeoutTask = null;
            }

            slot.reportEvent(DecryptKt.decrypt2(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 32), "", "");
         }

         // pendingAd is cleared before notifyClosed, and the SDK ad is destroyed last, so
         // afterwards the cache no longer holds this slot.
         this.pendingAd = null;
         slot.notifyClosed();
         this.destroyAd(slot);
      }
   }

   /**
    * Closes the current show only once its landing page has opened. pendingAd may already be null,
    * and closeAd ignores that case.
    */
   public void closeIfPending() {
      if (this.landingOpened) {
         this.closeAd(this.pendingAd);
      }

   }

   public void releaseAd(AdSlot slot) {
      this.destroyAd(slot);
   }

   /**
    * Starts a show for a slot whose ad requestAd has already loaded. The per-show state is reset
    * first, because the listener callbacks that follow depend on it.
    */
   public void showAd(final AdSlot slot, ActivityHost host) {
      String message = DecryptKt.decrypt2(new byte[]{}, 175) + slot.getSlotId();
      LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 3), message);
      this.closed = false;
      this.rewarded = false;
      this.completed = false;
      this.pendingAd = slot;
      this.landingOpened = false;
      // audioManager is assigned only here, which is why the listener callbacks check it for null
      // before restoring the volume.
      this.audioManager = host.getContext().getSystemService(AudioManager.class);
      this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // The lookup uses the same slot id that requestAd stored under. A slot never requested, or
      // one already destroyed, finds nothing.
      RewardVideoAd ad = this.adCache.get(slot.getSlotId());
      if (ad != null) {
         // runs the slot's timeout handling two seconds after showing
         this.timeoutTask = new Runnable() {
            @Override
            public void run() {
               slot.handleTimeout();
            }
         };
         CacheHub.postDelayed(this.timeoutTask, 2000L);
         ad.showAd();
         if (slot != null) {
            // The retry count and pending event are copied into static AdReportHelper fields, so
            // they describe only the most recent show.
            AdReportHelper.retryCount = slot.getRetryCount();
            message = DecryptKt.decrypt2(new byte[]{}, 22) + AdReportHelper.retryCount;
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 216), message);
            AdReportHelper.pendingEvent = DecryptKt.decrypt2(new byte[]{}, 249);
         }
      } else {
         // With no cached ad, an event is reported and destroyAd is called. Since the lookup just
         // missed, destroyAd finds nothing to release.
         slot.reportEvent(DecryptKt.decrypt2(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 244), "", "");
         this.destroyAd(slot);
      }

   }

   /**
    * No-op when the slot id is not cached. Otherwise it destroys the SDK ad and drops the entry.
    */
   public void destroyAd(AdSlot slot) {
      RewardVideoAd ad = this.adCache.get(slot.getSlotId());
      if (ad != null) {
         // Any exception from the SDK's destroy is swallowed, so the cache entry is still removed
         // below.
         try {
            ad.destroyAd();
         } catch (Exception ignored) {
         }

         this.adCache.remove(slot.getSlotId());
      }

   }

   /**
    * Creates an ad bound to the current activity and the slot's placement id, then starts loading
    * it. Later listener callbacks for this slot act on this manager's shared state.
    */
   public void requestAd(final AdSlot slot) {
      LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 32), DecryptKt.decrypt2(new byte[]{}, 179));
      Activity activity = AdManager.getManager().getCurrentActivity();
      // The SDK ad needs an Activity. Without a current one, the slot gets an error and nothing is
      // cached.
      if (activity == null) {
         slot.reportError(StringDecoder.decode(new byte[]{}, 37), DecryptKt.decrypt2(new byte[]{}, 8), "", "");
      } else {
         AdTracker.track(AppHolder.getInstance().getApplication(), StringDecoder.decode(new byte[]{}, 119), slot);
         RewardVideoAd ad = new RewardVideoAd(activity, slot.getPlacementId(), new IRewardVideoAdListener() {
            @Override
            public void onAdClick(long time) {
               LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 57), DecryptKt.decrypt2(new byte[]{}, 106));
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 236), slot);
               if (slot != null) {
                  slot.onClick();
               }

            }

            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdFailed(int code, String message) {
               String logMessage = DecryptKt.decrypt2(new byte[]{}, 211) + slot.getSlotId() + DecryptKt.decrypt2(new byte[]{}, 162) + message + StringDecoder.decode(new byte[]{}, 151) + code;
               String tag = StringDecoder.decode(new byte[]{}, 244);
               LogHelper.logDebugMessage(tag, logMessage);
               // If this slot id matches the slot now being shown, the failure happened during a
               // show and the show is closed. Otherwise it is a load failure: the slot gets an
               // error and the cached ad is destroyed.
               if (RewardVideoManager.getPendingAd(RewardVideoManager.this) != null && slot.getSlotId() == RewardVideoManager.getPendingAd(RewardVideoManager.this).getSlotId()) {
                  Application application = AppHolder.getInstance().getApplication();
                  AdTracker.track(application, StringDecoder.decode(new byte[]{}, 209), slot);
                  RewardVideoManager manager = RewardVideoManager.this;
                  RewardVideoManager.finishAd(manager, RewardVideoManager.getPendingAd(manager));
               } else {
                  Application application = AppHolder.getInstance().getApplication();
                  AdTracker.track(application, StringDecoder.decode(new byte[]{}, 170), slot);
                  slot.reportError(DecryptKt.decrypt2(new byte[]{}, 214), "", String.valueOf(code), message);
                  RewardVideoManager.this.destroyAd(slot);
               }

            }

            @Override
            public void onAdSuccess() {
               String tag = DecryptKt.decrypt2(new byte[]{}, 224);
               LogHelper.logDebugDetail(tag, StringDecoder.decode(new byte[]{}, 191));
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 224), slot);
               // A successful load calls onLoaded and then onShown on the slot, in that order,
               // within the same callback.
               slot.onLoaded();
               slot.onShown();
            }

            @Override
            public void onLandingPageClose() {
               String message = StringDecoder.decode(new byte[]{}, 160) + RewardVideoManager.isCompleted(RewardVideoManager.this) + DecryptKt.decrypt2(new byte[]{}, 182) + RewardVideoManager.isRewarded(RewardVideoManager.this);
               String tag = StringDecoder.decode(new byte[]{}, 124);
               LogHelper.logDebugDetail(tag, message);
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, StringDecoder.decode(new byte[]{}, 239), slot);
               // The close only proceeds if onLandingPageOpen ran for this show and closeAd has
               // not yet cleared the flag.
               if (RewardVideoManager.isLandingOpened(RewardVideoManager.this)) {
                  RewardVideoManager.finishAd(RewardVideoManager.this, slot);
               }

            }

            @Override
            public void onLandingPageOpen() {
               LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 251), DecryptKt.decrypt2(new byte[]{}, 203));
               // Setting this flag lets a later closeIfPending or onLandingPageClose end the show.
               RewardVideoManager.setLandingOpened(RewardVideoManager.this, true);
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 163), slot);
               slot.notifyAction();
               // The volume is set back to the level saved in showAd. The flags value 0 asks for
               // no volume UI.
               if (RewardVideoManager.this.audioManager != null) {
                  RewardVideoManager.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, RewardVideoManager.getSavedVolume(RewardVideoManager.this), 0);
               }

            }

            @Override
            public void onReward(Object... data) {
               String tag = DecryptKt.decrypt2(new byte[]{}, 246);
               LogHelper.logDebugDetail(tag, DecryptKt.decrypt2(new byte[]{}, 66));
               // A reward alone is enough for closeAd to take the finishPlayback path, even if the
               // video never completes.
               RewardVideoManager.setRewarded(RewardVideoManager.this, true);
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, StringDecoder.decode(new byte[]{}, 170), slot);
               slot.notifyAction();
            }

            @Override
            public void onVideoPlayClose(long time) {
               String message = DecryptKt.decrypt2(new byte[]{}, 81) + slot.getSlotId() + StringDecoder.decode(new byte[]{}, 43) + RewardVideoManager.isCompleted(RewardVideoManager.this) + StringDecoder.decode(new byte[]{}, 168) + RewardVideoManager.isRewarded(RewardVideoManager.this);
               LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 19), message);
               if (RewardVideoManager.this.audioManager != null) {
                  RewardVideoManager.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, RewardVideoManager.getSavedVolume(RewardVideoManager.this), 0);
               }

               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 167), slot);
               // Closing the player always ends the show. closeAd's closed flag absorbs any repeat
               // call for the same show.
               if (slot != null) {
                  RewardVideoManager.finishAd(RewardVideoManager.this, slot);
               }

            }

            @Override
            public void onVideoPlayComplete() {
               String message = DecryptKt.decrypt2(new byte[]{}, 214) + RewardVideoManager.isCompleted(RewardVideoManager.this) + StringDecoder.decode(new byte[]{}, 66) + RewardVideoManager.isRewarded(RewardVideoManager.this);
               String tag = StringDecoder.decode(new byte[]{}, 131);
               LogHelper.logDebugDetail(tag, message);
               // Only the flag is recorded here. The show ends when onVideoPlayClose or another
               // close path calls closeAd.
               RewardVideoManager.setCompleted(RewardVideoManager.this, true);
               if (RewardVideoManager.this.audioManager != null) {
                  // Unlike the other restores, this one passes FLAG_REMOVE_SOUND_AND_VIBRATE,
                  // which asks the system to drop any sound or vibration for the change.
                  RewardVideoManager.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, RewardVideoManager.getSavedVolume(RewardVideoManager.this), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
               }

               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, StringDecoder.decode(new byte[]{}, 39), slot);
            }

            @Override
            public void onVideoPlayError(String message) {
               String logMessage = DecryptKt.decrypt2(new byte[]{}, 53) + message;
               String tag = DecryptKt.decrypt2(new byte[]{}, 67);
               LogHelper.logDebugDetail(tag, logMessage);
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 231), slot);
               // The SDK's error text is passed both as the second and as the fourth argument of
               // reportEvent.
               slot.reportEvent(StringDecoder.decode(new byte[]{}, 242), message, "", message);
            }

            @Override
            public void onVideoPlayStart() {
               LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 111), DecryptKt.decrypt2(new byte[]{}, 22));
               Application application = AppHolder.getInstance().getApplication();
               AdTracker.track(application, DecryptKt.decrypt2(new byte[]{}, 123), slot);
               // Playback start calls handleTimeout on the slot, the same call the 2000 ms task in
               // showAd makes.
               slot.handleTimeout();
            }
         });
         // The load waits at most 3000 ms for a fetch. The ad is cached right after loadAd
         // returns, before any load callback has run.
         ad.loadAd(new RewardVideoAdParams.Builder().setFetchTimeout(3000L).build());
         this.adCache.put(slot.getSlotId(), ad);
      }
   }
}
