/*
 * Tests an image loader that downloads a bitmap over HTTP, caches the file under an app directory,
 * remembers its path by URL, and answers a callback on the main thread. Loads run in the
 * background, so the load helper sleeps and drains the main looper until the callback answers or
 * about five seconds pass, then requires exactly one answer. A MockWebServer serves generated
 * PNGs, and its request count shows that a repeat load came from the disk cache.
 */
package app.core.cache.message.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private final AdData.LoadCallback callback = new AdData.LoadCallback() {
        @Override
        public void onLoadSuccess(String url, Bitmap bitmap) {
            // Success must arrive on the main looper. Asserting inside the callback catches a
            // delivery made from the worker thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add(bitmap);
        }

        @Override
        public void onLoadFail(String url, String errMsg) {
            answers.add(errMsg);
        }
    };

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes a blank square RGB image with the given side length as PNG bytes for the mock
     * response body.
     */
    private static MockResponse png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    private Object load(String url) throws Exception {
        answers.clear();
        AdData.getInstance().loadImage(app, url, callback);
        // 500 rounds of 10 ms bound the wait at about 5 seconds. Draining the looper each round
        // lets posted callbacks run.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void downloadsCachesOnDiskAndDeliversOnTheMainThread() throws Exception {
        server.enqueue(png(10));
        String small = server.url("/small.png").toString();
        assertEquals(10, ((Bitmap) load(small)).getWidth());
        // pathCache maps the URL to the cached file, which must lie inside that private app
        // directory.
        File cached = new File(AdData.getInstance().pathCache.get(small));
        assertTrue(cached.getPath().startsWith(app.getDir("s0", 0).getPath()));
        assertEquals(10, ((Bitmap) load(small)).getWidth());
        // One request for two loads means the second load was served from the file on disk.
        assertEquals(1, server.getRequestCount());

        // Over 256K pixels the image is decoded at a power-of-two sample size.
        server.enqueue(png(1024));
        // 1024×1024 is 1,048,576 pixels, over the limit. A sample size of 2 gives 512×512 =
        // 262,144 pixels, which is not over it, so the width is 512.
        assertEquals(512, ((Bitmap) load(server.url("/big.png").toString())).getWidth());
    }

    @Test
    public void aFailedDownloadAnswersTheError() throws Exception {
        // Starting and then stopping the server yields a URL with nothing listening, so the
        // connection fails and the callback gets a non-null error message.
        server.start();
        String down = server.url("/down.png").toString();
        server.shutdown();
        assertNotNull((String) load(down));
        // A URL okhttp refuses fails before any request.
        assertNotNull((String) load("no-scheme.png"));
    }
}
