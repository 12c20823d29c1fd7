/*
 * Mutable record of an entry's level, key, value, label, size, count and index, with a getter and
 * setter for each. It has no logic or checks, so callers must set every field they need.
 */
package app.track.model;

public class TrackEntry {

    public int level;
    public String key;
    public String value;
    public String label;
    public int size;
    public int count;
    /**
     * The fields are also public, so code can change them without the setters.
     */
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }
}
