// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.core.device.crypto;

public final class StringDecoder {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }

    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }

    public static String decrypt2(byte[] bytes, int key) {
        return "s" + key;
    }
}
