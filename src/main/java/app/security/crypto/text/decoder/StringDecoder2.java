// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.security.crypto.text.decoder;

public final class StringDecoder2 {
    public static String decode(byte[] bytes, int key) {
        return "s" + key;
    }
}
