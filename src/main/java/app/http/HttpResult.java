package app.http;

/** What came back from one request: status code, message, and the body as bytes or as text. */
public class HttpResult {
    public int code;
    public String message;
    public byte[] bytes;
    public String body;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
