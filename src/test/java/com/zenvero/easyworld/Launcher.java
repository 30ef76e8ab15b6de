package com.zenvero.easyworld;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.easyworld.activity.GuideActivity;
import com.zenvero.easyworld.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the app from its launcher under Robolectric, as a new user meets it, against
 * the stand-in server (or the server that -Deasyworld.baseUrl names). It prints each screen it
 * reaches and what that screen shows: the guide, its last page, then the screen 立即体验 leads to.
 * Run with -Dtest=Launcher; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        if (System.getProperty("easyworld.baseUrl") == null) {
            TestServer.server();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        System.out.println("Server: " + System.getProperty("easyworld.baseUrl"));
        Activity screen = reach(app);
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.vp_guide);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            System.out.println("Last page:");
            print(screen.getWindow().getDecorView());
            screen.findViewById(R.id.btn_enter).performClick();
            reach(app);
        }
    }

    /** Opens the screen that the app started last and prints what it shows. */
    private static Activity reach(Application app) {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
