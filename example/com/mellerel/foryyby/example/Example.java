/*
 * Runs one host scenario on Robolectric, in three stages. First it asks PermissionActivity for the
 * record-audio permission and answers as Android would. Next it prints what PluginBase builds for
 * login, server id, pay and forum data. Last it places a 40 px icon in the game window and runs
 * the pop-show and smooth-hide animators on it. The Activity, framework context and login record
 * are set first because the later stages read them through shared singletons, and the animators
 * move only as frames() advances the main looper's clock.
 */
package com.mellerel.foryyby.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mellerel.foryyby.PermissionActivity;
import com.mellerel.foryyby.PermissionConstant;
import com.mellerel.foryyby.PluginBase;
import com.mellerel.framework.MelleRelManager;
import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewInterface;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewStorageHelper;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.IconViewTouchStrategy;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update.PopShowIconViewAnimatorImpl;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview.update.SmoothHideIconViewAnimatorImpl;
import com.tencent.ysdk.shell.module.user.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Plays the host: the game, the framework that loads the plug-in, Android and YSDK's floating icon. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // With the choreographer paused, animation frames run only inside frames(), so each print
        // reads the icon at a known clock time.
        ShadowChoreographer.setPaused(true);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MelleRelManager.getInstance().setContext(game);
        // IconViewStorageHelper gets its SharedPreferences from YSDKSystem's context, so the
        // activity must be set before the smooth hide stores the icon's place.
        YSDKSystem.getInstance().setActivity(game);
        UserApi.LoginRecord login = new UserApi.LoginRecord();
        login.open_id = "player-1";
        // This open id becomes the prefix of the preference keys, so the stored x is read at the
        // end as "player-1_x".
        UserApi.getInstance().setLoginRecord(login);

        // The REQUEST extra picks the permission group, and PermissionActivityTest expects this
        // code to ask for RECORD_AUDIO alone.
        Intent request = new Intent(game, PermissionActivity.class)
                .putExtra(PermissionConstant.REQUEST, PermissionConstant.REQUEST_CODE_RECORD_AUDIO);
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // The shadow records what the activity passed to requestPermissions during setup(), so the
        // answer can reuse the same code and names.
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        System.out.println("permission asked: " + String.join(",", asked.requestedPermissions) + " code " + asked.requestCode);
        // One grant is enough because the record-audio group holds one permission, which
        // PermissionActivityTest expects to give RESULT_SUCCESS.
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The result code is expected to equal the request code; -1 is printed if the RESULT extra
        // is absent.
        System.out.println("permission result: code " + shadowOf(permissions).getResultCode() + ", RESULT "
                + shadowOf(permissions).getResultIntent().getIntExtra(PermissionConstant.RESULT, -1));

        System.out.println("loginParamMobile: " + PluginBase.loginParamMobile("token", 1, 0, "player-1"));
        // For the shipped game the first four characters are dropped, so "10011234" is expected to
        // give "1234".
        System.out.println("getyybServerId(10011234): " + PluginBase.getyybServerId("10011234"));
        // Arguments are orderId, zoneId, paymentSdkId, orderAmount, openId, isQQ and isSandbox,
        // which PluginBaseTest reads back as seven JSON keys.
        String pay = PluginBase.payQuiryParam("order-1", "2", "7", "6", "player-1", 1, 0);
        System.out.println("payQuiryParam: " + pay);
        // The pay JSON gains openKey, payToken, pf and pfKey and comes back as Base64 text; input
        // that is not JSON gives null.
        System.out.println("yybPayPlatformParam: " + PluginBase.yybPayPlatformParam(pay, "key", "token", "pf", "pfkey"));
        // The null ADTAG becomes "0", and sortParamMap joins key=value pairs with & in key order.
        System.out.println("sortParamMap: " + PluginBase.sortParamMap(PluginBase.forumPlatformData("12", null, "code")));

        final View icon = new View(game);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(40, 40,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, 0);
        // With LEFT|TOP gravity, x and y are offsets from the window's top-left, so x -20 leaves
        // half of the 40 px icon past the left edge.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = -20;
        params.y = 200;
        game.getWindowManager().addView(icon, params);
        // One frame lets the added view lay out before any animator reads it.
        frames(1);
        IconViewInterface iconView = new IconViewInterface() {
            public View getIconView() {
                return icon;
            }

            public int getLayoutViewWidth() {
                return 40;
            }

            public int getLayoutViewHeight() {
                return 40;
            }
        };
        IconViewTouchStrategy onScreen = new IconViewTouchStrategy() {
            public void correctLocation(View view, Point location) {
                // Keeps x between 0 and 280, which is 320 minus the icon's 40 px.
                location.x = Math.max(0, Math.min(location.x, 320 - 40));
            }
        };
        // Edge 0 is the left edge, and the animator changes this same params object, so the prints
        // read params.x directly.
        new PopShowIconViewAnimatorImpl(params, game.getWindowManager(), onScreen).popShow(0, iconView);
        // 30 frames move the clock 480 ms, just past the 466 ms at which IconViewAnimatorTest sees
        // the peak.
        frames(30);
        System.out.println("pop-show from x -20: peak x " + params.x + ", alpha " + icon.getAlpha());
        frames(50);
        System.out.println("pop-show end: x " + params.x + ", alpha " + icon.getAlpha());

        // Unlike the pop-show animator, this constructor takes the strategy first, then the params
        // and window manager.
        SmoothHideIconViewAnimatorImpl hide = new SmoothHideIconViewAnimatorImpl(onScreen, params, game.getWindowManager());
        // Edge 1 hides toward the right edge.
        hide.startValueAnimatorByEdge(1, iconView);
        frames(5);
        System.out.println("smooth hide to the right: running " + hide.isAnimatorRunning() + " at x " + params.x);
        frames(25);
        // -1 is the default, printed when no x has been stored yet.
        System.out.println("smooth hide end: running " + hide.isAnimatorRunning() + ", x " + params.x + ", stored x "
                + game.getSharedPreferences(IconViewStorageHelper.PREFERENCES, Context.MODE_PRIVATE).getInt("player-1_x", -1));
    }

    /**
     * Each pass advances the main looper by one 16 ms frame, so count frames move the clock count
     * × 16 ms.
     */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
