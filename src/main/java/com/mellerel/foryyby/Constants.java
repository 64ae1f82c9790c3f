/*
 * Holds string constants: two plain string values, a fully qualified class name in this package,
 * and Chinese toast texts for authorization, real-name login, QQ login and WeChat login outcomes.
 */
package com.mellerel.foryyby;

public class Constants {

    public static final String ISDEBUG =  "debugenable";

    /**
     * The value is a class name with its package, not a file name, whatever the field name
     * suggests.
     */
    public static final String JARNAME =  "com.mellerel.foryyby.YybYMellerelImpl";

    public static final String ISOPENAD =  "isopenad";

    //授权相关提示信息
    public static final String TOAST_TokenError = "授权失败，请重新登录授权";
    public static final String TOAST_QQ_AccessTokenExpired = "accesstoken过期";
    public static final String TOAST_QQ_PayTokenExpired = "paytoken过期";

    //用户登陆提示信息
    public static final String TOAST_Login_NotRegisterRealName = "您的账号没有进行实名认证，请实名认证后重试";




    //手Q的错误信息
    public static final String TOAST_QQ_NotInstall = "设备未安装手Q客户端，请安装手Q";
    public static final String TOAST_QQ_NotSupportApi = "手Q客户端不支持此接口，请升级手Q客户端";
    public static final String TOAST_USER_QQ_NoAcessToken = "手Q登陆失败，未获取到accesstoken";
    public static final String TOAST_User_QQ_LoginFail = "手Q登陆失败";
    public static final String TOAST_User_QQ_UserCancel = "玩家取消手Q授权登录";
    public static final String TOAST_User_QQ_NetworkErr = "网络错误，请重新登录";


    //微信的错误信息
    public static final String TOAST_WX_NotInstall = "设备未安装微信客户端，请安装微信";
    public static final String TOAST_WX_NotSupportApi = "微信客户端不支持此接口，请升级微信客户端";
    public static final String TOAST_WX_AccessTokenExpired = "微信accessToken过期";
    public static final String TOAST_WX_RefreshTokenExpired = "微信refreshtoken过期";
    public static final String TOAST_WX_LoginFail = "微信登录失败";
    public static final String TOAST_WX_UserCancel = "玩家取消微信授权登录";
    public static final String TOAST_WX_UserDeny = "玩家拒绝微信授权登录";
    public static final String TOAST_WX_RefreshTokenFail = "微信刷新票据失败";
    /**
     * Unlike every other toast text here, this one reports success rather than an error.
     */
    public static final String TOAST_WX_RefreshTokenSucc = "微信刷新票据成功";


}
