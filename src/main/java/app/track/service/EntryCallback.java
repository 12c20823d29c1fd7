/*
 * Callback that receives a StubHost carrying an agent's name, version and values.
 */
package app.track.service;

public interface EntryCallback {

    void onEntry(StubHost stubHost);
}
