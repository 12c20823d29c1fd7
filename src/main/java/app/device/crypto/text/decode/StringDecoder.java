// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.device.crypto.text.decode;

public final class StringDecoder {
    public static String dismiss(byte[] bytes, int key) {
        return "s" + key;
    }
}
