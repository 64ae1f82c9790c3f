/*
 * Defines the int request codes that tie each permission set in PermissionActivity to its callback
 * case, the REQUEST and RESULT extra keys, and the two outcome values.
 */
package com.mellerel.foryyby;

public class PermissionConstant {

    /**
     * 裁剪图片
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 5196;
    /**
     * 录音
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 5198;
    /**
     * 获取手机状态
     */
    public static final int READ_PHONE_STATE = 5908;
    /**
     * 相册
     */
    public static final int REQUEST_CODE_PICK = 5916;
    /**
     * 分享
     */
    public static final int REQUEST_CODE_SHARE = 5917;
    /**
     * 拍照
     */
    public static final int REQUEST_CODE_CAMERA = 5918;

    /**
     * 默认
     */
    public static final int REQUEST_CODE_DEFAULT = 5986;

    /**
     * Extra key under which the launcher passes one of the request codes above.
     */
    public static final String REQUEST = "REQUEST";

    public static final String RESULT = "RESULT";

    /**
     * Outcome values are carried in the RESULT extra, not as the activity result code.
     */
    public static final int RESULT_FAILED = 10;

    public static final int RESULT_SUCCESS = 11;


}
