/*
 * Checks where the launch screen routes: a fresh install goes to the guide, and a stored user with
 * auto-login goes straight to the main screen. Each route is read from the application's queue of
 * started activities. routeOf builds a new LoadingActivity on each call, so the guide test calls
 * it twice: once on a fresh install, and again after the guide has recorded the version code, to
 * show the guide is skipped. The second test also taps the bottom bar tabs to check which fragment
 * is visible.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.chaychan.library.BottomBarLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;

import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.start.RegisterLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any test, so routing runs with them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns the first activity the launch screen starts, after waiting for it because routing
     * can finish after setup.
     */
    private Intent routeOf() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity activity = controller.get();
        // peekNextStartedActivity only looks at the queue, so the wait does not consume the intent
        // that getNextStartedActivity then takes off it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsTheGuideWhichLeadsToTheEntryScreenAndIsNotShownAgain() {
        Intent next = routeOf();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_enter);
        // The enter button stays hidden until the last guide page is shown.
        assertFalse(enter.isShown());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        enter.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterLoginActivity.class.getName(), next.getComponent().getClassName());
        RegisterLoginActivity entry = Robolectric.buildActivity(RegisterLoginActivity.class, next).setup().get();
        assertTrue(entry.findViewById(R.id.btn_regist).isShown());
        // Leaving the guide stores the app's version code in preferences; the final routeOf call
        // depends on this to skip the guide.
        assertEquals(AppUtil.getAppVersionCode(app), AppUtil.getVersionCodeFromAppPreferences(app));

        assertEquals(RegisterLoginActivity.class.getName(), routeOf().getComponent().getClassName());
    }

    @Test
    public void storedUserWithAutoLoginEntersMainWhoseTabsSwitch() {
        // A stored user, auto-login set to "true" and first open set to false together lead the
        // route to MainActivity.
        User user = new User();
        user.setId("42");
        user.setNickName("小王");
        AppUtil.setUserPreferences(app, user);
        SpUtil.setData("autoLogin", "true");
        AppUtil.setFirstOpenToAppPreferences(app, false);
        Intent next = routeOf();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        FragmentManager fm = main.getSupportFragmentManager();
        // The home fragment is the one shown when MainActivity opens.
        assertTrue(fm.findFragmentByTag("homeFragmentTag").isVisible());
        bar.getBottomItem(1).performClick();
        // Tab clicks commit fragment changes through the main looper, so it is idled before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("takeUFragment").isVisible());
        assertFalse(fm.findFragmentByTag("homeFragmentTag").isVisible());
        // Item 2, the centre item, is skipped; items 3 and 4 switch to the message and personal
        // fragments.
        bar.getBottomItem(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("messageFragment").isVisible());
        bar.getBottomItem(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("personalFragment").isVisible());
        assertFalse(fm.findFragmentByTag("messageFragment").isVisible());
    }
}
