/*
 * Drives PopShowIconViewAnimatorImpl and SmoothHideIconViewAnimatorImpl on a 40 px icon placed in
 * the activity's window at (100, 200). After each stretch of clock, the tests read its place from
 * the view's layout params. Both animators get the same LayoutParams object, the window manager
 * and the clamping strategy. YSDKSystem holds the activity so the hide can store the final place
 * under the login's open id. Edges are 0 left, 1 right, 2 top and 3 bottom, and the expected
 * numbers come from hiding half the icon (20 px) past an edge and an 8 px margin.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Plays YSDK's floating icon: a 40 px icon in the window of a 320x470 px screen at density 1. */
@RunWith(RobolectricTestRunner.class)
public class IconViewAnimatorTest {

    private static final int ICON = 40;

    private Activity activity;
    private View icon;
    private WindowManager.LayoutParams params;
    private IconViewInterface iconView;
    /** Keeps the icon from passing the right and bottom edges; the left and top are the animators' own. */
    private final IconViewTouchStrategy strategy = new IconViewTouchStrategy() {
        @Override
        public void correctLocation(View view, Point location) {
            // The right limit is 280 and the bottom limit is 430.
            location.x = Math.min(location.x, 320 - ICON);
            location.y = Math.min(location.y, 470 - ICON);
        }
    };

    @Before
    public void addIcon() {
        // Frames come only as the clock is moved, so each check sees the icon at that moment.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must precede any smooth hide, which stores its place through YSDKSystem's context.
        YSDKSystem.getInstance().setActivity(activity);
        icon = new View(activity);
        params = new WindowManager.LayoutParams(ICON, ICON, WindowManager.LayoutParams.TYPE_APPLICATION, 0, 0);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 100;
        params.y = 200;
        activity.getWindowManager().addView(icon, params);
        // One frame lets the window lay out the new view before an animator reads it.
        idle(16);
        iconView = new IconViewInterface() {
            @Override
            public View getIconView() {
                return icon;
            }

            @Override
            public int getLayoutViewWidth() {
                return ICON;
            }

            @Override
            public int getLayoutViewHeight() {
                return ICON;
            }
        };
    }

    /** Moves the clock one frame at a time, as the display would. */
    private static void idle(long millis) {
        // Whole frames only, rounded up: idle(450) runs 29 frames (464 ms), idle(700) runs 44 (704
        // ms), idle(150) runs 10 (160 ms).
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private WindowManager.LayoutParams window() {
        // Reads the params back from the view, as the window manager holds them after
        // updateViewLayout.
        return (WindowManager.LayoutParams) icon.getLayoutParams();
    }

    private SmoothHideIconViewAnimatorImpl smoothHide(int edge) {
        UserApi.LoginRecord record = new UserApi.LoginRecord();
        record.open_id = "player-1";
        // Each hide installs a fresh record, so the stored keys are always "player-1_x" and
        // "player-1_y".
        UserApi.getInstance().setLoginRecord(record);
        SmoothHideIconViewAnimatorImpl animator =
                new SmoothHideIconViewAnimatorImpl(strategy, params, activity.getWindowManager());
        animator.startValueAnimatorByEdge(edge, iconView);
        return animator;
    }

    private void assertStored(int x, int y) {
        SharedPreferences stored = activity.getSharedPreferences(IconViewStorageHelper.PREFERENCES, Context.MODE_PRIVATE);
        // -1 is the default, so a missing key fails the check.
        assertEquals(x, stored.getInt("player-1_x", -1));
        assertEquals(y, stored.getInt("player-1_y", -1));
    }

    @Test
    public void popShowFromTheLeftEdgeGoesOutByTheMarginAndBack() {
        params.x = -20;
        new PopShowIconViewAnimatorImpl(params, activity.getWindowManager(), strategy).popShow(0, iconView);
        idle(16);
        assertEquals(-20, window().x);
        // Alpha starts near 0, so the first frame shows the fade has begun from there.
        assertEquals(0f, icon.getAlpha(), 0.05f);
        idle(450);
        // 8 is the 8 px margin: the icon is fully out of the left edge and 8 px beyond it.
        assertEquals(8, window().x);
        assertEquals(1f, icon.getAlpha(), 0f);
        idle(700);
        assertEquals(-20, window().x);
        // Back to half hidden, and dimmed to 0.35 instead of restored to 1.
        assertEquals(0.35f, icon.getAlpha(), 1e-6f);
    }

    @Test
    public void popShowFromTheBottomEdgeStartsHalfHiddenAndRisesAFullIconPlusTheMargin() {
        new PopShowIconViewAnimatorImpl(params, activity.getWindowManager(), strategy).popShow(3, iconView);
        idle(16);
        // The bottom edge starts at 450 (470 − 20), whatever y the icon had.
        assertEquals(450, window().y);
        idle(450);
        // 422 = 470 − 40 − 8: a full icon above the bottom plus the margin, below the strategy's
        // 430 limit.
        assertEquals(422, window().y);
        assertEquals(100, window().x);
        idle(700);
        assertEquals(450, window().y);
    }

    @Test
    public void popShowOnAnUnknownEdgeStartsNothingAndCancelStopsAMove() {
        PopShowIconViewAnimatorImpl animator = new PopShowIconViewAnimatorImpl(params, activity.getWindowManager(), strategy);
        // 4 is none of the four edges, so nothing moves, and cancelling then has nothing to stop.
        animator.popShow(4, iconView);
        animator.cancel();
        idle(1200);
        assertEquals(100, window().x);
        assertEquals(200, window().y);
        assertEquals(1f, icon.getAlpha(), 0f);

        animator.popShow(2, iconView);
        idle(450);
        animator.cancel();
        idle(1000);
        // The top pop reached its 8 px peak, and cancel keeps it there for the next 1000 ms.
        assertEquals(8, window().y);
    }

    @Test
    public void smoothHideToTheRightEdgeRunsThenStoresTheHalfHiddenPlace() {
        SmoothHideIconViewAnimatorImpl animator = smoothHide(1);
        idle(16);
        assertTrue(animator.isAnimatorRunning());
        idle(400);
        assertFalse(animator.isAnimatorRunning());
        // 300 = 320 − 20, half hidden past the right edge; the move ends within 25 frames.
        assertEquals(300, window().x);
        assertEquals(200, window().y);
        assertEquals(0.35f, icon.getAlpha(), 1e-6f);
        assertStored(300, 200);
    }

    @Test
    public void smoothHideToTheTopOrBottomEdgeMovesOnlyY() {
        smoothHide(3);
        idle(400);
        assertEquals(100, window().x);
        assertEquals(450, window().y);
        smoothHide(2);
        idle(400);
        // The second hide starts from y 450 and ends half hidden above the top; only the last
        // place stays stored.
        assertEquals(-20, window().y);
        assertStored(100, -20);
    }

    @Test
    public void cancelledSmoothHideStopsRunningAndStoresWhereItStopped() {
        SmoothHideIconViewAnimatorImpl animator = smoothHide(0);
        idle(150);
        animator.cancel();
        assertFalse(animator.isAnimatorRunning());
        int stoppedX = window().x;
        // After 10 frames, x lies strictly between the start, 100, and the left target, −20.
        assertTrue(stoppedX < 100 && stoppedX > -20);
        idle(400);
        assertEquals(stoppedX, window().x);
        // Cancelling still stores the icon's place, so the store holds where it stopped.
        assertStored(stoppedX, 200);
    }
}
