/*
 * Main screen whose recharge button opens a new recharge popup on every tap, wired in init after
 * the base class has set the layout.
 */
package com.live.jk.main.views.activity;

import com.live.jk.R;
import com.live.jk.baselibrary.baseUI.BaseActivity;
import com.live.jk.widget.RechargeDialog;

public class MainActivity extends BaseActivity<Void> {

    @Override
    public int setLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        findViewById(R.id.btn_recharge).setOnClickListener(v -> new RechargeDialog(this).showPopupWindow());
    }
}
