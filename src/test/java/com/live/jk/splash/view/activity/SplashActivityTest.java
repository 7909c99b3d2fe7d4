/*
 * Robolectric tests for the splash screen's routing. Each case seeds the permission grants, the
 * guide flag and the saved token, launches the activity, then checks which views show and which
 * screen opens. route asserts the layout without the guide, confirms nothing starts before the
 * delay, advances the main looper by 2000 ms and returns the class of the started activity.
 */
package com.live.jk.splash.view.activity;

import static android.Manifest.permission.*;
import static android.view.View.*;
import static com.live.jk.widget.PaymentTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.*;

import com.blankj.utilcode.util.SPUtils;
import com.live.jk.login.views.activity.LoginActivity;
import com.live.jk.main.views.activity.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch(boolean granted, boolean guideShown, String token) {
        // Permissions are granted only when asked; otherwise the shadow application leaves them
        // denied.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        }
        SPUtils.getInstance().put("guide_shown", guideShown);
        SPUtils.getInstance().put("token", token);
        return Robolectric.setupActivity(SplashActivity.class);
    }

    /** The screen that the login check opens 2000 ms later. */
    private String route(SplashActivity activity) {
        assertEquals(GONE, activity.imgSplash.getVisibility());
        assertEquals(VISIBLE, activity.constrainSplash.getVisibility());
        assertEquals(GONE, activity.relativeBanner.getVisibility());
        // Runs the tasks already due, so a navigation that came too early would be caught before
        // the delayed one.
        idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void refusedPermissionFinishes() {
        SplashActivity activity = launch(false, true, "");
        // The reply arrays are empty, and the refusal comes from the grants still being absent.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("缺少必须的应用权限，请开启后重试", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginCheckRoutesBySavedToken() {
        // A non-empty token routes to the main screen, an empty one to login.
        assertEquals(MainActivity.class.getName(), route(launch(true, true, "token")));
        assertEquals(LoginActivity.class.getName(), route(launch(true, true, "")));
    }

    @Test
    public void guideOnFirstRunOnlyWithHomeButtonOnLastPage() {
        SplashActivity activity = launch(true, false, "");
        // Page 2 is the last guide page: visiting it, going back to 1 and returning must show,
        // hide and show the home button again.
        for (int page : new int[]{2, 1, 2}) {
            activity.banner.setCurrentItem(page, true);
            idleMainLooper();
            assertEquals(page == 2 ? VISIBLE : INVISIBLE, activity.btnHome.getVisibility());
        }
        activity.btnHome.performClick();
        // With the empty token, finishing the guide ends on the login screen through the same
        // delayed route.
        assertEquals(LoginActivity.class.getName(), route(activity));
    }

    @Test
    public void startsBoundThenUnbindsOnce() {
        SplashActivity activity = launch(false, false, "");
        // Without permissions and before the guide, the splash image is still shown.
        assertEquals(VISIBLE, activity.imgSplash.getVisibility());
        // A second binding on the same activity, unbound to check that it clears the fields and
        // rejects a repeated unbind.
        SplashActivity_ViewBinding binding = new SplashActivity_ViewBinding(activity);
        binding.unbind();
        assertNull(activity.banner);
        assertNull(activity.imgSplash);
        assertEquals("Bindings already cleared.", assertThrows(IllegalStateException.class, binding::unbind).getMessage());
    }
}
