// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.core.device.crypto.strings;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
