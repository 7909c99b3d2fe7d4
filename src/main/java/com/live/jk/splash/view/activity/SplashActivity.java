/*
 * Runs the launch screen: on first run it shows a swipeable three-page guide, and every time it
 * asks the presenter to check permissions. Permission results are passed back to the presenter.
 * Later the screen is driven through the SplashContract.View callbacks: permissionDenied closes
 * it, and checkLoginResult swaps to the splash layout and queues a route to the main or login
 * screen on the shared handler. onDestroy clears any queued route.
 */
package com.live.jk.splash.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.live.jk.R;
import com.live.jk.baselibrary.baseUI.BaseActivity;
import com.live.jk.baselibrary.utils.ToastUtil;
import com.live.jk.login.views.activity.LoginActivity;
import com.live.jk.main.views.activity.MainActivity;
import com.live.jk.splash.contract.SplashContract;
import com.live.jk.splash.presenter.SplashPresenter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.Arrays;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View, ViewPager.OnPageChangeListener, com.youth.banner.listener.OnPageChangeListener {


    @BindView(R.id.guide_banner)
    Banner banner;

    @BindView(R.id.btn_home)
    Button btnHome;

    @BindView(R.id.banner)
    RelativeLayout relativeBanner;

    @BindView(R.id.splash)
    ConstraintLayout constrainSplash;

    @BindView(R.id.splash_log)
    ImageView imgSplash;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. It holds only the delayed route task, which onDestroy removes.
     */
    private final Handler handler = new Handler();

    @Override
    public int setLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // The guide is only set up on first run, but the permission check below runs on every
        // launch.
        if (presenter.isFirstRun()) {
            relativeBanner.setVisibility(View.VISIBLE);
            // The three drawables give pages 0, 1 and 2. onPageSelected depends on the last page
            // being index 2, and auto-looping is turned off.
            banner.addOnPageChangeListener(this).isAutoLoop(false).setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)) {
                @Override
                public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                    holder.imageView.setImageResource(data);
                }
            }, false);
            // The home button does no routing itself; it only tells the presenter the guide is
            // finished.
            btnHome.setOnClickListener(v -> presenter.finishGuide());
        }
        presenter.checkPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded without checking requestCode or grantResults, so the presenter
        // must read the permission state itself.
        presenter.onPermissionsResult();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 2 is the last index of the three-item guide list, so the home button shows only on the
        // final page. Adding or removing guide images means changing this number.
        if (position == 2) {
            btnHome.setVisibility(View.VISIBLE);
        } else {
            btnHome.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void permissionDenied() {
        // The message is shown before finish so it is still visible as the screen closes.
        ToastUtil.showMessage("缺少必须的应用权限，请开启后重试");
        finish();
    }

    @Override
    public void checkLoginResult(final boolean isLogon) {

        // The logo and the guide banner are hidden before the delay starts, so the splash layout
        // alone stays on screen for the 2000 ms.
        imgSplash.setVisibility(View.GONE);
        constrainSplash.setVisibility(View.VISIBLE);

        relativeBanner.setVisibility(View.GONE);

        // The route runs 2000 ms later, unless the screen is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both branches finish this activity, so pressing back from the next screen does
                // not return here.
                if (isLogon) {
                    launchActivity(MainActivity.class);
                    finish();
                } else {
                    launchActivity(LoginActivity.class);
                    finish();
                }

            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message on this handler, so a pending route
        // cannot start an activity after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
