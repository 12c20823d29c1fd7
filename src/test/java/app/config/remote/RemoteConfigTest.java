/*
 * Checks that the remote config bundled with the app is in effect at startup, and that a config
 * stored in the app's files directory replaces it only when it passes validation. The store helper
 * wraps escaped JSON in an XML element and writes it to a file, and each loadConfig call reads
 * that file again. The static getVersion and getValue reflect the stored config once a valid one
 * loads. The invalid store must come before the valid one, because the valid load changes those
 * static answers.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Escapes & before <, so an ampersand produced by escaping < is not escaped a second time:
     * "a<b" becomes "a&lt;b". FileWriter truncates the file, so each call replaces the previous
     * config.
     */
    private static void store(Context context, String json) throws Exception {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "s122"))) {
            out.write("<config><s204>" + json.replace("&", "&amp;").replace("<", "&lt;") + "</s204></config>");
        }
    }

    @Test
    public void bundledConfigLoadsAtStartAndAStoredConfigReplacesItWhenValid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // DuckApp loaded the asset config at start: its cached remote values answer.
        assertEquals(7, RemoteConfig.getVersion());
        assertEquals("1", RemoteConfig.getValue("s182"));

        RemoteConfig config = RemoteConfig.loadConfig(context);
        // Names match regardless of case: "SHOP" finds the section named "Shop". At the later
        // lookup, "bank" and "gem" likewise find "Bank" and "Gem".
        RemoteConfig.ConfigEntry entry = config.findEntry("SHOP", "gold");
        assertEquals("g1", entry.getId());
        assertEquals("Gold", entry.getTitle());
        assertEquals("100 coins", entry.getContent());
        assertEquals("Shop", entry.getName());
        assertEquals(2, entry.getSortOrder());
        assertNull(config.findEntry("Shop", "silver"));
        assertEquals("red", config.groups.get(0).values.get("color"));
        assertEquals(3, config.groups.get(0).priority);
        assertEquals(Arrays.asList(4, 5), config.items.get(0).ids);

        // A stored config without items is not valid, so the bundled one stays.
        store(context, "{\"s69\":[{\"s228\":\"Bank\",\"s110\":[{\"s162\":\"Gem\"}]}],\"s107\":[{}]}");
        // The first section is still the bundled "Shop", which shows the stored file was rejected
        // rather than merged.
        assertEquals("Shop", RemoteConfig.loadConfig(context).sections.get(0).name);

        // This store adds the entry's content and further keys, and so passes validation. Its
        // value under s200 is itself a JSON string, and the 9 nested inside it is what getVersion
        // then answers.
        store(context, "{\"s69\":[{\"s228\":\"Bank\",\"s110\":[{\"s162\":\"Gem\",\"s224\":\"x\"}]}],"
                + "\"s107\":[{}],\"s228\":[{\"s234\":[]}],\"s200\":\"{\\\"s233\\\":{\\\"s35\\\":9}}\"}");
        RemoteConfig stored = RemoteConfig.loadConfig(context);
        assertEquals("x", stored.findEntry("bank", "gem").getContent());
        assertEquals(9, RemoteConfig.getVersion());
        // A key the config lacks answers "" (the ad adapter compares such keys at start).
        assertEquals("", RemoteConfig.getValue("s182"));
    }
}
