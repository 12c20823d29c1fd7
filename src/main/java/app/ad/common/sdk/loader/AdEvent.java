/*
 * The outcome AppHolder reports: whether loading the remote config gave a config.
 */
package app.ad.common.sdk.loader;

public enum AdEvent {
    SUCCESS, FAILED
}
