package app.track.service;

import java.util.HashMap;
import java.util.Map;

public class StubHost  {
    private final String name;
    private final int version;
    private final Map<String, String> values;

    /** An agent's answer: which agent gave it, its version and the values it carries. */
    public StubHost(String name, int version, Map<String, String> values) {
        this.name = name;
        this.version = version;
        this.values = values;
    }

    public void sync(HashMap<String, String> config) {
        config.putAll(values);
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
