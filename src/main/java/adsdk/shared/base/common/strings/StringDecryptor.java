// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package adsdk.shared.base.common.strings;

public final class StringDecryptor {
    public static String decrypt2(byte[] bytes, int key) {
        return "s" + key;
    }
}
