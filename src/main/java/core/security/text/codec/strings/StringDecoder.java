// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package core.security.text.codec.strings;

public final class StringDecoder {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
