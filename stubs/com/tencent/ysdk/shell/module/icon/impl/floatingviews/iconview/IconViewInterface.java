// Stand-in for YSDK's floating icon view interface (not served by any registry); YSDK's floating
// icon hands it in.
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.view.View;

public interface IconViewInterface {

    View getIconView();

    int getLayoutViewWidth();

    int getLayoutViewHeight();
}
