// Stand-in for the UC crash SDK's client interface, through which the app hears of crash logs.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isJava);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String category, boolean isJava);

    void onLogGenerated(File logFile, String logType);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);
}
