/*
 * A mutable holder for seven string fields describing an item, with public fields and matching
 * getters and setters. It can be made empty or with just the token set; every other field starts
 * as null.
 */
package app.tracker.model;

import app.core.device.crypto.DecryptKt;
import app.common.device.crypto.strings.StringDecoder;

public class Tag {

    public String category;
    public String source;
    public String token;
    public String content;
    public String author;
    public String summary;
    public String version;

    public Tag() {
    }

    public Tag(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The field order differs from the declaration order: token, category, author, source,
        // content, version, summary. Each value is quoted, and a null field is printed as the text
        // null.
        return DecryptKt.decrypt(new byte[] {}, 131) + token + '\'' +
                StringDecoder.decrypt(new byte[] {}, 143) + category + '\'' +
                DecryptKt.decrypt(new byte[] {}, 124) + author + '\'' +
                StringDecoder.decrypt(new byte[] {}, 43) + source + '\'' +
                DecryptKt.decrypt(new byte[] {}, 119) + content + '\'' +
                StringDecoder.decrypt(new byte[] {}, 55) + version + '\'' +
                StringDecoder.decrypt(new byte[] {}, 203) + summary + '\'' +
                '}';
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
