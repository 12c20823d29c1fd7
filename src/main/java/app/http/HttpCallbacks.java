package app.http;

public class HttpCallbacks {

    /** Answer of an async request, on okhttp's thread. */
    public interface LoadCallback {
        void onResult(HttpResult result);
    }
}
