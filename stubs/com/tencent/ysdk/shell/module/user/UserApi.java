// Stand-in for YSDK's sign-in service (not rebuilt): holds the record that the last login handed
// in, an empty one before any.
package com.tencent.ysdk.shell.module.user;

public class UserApi {

    public static class LoginRecord {
        public String open_id = "";
    }

    private static final UserApi INSTANCE = new UserApi();

    private LoginRecord loginRecord = new LoginRecord();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    public LoginRecord getLoginRecord() {
        return loginRecord;
    }

    public void setLoginRecord(LoginRecord loginRecord) {
        this.loginRecord = loginRecord;
    }
}
