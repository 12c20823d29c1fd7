// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package gamesdk.common.text.codec.strings;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
