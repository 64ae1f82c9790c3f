// Stand-in for YSDK's pop-show animator interface (not served by any registry).
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

public interface IPopShowIconViewAnimator {

    void popShow(int edge, IconViewInterface iconView);

    void cancel();
}
