/*
 * Drives an analytics event pipeline end to end against a MockWebServer. loadConfig points it at
 * the server and names events to cache or hold, init fetches settings with a GET, and record
 * filters and enriches each event. Rows wait in UploadQueue until POSTs carry them as JSON arrays.
 * The server answers GETs with a settings object and POSTs with an empty body. Events count only
 * after markStart, and saved settings and the device model are merged into each row. Uploads run
 * asynchronously, so the test gathers rows across however many POSTs arrive and polls for the
 * settings and for the emptied queue.
 */
package app.core.data.store.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.assetcache.PreferenceStore;
import app.core.data.store.db.UploadQueue;
import app.core.data.store.net.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ActionEventTest {

    /**
     * An activity that also implements IBase, passed to onResume and onPause to measure the time
     * spent on the page.
     */
    public static class GameActivity extends Activity implements IBase {
    }

    /** The next rows the server takes, over as many uploads as it takes (an upload may run at any time). */
    private static JSONArray uploaded(MockWebServer server, int count) throws Exception {
        JSONArray rows = new JSONArray();
        // Waits up to 5 seconds for each request and skips GETs. A null from takeRequest ends the
        // loop, so fewer rows than count can come back.
        for (RecordedRequest request; rows.length() < count && (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (request.getMethod().equals("POST")) {
                JSONArray body = new JSONArray(request.getBody().readUtf8());
                for (int i = 0; i < body.length(); i++) {
                    rows.put(body.get(i));
                }
            }
        }
        return rows;
    }

    private static String actions(JSONArray rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            // Joins each row's action name, stored under s7, with single spaces.
            names.append(names.length() == 0 ? "" : " ").append(rows.optJSONObject(i).optString("s7"));
        }
        return names.toString();
    }

    @Test
    public void recordsAreFilteredQueuedAndUploadedToTheReportServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getMethod().equals("GET") ? "{\"s42\": [{\"bonus\": 5}]}" : "");
            }
        });
        server.start();
        ActionEvent events = ActionEvent.getInstance();
        events.loadConfig("{\"server\": \"" + server.url("/report") + "\", \"cached\": [\"tap\"], \"held\": {\"scroll\": 1}}");
        events.init(RuntimeEnvironment.getApplication());
        events.record("open", null);
        assertEquals(0, UploadQueue.getInstance().countPending()); // before the first counted start

        events.markStart();
        events.saveSettingsMap(new HashMap<>(Map.of("channel", "store")));
        events.record("open", new HashMap<>(Map.of("screen", "menu")));
        events.record("tap", null);
        events.record("scroll", new HashMap<>(Map.of("y", 1)));
        events.record("scroll", new HashMap<>(Map.of("y", 2)));
        // Polls up to 5 seconds for the settings fetched in the background at init. An s42 event
        // recorded before they arrive would lack the bonus field asserted later.
        for (int i = 0; i < 250 && AppSettings.getInstance().getSettingsFor("s42", 0).isEmpty(); i++) {
            Thread.sleep(20); // the settings the server answered at init
        }
        events.record("s42", null);
        PreferenceStore.putString("s158", "s181"); // whitelist mode: only "enabled" actions
        // In whitelist mode "shop" is filtered out, so it does not appear in the first upload.
        events.record("shop", null);

        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        events.onResume(game);
        Thread.sleep(5);
        events.onPause(game);
        // "open s42 tap": the "open" before markStart was dropped, both "scroll" rows are held,
        // and "shop" was filtered. "tap", which the config caches, arrives after s42 even though
        // it was recorded first.
        JSONArray rows = uploaded(server, 3);
        assertEquals("open s42 tap", actions(rows));
        JSONObject open = rows.getJSONObject(0);
        assertEquals("menu", open.getString("screen"));
        assertEquals("store", open.getString("channel"));
        assertEquals(android.os.Build.MODEL, open.getString("model"));
        assertEquals(5, rows.getJSONObject(1).getInt("bonus"));

        // the timer releases the newest held event; the page time played is on each row after the pause
        AdData.timer().tick();
        JSONObject held = uploaded(server, 1).getJSONObject(0);
        // y is 2, not 1, so the second scroll replaced the first one while held instead of queuing
        // behind it.
        assertEquals(2, held.getInt("y"));
        assertEquals("scroll", held.getString("action"));
        // Clearing the mode lets "shop" through. enqueue adds "direct" to the upload as well,
        // making two rows.
        PreferenceStore.putString("s158", "");
        events.record("shop", null);
        events.enqueue("direct", new HashMap<>());
        rows = uploaded(server, 2);
        assertEquals(2, rows.length());
        assertEquals("shop", rows.getJSONObject(0).getString("s7"));
        // play_time is at least the 5 ms slept between onResume and onPause.
        assertTrue(rows.getJSONObject(0).getLong("play_time") >= 5);
        // Rows leave UploadQueue only after the server takes them, so this polls for up to 5
        // seconds.
        for (int i = 0; i < 250 && UploadQueue.getInstance().countPending() > 0; i++) {
            Thread.sleep(20); // the rows the server took leave the queue
        }
        assertEquals(0, UploadQueue.getInstance().countPending());
        server.shutdown();
    }
}
