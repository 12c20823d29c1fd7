// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.common.strings.codec.decoder;

public final class StringCipher {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
