// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package common.strings;

public final class StringCipher {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
