// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package sdk.text.codec.strings.decode;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
