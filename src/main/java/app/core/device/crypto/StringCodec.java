// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.core.device.crypto;

public final class StringCodec {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
