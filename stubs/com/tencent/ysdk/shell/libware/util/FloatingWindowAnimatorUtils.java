// Stand-in for YSDK's floating window animators (not served by any registry).
package com.tencent.ysdk.shell.libware.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

public class FloatingWindowAnimatorUtils {

    /** Moves the window's x (or y) from one value to the other, applying each step to the window. */
    public static Animator getSmoothMoveAnimator(final View view, final WindowManager.LayoutParams layoutParams,
                                                 final WindowManager windowManager, final boolean isHorizontal,
                                                 int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (isHorizontal) {
                    layoutParams.x = value;
                } else {
                    layoutParams.y = value;
                }
                windowManager.updateViewLayout(view, layoutParams);
            }
        });
        return animator;
    }

    public static Animator getAlphaAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }

    /** Lasts that long and changes nothing. */
    public static Animator getPauseAnimator(long duration) {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
    }
}
