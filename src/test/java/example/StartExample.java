package example;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sdk.SdkActivity;

/**
 * The host's part of a start (README, "Start"): Robolectric starts DuckApp and the launcher activity,
 * then this makes a few of the game's calls. With -Drobolectric.logging=stdout the log, and with it
 * every UnitySendMessage, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        SdkActivity game = Robolectric.buildActivity(SdkActivity.class).setup().get();
        System.out.println("app version " + game.getAppVersion() + ", language " + game.getLanguageCode()
                + ", region " + game.getRegionCode() + ", uptime " + game.getElapsedRealtime() + " s");
        game.nativeSaveOperate("level", 7f);
        System.out.println("saved level, read back " + game.nativeReadOperate("level"));
        game.logEvent("game_start", "{\"level\":7}");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
