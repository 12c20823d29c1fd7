/*
 * Keeps one shared OkHttpClient whose connect, read and write timeouts come from AppHolder, and
 * sends GET and POST requests through it. Blocking methods return an HttpResult filled from the
 * response; if the call throws, they log the error and return the result with only the fields set
 * before the failure. Async methods enqueue the call and report through a LoadCallback, using
 * errorCode as the code when the call fails. GET methods build their URL with buildQuery, and the
 * POST helpers wrap a byte array or text in a RequestBody before sending it.
 */
package app.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.assetcache.LogHelper;

import common.strings.StringCipher;
import common.strings.StringVault;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    /**
     * Log tag for every log call here; the anonymous callbacks reach it through getTag.
     */
    public static String tag = "HttpClientManager";
    /**
     * Volatile so the unlocked first check in getInstance reads a reference written under the lock
     * by another thread.
     */
    public static volatile HttpClientManager instance;
    /**
     * Code placed in a result when an async call fails or cannot be sent, so callers can tell it
     * apart from an HTTP status code.
     */
    public static int errorCode = -1;
    /**
     * Guards only the creation of the instance in getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Shared by every request method; if the constructor failed it stays null, and the resulting
     * exception lands in each method's catch block.
     */
    public OkHttpClient client;

    public AppHolder config;


    public HttpClientManager() {

        try {
            // Timeouts are read from this holder and applied in seconds.
            config = new AppHolder();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes OkHttp connect directly instead of asking the system ProxySelector.
            builder.proxy(Proxy.NO_PROXY);   // don`t use proxy
            client = builder.build();

        } catch (Exception ex) {
            // setup failures are ignored; the client stays unset
        }
    }


    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building a client.
     */
    public static HttpClientManager getInstance() {

        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }


    /**
     * Blocking POST that stores the response body as raw bytes, unlike executeBody, which stores
     * it as a string.
     */
    public HttpResult postBody(String url, RequestBody requestSpec) {
        // requestSpec is dereferenced before the try block, so a null body throws out of the
        // method instead of being logged.
        LogHelper.logDebugDetail(tag, StringVault.decrypt(new byte[] { }, 12) + url + StringCipher.decrypt(new byte[] { }, 136) + requestSpec.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestSpec);
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            // execute blocks the calling thread until the response headers arrive; the whole body
            // is then read into memory.
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        } catch (Exception ex) {
            LogHelper.logDebugPair(tag, ex.getMessage());
        }

        return result;
    }

    /**
     * Non-blocking POST; flag becomes the OkHttp request tag, and the result reaches the caller
     * only through callback, on OkHttp's dispatcher thread.
     */
    public final void postAsync(String url, RequestBody requestSpec, HttpCallbacks.LoadCallback callback, String flag) {
        LogHelper.logDebugDetail(tag, StringCipher.decrypt(new byte[] { }, 1) + url + StringCipher.decrypt(new byte[] { }, 22) + requestSpec.toString());

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestSpec);
            builder.tag(flag);
            Request request = builder.build();
            // One result object per request, filled by whichever of the two callbacks runs.
            HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    LogHelper.logDebugDetail(HttpClientManager.getTag(), StringCipher.decrypt(new byte[] { }, 79) + e.toString());
                    // A null callback is allowed; the failure is still logged.
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    LogHelper.logDebugDetail(HttpClientManager.getTag(), StringVault.decrypt(new byte[] { }, 89) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory before the callback sees it.
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                    // Closing here releases the connection even when no callback was given.
                    response.close();
                }
            });
        } catch (Exception ex) {
            // Errors while building or enqueuing the request, such as a malformed URL, are
            // reported on the caller's thread through the same callback with errorCode.
            answerError(callback, ex);
        }
    }

    /**
     * Appends each entry as key, a joining string and value, with no URL encoding, in the map's
     * iteration order. A null map returns url unchanged. With two entries the result is url, then
     * the first separator and k1=v1, then the other separator and k2=v2.
     */
    public final String buildQuery(String url, Map<String, String> params) {

        if (params == null) {
            return url;
        }

        StringBuilder stringBuilder = new StringBuilder(url);

        boolean isFirst = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // When url already contains the marker string, even the first entry uses the separator
            // of the later entries.
            if (isFirst && !url.contains(StringCipher.decrypt(new byte[] { }, 251))) {
                stringBuilder.append(StringCipher.decrypt(new byte[] { }, 230));
                stringBuilder.append(entry.getKey());
                stringBuilder.append(StringCipher.decrypt(new byte[] { }, 178));
                stringBuilder.append(entry.getValue());
                isFirst = false;
                continue;
            }
            stringBuilder.append(StringVault.decrypt(new byte[] { }, 149));
            stringBuilder.append(entry.getKey());
            stringBuilder.append(StringCipher.decrypt(new byte[] { }, 157));
            stringBuilder.append(entry.getValue());
        }

        return stringBuilder.toString();
    }

    // A request that could not be built or enqueued is answered as a failed one
    private static void answerError(HttpCallbacks.LoadCallback callback, Exception ex) {
        if (callback != null) {
            HttpResult result = new HttpResult();
            result.setCode(errorCode);
            result.setMessage(ex.getMessage());
            callback.onResult(result);
        }
    }

    /**
     * Non-blocking GET to the URL built from params; otherwise it behaves like postAsync, and a
     * build error also prints its stack trace.
     */
    public void getAsync(String url, Map<String, String> params, HttpCallbacks.LoadCallback callback, String flag) {

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(buildQuery(url, params));
            builder.tag(flag);
            builder.get();
            Request request = builder.build();
            HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    LogHelper.logDebugDetail(HttpClientManager.getTag(), StringVault.decrypt(new byte[] { }, 85) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    LogHelper.logDebugDetail(HttpClientManager.getTag(), StringCipher.decrypt(new byte[] { }, 152) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                    response.close();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            answerError(callback, ex);
        }
    }

    /**
     * The media type string is decoded at runtime; the request goes through postBody, so the
     * response is kept as bytes.
     */
    public HttpResult postBytes(String url, byte[] bytes) {
        RequestBody requestSpec = RequestBody.create(MediaType.parse(StringCipher.decrypt(new byte[] { }, 217)), bytes);
        return postBody(url, requestSpec);
    }

    /**
     * Sends through executeBody, so the response body is kept as a string.
     */
    public HttpResult postText(String url, String content) {
        RequestBody requestSpec = RequestBody.create(MediaType.parse(StringVault.decrypt(new byte[] { }, 119)), content);
        return executeBody(url, requestSpec);
    }

    /**
     * Wraps text in a RequestBody and hands it to postAsync with the same callback and flag.
     */
    public void postTextAsync(String url, String text, HttpCallbacks.LoadCallback callback, String flag) {
        RequestBody requestSpec = RequestBody.create(MediaType.parse(StringCipher.decrypt(new byte[] { }, 103)), text);
        postAsync(url, requestSpec, callback, flag);
    }

    /**
     * Blocking POST that stores the response body as a string; failures are logged and the partly
     * filled result is returned.
     */
    public HttpResult executeBody(String url, RequestBody requestSpec) {
        LogHelper.logDebugDetail(tag, StringCipher.decrypt(new byte[] { }, 159) + url + StringCipher.decrypt(new byte[] { }, 52) + requestSpec.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestSpec);
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception ex) {
            LogHelper.logDebugPair(tag, ex.getMessage());
        }

        return result;
    }

    /**
     * Byte variant of postText: same executeBody path, with its own runtime-decoded media type.
     */
    public HttpResult executeBytes(String url, byte[] bytes) {
        RequestBody requestSpec = RequestBody.create(MediaType.parse(StringCipher.decrypt(new byte[] { }, 39)), bytes);
        return executeBody(url, requestSpec);
    }

    /**
     * Blocking GET. Unlike the POST methods it logs nothing before sending, and on failure it only
     * prints the stack trace.
     */
    public HttpResult executeGet(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildQuery(url, params));
        builder.get();
        Request request = builder.build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Passes null params, so buildQuery returns url unchanged.
     */
    public HttpResult executeGet(String url) {
        return this.executeGet(url, null);
    }


}
