/*
 * Loads an XML configuration from an app-private file, or from assets when that file cannot be
 * opened, and parses it with a pull parser into two collections held on the instance. Elements
 * with the entry tag become Entry records in entries. Any other element followed directly by text
 * becomes a name-to-trimmed-text pair in properties. load only adds to both collections, so
 * calling it again accumulates entries and overwrites properties that share a tag name.
 */
package app.config.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class XmlConfigLoader {
  /**
   * Keyed by element name; a later element with the same name replaces the earlier value.
   */
  public HashMap<String, String> properties = new HashMap<>();
  public List<Entry> entries = new ArrayList<>();
  /**
   * Raw text of the last successful read; it is left unchanged when the read returns null.
   */
  public String xmlContent = null;

  // XML条目实体类
  public static class Entry {
    public int type;
    public int id;
    public String name = "";
    public String value = "";
    public float score = 0.0f;

    public void setScore(float score) {
      this.score = score;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public int getType() {
      return type;
    }

    public String getValue() {
      return value;
    }

    public void setId(int id) {this.id = id;}

    public void setType(int type) {this.type = type;}

    public void setValue(String value) {
      this.value = value;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String describe() {
      return StringDecoder.decrypt(new byte[]{}, 17) + id
            + StringDecoder.decrypt(new byte[]{}, 166) + type
            + DecryptKt.decrypt(new byte[]{}, 75) + name
            + DecryptKt.decrypt(new byte[]{}, 101) + value
            + StringDecoder.decrypt(new byte[]{}, 225)
            + score
            + StringDecoder.decrypt(new byte[]{}, 113);
    }
  }

  public Entry findById(int id) {
    for (Entry entry : entries) {
      if (entry != null && entry.getId() == id) {
        return entry;
      }
    }
    return null;
  }

  public Entry findByIdAndType(int id, int type) {
    for (Entry entry : entries) {
      if (entry != null && entry.getId() == id && entry.getType() == type) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Returns null rather than an empty list when nothing matches, so callers must check for null
   * before iterating.
   */
  public List<Entry> findAllById(int id) {
    List<Entry> list = null;
    for (Entry entry : entries) {
      if (entry != null && entry.getId() == id) {
          if (list == null) {
              list = new ArrayList<>();
          }
          list.add(entry);
      }
    }
    return list;
  }

  public int getEntryCount() { return entries.size(); }

  public void load(Context context, String fileName) {
    try {
      XmlPullParser parser = Xml.newPullParser();
      String xmlContent = readFileOrAsset(context, fileName);
      if (xmlContent == null) {
          return;
      }
      this.xmlContent = xmlContent;

      parser.setInput(new StringReader(xmlContent));

      int eventType = parser.getEventType();

      while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType != XmlPullParser.START_TAG) {
          eventType = parser.next();
          continue;
        }
        String tagName = parser.getName();
        // Advances past the start tag now, so the branches below see the event right after it; the
        // skipped tag continues without another next call because eventType has already moved.
        eventType = parser.next(); // 获取标签内容
        if (DecryptKt.decrypt(new byte[]{}, 61).equals(tagName)) {
          continue;
        }
        if (StringDecoder.decrypt(new byte[]{}, 31).equals(tagName)) {
          // The entry is created lazily on the first field that has text, so an entry element with
          // no text fields is never added.
          Entry currentEntry = null; // 开始解析新条目
          // 读取条目字段，直到条目结束标签
          while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
              String fieldName = parser.getName();
              // A field is read only if its very next event is text. For example, text " 12 " is
              // trimmed to "12" and, for the field matched to setId, parsed to id 12.
              if (parser.next() == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (text != null) {
                  text = text.trim();
                  if (currentEntry == null) {
                    currentEntry = new Entry();
                  }
                  if (DecryptKt.decrypt(new byte[]{}, 110).equals(fieldName)) {
                    // A non-numeric value throws NumberFormatException, which ends the whole load
                    // in the outer catch; entries already added stay.
                    currentEntry.setId(Integer.parseInt(text));
                  } else if (StringDecoder.decrypt(new byte[]{}, 58).equals(fieldName)) {
                    currentEntry.setType(Integer.parseInt(text));
                  } else if (DecryptKt.decrypt(new byte[]{}, 82).equals(fieldName)) {
                    currentEntry.setName(text);
                  } else if (DecryptKt.decrypt(new byte[]{}, 117).equals(fieldName)) {
                    currentEntry.setValue(text);
                  } else if (StringDecoder.decrypt(new byte[]{}, 245).equals(fieldName)) {
                    currentEntry.setScore(Float.parseFloat(text));
                  }
                }
              }
            } else if (eventType == XmlPullParser.END_TAG
                && StringDecoder.decrypt(new byte[]{}, 31).equals(parser.getName())) {
              // The entry is stored only when its closing tag is reached, after which the outer
              // loop resumes.
              if (currentEntry != null) {
                entries.add(currentEntry);
              }
              break;
            }
            eventType = parser.next();
          }
          continue;
        }
        // A tag followed by whitespace before a child tag still stores a property, trimmed to an
        // empty string; a tag followed directly by another start tag stores nothing, and that
        // start tag is handled on the next pass.
        if (eventType == XmlPullParser.TEXT) {
          String text = parser.getText();
          if (text != null) {
            properties.put(tagName, text.trim());
          }
        }
      }
    } catch (Exception e) {
      // Any exception is logged and swallowed, leaving whatever was parsed before it in place.
      Log.e(DecryptKt.decrypt(new byte[]{}, 130), e.toString());
    }
  }

  public String getXmlContent() {
      return xmlContent;
  }

  /**
   * Tries app-private storage first; any IOException, including a missing file, falls back to the
   * asset of the same name, and null is returned only when both fail. The buffer is sized by
   * available() and filled by one read, with the bytes decoded in the platform default charset.
   */
  public final String readFileOrAsset(Context context, String fileName) {
    try {
      FileInputStream fis = context.openFileInput(fileName);
      byte[] buffer = new byte[fis.available()];
      fis.read(buffer);
      fis.close();
      return new String(buffer);
    } catch (IOException e) {
      try {
        // 尝试从assets加载
        InputStream is = context.getAssets().open(fileName);
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        return new String(buffer);
      } catch (IOException ex) {
        ex.printStackTrace();
        return null;
      }
    }
  }
}
