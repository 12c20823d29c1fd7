// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package ad.common.util.text.codec;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
