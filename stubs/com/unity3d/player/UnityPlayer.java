// Stand-in for the Unity engine's message bridge: each message to the game goes to the log.
package com.unity3d.player;

import android.util.Log;

public final class UnityPlayer {
    public static final String TAG = "UnitySendMessage";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
