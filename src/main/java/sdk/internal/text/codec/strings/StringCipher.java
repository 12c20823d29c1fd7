// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package sdk.internal.text.codec.strings;

public final class StringCipher {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
