/*
 * Tests logging through LogHelper and MLog as ShadowLog records it. Every tag carries a fixed
 * prefix, long messages are split into chunks, and with the dispatcher disabled only allowed tags
 * print. The method run after each test turns the shared LogDispatcher back on, so the switch does
 * not carry into other tests.
 */
package app.log.core.impl.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.assetcache.LogHelper;
import celb.utils.MLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    // LogcatPrinter's hidden tag prefix, as the stand-in decoder answers it.
    private static final String PREFIX = "s204";

    @After
    public void enableAgain() {
        LogDispatcher.getInstance().setEnabled(true);
    }

    @Test
    public void longMessagesAreChunkedAndTheLastChunkKeepsTheRest() {
        // 7000 letters cycling a to z, so the joined chunks can be compared with the original
        // text.
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 7000; i++) {
            msg.append((char) ('a' + i % 26));
        }
        LogHelper.logDebug("chunks", msg.toString());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(PREFIX + "chunks");
        // 7000 characters give one 3000-character chunk and a final chunk holding the other 4000.
        // The last chunk is therefore longer than the chunk size.
        assertEquals(2, logs.size());
        assertEquals(3000, logs.get(0).msg.length());
        assertEquals(4000, logs.get(1).msg.length());
        assertEquals(msg.toString(), logs.get(0).msg + logs.get(1).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
    }

    @Test
    public void switchedOffOnlyAllowedTagsPrint() {
        MLog.info("game", "shown");
        assertEquals(Log.INFO, ShadowLog.getLogsForTag(PREFIX + "game").get(0).type);

        LogDispatcher.getInstance().setEnabled(false);
        // While disabled, only "kept" is allowed, so "hidden" prints nothing.
        LogDispatcher.getInstance().allowTags(Collections.singletonList("kept"));
        LogHelper.logDebugPair("hidden", "not shown");
        LogHelper.logDebugMessage("kept", "shown");
        LogHelper.logDebug("empty", "");

        assertTrue(ShadowLog.getLogsForTag(PREFIX + "hidden").isEmpty());
        assertEquals("shown", ShadowLog.getLogsForTag(PREFIX + "kept").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag(PREFIX + "empty").isEmpty());
    }
}
