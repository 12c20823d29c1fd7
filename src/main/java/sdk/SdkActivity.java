/*
 * Runs as the Unity player activity and as the Java side of calls the game makes, answering back
 * through a helper object named by unityObjectName. onCreate stores the instance in the static
 * activity field before running the init steps. Most queries return fixed values or delegate to
 * PlatformUtilityManager, event logging goes to MLog, and ad calls go to GameApi or DuckApp.
 * Results travel back to Unity as UnitySendMessage calls on unityObjectName, using method names
 * the game side must define.
 */
package sdk;

import android.os.Bundle;
import android.os.Handler;

import app.assetcache.CacheCleaner;

import celb.DuckApp;
import celb.utils.MLog;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gamelib.GameApi;
import gamelib.api.IRewardCall;

import java.io.File;
import java.util.Map;

public class SdkActivity extends UnityPlayerActivity {

	private static final String TAG = "SdkActivity";

	/**
	 * Set in onCreate and read by nativeReadOperate; it stays null until the first onCreate.
	 */
	public static SdkActivity activity;
	
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage sent from here; it must
	 * match an object in the running scene for the messages to arrive.
	 */
	private String unityObjectName = "CrossPlatformHelper";
	private boolean enableLog = false;
	private boolean ss_analysic_enable = false;

	private boolean isGameInitReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		initAnalysis();
		initNotification();
		initInAppPurchase();
	}

	public void gameInitReady() {
		PlatformUtilityManager.getInstance().gameInitReady();
		isGameInitReady = true;
	}

	/**
	 * Uses the key both as the preferences file name and as the entry name, and returns 0 when
	 * nothing is stored.
	 */
	public float nativeReadOperate(String key){
		return activity.getSharedPreferences(key,MODE_PRIVATE).getFloat(key,0);
	}

	public void nativeSaveOperate(String key,float num){
		// written at once, so that clearAllUserData finds its file
		activity.getSharedPreferences(key,MODE_PRIVATE).edit().putFloat(key,num).commit();
	}

	public void clearAllUserData() {
		// each stored value is a preferences file named by its key
		String[] files = new File(getDataDir(), "shared_prefs").list();
		for (String file : files == null ? new String[0] : files) {
			if (file.endsWith(".xml")) {
				getSharedPreferences(file.substring(0, file.length() - 4), MODE_PRIVATE).edit().clear().commit();
			}
		}
		CacheCleaner.clearAll(this);
	}

	/**
	 * Vibration length in milliseconds is strength times 100000, truncated: strength 0.01 gives
	 * 1000 ms.
	 */
	public void vibrator(float strength, int duration) {
		VibrateUtils.vibrate((long) (strength * 100000.0F));
	}

	public String getConversionData() {
		return "11";
	}

	public String getAdid() {
		return "11";
	}

	public String getUniqueId() {
		return  DeviceUtils.getUniqueDeviceId();
	}

	public String getDeviceId_2() {
		return DeviceUtils.getUniqueDeviceId();
	}

    public long getElapsedRealtime() {
        return PlatformUtilityManager.getInstance().getElapsedRealtime();
    }

	public int getNotchHeight() {
		return PlatformUtilityManager.getInstance().getNotchHeight();
	}

	public String getLanguageCode() {
		return PlatformUtilityManager.getInstance().getLanguageCode(this);
	}
	
	public String getRegionCode() {
		
		return PlatformUtilityManager.getInstance().getRegionCode(this);
	}
	
	public String getAppVersion() {
		return PlatformUtilityManager.getInstance().getAppVersion(this);
	}
	
	public void setAnalysisUserId(String userId) {

	}

	public void setAdUserId(String userId) {

	}

	public void logEvent(String eventId, Map<String, Object> args) {
		MLog.info("logEvent " + eventId, MapUtils.toString(args));
	}

	public void logEvent(String eventId, String jsonValue) {
		MLog.info(eventId, jsonValue);
	}

	public void logAdjustEvent(String event, String level, String value) {
		MLog.info("logAdjustEvent " + event, level);
	}

	public void logSSSDKEvent(int sort, String eventId, String data) {
		MLog.info("logSSSDKEvent " + eventId, data);
	}

	public void logSpecialEvent(String eventId, String jsonValue) {
		MLog.info("logSpecialEvent " + eventId, jsonValue);
	}

	public void onUserProperties(int age, String gender) {

	}

	/**
	 * Reports the interstitial as hidden to Unity straight away, then hands the tag to
	 * DuckApp.onJniCall.
	 */
	public void showInterstitialAd(String viewTag) {
		UnityPlayer.UnitySendMessage(unityObjectName, "OnInterstitialAdHidden", "");
		DuckApp.onJniCall(viewTag);
	}

	/**
	 * Always answers ready, and as a side effect sends "true" to the OnBannerAdLoadState handler
	 * on every query.
	 */
	public boolean isInterstitialAdReady() {
		UnityPlayer.UnitySendMessage(unityObjectName, "OnBannerAdLoadState", "true");
		return true;
	}

	/**
	 * The callback sends OnRewardedAdComplete, then OnRewardedAdHidden with "true" or "false", and
	 * OnUserRewarded only when rewarded is true, so the game should grant the reward only on that last
	 * message.
	 */
	public void showRewardedAd(String viewTag) {
		GameApi.postShowVideo(new IRewardCall() {
			@Override
			public void onReward(boolean rewarded, String tag) {
				UnityPlayer.UnitySendMessage(unityObjectName, "OnRewardedAdComplete", "");
				UnityPlayer.UnitySendMessage(unityObjectName, "OnRewardedAdHidden", rewarded + "");
				if (rewarded) {
					UnityPlayer.UnitySendMessage(unityObjectName, "OnUserRewarded", "");
				}
			}
		}, viewTag);
	}
	
	/**
	 * Readiness comes straight from GameApi, unlike the interstitial check.
	 */
	public boolean isRewardedAdReady() {
		return GameApi.isVideoReady();
	}

	public void showBannerAd(String viewTag) {
		GameApi.postShowBanner();
	}

	public void hideBannerAd() {
		GameApi.hiddenBanner();
	}

	public int addNotification(int id, String title, String text, int interval, int pendingIntentID, int requestCode, int smallIconId, int largeIconId, long startTime) {
		return 0;
	}
	
	public void addProductJson(String productJson) {

	}
	
	public boolean isPurchasedProduct(String productId) {
		return false;
	}
	
	public boolean isAutoSubscriptionAvailable(String productId) {
		return false;
	}
	
	public int getLeftAutoSubscriptionAvailableDay(String productId) {
		return 1;
	}
	
	public void removeNotification(int id) {

	}
	
	public void purchase(String productId) {

	}
	
	public void restore() {

	}

	public void login() {
	}

	public void logout() {
    }
    
    public void showReview() {

    }

	private void initAnalysis() {

	}

	private void initNotification() {

	}

	/**
	 * The no-argument Handler binds to the looper of the calling thread, here the main thread from
	 * onCreate. After 3000 ms Unity always receives OnQueryProductDetailFailed, so the game's
	 * store code sees a failed product query.
	 */
	private void initInAppPurchase() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage(unityObjectName, "OnQueryProductDetailFailed", "");
			}
		}, 3000);
	}

	private void initFacebook() {

	}

	public void initAD() {

	}

}
