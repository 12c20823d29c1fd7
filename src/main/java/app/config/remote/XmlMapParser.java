package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlMapParser {

    public static XmlMapParser fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        XmlMapParser parser = new XmlMapParser();
        if (parser.parseXml(xml)) {
            return parser;
        }

        return null;
    }

    public String get(String key, String defValue) {
        if (values.containsKey(key)) {
            return values.get(key);
        }

        return defValue;
    }

    public final HashMap<String, String> values;

    public XmlMapParser() {
        values = new HashMap<>();
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // Do not resolve external entities where the parser supports switching them off
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // The parser does not offer these features
        }

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));

            Element root = doc.getDocumentElement();
            if (root != null) {
                NodeList nodeList = root.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element elem = (Element) node;
                        if (elem.getFirstChild() != null) {
                            values.put(elem.getNodeName(), elem.getFirstChild().getNodeValue());
                        }
                    }
                }
            }

        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
