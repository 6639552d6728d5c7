/*
 * Binding result with a code string and a nested user that holds only an id; user is null when
 * absent.
 */
package com.rentefen.app.others.bean;

/**
 * 手机号绑定（/user/register）的返回：code 为 "SUCCESS" 时 user 为绑定后的用户
 */
public class LoginBean {
    private String code;
    private UserBean user;

    public String getCode() {
        return code;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
