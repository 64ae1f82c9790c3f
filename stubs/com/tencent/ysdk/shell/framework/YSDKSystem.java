// Stand-in for YSDK's system holder (not served by any registry): keeps the game's Activity, which
// the host hands in once, and serves it as the Context for the plug-in's resources too.
package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

public class YSDKSystem {

    private static final YSDKSystem INSTANCE = new YSDKSystem();

    private Activity activity;

    public static YSDKSystem getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getPluginContext() {
        return activity;
    }
}
