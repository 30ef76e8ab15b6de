/*
 * Robolectric tests for input arriving from outside the app's screens. setUp prepares the server
 * and grabs the application and its NotificationManager. The push helper mimics the push SDK: it
 * delivers a body, checks that a declared MyPushIntentService start was queued, then runs that
 * service by hand so its notification is posted before the assertions. The other tests send the
 * login broadcast to a running MainActivity and inspect the dialog, and check that WXEntryActivity
 * is exported and closes itself.
 */
package com.zenvero.easyworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.umeng.message.PushAgent;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.push.MyPushIntentService;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What reaches the app from outside: pushed messages, the "logged in elsewhere" broadcast, WeChat's return. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        // Its shadow records every notification posted, so the tests can read them back.
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** What the push SDK does with a pushed body: starts the service that App registered. */
    private void push(String body) {
        PushAgent.getInstance(app).deliver(body);
        // Takes the service start the agent queued; the next two checks require it to be
        // MyPushIntentService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MyPushIntentService.class.getName(), intent.getComponent().getClassName());
        // A non-null answer means the manifest declares the service, not only that the intent
        // names it.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // Builds the service with the queued intent and runs onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushedMessageBecomesANotificationWithItsText() {
        // Runs pending main-thread tasks before the device token is read; a non-empty token is
        // required at that point.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!TextUtils.isEmpty(AppUtil.getDeviceToken(app)));
        // The first body carries an extra and the second does not, and both must still yield a
        // notification.
        push("{\"body\":{\"title\":\"新消息\",\"text\":\"阿乙申请了你的需求\"},\"extra\":{\"DSY\":\"1\"}}");
        push("{\"body\":{\"title\":\"新消息\",\"text\":\"阿丙评论了你的需求\"}}");
        Set<String> shown = new HashSet<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // Every notification's title must be the fixed "玩转", not the pushed title "新消息".
            assertEquals("玩转", shadowOf(n).getContentTitle().toString());
            shown.add(shadowOf(n).getContentText().toString());
        }
        // Compared as a set, so the order of notifications does not matter, but exactly these two
        // texts must appear.
        assertEquals(new HashSet<>(Arrays.asList("阿乙申请了你的需求", "阿丙评论了你的需求")), shown);
    }

    @Test
    public void malformedPushBodyShowsNoNotification() {
        // This covers three malformed cases in turn: text that is not JSON, a body with a title
        // but no text, and no body at all.
        push("不是JSON");
        push("{\"body\":{\"title\":\"没有正文\"}}");
        push("{\"extra\":{\"DSY\":\"1\"}}");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void loggedInElsewhereBroadcastShowsTheAlert() {
        // The broadcast is sent only after a user is logged in and MainActivity has been set up.
        TestServer.logIn(TestServer.newUser("阿甲", "abc123"));
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent(Constants.BROADCAST_RECEIVER_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("该账户已登录", shadowOf(alert).getMessage().toString());
        // The alert must use an application overlay window, so it sits above whatever screen is in
        // front.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, alert.getWindow().getAttributes().type);
        // The positive button must dismiss the alert once the queued tasks run.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!alert.isShowing());
    }

    @Test
    public void weChatCallbackIsDeclaredAndStarts() throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0);
        // Exported is required so that another app can start this activity.
        assertTrue(info.exported);
        // Started without any intent from WeChat, the activity must already be finishing once
        // setup returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
