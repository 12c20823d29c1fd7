/*
 * Checks the XML and INI readers. XmlMapParser gives values with a default and null for malformed
 * XML. XmlConfigLoader reads settings.xml from the files dir in preference to the assets, exposing
 * properties and entries that can be looked up by id and type. PropertiesLoader keeps its results
 * per file in a static map.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.store.data.props.PropertiesLoader;
import app.config.xml.XmlConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {

    @Test
    public void xmlAndIniReadersGiveTheirValues() throws Exception {
        XmlMapParser map = XmlMapParser.fromXml("<r><a>1</a><b>two</b></r>");
        assertEquals("two", map.get("b", "-"));
        assertEquals("-", map.get("c", "-"));
        // An unclosed root element doesn't parse, so fromXml returns null.
        assertNull(XmlMapParser.fromXml("<r>"));

        // The loader reads the files dir first, then the assets.
        Context context = RuntimeEnvironment.getApplication();
        XmlConfigLoader bundled = new XmlConfigLoader();
        bundled.load(context, "settings.xml");
        assertEquals("Game", bundled.properties.get("title"));
        XmlConfigLoader.Entry entry = bundled.findByIdAndType(5, 2);
        assertEquals("coin", entry.getName());
        assertEquals("10", entry.getValue());
        // The bundled file yields a single entry, id 5 of type 2, named coin with value 10.
        assertEquals(1, bundled.getEntryCount());
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "settings.xml"))) {
            out.write("<s61><title>Saved</title><s31><s110>6</s110></s31><s31><s110>6</s110></s31></s61>");
        }
        XmlConfigLoader saved = new XmlConfigLoader();
        saved.load(context, "settings.xml");
        assertEquals("Saved", saved.properties.get("title"));
        assertEquals(2, saved.findAllById(6).size());
        // The saved file replaces the asset rather than merging with it: both id 6 entries are
        // kept and id 5 is gone.
        assertNull(saved.findById(5));

        File ini = new File(context.getFilesDir(), "app.ini");
        try (FileWriter out = new FileWriter(ini)) {
            out.write("s90\nplain line\n");
        }
        PropertiesLoader.load(ini);
        // The first line of the INI file ends up as a key in the static propertiesByFile map.
        assertTrue(PropertiesLoader.propertiesByFile.containsKey("s90"));
    }
}
