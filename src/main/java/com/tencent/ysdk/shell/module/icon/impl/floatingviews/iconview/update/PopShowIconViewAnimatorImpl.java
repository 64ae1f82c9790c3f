/*
 * Slides the floating icon window out from the edge where it is docked, fading it in, holds it
 * there, then slides it back and dims it to 0.35 alpha. popShow picks start and pop coordinates
 * for edge 0 to 3 (left, right, top, bottom), and generatePopShowAnimatorSet chains the three
 * phases into one AnimatorSet. The move animators are handed the shared layoutParams and
 * windowManager. The set is kept in a field so that cancel() can stop the run most recently
 * started.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.libware.util.FloatingWindowAnimatorUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IPopShowIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;

/**
 * 浮窗弹出一段距离，停留一段时间后又回弹原位置的动画实现
 */

public class PopShowIconViewAnimatorImpl implements IPopShowIconViewAnimator {
    private static final String TAG = "YSDK.PopShowIconViewAnimatorImpl";
    /**
     * 浮窗入场弹入动画执行时间
     */
    private static final long START_POP_DURATION = 300;
    /**
     * 浮窗入场弹出一段距离后停留一段时间
     */
    private static final long FLOATING_PAUSE_DURATION = 500;
    /**
     * 浮窗弹回原点动画执行时间
     */
    private static final long FADE_POP_DURATION = 300;

    /**
     * Converted to pixels once in the constructor through ViewUtils.dip2px and kept in
     * popMarginPx; it is the gap between the popped-out icon and the screen edge.
     */
    private static final int POP_MARGIN_DP = 8;
    /**
     * 动画执行过程中更新的Point值
     */
    private Point location = new Point();
    /**
     * 动画执行过程中控制浮窗位置改变的参数
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 动画执行过程中更新浮窗的位置
     */
    private WindowManager windowManager;
    /**
     * 动画执行过程中根据特定的策略更新浮窗的位置
     */
    private IconViewTouchStrategy touchStrategy;
    /**
     * 浮窗弹入的长度
     */
    private int popMarginPx;
    /**
     * 弹出弹回的动画集合
     */
    private AnimatorSet popShowIconViewAnimatorSet;
    /**
     * 屏幕的宽度
     */
    private final int screenWindowWidth;
    /**
     * 屏幕的高度
     */
    private final int screenWindowHeight;


    /**
     * Screen size is read once here from the current activity, and every later popShow call uses
     * these stored values rather than measuring again.
     */
    public PopShowIconViewAnimatorImpl(WindowManager.LayoutParams layoutParams, WindowManager windowManager,
                                       IconViewTouchStrategy touchStrategy) {
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.touchStrategy = touchStrategy;
        popMarginPx = ViewUtils.dip2px(YSDKSystem.getInstance().getPluginContext(), POP_MARGIN_DP);
        screenWindowWidth = ViewUtils.getScreenWindowWidth(YSDKSystem.getInstance().getActivity());
        screenWindowHeight = ViewUtils.getScreenWindowHeightByActivity(YSDKSystem.getInstance().getActivity());
    }

    @Override
    public void popShow(int edge, IconViewInterface iconView) {
        // Cleared first, so that for an edge outside 0 to 3 no set is built, nothing is started
        // and a later cancel() has nothing to stop.
        popShowIconViewAnimatorSet = null;
        switch (edge) {
            case 0: // 左边
                // The left edge pops from the current x to the corrected x, clamped at 0, plus the
                // margin. For example, x = -60 with a correction that leaves it unchanged is
                // clamped to 0 and pops out to 16 with a 16 px margin, then slides back to -60.
                int startX = layoutParams.x;
                location.x = startX;
                location.y = layoutParams.y;
                if (touchStrategy != null) {
                    touchStrategy.correctLocation(iconView.getIconView(), location);
                }
                // The clamp keeps the pop target from starting left of the screen edge, so the
                // icon is fully visible after the margin is added.
                if (location.x < 0) {
                    location.x = 0;
                }
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(
                        startX,
                        location.x + popMarginPx,
                        true,
                        iconView.getIconView());
                break;
            case 1: // 右边
                // This start matches the right-edge hidden x, which is half the icon off-screen.
                // With width 1080, icon 120 and margin 16, it moves from 1020 to 1080 - 120 - 16 =
                // 944.
                int rightX = screenWindowWidth - iconView.getLayoutViewWidth() / 2;
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(
                        rightX,
                        rightX - iconView.getLayoutViewWidth() / 2 - popMarginPx,
                        true,
                        iconView.getIconView());
                break;
            case 2: // 上边
                // The top edge starts from the current y, but the pop target is an absolute
                // distance of popMarginPx from the top of the screen.
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(
                        layoutParams.y,
                        popMarginPx,
                        false,
                        iconView.getIconView());
                break;
            case 3: // 下边
                // Same pattern as the right edge, on the y axis. With a height of 1920, an icon of
                // 120 and a margin of 16, it moves from 1860 to 1860 - 60 - 16 = 1784.
                int bottomY = screenWindowHeight - iconView.getLayoutViewHeight() / 2;
                popShowIconViewAnimatorSet = generatePopShowAnimatorSet(
                        bottomY,
                        bottomY - iconView.getLayoutViewHeight() / 2 - popMarginPx,
                        false,
                        iconView.getIconView());
                break;
            default:
                break;
        }
        if (popShowIconViewAnimatorSet != null) {
            popShowIconViewAnimatorSet.start();
        }
    }

    @Override
    public void cancel() {
        // Stops only the set built by the last popShow call; before any popShow, or after an
        // unknown edge, the field is null and nothing happens.
        if (popShowIconViewAnimatorSet != null) {
            popShowIconViewAnimatorSet.cancel();
        }
    }

    /**
     * 生成弹出弹回动画
     *
     * @param startValue  开始值
     * @param popValue    弹出的值
     * @param isHorizontal 是否是水平方向
     * @param targetView   目标控件
     * @return AnimatorSet
     */
    private AnimatorSet generatePopShowAnimatorSet(int startValue, int popValue, boolean isHorizontal, View targetView) {
        // Phase one moves the icon from startValue to popValue while fading its alpha from 0 to 1.
        Animator startPopAnimator = FloatingWindowAnimatorUtils.getSmoothMoveAnimator(
                targetView, layoutParams, windowManager, isHorizontal, startValue, popValue);
        Animator startPopAlphaAnimator = FloatingWindowAnimatorUtils.getAlphaAnimator(targetView, 0, 1);
        AnimatorSet startPopSet = new AnimatorSet();
        // setDuration on an AnimatorSet overrides each child's duration, so the move and the fade
        // both take 300 ms.
        startPopSet.setDuration(START_POP_DURATION);
        startPopSet.playTogether(startPopAnimator, startPopAlphaAnimator);

        // Phase two only holds the icon at popValue for 500 ms before it returns.
        Animator floatingAnimator = FloatingWindowAnimatorUtils.getPauseAnimator(FLOATING_PAUSE_DURATION);

        // Phase three reverses the move, popValue back to startValue, and dims to 0.35, the same
        // resting alpha the smooth-hide animator leaves.
        Animator fadePopAlphaAnimator = FloatingWindowAnimatorUtils.getAlphaAnimator(targetView, 1, 0.35f);
        Animator fadePopAnimator = FloatingWindowAnimatorUtils.getSmoothMoveAnimator(
                targetView, layoutParams, windowManager, isHorizontal, popValue, startValue);
        AnimatorSet fadePopSet = new AnimatorSet();
        fadePopSet.setDuration(FADE_POP_DURATION);
        fadePopSet.playTogether(fadePopAnimator, fadePopAlphaAnimator);

        AnimatorSet valueAnimatorSet = new AnimatorSet();
        // Played in order, the whole run lasts 300 + 500 + 300 = 1100 ms.
        valueAnimatorSet.playSequentially(startPopSet, floatingAnimator, fadePopSet);
        return valueAnimatorSet;
    }
}
