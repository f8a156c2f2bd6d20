/*
 * Holds a phone and password as a fixed pair for saving and restoring the login.
 */
package com.pridatec.chienyun.distribution.entity;

public class LoginInfo {
    private final String phone;
    private final String pwd;

    public LoginInfo(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}
