/*
 * Builds a page layout model from a JSON object: page count, size and scale as ints, optional
 * bounds and margins, a list of named groups, and a list of items with a lookup map by key. The
 * AdData constructor reads each field under a key returned by a decrypt2 call. It passes nested
 * objects and arrays to the inner Bounds, GroupList, Group and Item constructors, which read their
 * own fields the same way. These inner classes are non-static, so they are created only through an
 * AdData instance, as the constructor does. Parse errors are printed and swallowed, and any field
 * set before the failure keeps its value.
 */
package app.json.models.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assetcache.LogHelper;
import app.core.device.crypto.DecryptKt;
import app.core.device.security.crypto.StringDecoder;

public class AdData {

    public String tag = AdData.class.getSimpleName();

    public int pageCount;
    public int pageWidth;
    public int pageHeight;
    public int scale;

    public Bounds bounds;
    public Bounds margins;
    public GroupList groups;
    public List<Item> items;
    public HashMap<String, Item> itemsByName;

    /**
     * On a null argument the constructor logs and returns at once, so items, itemsByName, bounds,
     * margins and groups stay null and every int stays 0; callers must null-check.
     */
    public AdData(JSONObject jsonObject) {
        if (jsonObject == null) {
            LogHelper.logDebugPair(tag, StringDecoder.decrypt2(new byte[] {}, 232));
            return;
        }
        try {
            // get page data
            pageCount = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {115, 100, 50, 48, 49, 55, 122, 106, 106, 117, 43, 88, 10}, 210));
            pageWidth = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 180));
            pageHeight = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 56));
            scale = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 173));

            // get bounds
            if (jsonObject.optJSONObject(StringDecoder.decrypt2(new byte[] {}, 203)) != null) {
                bounds = new Bounds(jsonObject.optJSONObject(StringDecoder.decrypt2(new byte[] {}, 203)));
            }

            // get margins
            if (jsonObject.optJSONObject(DecryptKt.decrypt2(new byte[] {}, 146)) != null) {
                margins = new Bounds(jsonObject.optJSONObject(DecryptKt.decrypt2(new byte[] {}, 146)));
            }

            // get group list
            if (jsonObject.optJSONArray(StringDecoder.decrypt2(new byte[] {}, 100)) != null) {
                groups = new GroupList(jsonObject.optJSONArray(StringDecoder.decrypt2(new byte[] {}, 100)));
            }

            // get item list
            JSONArray jsonArray = jsonObject.optJSONArray(DecryptKt.decrypt2(new byte[] {}, 178));
            // Both collections are created before the loop, so a missing or empty array gives
            // empty collections rather than null.
            items = new ArrayList<>();
            itemsByName = new HashMap<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The parameter variable is reused for each element, and getJSONObject throws
                    // when an element is not an object; that ends the loop and keeps the items
                    // parsed so far.
                    jsonObject = jsonArray.getJSONObject(i);
                    Item item = new Item(jsonObject);
                    // A repeated key overwrites the earlier map entry while the list keeps every
                    // item; for example, two items keyed "a" give items size 2 but itemsByName
                    // size 1.
                    itemsByName.put(Item.getKey(item), item);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // models for sub data

    public class Bounds {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int inset;
        public int outset;
        public int radius;

        public Bounds(JSONObject jsonObject) {
            // left, outset and radius fall back to 0, and the other four fall back to -1, so -1
            // there marks a missing or non-numeric value unless the JSON holds -1 itself.
            left = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 243));
            top = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 91), -1);
            right = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 242), -1);
            bottom = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 246), -1);
            inset = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 57), -1);
            outset = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 49));
            radius = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 22));
        }
    }

    public class Group {
        public String name;
        public Item item;

        public Group(JSONObject jsonObject) {
            // The same object is read twice, once for the group name and again as a full Item, so
            // a group's item fields sit beside its name.
            name = jsonObject.optString(StringDecoder.decrypt2(new byte[] {}, 214));
            item = new Item(jsonObject);
        }
    }

    public class Item {
        public String key;

        public int srcX;
        public int srcY;
        public int srcWidth;
        public int srcHeight;
        public int offsetX;
        public int offsetY;
        public int advance;
        public int rotation;
        public int kerning;
        public int ascent;
        public int descent;
        public int flags;

        public Item(JSONObject jsonObject) {
            key = jsonObject.optString(DecryptKt.decrypt2(new byte[] {}, 33));
            // srcX, descent and flags fall back to 0, and every other numeric field falls back to
            // -1.
            srcX = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 162));
            srcY = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 44), -1);
            srcWidth = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 32), -1);
            srcHeight = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 25), -1);
            offsetX = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 69), -1);
            offsetY = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 1), -1);
            advance = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 29), -1);
            rotation = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 113), -1);
            kerning = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 166), -1);
            ascent = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 10), -1);
            descent = jsonObject.optInt(StringDecoder.decrypt2(new byte[] {}, 140));
            flags = jsonObject.optInt(DecryptKt.decrypt2(new byte[] {}, 133));
        }

        public static String getKey(Item item) {
            return item.key;
        }
    }

    // models for sub lists
    public class GroupList {
        public List<Group> groupList = new ArrayList<>();
        public HashMap<String, Group> groupsByName = new HashMap<>();

        /**
         * jsonArray must not be null, which AdData checks before the call; a repeated name
         * replaces the earlier entry in groupsByName, but groupList keeps both.
         */
        public GroupList(JSONArray jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Group group = new Group(jsonObject);
                    groupList.add(group);
                    groupsByName.put(group.name, group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * Getters
     */
    public int getPageCount() {
        return pageCount;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public Bounds getMargins() {
        return margins;
    }

    public int getScale() {
        return scale;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public GroupList getGroups() {
        return groups;
    }
}
