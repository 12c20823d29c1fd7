/*
 * Wraps the app's StringResources store for keyed, flagged and sectioned lookups. The constructor
 * takes the store from the application context when the shared instance is first built.
 */
package gamesdk.core.module.ui.settings;

import app.core.cache.message.registry.BaseManager;
import app.assetcache.StringResources;
import app.boot.config.setup.report.AppHolder;

public class SettingsHelper extends BaseManager {

    /**
     * While this is null, each read method returns an empty string and does not call into the
     * store.
     */
    public StringResources store = null;

    public SettingsHelper() {
        store = StringResources.getInstance(AppHolder.getAppContext().getApplicationContext());
    }

    public static SettingsHelper getSharedInstance() {
        return (SettingsHelper) BaseManager.getInstance(SettingsHelper.class);
    }

    public String readFlagged(String key, boolean isLocal) {
        if (store == null) return "";
        return store.search(key, isLocal);
    }

    public String readValue(String key) {
        if (store == null) return "";
        return store.lookup(key);
    }

    public String readKeyed(String section, String key) {
        if (store == null) return "";
        return store.getSectionValue(section, key);
    }
}
