/*
 * Callback through which a login attempt reports a failure message; MainActivity shows it as a
 * toast.
 */
package com.obdara.app.component;

/**
 * 第三方登录的结果
 */
public interface LoginListener {
    void onLoginError(String message);
}
