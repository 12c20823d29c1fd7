// Stand-in for Umeng crash's helpers: cuts a text to at most the given number of UTF-8 bytes.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {

    public static String splitByByte(String text, int maxBytes) {
        int end = text.length();
        while (text.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end--;
        }
        return text.substring(0, end);
    }
}
