/*
 * Moves the floating icon window so that half of it hangs past the nearest edge, while fading it
 * from full alpha to 0.35. Each call to startValueAnimatorByEdge builds a fresh set from a fade
 * and a move animator. The move animator's frames write one coordinate into the shared
 * layoutParams and push it through windowManager. Its start and end callbacks switch the window
 * flags, keep isRunning, and store the final position for the logged-in open_id.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IHideIconViewAnimator;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.user.UserApi;

/**
 * 浮窗靠边隐藏时候的平滑动画的实现
 */

public class SmoothHideIconViewAnimatorImpl implements IHideIconViewAnimator {

    private static final String TAG = "YSDK.SmoothHideIconViewAnimatorImpl";
    /**
     * 浮窗智能隐藏的时候动画执行的时间
     */
    private static final long SMOOTH_HIDE_ICON_ANIMATOR_DURATION = 300;
    /**
     * 浮窗到底边时候动画结束时候浮窗的位置
     */
    private Point destinationLocation = new Point();
    /**
     * 浮窗智能隐藏时候的动画状态
     */
    private AnimatorSet smoothHideAnimatorSet;
    /**
     * 执行动画的过程中更新浮窗的位置
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 执行动画过程中更新浮窗策略
     */
    private IconViewTouchStrategy touchStrategy;
    /**
     * 执行动画的过程中更新浮窗的位置
     */
    private WindowManager windowManager;
    /**
     * 动画是否在执行中
     */
    private boolean isRunning;


    /**
     * @param touchStrategy 执行动画过程中更新浮窗策略
     * @param layoutParams  执行动画的过程中更新浮窗的位置
     * @param windowManager 执行动画的过程中更新浮窗的位置
     */
    public SmoothHideIconViewAnimatorImpl(IconViewTouchStrategy touchStrategy,
                                          @NonNull WindowManager.LayoutParams layoutParams,
                                          @NonNull WindowManager windowManager) {
        this.touchStrategy = touchStrategy;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
    }


    @Override
    public void clearAnimator(View target) {

    }

    @Override
    public void startValueAnimatorByEdge(int edge, IconViewInterface iconView) {
        // Reset here because the set is replaced; it turns true only when the new move animator
        // actually starts.
        isRunning = false;
        smoothHideAnimatorSet = new AnimatorSet();
        //浮窗平滑移动到对应位置的同时改变透明度为低不和当前，表示为不活动的执行动画
        Animator fade = getFadeAnimator(iconView.getIconView());
        // The destination and the start value are both taken from layoutParams now, at build time,
        // so the window's current position is where the move begins.
        Animator smooth = getSmoothMoveAnimator(iconView.getIconView(), edge);
        smoothHideAnimatorSet.playTogether(fade, smooth);
        // Applied to both children, so the fade and the move each run for 300 ms and finish
        // together.
        smoothHideAnimatorSet.setDuration(SMOOTH_HIDE_ICON_ANIMATOR_DURATION);
        smoothHideAnimatorSet.start();
    }

    @Override
    public boolean isAnimatorRunning() {
        // True from the move animator's start callback to its end callback. Animator.cancel() also
        // calls onAnimationEnd, so cancelling clears it as well.
        return isRunning;
    }

    @Override
    public void cancel() {
        // Stops the most recent set; it is null until the first startValueAnimatorByEdge call.
        if (smoothHideAnimatorSet != null) {
            smoothHideAnimatorSet.cancel();
        }
    }

    /**
     * 智能隐藏时候执行动画的时候改变浮窗的透明度
     *
     * @return Animator
     */
    private Animator getFadeAnimator(View targetView) {
        return ObjectAnimator.ofFloat(targetView, View.ALPHA, 1.0F, 0.35f);
    }

    /**
     * 浮窗智能隐藏平滑移动的动画
     *
     * @param targetView 需要平滑移动的浮窗
     * @param edge       边
     * @return Animator
     */
    private Animator getSmoothMoveAnimator(@NonNull final View targetView, final int edge) {
        // This local name refers to the same Point as the field. ValueAnimator.ofFloat copies the
        // numbers, so a later call that overwrites the Point does not change this animator.
        final Point destinationLocation = getDestinationLocation(targetView, edge);
        ValueAnimator smoothNotActiveAnimator;
        // Only the axis facing the edge is animated; any change that correctLocation makes to the
        // other coordinate is not applied.
        if (isHorizontal(edge)) {
            //边在左右的时候只改变控件在X轴的位置
            smoothNotActiveAnimator = ValueAnimator.ofFloat(
                    layoutParams.x, destinationLocation.x);
        } else {
            //只改变控件在Y轴的位置
            smoothNotActiveAnimator = ValueAnimator.ofFloat(
                    layoutParams.y, destinationLocation.y);
        }
        smoothNotActiveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunning = true;
                // The flags are assigned, not OR-ed, so any earlier flags are replaced.
                // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen to the half-hidden
                // destination.
                layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
                // Because cancel() also triggers this callback, a cancelled move stores whatever
                // intermediate position the window reached.
                IconViewStorageHelper.updateIconViewLocation(UserApi.getInstance().getLoginRecord().open_id, layoutParams.x, layoutParams.y);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 设置平滑隐藏到边上动画的监听
        smoothNotActiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                // The cast to int truncates toward zero, so an animated value of -59.7 sets the
                // coordinate to -59.
                if (value instanceof Float) {
                    updateTargetViewLocation(edge, targetView, (float) value);
                }
            }
        });
        return smoothNotActiveAnimator;
    }

    /**
     * 更新目标控件位置
     *
     * @param edge                 边
     * @param targetView           需要平滑移动的浮窗
     * @param animatedValueByFloat x/y动画的值
     */
    private void updateTargetViewLocation(int edge, View targetView, float animatedValueByFloat) {
        if (isHorizontal(edge)) {
            //如果是在左右两边，只改变X轴的位置
            layoutParams.x = (int) animatedValueByFloat;
            // Each frame pushes the changed layoutParams to the window manager, which is what
            // visibly moves the window.
            windowManager.updateViewLayout(targetView, layoutParams);
        } else {
            //只改变控件在Y轴的位置
            layoutParams.y = (int) animatedValueByFloat;
            windowManager.updateViewLayout(targetView, layoutParams);
        }
    }

    /**
     * 获取浮窗移动动画的最终结束的位置
     *
     * @param layoutView 需要平滑移动的浮窗
     * @param edge       边
     * @return Point
     */
    private Point getDestinationLocation(View layoutView, int edge) {
        // Unlike the pop-show animator, screen sizes are measured again on every call.
        final int screenWindowWidth = ViewUtils.getScreenWindowWidth(YSDKSystem.getInstance().getActivity());
        final int screenWindowHeight = ViewUtils.getScreenWindowHeightByActivity(YSDKSystem.getInstance().getActivity());
        final int navigationBarHeight = ViewUtils.getNavigationBarHeight(YSDKSystem.getInstance().getActivity());
        //将值都设置为初始手指放开的值
        destinationLocation.x = layoutParams.x;
        destinationLocation.y = layoutParams.y;

        switch (edge) {
            // Edge 0, and any value other than 1 to 3, docks on the left. With a measured width of
            // 120 and a correction that keeps 0, the icon ends at x = -60, half off-screen.
            default:
                //左边：停靠在X轴起点
                destinationLocation.x = 0;
                correctLocation(layoutView, destinationLocation);
                //谈边的时候停靠浮窗的一半的大小
                destinationLocation.x = (int) (destinationLocation.x - layoutView.getMeasuredWidth() / 2f);
                break;
            case 1:
                //右边：停靠在屏幕宽度减去浮窗宽度和导航栏高度的位置
                destinationLocation.x = screenWindowWidth - layoutView.getWidth() - navigationBarHeight;
                correctLocation(layoutView, destinationLocation);
                //谈边的时候停靠浮窗的一半的大小
                destinationLocation.x = (int) (destinationLocation.x + layoutView.getMeasuredWidth() / 2f);
                break;
            case 2:
                destinationLocation.y = 0;
                correctLocation(layoutView, destinationLocation);
                //谈边的时候停靠浮窗的一半的大小
                destinationLocation.y = (int) (destinationLocation.y - layoutView.getMeasuredHeight() / 2f);
                break;
            case 3:
                // With a height of 1920 and an icon of 120, this gives 1800, then 1800 + 60 =
                // 1860, which matches the pop-show animator's bottom start.
                destinationLocation.y = screenWindowHeight - layoutView.getMeasuredHeight();
                correctLocation(layoutView, destinationLocation);
                //谈边的时候停靠浮窗的一半的大小
                destinationLocation.y = (int) (destinationLocation.y + layoutView.getMeasuredHeight() / 2f);
                break;
        }
        return destinationLocation;
    }

    /**
     * 根据手指移动的策略,修正拖拽位置嘉定在最终靠近的那一边的位置
     *
     * @param floatingView 浮窗
     * @param position     移动的位置参数，根据策略调整最近的边
     */
    private void correctLocation(View floatingView, Point position) {
        // With no strategy, the position is used exactly as computed.
        if (touchStrategy != null) {
            touchStrategy.correctLocation(floatingView, position);
        }
    }

    /**
     * 拖动浮窗松手后靠边时是否是水平方向
     *
     * @param edge 靠近哪一边缘 0左 1右 2上 3下
     * @return 返回true水平，否则垂直方向
     */
    private boolean isHorizontal(int edge) {
        return edge == 0 || edge == 1;
    }

}
