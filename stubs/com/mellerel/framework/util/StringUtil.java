// Stand-in for the framework's string helper (not served by any registry).
package com.mellerel.framework.util;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static String getStackMsg(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Base64 of the string's UTF-8 bytes, on one line. */
    public static String toBase64fromString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
