// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package sdk.text.codec.base.impl;

public final class TextDecoder {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
