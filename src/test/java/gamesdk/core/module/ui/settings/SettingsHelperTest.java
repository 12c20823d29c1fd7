/*
 * Checks that the settings helper reads app resources by name. A known string comes back as its
 * text and an unknown name as an empty string.
 */
package gamesdk.core.module.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {

    @Test
    public void settingsAreReadFromTheResourcesByName() {
        SettingsHelper settings = SettingsHelper.getSharedInstance();
        assertEquals("Game Center", settings.readValue("app_name"));
        assertEquals("", settings.readValue("no_such_setting"));
        // With the flag false the flagged read gives the string, and with it true it gives an
        // empty string.
        assertEquals("OK", settings.readFlagged("ok", false));
        assertEquals("", settings.readFlagged("ok", true));
        // A keyed read of a drawable gives a path ending in the drawable's file name.
        assertTrue(settings.readKeyed("drawable", "app_icon").endsWith("app_icon.png"));
    }
}
