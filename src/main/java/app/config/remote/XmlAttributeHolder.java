package app.config.remote;

import java.util.HashMap;

public class XmlAttributeHolder {
    public XmlAttributeHolder(HashMap<String, String> attrMap) {
        // Do nothing
    }
}
