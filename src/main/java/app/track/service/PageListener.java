/*
 * Callback that is told the name of the selected page.
 */
package app.track.service;

public interface PageListener {

    void onPageSelected(String page);
}
