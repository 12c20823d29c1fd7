/*
 * Starts the MobAd SDK and holds each caller's success callback until the SDK's init listener
 * reports success. initWithCallback is the entry point. A call while initPending is true, with a
 * non-empty app id, queues its callback and calls initSdk. Later calls either run their callback
 * at once or join the queue. The static initPending flag decides whether a call starts
 * initialization, and initialized records success. onFailed resets both, so a later call starts
 * again.
 */
package app.ads.mobad;

import android.content.Context;
import android.text.TextUtils;

import com.cdo.oaps.ad.compatible.base.launcher.OapsLog;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.assetcache.LogHelper;
import ad.manager.core.AdManager;
import app.core.device.crypto.text.StringCipher;
import app.core.device.crypto.text.StringDecoder;

/**
 * Initializes the MobAd SDK and queues callbacks until it is ready.
 */
public class AdInitManager {
    
    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    public static AdInitManager instance;
    public boolean initialized = false;
    /**
     * Filled by initWithCallback and drained in the same order inside onSuccess.
     */
    public List<InitCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Static, so it is shared by every instance, unlike initialized; true means the next
     * initWithCallback call starts initialization.
     */
    public static boolean initPending = true;
    
    public interface InitCallback {
        void onSuccess();
    }
    
    public static AdInitManager getInstance() {
        if (instance == null) {
            instance = new AdInitManager();
        }
        return instance;
    }
    
    public boolean isInitialized() {
        return initialized;
    }
    
    public final void initSdk(String appId, Context context) {
        LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 30), StringCipher.decode(new byte[]{}, 189));
        
        // The ad manager is enabled and given display mode 2 before the SDK init is requested.
        AdManager.getManager().setEnabled(true);
        AdManager.getManager().setDisplayMode(2);
        
        InitParams initParams = new InitParams.Builder().build();
        // initialized changes only when this listener is called, not when init returns.
        MobAdManager.getInstance().init(context, appId, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 234), StringCipher.decode(new byte[]{}, 16));
                initialized = true;
                
                // Notify all pending callbacks
                if (pendingCallbacks.size() > 0) {
                    for (InitCallback callback : pendingCallbacks) {
                        callback.onSuccess();
                    }
                    // Clearing after the loop keeps callbacks that already ran from running again
                    // on a later success.
                    pendingCallbacks.clear();
                    
                    // Enable OAPS SDK internal debug logs
                    OapsLog.setDebug(true);
                }
            }
            
            @Override
            public void onFailed(String reason) {
                String failedMsg = StringCipher.decode(new byte[]{}, 142) + reason;
                LogHelper.logDebugPair(StringCipher.decode(new byte[]{}, 234), failedMsg);
                // Callbacks still in the list are kept and run after a later successful init.
                initialized = false;
                // Allow a later call to start initialization again
                initPending = true;
            }
        });
        
        // Runs right after init is requested, without waiting for the listener.
        enableDebugMode();
    }

    // Sets a boolean field on an SDK singleton through reflection; failures are ignored
    public final void enableDebugMode() {
        Class cls;
        try {
            cls = Class.forName(StringCipher.decode(new byte[]{}, 112));
        } catch (Exception e) {
            return;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 121);
        try {
            Method declaredMethod = cls.getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            // The looked-up method takes no arguments and is invoked with a null receiver; the
            // object it returns is the one whose field is set to true below.
            Object target = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 205));
            declaredField.setAccessible(true);
            declaredField.setBoolean(target, true);
        } catch (Exception e) {
        }
    }
    
    public void initWithCallback(String appId, Context context, InitCallback callback) {
        LogHelper.logDebugPair(StringCipher.decode(new byte[]{}, 38),
            StringCipher.decode(new byte[]{}, 187));
        // Initialize SDK if not already done
        if (initPending) {
            initPending = false;
            
            // Validate appId
            if (TextUtils.isEmpty(appId)) {
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 158), 
                    StringDecoder.decode(new byte[]{}, 163));
                // a later call with an app id starts initialization
                initPending = true;
                return;
            }
            
            // Add callback to pending list
            pendingCallbacks.add(callback);
            // Start initialization
            initSdk(appId, context);
        } else if (initialized) {
            // SDK already initialized, call callback immediately
            callback.onSuccess();
        } else {
            // SDK is initializing, add to pending list
            pendingCallbacks.add(callback);
        }
    }
}
