// Stand-in for the framework's file helper (not served by any registry).
package com.mellerel.framework.util;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /** The named asset's text (UTF-8), or null when it can't be read. */
    public static String readFileToString(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MelleRelLog.e("FileUtil", "can't read " + fileName + ": " + e);
            return null;
        }
    }
}
