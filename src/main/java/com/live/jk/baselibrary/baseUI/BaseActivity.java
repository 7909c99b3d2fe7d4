/*
 * Base screen that sets the layout a subclass names, binds its annotated views, creates its
 * presenter and then runs the init hook, in that order, so init can already use both the bound
 * views and the presenter. The view binding is released in onDestroy, and one progress dialog per
 * screen backs showLoading and dismissLoading.
 */
package com.live.jk.baselibrary.baseUI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P> extends AppCompatActivity {

    /**
     * Stays null unless a subclass overrides initPresenter.
     */
    protected P presenter;
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new ProgressDialog(this);
        setContentView(setLayoutRes());
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        init();
    }

    public abstract int setLayoutRes();

    public P initPresenter() {
        return null;
    }

    protected void init() {
    }

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showLoading() {
        loading.show();
    }

    public void dismissLoading() {
        loading.dismiss();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
