package com.zenvero.easyworld.activity.start;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvero.easyworld.activity.LoadingActivity;
import com.zenvero.easyworld.util.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does on the account screens: type, tap, and see the next screen the app opens. */
final class Ui {

    private Ui() {
    }

    static String newPhone() {
        return "137" + String.format("%08d", System.nanoTime() % 100_000_000);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next screen the app opens, waiting for the server's answer if need be. */
    static Intent nextScreen() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The entry screen, as the launcher opens it for a user who has seen the guide and is not signed in. */
    static RegisterLoginActivity entry() {
        AppUtil.setFirstOpenToAppPreferences(RuntimeEnvironment.getApplication(), false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        return Robolectric.buildActivity(RegisterLoginActivity.class, nextScreen()).setup().get();
    }

    /** The screen that the intent names, started with it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String nextScreenName() {
        return nextScreen().getComponent().getClassName();
    }
}
