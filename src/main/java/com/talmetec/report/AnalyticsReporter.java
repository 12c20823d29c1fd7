/*
 * Sends tracking events and payments to Umeng. init logs a message and initializes AdData.
 * logEvent picks a suffix by matching the event name against fixed names. It then copies the
 * params into a new map, drops one key, and turns numeric values into Integer for matching keys.
 * Next it adds device identifiers and builds a payload through AdData.buildParams. It then sends
 * one or two Umeng events whose ids combine param values and the suffix, or the plain event name
 * when there is no suffix. The pay overloads pass straight through to UMGameAgent.
 */
package com.talmetec.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.app.util.DeviceInfo;

import java.util.HashMap;

import app.assetcache.LogHelper;
import analytics.agent.TrackerBase;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.codec.StringDecoder;
import app.sdk.stats.analytics.AdData;

/**
 * 统计上报处理
 */
public class AnalyticsReporter extends TrackerBase {
    private static final String placeholderKey = null;

    //初始化统计
    @Override
    public boolean init(Context context) {
        LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 117), DecryptKt.decrypt2(new byte[]{}, 58));
        // AdData must be set up here because logEvent relies on AdData.buildParams. The method
        // reports success unconditionally.
        AdData.init(context);
        return true;
    }

    @Override
    public void logText(Context context, String event, String label) {

    }

    //上报事件
    @Override
    public void logEvent(Context context, String eventName, HashMap<String, String> params) {
        LogHelper.logDebugDetail(DecryptKt.decrypt2(new byte[]{}, 210), StringDecoder.decrypt(new byte[]{}, 93) + eventName);
        String extraStr;//额外自定义参数
        // Each of six known event names maps to its own suffix, and the first match wins. Any
        // other name gets an empty suffix, which selects the plain-name branch at the end. A null
        // eventName throws here.
        if (eventName.equals(StringDecoder.decrypt(new byte[]{}, 222))) {
            extraStr = DecryptKt.decrypt2(new byte[]{}, 117);
        } else if (eventName.equals(StringDecoder.decrypt(new byte[]{}, 190))) {
            extraStr = DecryptKt.decrypt2(new byte[]{}, 61);
        } else if (eventName.equals(DecryptKt.decrypt2(new byte[]{}, 27))) {
            extraStr = DecryptKt.decrypt2(new byte[]{}, 222);
        } else if (eventName.equals(StringDecoder.decrypt(new byte[]{}, 83))) {
            extraStr = DecryptKt.decrypt2(new byte[]{}, 120);
        } else if (eventName.equals(DecryptKt.decrypt2(new byte[]{}, 195))) {
            extraStr = StringDecoder.decrypt(new byte[]{}, 169);
        } else if (eventName.equals(StringDecoder.decrypt(new byte[]{}, 139))) {
            extraStr = DecryptKt.decrypt2(new byte[]{}, 115);
        } else {
            extraStr = "";
        }

        // The map is raw so it can hold either Integer or String values.
        HashMap trackInfo = new HashMap<>();//上报map
        for (String key : params.keySet()) {
            if (DecryptKt.decrypt2(new byte[]{}, 220).equals(key)) {
                continue;
            }

            String value = params.get(key);
            // For matching keys, a non-empty value is tried as an Integer. "42" is stored as
            // Integer 42, while "4.2" fails parsing and is kept as the string. Null or empty
            // values are stored unchanged.
            if (key.contains(StringDecoder.decrypt(new byte[]{}, 180))
                    && !TextUtils.isEmpty(value)) {
                try {
                    trackInfo.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    trackInfo.put(key, value);
                }
            } else {
                trackInfo.put(key, value);
            }
        }
        // The device fields are put after the copy, so they overwrite any params entries with the
        // same keys.
        trackInfo.put(StringDecoder.decrypt(new byte[]{}, 245), DeviceInfo.getAppId());
        trackInfo.put(DecryptKt.decrypt2(new byte[]{}, 28), DeviceInfo.getAndroidId());
        trackInfo.put(StringDecoder.decrypt(new byte[]{}, 82), DeviceInfo.getHashedDeviceId());

        // The channel code and stored identifier are added only when non-empty; each getter is
        // called twice.
        if (!TextUtils.isEmpty(DeviceInfo.getChannelCode())) {
            trackInfo.put(StringDecoder.decrypt(new byte[]{}, 188), DeviceInfo.getChannelCode());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            trackInfo.put(DecryptKt.decrypt2(new byte[]{}, 160), DeviceInfo.getStoredIdentifier());

        }
        LogHelper.logDebugDetail(StringDecoder.decrypt(new byte[]{}, 105), DecryptKt.decrypt2(new byte[]{}, 46) + eventName + StringDecoder.decrypt(new byte[]{}, 27) + extraStr + StringDecoder.decrypt(new byte[]{}, 228) + trackInfo.toString());
        // The payload is built once and shared by every Umeng call below.
        HashMap payload = AdData.buildParams(trackInfo);
        //有效附加参数触发友盟记录类型
        if (extraStr.length() > 0) {
            // For three event names, an extra event is sent first. Its id joins a prefix, a params
            // value, a separator and the suffix. A missing params value is joined as the text
            // "null".
            if (eventName.equals(DecryptKt.decrypt2(new byte[]{}, 110))
                    || eventName.equals(StringDecoder.decrypt(new byte[]{}, 138))
                    || eventName.equals(StringDecoder.decrypt(new byte[]{}, 56))) {
                String extraEventId = StringDecoder.decrypt(new byte[]{}, 100) + params.get(StringDecoder.decrypt(new byte[]{}, 32)) + DecryptKt.decrypt2(new byte[]{}, 67) + extraStr;
                MobclickAgent.onEventObject(context, extraEventId, payload);
            }
            String eventLabel = params.get(StringDecoder.decrypt(new byte[]{}, 51));
            // When the suffix contains a given text, the params label is replaced by a fixed one.
            if (extraStr.contains(DecryptKt.decrypt2(new byte[]{}, 162))) {
                eventLabel = StringDecoder.decrypt(new byte[]{}, 222);
            }
            String labeledEventId = StringDecoder.decrypt(new byte[]{}, 31) + params.get(DecryptKt.decrypt2(new byte[]{}, 175)) + StringDecoder.decrypt(new byte[]{}, 122) + eventLabel + DecryptKt.decrypt2(new byte[]{}, 208) + extraStr;
            // This event is sent for every non-empty suffix, so the three names matched above
            // produce two Umeng events each.
            MobclickAgent.onEventObject(context, labeledEventId, payload);
        } else {
            // With no suffix, the event name is sent unchanged as the Umeng event id.
            MobclickAgent.onEventObject(context, eventName, payload);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
	//上报支付
    @Override
    public void pay(double money, String item, int number, double price, int source) {
        // The arguments go to UMGameAgent unchanged, without validation.
        UMGameAgent.pay(money, item, number, price, source);
    }
    //上报支付
    @Override
    public void pay(double money, double coin, int source) {
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void initTracker(Context context, String userId) {

    }
}
