package app.service.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assetcache.LogHelper;
import app.core.device.crypto.DecryptKt;
import app.lib.core.device.crypto.StringDecoder;

public class ConfigResponse {

    public String title = ConfigResponse.class.getSimpleName();
    public int version;
    public int level;
    public Bounds primary;
    public Bounds secondary;
    public SectionList sectionList;
    public List<Item> items;
    public HashMap<String, Item> itemsByKey;


    public ConfigResponse(JSONObject data) {
        if (data == null) {
            LogHelper.logDebugPair(title, StringDecoder.decode(new byte[]{}, 58));
            return;
        }
        try {
            version = data.optInt(StringDecoder.decode(new byte[]{81, '9', 86, '!', '~', 19, 114, 10}, 34));
            level = data.optInt(DecryptKt.decrypt2(new byte[]{}, 199));

            if (data.optJSONObject(StringDecoder.decode(new byte[]{}, 105)) != null) {
                primary = new Bounds(data.optJSONObject(StringDecoder.decode(new byte[]{}, 105)));
            }

            if (data.optJSONObject(DecryptKt.decrypt2(new byte[]{}, 101)) != null) {
                secondary = new Bounds(data.optJSONObject(DecryptKt.decrypt2(new byte[]{}, 101)));
            } else {
                LogHelper.logDebugPair(title, StringDecoder.decode(new byte[]{}, 209));
            }
            if (data.optJSONArray(
                    StringDecoder.decode(new byte[]{}, 230))
                    != null) {
                sectionList = new SectionList(data.optJSONArray(
                        StringDecoder.decode(new byte[]{}, 230)));
            }
            JSONArray children = data.optJSONArray(StringDecoder.decode(new byte[]{}, 51));


            items = new ArrayList<>();
            itemsByKey = new HashMap<>();

            if (children != null && children.length() > 0) {
                for (int i = 0; i < children.length(); i++) {
                    JSONObject item = children.getJSONObject(i);
                    Item info = new Item(item);
                    itemsByKey.put(Item.keyOf(info), info);
                    items.add(info);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public Bounds getPrimary() {
        return primary;
    }

    public SectionList getSectionList() {
        return sectionList;
    }

    public Bounds getSecondary() {
        return secondary;
    }

    public int getVersion() {
        return version;
    }

    public int getLevel() {
        return level;
    }

    public class SectionList {

        public List<Section> sections;

        public HashMap<String, Section> sectionsByName;


        public SectionList(JSONArray data) {
            sections = new ArrayList<>();
            sectionsByName = new HashMap<>();
            try {

                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Section section = new Section(item);
                    sections.add(section);
                    sectionsByName.put(section.name, section);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class Item {

        public String key;
        public int weight;
        public int rank;
        public int flags;

        public Item(JSONObject data) {
            this.key = data.optString(DecryptKt.decrypt2(new byte[]{}, 104));
            this.weight = data.optInt(DecryptKt.decrypt2(new byte[]{}, 88), -1);
            this.rank = data.optInt(StringDecoder.decode(new byte[]{}, 95));
            this.flags = data.optInt(DecryptKt.decrypt2(new byte[]{}, 163));
            data.optInt(StringDecoder.decode(new byte[]{}, 242));

        }

        public static String keyOf(Item item) {
            return item.key;
        }
    }

    public class Section {

        public String name;
        public int kind;
        public int minValue;
        public int maxValue;

        public Section(JSONObject item) {

            this.name = item.optString(StringDecoder.decode(new byte[]{}, 28));
            this.kind = item.optInt(DecryptKt.decrypt2(new byte[]{}, 126));
            this.minValue = item.optInt(DecryptKt.decrypt2(new byte[]{}, 169));
            this.maxValue = item.optInt(DecryptKt.decrypt2(new byte[]{}, 87));
            item.optInt(DecryptKt.decrypt2(new byte[]{}, 147));

        }

    }


    public class Bounds {

        public int left;
        public int top;
        public int right;
        public int bottom;


        public Bounds(JSONObject item) {
            left = item.optInt(StringDecoder.decode(new byte[]{}, 42));
            top = item.optInt(StringDecoder.decode(new byte[]{}, 196));
            item.optInt(StringDecoder.decode(new byte[]{}, 175));
            right = item.optInt(StringDecoder.decode(new byte[]{}, 197));
            bottom = item.optInt(StringDecoder.decode(new byte[]{}, 188));
            item.optInt(StringDecoder.decode(new byte[]{}, 19));

        }
    }
}
