package app.config.remote;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.text.StringDecoder;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullParserReader {

    public String lastSource;

    public final ArrayList<String> groups = new ArrayList<>();
    public final ArrayList<String> refs = new ArrayList<>();
    public HashMap<String, String> sectionMap;

    public XmlPullParserReader() {
    }

    public void parse(String xml) {
        if ((lastSource != null) && lastSource.equals(xml)) {
            return;
        }

        sectionMap = null;
        groups.clear();
        refs.clear();

        XmlPullParser parser = Xml.newPullParser();

        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());

        try {
            parser.setInput(stream, DecryptKt.decrypt2(new byte[]{}, 223));
            int eventType = parser.getEventType();
            // While set, every start tag's text goes into sectionMap
            boolean sectionFlag = false;
            ArrayList<XmlAttributeHolder> panels = null;
            XmlAttributeHolder holder = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        if (StringDecoder.decode(new byte[]{}, 6).equals(name)) {
                            panels = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 188).equals(name)) {
                            panels = new ArrayList<>();
                        } else if (DecryptKt.decrypt2(new byte[]{}, 62).equals(name)) {
                            panels = new ArrayList<>();
                        } else if (DecryptKt.decrypt2(new byte[]{}, 233).equals(name)) {
                            panels = new ArrayList<>();
                        } else if (DecryptKt.decrypt2(new byte[]{}, 244).equals(name)) {
                            panels = new ArrayList<>();
                        } else if (DecryptKt.decrypt2(new byte[]{}, 10).equals(name)) {
                            HashMap<String, String> attrMap = new HashMap<>();
                            int cnt = parser.getAttributeCount();
                            for (int i = 0; i < cnt; i++) {
                                attrMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            holder = new XmlAttributeHolder(attrMap);
                        } else if (StringDecoder.decode(new byte[]{}, 101).equals(name)) {
                            sectionFlag = true;
                            sectionMap = new HashMap<>();
                        } else {
                            if (sectionFlag) {
                                String nextText = parser.nextText();
                                sectionMap.put(name, nextText);
                            } else if (DecryptKt.decrypt2(new byte[]{}, 133).equals(name)) {
                                String nextText = parser.nextText();

                                if (nextText.length() > 0) {
                                    String[] splitArr = nextText.split(DecryptKt.decrypt2(new byte[]{}, 44));

                                    if (splitArr.length > 0) {
                                        Collections.addAll(groups, splitArr);
                                    }
                                }

                            } else if (DecryptKt.decrypt2(new byte[]{}, 153).equals(name)) {
                                String attrValue = parser.getAttributeValue(null, DecryptKt.decrypt2(new byte[]{}, 249));
                                if (attrValue != null) {
                                    refs.add(attrValue);
                                }
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        name = parser.getName();

                        if (DecryptKt.decrypt2(new byte[]{}, 10).equals(name)) {
                            if (panels != null) {
                                panels.add(holder);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 101).equals(name)) {
                            sectionFlag = false;
                        }

                        break;
                }
                eventType = parser.next();
            }
            this.lastSource = xml;
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }
}
