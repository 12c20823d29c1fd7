/*
 * Sent alongside AdEvent by AppHolder: READY with SUCCESS, and ERROR with FAILED.
 */
package app.ad.common.sdk.loader;

public enum AdState {
    READY, ERROR
}
