// Stand-in for YSDK's hide animator interface (not served by any registry).
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.view.View;

public interface IHideIconViewAnimator {

    void clearAnimator(View target);

    void startValueAnimatorByEdge(int edge, IconViewInterface iconView);

    boolean isAnimatorRunning();

    void cancel();
}
