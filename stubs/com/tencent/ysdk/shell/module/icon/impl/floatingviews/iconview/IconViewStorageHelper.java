// Stand-in for YSDK's icon storage (not served by any registry): keeps the icon's place per user in
// SharedPreferences of YSDKSystem's context.
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.content.Context;

import com.tencent.ysdk.shell.framework.YSDKSystem;

public class IconViewStorageHelper {

    public static final String PREFERENCES = "ysdk_icon_view";

    public static void updateIconViewLocation(String openId, int x, int y) {
        YSDKSystem.getInstance().getPluginContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putInt(openId + "_x", x)
                .putInt(openId + "_y", y)
                .apply();
    }
}
