// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.core.device.crypto.text;

public final class StringDecrypter {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
