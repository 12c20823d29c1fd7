// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.device.internal.text.crypto;

public final class StringDecoder {
    public static String decrypt2(byte[] bytes, int key) {
        return "s" + key;
    }
}
