/*
 * Callbacks the splash presenter drives: permission refusal and the login check result.
 */
package com.live.jk.splash.contract;

public interface SplashContract {

    interface View {

        void permissionDenied();

        void checkLoginResult(boolean isLogon);
    }
}
