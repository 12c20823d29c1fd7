/*
 * Downloads a URL with OkHttp on its background threads and writes the whole response body to a
 * named file in the app's external Downloads directory. Failures are only logged.
 */
package app.core.cache.message.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.assetcache.LogHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** The app's own downloads: each request's file is fetched in the background into the app's download folder. */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private Context context;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        // Each call replaces the stored context with the caller's application context, so the
        // single instance always holds one.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void enqueue(Request request) {
        // The target path is fixed when the request is queued, from the file name set on the
        // request at that moment.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), request.fileName);
        LogHelper.logDebugMessage(TAG, request.description + " " + request.url + " -> " + file);
        // enqueue returns at once, and the callback runs later on an OkHttp thread.
        client.newCall(new okhttp3.Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogHelper.logDebugMessage(TAG, "download failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection on every path, including the early
                // return.
                try (response) {
                    if (!response.isSuccessful()) {
                        // A status outside 200 to 299 is logged and no file is created or changed.
                        LogHelper.logDebugMessage(TAG, "download failed: " + response.code());
                        return;
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The body is read fully into memory, then written, replacing any existing
                        // file with the same name.
                        out.write(response.body().bytes());
                    }
                }
            }
        });
    }

    /**
     * url is fixed when the request is built. description and fileName stay null until their
     * setters run.
     */
    public static class Request {
        final String url;
        String description;
        String fileName;

        public Request(String url) {
            this.url = url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
