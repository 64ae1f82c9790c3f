/*
 * Starts PermissionActivity with or without a REQUEST extra and reads from its shadow what it
 * asked Android for. It then feeds grant results to onRequestPermissionsResult and checks the
 * reply. The answer helper checks the reply's contract: the activity finishes and its result code
 * equals the request code. The tests then compare only the RESULT extra, RESULT_SUCCESS or
 * RESULT_FAILED.
 */
package com.mellerel.foryyby;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * A null request leaves the extra out, and setup() runs the activity through create, start and
     * resume, so any permission request has happened by the time it returns.
     */
    private static PermissionActivity start(Integer request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class);
        if (request != null) {
            intent.putExtra(PermissionConstant.REQUEST, request);
        }
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /** Answers as Android does, then gives the RESULT extra that the activity sent back. */
    private static int answer(PermissionActivity activity, int... grantResults) {
        // The reply uses the last request's own code and names, so only grantResults vary between
        // tests.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grantResults);
        assertEquals(asked.requestCode, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // -1 marks a reply that carries no RESULT extra.
        return shadowOf(activity).getResultIntent().getIntExtra(PermissionConstant.RESULT, -1);
    }

    @Test
    public void cropImageGroupGrantedReportsSuccessUnderItsCode() {
        PermissionActivity activity = start(PermissionConstant.REQUEST_CODE_CROP_IMAGE);
        assertEquals(PermissionConstant.REQUEST_CODE_CROP_IMAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The crop-image group asks for two permissions, so two grants are given.
        assertEquals(PermissionConstant.RESULT_SUCCESS, answer(activity, PERMISSION_GRANTED, PERMISSION_GRANTED));
    }

    @Test
    public void eachGroupAsksForItsPermissionsWithItsCode() {
        // Each row pairs a request code with the permissions in the order asked, and
        // assertArrayEquals also checks that order. PermissionConstant.READ_PHONE_STATE is a
        // request code here, unlike the bare READ_PHONE_STATE, which is Android's permission name.
        Object[][] groups = {
                {PermissionConstant.REQUEST_CODE_CROP_IMAGE, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}},
                {PermissionConstant.REQUEST_CODE_RECORD_AUDIO, new String[]{RECORD_AUDIO}},
                {PermissionConstant.READ_PHONE_STATE, new String[]{READ_PHONE_STATE}},
                {PermissionConstant.REQUEST_CODE_PICK, new String[]{WRITE_EXTERNAL_STORAGE}},
                {PermissionConstant.REQUEST_CODE_SHARE, new String[]{WRITE_EXTERNAL_STORAGE}},
                {PermissionConstant.REQUEST_CODE_CAMERA, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}},
        };
        for (Object[] group : groups) {
            // Each row starts a fresh activity, so every request is the first one that activity
            // makes.
            PermissionsRequest asked = shadowOf(start((Integer) group[0])).getLastRequestedPermission();
            assertEquals(group[0], asked.requestCode);
            assertArrayEquals((String[]) group[1], asked.requestedPermissions);
        }
    }

    @Test
    public void twoPermissionGroupFailsOnOneDenialOrAnEmptyAnswer() {
        assertEquals(PermissionConstant.RESULT_FAILED,
                answer(start(PermissionConstant.REQUEST_CODE_CAMERA), PERMISSION_GRANTED, PERMISSION_DENIED));
        // No grant results means an empty array, as Android sends when a request is cut off, and
        // that still counts as failure.
        assertEquals(PermissionConstant.RESULT_FAILED, answer(start(PermissionConstant.REQUEST_CODE_CAMERA)));
    }

    @Test
    public void onePermissionGroupFollowsItsOnlyAnswer() {
        assertEquals(PermissionConstant.RESULT_SUCCESS,
                answer(start(PermissionConstant.REQUEST_CODE_RECORD_AUDIO), PERMISSION_GRANTED));
        assertEquals(PermissionConstant.RESULT_FAILED,
                answer(start(PermissionConstant.REQUEST_CODE_RECORD_AUDIO), PERMISSION_DENIED));
    }

    @Test
    public void noRequestExtraAsksForNothing() {
        PermissionActivity activity = start(null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // With no request made there is no reply, so the activity stays open instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
