// Stand-in decoder: answers "s" + key for each hidden string and decodes nothing.
package app.lib.common.lib.lib.lib;

public final class Security2 {
    public static String decrypt(byte[] bytes, int key) {
        return "s" + key;
    }
}
