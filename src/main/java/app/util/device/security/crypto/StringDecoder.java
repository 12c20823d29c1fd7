// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.util.device.security.crypto;

public final class StringDecoder {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
