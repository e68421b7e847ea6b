/*
 * Plain result holder with public code, msg and mobile fields.
 */
package com.obdara.app.modes;

/**
 * 一键登录的手机号查询结果
 */
public class LoginPhone {
    public int code;
    public String msg;
    public String mobile;
}
