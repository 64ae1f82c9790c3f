/*
 * Runs one runtime-permission request and hands its outcome back to the launching activity.
 * onCreate reads a request code from the REQUEST extra, and dealPermission maps that code to a
 * permission set and asks for it under the same code. onRequestPermissionsResult then switches on
 * that code again, writes RESULT_SUCCESS or RESULT_FAILED under the RESULT extra, sets the result
 * and finishes. A code with no case asks for nothing, and this code then neither sets a result nor
 * finishes.
 */
package com.mellerel.foryyby;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mellerel.foryyby.PermissionConstant.READ_PHONE_STATE;
import static com.mellerel.foryyby.PermissionConstant.REQUEST;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_CAMERA;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_CROP_IMAGE;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_DEFAULT;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_PICK;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_RECORD_AUDIO;
import static com.mellerel.foryyby.PermissionConstant.REQUEST_CODE_SHARE;
import static com.mellerel.foryyby.PermissionConstant.RESULT;
import static com.mellerel.foryyby.PermissionConstant.RESULT_FAILED;
import static com.mellerel.foryyby.PermissionConstant.RESULT_SUCCESS;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.youzu.bcore.base.BCoreLog;

public class PermissionActivity extends Activity {

    /**
     * Log prefix: the fully qualified class name.
     */
    private String tag = PermissionActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the REQUEST extra the code falls back to REQUEST_CODE_DEFAULT (5986).
        // dealPermission has no case for it, so nothing is requested.
        int requestCode = intent.getIntExtra(REQUEST, REQUEST_CODE_DEFAULT);
        dealPermission(requestCode);
    }

    /**
     * Each case passes its own constant as the request code, so the result callback can pair the
     * answer with the permission set that was asked for.
     */
    private void dealPermission(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_CROP_IMAGE: //裁剪图片
                // Cropping asks for storage and camera together, and the result handler needs both
                // granted.
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE,CAMERA }, REQUEST_CODE_CROP_IMAGE);
                break;
            case REQUEST_CODE_RECORD_AUDIO: //录音权限
                ActivityCompat.requestPermissions(this, new String[]{RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
                break;
            // READ_PHONE_STATE in the case label is the int code from PermissionConstant. The
            // permission string is qualified through Manifest.permission so the two names don't
            // clash.
            case READ_PHONE_STATE: //手机状态
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                break;
            case REQUEST_CODE_PICK: //相册
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PICK);
                break;
            case REQUEST_CODE_SHARE: //分享
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SHARE);
                break;
            case REQUEST_CODE_CAMERA: //拍照
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE,CAMERA}, REQUEST_CODE_CAMERA);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted. The length checks below then
        // treat that as failure.
        BCoreLog.d(tag + ":onRequestPermissionsResult|requestCode:" + requestCode+",grantResults:"+grantResults.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent();
        switch (requestCode) {
            case REQUEST_CODE_CROP_IMAGE:
                // Needs exactly two entries, both granted. For example, storage granted and camera
                // denied gives [0, -1] and RESULT_FAILED.
                if(grantResults.length==2&&grantResults[0]== PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                }else{
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                // The request code, e.g. 5196, is used as the result code instead of RESULT_OK.
                // The caller therefore finds the outcome only in the RESULT extra.
                setResult(requestCode, intent);
                finish();
                break;
            case REQUEST_CODE_RECORD_AUDIO:
                // Only one permission was asked for, so only the first entry decides the outcome.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(requestCode, intent);
                finish();
                break;
            case READ_PHONE_STATE:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(requestCode, intent);
                finish();
                break;
            // Album picking and sharing (next case) both asked only for storage, so they use the
            // same single-entry check.
            case REQUEST_CODE_PICK:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(requestCode, intent);
                finish();
                break;
            case REQUEST_CODE_SHARE:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(requestCode, intent);
                finish();
                break;
            case REQUEST_CODE_CAMERA:
                // Same two-entry rule as cropping, since storage and camera were requested
                // together.
                if(grantResults.length==2&&grantResults[0]== PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                }else{
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(requestCode, intent);
                finish();
                break;
        }
    }

}
