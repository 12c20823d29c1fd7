/*
 * Holds the error code and message that AdSlot sends with each STATE_ERROR change.
 */
package ad.manager.core;

public class AdErrorInfo {
    public final String code;
    public final String message;

    public AdErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
