package app.track.service;

import java.util.HashMap;

public class StubHost  {

    public void sync(HashMap<String, String> config) {
        throw null;
    }

    public String getName() {
        throw null;
    }

    public int getVersion() {
        throw null;
    }
}
