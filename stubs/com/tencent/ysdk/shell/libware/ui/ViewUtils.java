// Stand-in for YSDK's view helpers (not served by any registry): sizes read from Android itself.
package com.tencent.ysdk.shell.libware.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowMetrics;

public class ViewUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWindowWidth(Activity activity) {
        return windowMetrics(activity).getBounds().width();
    }

    public static int getScreenWindowHeightByActivity(Activity activity) {
        return windowMetrics(activity).getBounds().height();
    }

    /** Thickness of the system's navigation bar, on whichever side it is; 0 where there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        Insets bar = windowMetrics(activity).getWindowInsets().getInsets(WindowInsets.Type.navigationBars());
        return Math.max(bar.bottom, Math.max(bar.left, bar.right));
    }

    private static WindowMetrics windowMetrics(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics();
    }
}
