/*
 * Login screen that only supplies its layout and uses no presenter.
 */
package com.live.jk.login.views.activity;

import com.live.jk.R;
import com.live.jk.baselibrary.baseUI.BaseActivity;

public class LoginActivity extends BaseActivity<Void> {

    @Override
    public int setLayoutRes() {
        return R.layout.activity_login;
    }
}
