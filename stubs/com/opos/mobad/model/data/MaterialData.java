// Stand-in for the OPPO ad SDK's material of an ad item (obfuscated getters as the SDK names them).
package com.opos.mobad.model.data;

public class MaterialData {
    private final String id;
    private final String title;
    private final String url;

    public MaterialData(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String h() {
        return id;
    }

    public String i() {
        return title;
    }

    public String k() {
        return url;
    }
}
