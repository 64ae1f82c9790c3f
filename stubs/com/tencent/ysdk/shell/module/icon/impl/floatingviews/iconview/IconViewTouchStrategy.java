// Stand-in for YSDK's touch strategy interface (not served by any registry); YSDK's floating icon
// hands it in.
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.graphics.Point;
import android.view.View;

public interface IconViewTouchStrategy {

    /** Adjusts the location in place to where the icon may stand. */
    void correctLocation(View view, Point location);
}
