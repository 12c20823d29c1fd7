/*
 * Declares the operations one object must supply to this package: readers that return device, app
 * and session strings, setters with matching clear or reset calls for keyed values, reporting and
 * logging calls with long positional parameter lists, and hooks shaped like Android lifecycle
 * callbacks. It holds no state or behavior of its own, so every result depends on the
 * implementation. Messages travel as EventMessage objects through dispatchMessage, handleMessage2,
 * bindEvent and bindStore, and an InputDialog is handed over through showInputDialog.
 */
package app.deeplink;

import ad.manager.core.AdSlot;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SdkBridge {

    String getAppName();

    String getImsi();

    String getOaid();

    String getSignature();

    /**
     * These hooks match the signatures of the androidx lifecycle observer callbacks, but the
     * interface does not extend that observer type, so declaring them here subscribes nothing to a
     * lifecycle; callers decide when and in what order they run.
     */
    void onStart(LifecycleOwner owner);
    
    void onResume(LifecycleOwner owner);
    
    void onPause(LifecycleOwner owner);
    
    void onStop(LifecycleOwner owner);
    
    void onCreate(LifecycleOwner owner);
    
    void onDestroy(LifecycleOwner owner);
    
    void setPosition(int posX, int posY);

    String readToken();

    void saveSetting(String key, int intValue, float floatValue);

    String readPackageInfo();

    void clearCacheEntries();

    void removeKey(String key);

    void flushQueue();

    String encodeParam(String key);

    int getRetryCount();

    void reportEvent(int status, int category, int code, String tag);

    void updateStatus(int category, String key);

    void setLevel(int enabled);

    /**
     * The int type is passed beside an EventMessage that carries its own type; nothing here
     * requires the two to agree.
     */
    void dispatchMessage(int type, EventMessage field);

    void cacheValue(String value);

    String readDeviceId();

    int getVersionCode();

    void putPair(String key, String name);

    void resetCounters();

    void openChannel(String key);

    boolean isEnabledFlag(int index);

    int getBatchSize();

    /**
     * Several adjacent parameters share a type (int, int, int, then String, String, String), so
     * swapped arguments still compile; callers must follow this exact order.
     */
    void logFullRecord(int endMs, String tag, int durationMs, int bitrate, int size, String codec, String url, String label);

    void flushLog();

    String decryptText(String encoded);

    boolean checkPermission(String phase, int themeMode);

    void startSession();

    void stopTimer(String key);

    void pauseWork();

    void recordMetric(String smallestScreenWidth, int density, double screenDensity);

    void refreshConfig();

    void handleCallback(String filePath);

    void scheduleUpload();

    void trackAmount(String areaCode, int length, double androidId, int longValue);

    void setDelay(boolean ms, long color);

    void processLine(String key);

    /**
     * Thirteen positional parameters; the map parameter is declared as HashMap, so callers cannot
     * pass another Map implementation without copying it.
     */
    void sendBatchReport(int id, String desc, String url, String code, String timestamp, int limitCount, int startTime, int endTime, int userId, HashMap<String, String> paramMap, String bandwidth, String carrier, String signalType);

    String buildUrl(String text);

    void loadSettings(String areaCode);

    void notifyListeners(String bitmapType);

    int getErrorCode();

    void setRatio(String displaySize, float targetDensity);

    /**
     * Nine positional parameters mixing Strings and ints; as with the other report calls, the
     * compiler catches only a type mismatch, not a swap between two Strings.
     */
    void sendRequest(String method, String appName, int userId, String url, String resp, String sessionId, int mode, int retryCount, String traceId);

    void closeConnection();

    String readHeader();

    void rotateLog();

    /**
     * Accepts any SdkBridge, including the implementing object itself; the interface enforces no
     * rule about which bridge may be attached.
     */
    void attachBridge(SdkBridge item);

    void forwardData(String filePath);

    void saveFile(String timeout);

    void disposeHandler();

    String readCookie();

    void addHeader(String url, String key);

    void retryPending();

    /**
     * Same parameter shape as dispatchMessage but a separate method, so an implementation must
     * supply both.
     */
    void handleMessage2(int type, EventMessage msg);

    void writeRecord(String key, String cacheKey);

    void applyFilter(String key);

    void resumeUpload();

    void validateKey(String key);

    String getUserAgent();

    void setTimeout(int themeMode, int timeout);

    void setMaxRetry(int currentDensityDpi);

    void setEndpoint(String compressType);

    void clearQueue();

    String combineKeys(String signatureHash, String code);

    void syncClock();

    void logSpan(String phase, int duration, int bandwidth, int bitDepth);

    /**
     * The dialog passed here builds its views only when its onCreate runs on first show, so its
     * fields are null before that.
     */
    void showInputDialog(InputDialog dialog);

    void updateBuffer(String key);

    void flushBuffer();

    String formatTime(int hour);

    void logAccount(String id, String androidId, String deviceId, String imsi);

    String readRegion();

    void setRegion(String key);

    void clearRegion();

    boolean isConnected();

    void setFactor(double density, int currentDensityDpi);

    void resetFactor();

    void storeTriple(String id, String timestamp, String platform);

    void mergeParams(int baseDensityDpi, HashMap<String, String> names);

    void setTag(String tag);

    void setCarrier(String carrier);

    void recordCode(int densityDpi, int screenDensity, String key);

    void recordRate(String imageDensity, int bitsPerPixel, float screenDensity);

    void setDebugMode(boolean imageDensity);

    boolean hasFeature(String areaCode);

    void enqueueItem(String signatureHash);

    void appendEntry(String key, int value, String field);

    void adjustBalance(String key, String field, float value);

    void setAlias(String currency);

    String encodeUrl(String signatureHash);

    String readAppVersion();

    String readSdkVersion();

    void setChannel(String key);

    void fetchConfig();

    /**
     * The stream is passed in by the caller, and nothing in this declaration says which side
     * closes it.
     */
    String readStream(BufferedInputStream key);

    int getStatus();

    String readLocale();

    void resetSession();

    void writeHeaderRecord(String name, String type, String idx, String value, String signatureHash, int screenDensity);

    void clearHeaders();

    void setUserToken(String token);

    String readUserToken();

    int getRetryDelay();

    void commitChanges();

    void stopService();

    int indexOfKey(String key);

    void startUpload();

    void removeCallback(String filePath);

    void pollQueue();

    String readNetworkType();

    void logDouble(String phase, int duration, double bandwidth);

    void setPriority(int densityDpi);

    void mapPair(String key, String field);

    void setHost(String endpoint);

    void resetHost();

    /**
     * Declares checked reflection exceptions, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException.
     */
    String readSignedValue() throws IllegalAccessException, InvocationTargetException;

    void stopMonitor();

    void startMonitor();

    void submitParams(HashMap<String, String> names, String name, int index, String magnification, int totalDpi);

    /**
     * isInitialized and setInitialized form a pair by name only; the interface does not tie the
     * setter's argument to the getter's result.
     */
    boolean isInitialized();

    void setInitialized(boolean condition);

    void cleanupFiles();

    void deleteFile(String tag);

    void setPair(String key, String value);

    void removeTag(String value);

    int getCount();

    void resetCount();

    void shutdown();

    void setAccount(String key);

    void setCredentials(String id, String magnification, boolean androidId);

    void clearCredentials();

    String readAccount();

    void putOption(String key, String value);

    void setOffline(boolean condition);

    void cancelUpload();

    void setProperty(String key, String value);

    String formatRange(int endMs, int durationMs);

    void setSource(String tag);

    void setTracking(boolean condition, String tag);

    void setTimeoutMs(int densityDpi);

    boolean isReady();

    /**
     * Twelve positional parameters; the url comes first here, unlike sendRequest, where it is
     * fourth.
     */
    void sendFullReport(String url, int id, String bandwidth, int userId, String timeout, int type, String desc, String status, int screenWidth, String title, String method, int startTime);

    String readProcessName();

    /**
     * Like readSignedValue, this check can end in a checked reflection exception that callers must
     * handle.
     */
    boolean checkRoot() throws IllegalAccessException, InvocationTargetException;

    void setWindow(int screenDensity, int smallestScreenWidth);

    void setMode(String currency);

    void setLabel(String value);

    void resetLabels();

    boolean hasNetwork();

    void setSecret(String compressType);

    void setLimit(int currentDensityDpi);

    void setEntry(int index, String value);

    void setAllParams(HashMap<String, String> paramMap);

    void setRegionCode(String areaCode);

    int getFlags();

    void setIndex(int code);

    String readHash();

    void setSeparator(String tag);

    void setTimeInterval(int durationMs);

    void removeSetting(String value);

    void clearStore();

    void logVisit(String produce, String cacheKey, String manufacturer, String appName);

    int countOccurrences(String value);

    void renameKey(String cacheKey, String key);

    int getIndex();

    boolean isRunning();

    void attachLabel(String tag);

    void setTarget(String tag);

    void clearTarget(String name);

    String readTarget();

    boolean hasKey(String tag);

    void recordRange(String phase, int size, int batterySavePtc, int duration, int step);

    void setLocale(String key);

    void setRemote(String user);

    void resetRemote();

    void mergeSettings(String key, HashMap<String, String> allValue);

    String readVendor();

    void clearVendor();

    /**
     * The map is again a concrete HashMap, and the two leading ints are separated by a String,
     * which helps keep them in order.
     */
    void reportDetails(int status, String phase, int category, int step, int code, HashMap<String, String> paramMap, String method, String tag);

    String readModel();

    int getModelCode();

    String formatName(String name);

    /**
     * Banner is a parameter name of type AdSlot, not a constant.
     */
    boolean isEnabledFor(AdSlot Banner);

    /**
     * Thirteen positional parameters with many Strings in a row, so argument order must be checked
     * by hand at each call.
     */
    void sendDetailedReport(int status, String method, String phase, String user, String tag, int category, int code, int startTime, int endTime, String path, String tag2, String carrier, String signalType);

    String combinePath(String displaySize, String value);

    void clearPath();

    void setPath(String name, String packageName);

    void resetPath();

    void flushPath();

    boolean hasPermission();

    boolean checkToken(String key);

    void logSlice(String phase, int duration, int bandwidth, int size, int stepSize, int highBound);

    boolean isSupported();

    boolean isAvailable();

    void setBufferSize(int step);

    void resetBuffer();

    void flushBuffer2();

    void setVerbose(boolean condition);

    int getVerboseLevel();

    void clearVerbose();

    void writeLevel(int code, String flag, int scaledValue);

    /**
     * Takes a list of raw Map values and returns Object, so callers must cast the result and the
     * map entries themselves.
     */
    Object queryData(String key, List<Map> payload);

    void setScale(int size, float ratio);

    /**
     * Pairs an int with an EventMessage in the same shape as dispatchMessage and handleMessage2.
     */
    void bindEvent(int batterySavePtc, EventMessage finalValue);

    void setIdle(int state);

    void logTiming(int themeMode, String field, String timestamp, float appCode, int id);

    boolean isIdle();

    void resetIdle();

    String readSource();

    void logSourceInfo(String value, String timeout, String count, String interval);

    void setSourceUrl(String url);

    void setProxy(String key);

    void setProxies(HashMap<String, String> finalValue);

    void removeProxy(String url);

    boolean checkProxy(String key);

    void clearProxy();

    String readProxyHost();

    void setCookie(String signatureHash);

    void setHeader(int id, String name);

    void setLocation(double longitudeMax, double idleThreshold, int durationMs);

    void logLocation(String tag, String timestamp, String mandatory, String smallestScreenWidth);

    /**
     * setTimestamp and getTimestamp both use long, so millisecond-scale values fit without
     * overflow.
     */
    void setTimestamp(long t);

    void resetTimestamp();

    void bindContext(Context context);

    void saveRatio(String code, int iconResId, float value);

    long getTimestamp();

    void setUpdate(String name);

    String readUpdate();

    String encodeValue(String key);

    void logDeviceInfo(int id, int densityDpi, String limitCount, String version, int subversion, String bluetoothState, String tag, String screenWidth);

    void clearDevice();

    void setDeviceCode(int id, int screenWidth, int densityDpi, String timeout);

    String readDeviceModel();

    void resetDeviceModel();

    void setDeviceSize(int screenWidth, int densityDpi);

    void setDeviceRatio(String signatureHash, String label, float screenDensity);

    /**
     * Nine positional parameters; the two leading ints and the later int hour are separated by a
     * String, and five Strings follow in a row.
     */
    void logDeviceEvent(int batterySavePtc, int size, String field, String deviceId, int hour, String platform, String timestamp, String summary, String signalType);

    void clearEvents();

    void setEventTag(String id, String id2, String magnification);

    void resetEvents();

    void flushEvents();

    void scheduleEvent(String name, int screenWidth, int durationMs, int step);

    void cancelEvent(String name);

    void setEventRange(int startMs, int endMs);

    void setEventParams(HashMap<String, String> finalValue);

    void setEventFlag(boolean milliseconds, String tag);

    void setEventPair(String key, String value);

    String readEventCode(int highest);

    boolean hasEvent(String key);

    void setSession(String key);

    void clearSession(String key);

    void setSessionPair(String key, String name);

    boolean isSessionOpen(String key);

    void closeSession(String path);

    String readSession();

    void setSessionKey(String key);

    void resetSessionKey();

    void clearSessionKey();

    void setSessionToken(String token);

    void setSessionName(String name);

    void setSessionParams(String name, HashMap<String, String> pairs, int step);

    void logSessionMetric(double screenDensity, String field, int duration, double size, int bitDepth);

    void setUser(String tag);

    void clearUser();

    String formatUser(String id);

    boolean isUserLoggedIn();

    void setUserPair(String key, String field);

    void flush();

    void setStore(String key);

    void setStorePair(String key, String field);

    /**
     * Returns a HashMap, so callers may rely on the concrete type rather than only the Map
     * interface.
     */
    HashMap<String, String> getParams();

    String readStoreKey();

    void setStoreName(String flag);

    void setStoreValue(String bitmapPath, String key);

    void setStoreRange(int value, int propertyName);

    String readStoreName();

    void resetStore();

    String readStoreLabel();

    String readStoreVersion();

    void setStoreMeta(String ms, String contextMenu);

    /**
     * Takes an EventMessage alongside two Strings, the fourth method here that accepts one.
     */
    void bindStore(String name, String id, EventMessage value);

}
