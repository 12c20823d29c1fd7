/*
 * Names the states of one ad: idle, loading, ready, shown, closed and failed.
 */
package app.sdk.ad.core;

public enum AdState {
    STATE_IDLE, STATE_LOADING, STATE_READY, STATE_SHOW, STATE_CLOSE, STATE_ERROR
}
