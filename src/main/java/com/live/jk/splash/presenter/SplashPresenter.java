/*
 * The view calls checkPermissions when it starts and passes the system's permission reply on to
 * onPermissionsResult, which re-reads the grants instead of the reply. A returning user goes
 * straight to the login check, while a first run waits for finishGuide. The guide flag and the
 * token live in default shared preferences, and an empty or absent token counts as logged out.
 */
package com.live.jk.splash.presenter;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.live.jk.splash.contract.SplashContract;

import static android.Manifest.permission.*;

/** Permissions first, then the login check, after the guide on the first run. */
public class SplashPresenter {

    private static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
    private final SplashContract.View view;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }

    public boolean isFirstRun() {
        return !SPUtils.getInstance().getBoolean("guide_shown");
    }

    public void checkPermissions(Activity activity) {
        if (PermissionUtils.isGranted(PERMISSIONS)) {
            onPermissionsResult();
        } else {
            // Request code 0; the activity must forward the outcome to onPermissionsResult.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
        }
    }

    public void onPermissionsResult() {
        if (!PermissionUtils.isGranted(PERMISSIONS)) {
            view.permissionDenied();
        } else if (!isFirstRun()) {
            checkLogin();
        }
    }

    public void finishGuide() {
        SPUtils.getInstance().put("guide_shown", true);
        checkLogin();
    }

    private void checkLogin() {
        view.checkLoginResult(!SPUtils.getInstance().getString("token").isEmpty());
    }
}
