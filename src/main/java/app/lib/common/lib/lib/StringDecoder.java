// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.lib.common.lib.lib;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
