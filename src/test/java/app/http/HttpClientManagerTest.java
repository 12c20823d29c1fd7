/*
 * Tests the shared HttpClientManager against a MockWebServer. The synchronous postBytes, postText
 * and executeGet return an HttpResult holding code, bytes or body. The asynchronous postTextAsync
 * and getAsync pass theirs to a callback, which puts it into a one-slot queue the test polls with
 * a timeout. The second test shows two failure shapes: code -1 with a message from the async path,
 * and code 0 with a null body from the synchronous GET.
 */
package app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Capacity one is enough because each async call is awaited before the next one starts.
     */
    private final BlockingQueue<HttpResult> answers = new ArrayBlockingQueue<>(1);
    private final HttpClientManager http = HttpClientManager.getInstance();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    @Test
    public void syncAndAsyncPostsAndGetsReachTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("bytes back"));
        HttpResult result = http.postBytes(url("/bytes"), new byte[] {1, 2, 3});
        assertEquals(200, result.code);
        assertArrayEquals("bytes back".getBytes(), result.bytes);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertArrayEquals(new byte[] {1, 2, 3}, request.getBody().readByteArray());

        server.enqueue(new MockResponse().setBody("text back"));
        assertEquals("text back", http.postText(url("/text"), "hello").body);
        assertEquals("hello", server.takeRequest().getBody().readUtf8());

        server.enqueue(new MockResponse().setResponseCode(404).setBody("none"));
        result = http.executeGet(url("/page"));
        assertEquals(404, result.code);
        assertEquals("none", result.body);
        // Stripping the protocol version leaves the method and path. A 404 still returns its code
        // and body rather than failing.
        assertEquals("GET /page", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));

        server.enqueue(new MockResponse().setBody("async text"));
        http.postTextAsync(url("/async"), "hi", answers::add, "flag");
        assertEquals("async text", answers.poll(5, TimeUnit.SECONDS).body);
        assertEquals("hi", server.takeRequest().getBody().readUtf8());

        // LinkedHashMap keeps a before b, so the parameters are appended to the path in a fixed
        // order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        server.enqueue(new MockResponse().setBody("form"));
        http.getAsync(url("/form"), params, answers::add, "flag");
        assertEquals("form", answers.poll(5, TimeUnit.SECONDS).body);
        request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The hidden separators read "s" + key; each parameter is appended once.
        assertEquals("/forms230as1781s149bs1572", request.getPath());
    }

    @Test
    public void failuresAnswerTheErrorCode() throws Exception {
        server.start();
        String down = url("/down");
        // The URL is taken before shutdown, so nothing listens at it.
        server.shutdown();

        http.postTextAsync(down, "hi", answers::add, "flag");
        HttpResult result = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(-1, result.code);
        assertNotNull(result.message);

        result = http.executeGet(down);
        // The synchronous failure answers code 0 and a null body, unlike the -1 of the async path.
        assertEquals(0, result.code);
        assertNull(result.body);
    }
}
