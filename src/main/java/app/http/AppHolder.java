package app.http;

/** The HTTP client's timeouts, in seconds. */
public class AppHolder {
    public int connectTimeout = 10;
    public int readTimeout = 30;
    public int writeTimeout = 30;
}
