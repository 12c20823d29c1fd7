/*
 * Holds one entry with an index, label, active flag, path and value, built through the nested
 * RecordBuilder. The constructor copies each field out of the builder, so later changes to the
 * builder do not touch a record already built. index defaults to -1 and active to false in both
 * classes. Only path and value have setters on the finished record.
 */
package app.tracker.model;

import app.core.device.crypto.DecryptKt;
import app.common.device.crypto.strings.StringDecoder;

public class Record {
    public int index = -1;
    public String label;
    public boolean active = false;
    public String path;
    public String value;

    /**
     * Reads through the builder's static accessors instead of its public fields; the result is the
     * same, since each accessor just returns the field.
     */
    public Record(RecordBuilder builder) {
        this.index = RecordBuilder.getIndex(builder);
        this.label = RecordBuilder.getLabel(builder);
        this.active = RecordBuilder.isActive(builder);
        this.path = RecordBuilder.getPath(builder);
        this.value = RecordBuilder.getValue(builder);
    }

    @Override
    public String toString() {
        // Joins text fragments produced by the decrypt helpers with each field value. The label,
        // path and value are wrapped in single quotes, and the string ends with a closing brace.
        return StringDecoder.decrypt(new byte[] {}, 117) + index + DecryptKt.decrypt(new byte[] {}, 25) + label + '\'' +
                DecryptKt.decrypt(new byte[] {}, 237) + active +
                DecryptKt.decrypt(new byte[] {}, 20) + path + '\'' +
                DecryptKt.decrypt(new byte[] {}, 236) + value + '\'' +
                '}';
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Setters return this so calls can be chained before build. There is no setter for value; it
     * comes from the public field, or from setValue on the built record.
     */
    public static class RecordBuilder {
        public int index = -1;
        public String label;
        public boolean active = false;
        public String path;
        public String value;

        public RecordBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public RecordBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public RecordBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public RecordBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Each call creates a new Record from the builder's current fields, so one builder can
         * produce several records.
         */
        public Record build() {
            return new Record(this);
        }

        public static int getIndex(RecordBuilder builder) {
            return builder.index;
        }

        public static String getLabel(RecordBuilder builder) {
            return builder.label;
        }

        public static boolean isActive(RecordBuilder builder) {
            return builder.active;
        }

        public static String getPath(RecordBuilder builder) {
            return builder.path;
        }

        public static String getValue(RecordBuilder builder) {
            return builder.value;
        }
    }
}
