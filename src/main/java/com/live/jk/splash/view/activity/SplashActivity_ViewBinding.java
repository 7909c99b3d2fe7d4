/*
 * Finds the five views that SplashActivity's bound fields need and assigns them, then clears them
 * again on unbind. Lookup happens once, in the constructor.
 */
package com.live.jk.splash.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.jk.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches from the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws instead of leaving the field null. The quoted
    // field name is used in that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.guide_banner, "field 'banner'", Banner.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", Button.class);
    target.relativeBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'relativeBanner'", RelativeLayout.class);
    target.constrainSplash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'constrainSplash'", ConstraintLayout.class);
    target.imgSplash = Utils.findRequiredViewAsType(source, R.id.splash_log, "field 'imgSplash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call is caught here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.btnHome = null;
    target.relativeBanner = null;
    target.constrainSplash = null;
    target.imgSplash = null;
  }
}
