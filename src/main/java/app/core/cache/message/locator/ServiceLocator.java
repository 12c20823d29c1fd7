package app.core.cache.message.locator;

import android.content.Context;

import java.util.HashMap;

import app.core.base.util.usage.service.UsageService;

/**
 * The services the host registers for the app's code; each stays null until set.
 */
public final class ServiceLocator {
    public static Reporter reporter;
    public static UsageService usageService;
    public static EventTracker eventTracker;

    public interface Reporter {
        void report(Context context, String type, HashMap<String, String> params);
    }

    public interface EventTracker {
        void sendEvent(String event, HashMap<String, Object> params);
    }
}
