// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.common.util.text.crypto;

public final class Decrypter {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
