// Stand-in for the framework's core log (not served by any registry): writes to Android's log.
package com.youzu.bcore.base;

import android.util.Log;

public class BCoreLog {

    private static final String TAG = "BCore";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
