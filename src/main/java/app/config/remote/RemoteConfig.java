/*
 * Builds a configuration model from JSON text and looks up entries in it. loadConfig reads a
 * bundled asset and, when needed, a string stored in an XML file in the app's files directory, and
 * passes each to parseConfig. parseConfig creates a RemoteConfig and lets parseRoot fill the
 * sections, groups and items lists. The result is kept only when all three arrays are present and
 * non-empty. parseRoot may also store a nested JSON string in the static cachedJson, which
 * getValue, fetchConfig and getVersion read later; these static fields are shared by every
 * instance.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.config.remote.JsonUtils;
import app.assetcache.LogHelper;
import app.security.crypto.text.decoder.StringDecoder;
import app.security.crypto.text.decoder.StringDecoder2;

public class RemoteConfig {
    /**
     * Set by parseRoot only when the root carries the flag key with integer value 1; loadConfig
     * returns a bundled config early only when this is true.
     */
    public boolean enabled=false;
    /**
     * Raw JSON this config was parsed from, assigned by parseConfig only after parseRoot accepts
     * it.
     */
    public String source;
    public final SectionList sections;
    /**
     * Static and shared, starting at 0; it keeps its last value whenever cachedJson is empty or
     * fails to parse.
     */
    public static int version;
    /**
     * Re-reads the version from cachedJson on each call. optInt yields 0 when the key is absent or
     * not numeric, so a cache without it resets version to 0. Parse errors are printed and the
     * previous value is returned.
     */
    public static int getVersion(){
        if(!TextUtils.isEmpty(cachedJson)){
            try {
                JSONObject json   = new JSONObject(cachedJson);
                version= json.optInt(StringDecoder2.decode(new byte[]{}, 35));
                // The logged value pairs a label with variantIndex, not with the version just
                // read.
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 183),
                        StringDecoder2.decode(new byte[]{}, 113) + variantIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }
    /**
     * Empty until parseRoot stores a nested string here; each later parse that carries the nested
     * value overwrites it.
     */
    public static String cachedJson="";

    /** A value of the cached remote JSON by key, or "" when absent or unreadable. */
    public static String getValue(String key) {
        // Parses cachedJson anew on every lookup rather than keeping a parsed object.
        try {
            return TextUtils.isEmpty(cachedJson) ? "" : new JSONObject(cachedJson).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Same result as getValue for every key.
     */
    public static String fetchConfig(String key) {
        return getValue(key);
    }
    /**
     * Returns the asset's text as UTF-8, or null when no asset of that name is listed at the
     * assets root or an IOException occurs.
     */
    public static String readAssetFile(Context context) {
        String fileName = StringDecoder.decode(new byte[]{}, 54);
        String ret = null;
        boolean found=false;
        try {
            // list("") covers only the top level of the assets folder, so a file in a subfolder is
            // not matched.
            String[] names = context.getAssets().list("");
            if(names!=null){
                for (String name : names) {
                    if(name.equals(fileName)) {
                        found = true;
                        break;
                    }

                }


            }

            if (found) {
                InputStream ins = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read before being
                // turned into a string.
                int size = ins.available();
                byte[] buffer = new byte[size];
                ins.read(buffer);
                ins.close();
                ret = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null for null or empty text and for JSON that parseRoot rejects. For example, JSON
     * with sections and groups but no items array gives null.
     */
    public static RemoteConfig parseConfig(String source) {
        RemoteConfig cfg = null;
        if (!TextUtils.isEmpty(source)) {
            cfg = new RemoteConfig();
            if (!cfg.parseRoot(source)) {
                cfg = null;
            }
            else{
                cfg.source = source;
            }
        }
        return cfg;
    }
   /**
    * Within this class it is only read, by the debug log in getVersion, and never assigned.
    */
   public static int variantIndex;
    // An enabled bundled config wins; otherwise the stored config is used when it parses.
    public static RemoteConfig loadConfig(Context context){
        RemoteConfig config=null;
        // The asset is tried first; its parsed config is kept as a fallback even when it is not
        // enabled.
        String assetFileContent=readAssetFile(context);

        config=parseConfig(assetFileContent);

        if(config!=null && config.enabled){
            return config;

        }
        // A stored config that parses wins over a bundled config that is present but disabled.
        String configSource=readFilesDirXml(context);
        RemoteConfig storedConfig=parseConfig(configSource);
        if(storedConfig!=null){
            return storedConfig;
        }
        // Either the disabled bundled config, or null when the asset was also missing or rejected.
        return config;

    }
    /**
     * Parses the XML file in getFilesDir and returns the text of the first element with the given
     * tag, found at any depth under the root. It returns null when the file is absent or
     * unparseable, or when it has no such element.
     */
    public static String readFilesDirXml(Context ctx) {
        String path = ctx.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 122);
        File file = new File(path);
        DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
        try {
            // Rejecting DOCTYPE declarations stops the parser from processing DTDs and external
            // entities; if the feature can't be set, parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // the platform parser may not support this feature
        }
        // try-with-resources closes the stream on success and on every exception.
        try (FileInputStream ins=new FileInputStream(file)) {
            Document document=factory.newDocumentBuilder().parse(ins);
            Element rootElement=document.getDocumentElement();
            NodeList nodeList=rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{},204));
            Element item=(Element) nodeList.item(0);
            if(item!=null){
                return item.getTextContent();

            }
        } catch (Exception e) {
            // missing or unreadable file: no value
        }
        return null;
    }


    /**
     * A non-static inner class, so it needs an enclosing instance, which the constructor supplies.
     */
    public class GroupList extends ArrayList<ConfigGroup> {}

    public static class ItemList extends ArrayList<ConfigItem> {}

    public static class SectionList extends ArrayList<ConfigSection> {}

    /**
     * One group read from JSON. load keeps the main fields and copies them, with every extra key,
     * into values as a flat string map.
     */
    public static class ConfigGroup {
        public String title;
        public String[] tags = null;
        public String url;
        public String icon;
        public final HashMap<String, String> values = new HashMap<>();
        public HashMap<String, String> extras = null;
        /**
         * Defaults to 100 when the key is absent.
         */
        public int priority;

        /**
         * Returns true on every path, so parseGroups keeps each group whose JSON object could be
         * read.
         */
        public boolean load(JSONObject json) {
            title = JsonUtils.optString(json, StringDecoder2.decode(new byte[]{}, 249), "");
            url = JsonUtils.optString(json, StringDecoder2.decode(new byte[]{}, 51), "");
            icon = JsonUtils.optString(json, StringDecoder2.decode(new byte[]{}, 120), "");
            priority = JsonUtils.optInt(json, StringDecoder.decode(new byte[]{}, 42), 100);
            // tags stays null when the string is empty; otherwise split treats the separator as a
            // regular expression.
            String token = JsonUtils.optString(json, StringDecoder2.decode(new byte[]{}, 34), "");
            if (!TextUtils.isEmpty(token)) {
                tags = token.split(StringDecoder2.decode(new byte[]{}, 175));
            }

            values.put(StringDecoder2.decode(new byte[]{}, 216), title);
            values.put(StringDecoder.decode(new byte[]{}, 40), url);
            values.put(StringDecoder.decode(new byte[]{}, 226), icon);
            // Stored as text, e.g. the default 100 becomes "100".
            values.put(StringDecoder.decode(new byte[]{}, 122), "" + priority);
            if (tags != null) {
                // Appends the separator after each tag and then cuts one character. With a
                // one-character separator s, tags a and b build "asbs", which is trimmed to "asb".
                String tagsString = "";
                for(String tag : tags) {
                    tagsString = tagsString + tag;
                    tagsString=tagsString+StringDecoder2.decode(new byte[]{}, 232);
                }
                // drop the trailing separator
                tagsString=tagsString.substring(0,tagsString.length()-1);
                values.put(StringDecoder2.decode(new byte[]{}, 106), tagsString);
            }

            // Each extra goes into both extras and values, so an extra named like a main key
            // overwrites that value in values. extras stays null without the key; an error
            // mid-loop keeps the pairs already copied.
            if (json.has(StringDecoder.decode(new byte[]{}, 88))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extrasObj = json.getJSONObject(StringDecoder.decode(new byte[]{}, 88));
                    JSONArray names = extrasObj.names();
                    if (names != null) {
                        for(int i = 0; i < names.length(); ++i) {
                            extras.put(names.getString(i), extrasObj.getString(names.getString(i)));
                            values.put(names.getString(i), extrasObj.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }
    /**
     * Refilled by parseGroups; parseItems does the same for items.
     */
    public final GroupList groups;
    public final ItemList items;

    // Valid only when sections, groups and items are all present and non-empty.
    public final boolean parseRoot(String cfgData) {
        boolean sectionsOk = false;
        boolean groupsOk = false;
        boolean itemsOk = false;
        try {
            // Malformed root JSON goes straight to the catch with every flag still false. A later
            // error keeps the flags, enabled and cachedJson already set.
            JSONObject mainObj = new JSONObject(cfgData);
            sectionsOk = mainObj.has(StringDecoder2.decode(new byte[]{}, 69))
                    ? parseSections(mainObj.getJSONArray(StringDecoder2.decode(new byte[]{}, 69))) : false;
            groupsOk = mainObj.has(StringDecoder2.decode(new byte[]{}, 107))
                    ? parseGroups(mainObj.getJSONArray(StringDecoder2.decode(new byte[]{}, 107))) : false;
            itemsOk = mainObj.has(StringDecoder2.decode(new byte[]{}, 228))
                    ? parseItems(mainObj.getJSONArray(StringDecoder2.decode(new byte[]{}, 228))) : false;
            if (mainObj.has(StringDecoder2.decode(new byte[]{}, 28))) {
                // Any integer other than 1 disables the config; a non-integer value throws into
                // the catch.
                enabled = mainObj.getInt(StringDecoder2.decode(new byte[]{}, 28)) == 1;
            }
            if (mainObj.has(StringDecoder2.decode(new byte[]{}, 59))) {
                mainObj.getString(StringDecoder2.decode(new byte[]{}, 59));
            }
            if(mainObj.has(StringDecoder2.decode(new byte[]{}, 154))){
                mainObj.getString(StringDecoder2.decode(new byte[]{}, 154));
            }
            if(mainObj.has(StringDecoder.decode(new byte[]{}, 60))){
                mainObj.getString(StringDecoder.decode(new byte[]{}, 60));
            }
            if(mainObj.has(StringDecoder2.decode(new byte[]{}, 200))){
                // This value is itself JSON text. Its inner string replaces cachedJson and becomes
                // "" when the inner key is missing.
                String cryptogram=mainObj.getString(StringDecoder2.decode(new byte[]{}, 200));
                if(!TextUtils.isEmpty(cryptogram)){
                    JSONObject cjsonData=new JSONObject(cryptogram);
                    cachedJson=cjsonData.optString(StringDecoder.decode(new byte[]{}, 233));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();

        }

        // All three arrays must be non-empty; an empty sections array rejects the whole config
        // even if enabled was set.
        return sectionsOk && groupsOk && itemsOk;
    }
    /**
     * Matches the section name case-insensitively and searches only the first matching section, so
     * a later section with the same name is never consulted. Returns null for empty arguments or
     * when nothing matches.
     */
    public ConfigEntry findEntry(String section, String entryTitle) {
        ConfigEntry result = null;
        if (this.sections.size() > 0 && !TextUtils.isEmpty(section) && !TextUtils.isEmpty(entryTitle)) {
            for(int i = 0; i < this.sections.size(); ++i) {
                if (this.sections.get(i) != null && ConfigSection.nameOf(this.sections.get(i)).toLowerCase().equals(section.toLowerCase())) {
                    result = this.sections.get(i).findEntry(entryTitle);
                    break;
                }
            }
        }

        return result;
    }
    public String getSource() {
        return this.source;
    }
    public RemoteConfig() {
        this.enabled = false;
        this.sections = new SectionList();
        this.groups = new GroupList();
        this.items = new ItemList();
        // The decoded result is not stored.
        StringDecoder.decode(new byte[]{}, 186);
    }
    /**
     * Clears earlier sections so a repeat parse does not append. The result depends only on the
     * array length: an array whose sections all lack entries still returns true while leaving the
     * list empty.
     */
    public final boolean parseSections(JSONArray sectionsArray) {
        boolean result = false;
        this.sections.clear();

        for(int i = 0; i < sectionsArray.length(); ++i) {
            try {
                ConfigSection section = new ConfigSection();
                if (section.load(sectionsArray.getJSONObject(i))) {
                    this.sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        result = sectionsArray.length() > 0;
        return result;
    }

    /**
     * Same pattern as parseSections: it clears the list first and succeeds whenever the array is
     * non-empty.
     */
    public final boolean parseGroups(JSONArray groupsArray) {
        this.groups.clear();
        boolean result = false;

        for(int i = 0; i < groupsArray.length(); ++i) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.load(groupsArray.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        result = groupsArray.length() > 0;
        return result;
    }

    /**
     * Same pattern as parseSections; the result ignores how many items actually loaded.
     */
    public final boolean parseItems(JSONArray itemsArray) {
        this.items.clear();
        boolean result = false;

        for(int i = 0; i < itemsArray.length(); ++i) {
            try {
                ConfigItem item = new ConfigItem();
                if (item.load(itemsArray.getJSONObject(i))) {
                    this.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        result = itemsArray.length() > 0;
        return result;
    }

    /**
     * Holds a list of string labels and an optional list of integer ids.
     */
    public static class ConfigItem {
        public final ArrayList<String> labels;
        public final ArrayList<Integer> ids;

        /**
         * Returns true even when the labels array is missing. The exception is printed and the
         * item keeps whatever values were added before it.
         */
        public boolean load(JSONObject itemObj) {
            JsonUtils.optString(itemObj, StringDecoder.decode(new byte[]{}, 254), "");

            try {
                JSONArray labelsArray = itemObj.getJSONArray(StringDecoder2.decode(new byte[]{-103, -16, -108, -25}, 234));

                for(int i = 0; i < labelsArray.length(); ++i) {
                    this.labels.add(labelsArray.getString(i));
                }

                // The ids array is optional; without it only labels are filled.
                if (itemObj.has(StringDecoder.decode(new byte[]{}, 174))) {
                    JSONArray idsArray = itemObj.getJSONArray(StringDecoder.decode(new byte[]{}, 174));

                    for(int j = 0; j < idsArray.length(); ++j) {
                        this.ids.add(idsArray.getInt(j));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }

        public ConfigItem() {
            this.labels = new ArrayList<>();
            this.ids = new ArrayList<>();
        }
    }

    /**
     * A named section holding entries, each tagged with the section's name.
     */
    public static class ConfigSection {
        public final ArrayList<ConfigEntry> entries = new ArrayList<>();
        public String name;

        public static String nameOf(ConfigSection section) {
            return section.name;
        }

        /**
         * Compares titles with equalsIgnoreCase and returns the first match in list order, or
         * null.
         */
        public ConfigEntry findEntry(String entryTitle) {
            ConfigEntry result = null;
            if (this.entries.size() > 0) {
                for(int i = 0; i < this.entries.size(); ++i) {
                    ConfigEntry entry = this.entries.get(i);
                    if (ConfigEntry.titleOf(entry).equalsIgnoreCase(entryTitle)) {
                        result = entry;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * Each entry receives the section's name before loading, so name must already be set, as
         * load does before calling this.
         */
        public void parseEntries(JSONArray entriesArray) {
            for(int i = 0; i < entriesArray.length(); ++i) {
                try {
                    ConfigEntry
                            entry = new ConfigEntry();
                    ConfigEntry.setName(entry, this.name);
                    if (entry.load(entriesArray.getJSONObject(i))) {
                        this.entries.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * A section counts as loaded only when the entries key is present, even if that array is
         * empty or fails to parse.
         */
        public boolean load(JSONObject sectionObj) {
            this.name = JsonUtils.optString(sectionObj, StringDecoder.decode(new byte[]{}, 228), "");
            JsonUtils.optString(sectionObj, StringDecoder.decode(new byte[]{}, 159), "");
            JsonUtils.optString(sectionObj, StringDecoder.decode(new byte[]{}, 42), "");
            if (sectionObj.has(StringDecoder.decode(new byte[]{}, 110))) {
                try {
                    JSONArray entriesArray = sectionObj.getJSONArray(StringDecoder.decode(new byte[]{}, 110));
                    this.parseEntries(entriesArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public static class ConfigEntry {
        public String title;
        public String id;
        public String name;
        public String content;
        public int sortOrder;


        /**
         * Returns the assigned name as well as setting it.
         */
        public static String setName(ConfigEntry entry, String name) {
            return entry.name = name;
        }

        public static String titleOf(ConfigEntry entry) {
            return entry.title;
        }

        /**
         * Missing keys give "" for strings and -1 for sortOrder; it returns true on every path, so
         * parseEntries keeps each readable entry.
         */
        public boolean load(JSONObject entryObj) {
            this.title = JsonUtils.optString(entryObj, StringDecoder.decode(new byte[]{}, 162), "");
            this.id = JsonUtils.optString(entryObj, StringDecoder2.decode(new byte[]{}, 157), "");
            JsonUtils.optString(entryObj, StringDecoder.decode(new byte[]{}, 187), "");
            this.content = JsonUtils.optString(entryObj, StringDecoder2.decode(new byte[]{}, 224), "");
            JsonUtils.optInt(entryObj, StringDecoder.decode(new byte[]{}, 169), -1);
            this.sortOrder = JsonUtils.optInt(entryObj, StringDecoder.decode(new byte[]{}, 106), -1);
            return true;
        }

        public String getId() {
            return this.id;
        }

        public int getSortOrder() {
            return this.sortOrder;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public String getName() {
            return this.name;
        }
    }
}
