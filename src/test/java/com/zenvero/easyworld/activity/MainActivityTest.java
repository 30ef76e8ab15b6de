/*
 * Covers MainActivity with a logged-in user on the test server: the unread badge on the message
 * tab, the publish dialog, tab switches driven by RxBus SwitchEvents, the result of a publish, and
 * leaving with back pressed twice. The badge is the server's unread count plus IM messages
 * received, read from the tab's texts. The publish test keeps the intent started for result so a
 * RESULT_OK can be handed back to main after a demand is published. The final back press ends the
 * process; System.exit is turned into a catchable exception for the length of that one call.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Screens.click;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.chaychan.library.BottomBarLayout;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.RxBus;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private User me;

    @Before
    public void setUp() {
        TestServer.server();
        // Resets the IM SDK's state before each test, so chat messages from an earlier test do not
        // add to the badge.
        MobIM.reset();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("主人", "abc123"));
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** The badge over the message tab: its number, or "" when hidden. */
    private static String badge(MainActivity main) {
        List<String> texts = Screens.texts(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3));
        return texts.size() > 1 ? texts.get(0) : "";
    }

    @Test
    public void badgeAddsImUnreadToTheServersCount() {
        // the passed certification leaves me a system message on the server; another user sends me a chat message
        Screens.certify(me);
        IMUser from = new IMUser();
        from.setId("9999");
        MobIM.getChatManager().receiveMessage(new IMMessage(from, me.getId(), IMConversation.TYPE_USER, "在吗", null));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The server's part of the count arrives asynchronously, so the badge is polled until it
        // reads "2".
        idleUntil(() -> "2".equals(badge(main)));
        MobIM.getChatManager().receiveMessage(new IMMessage(from, me.getId(), IMConversation.TYPE_USER, "回个话", null));
        // No idling here: a new IM message raises the badge at once, to 3.
        assertEquals("3", badge(main));

        // a destroyed main screen no longer hears the messages
        controller.pause().stop().destroy();
        MobIM.getChatManager().receiveMessage(new IMMessage(from, me.getId(), IMConversation.TYPE_USER, "还在吗", null));
        // The badge keeps "3" after destroy, which shows the destroyed screen has stopped
        // listening for messages.
        assertEquals("3", badge(main));
    }

    @Test
    public void publishMenuSwitchEventPublishResultAndBackTwice() {
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();

        // the centre item switches nothing; its hit area opens the publish dialog, whose three choices open their screens
        click(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(2));
        assertTrue(fm.findFragmentByTag("homeFragmentTag").isVisible());
        // screens[i] is the activity that choices[i] must open.
        Class<?>[] screens = {DynamicsActivity.class, PubDynamicActivity.class, PublishDemandActivity.class};
        int[] choices = {R.id.vi_publish_pinggu, R.id.vi_publish_huishou, R.id.vi_publish_fabu};
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(R.id.ll_publish));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(choices[i]));
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the dynamics choice carries the flag "all"; the other two carry no flag.
            assertEquals(i == 0 ? "all" : null, next.getStringExtra("flag"));
        }
        // One of the choices was started for result; its intent is kept so a RESULT_OK can be
        // delivered to main after publishing.
        Intent publish = shadowOf(main).getNextStartedActivityForResult().intent;

        // SwitchEvent(1) over RxBus moves main to the takeU tab without a click.
        RxBus.getIntanceBus().post(new SwitchEvent(1));
        idleUntil(() -> fm.findFragmentByTag("takeUFragment").isVisible());

        // publishing posts SwitchEvent(0) and returns RESULT_OK: the home list reloads with the new demand on top
        Screens.publish(me, "周末搬家求助", "80");
        RxBus.getIntanceBus().post(new SwitchEvent(0));
        idleUntil(() -> fm.findFragmentByTag("homeFragmentTag").isVisible());
        shadowOf(main).receiveResult(publish, Activity.RESULT_OK, new Intent());
        RecyclerView list = fm.findFragmentByTag("homeFragmentTag").getView().findViewById(R.id.recyclerView);
        // The new demand is looked for at adapter position 1, with its reward shown as "80币".
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && Screens.texts(list.findViewHolderForAdapterPosition(1).itemView).containsAll(List.of("周末搬家求助", "80币")));

        // back once warns, back again finishes and ends the process
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so the manager blocks nothing else; only checkExit
        // throws, which turns System.exit into an exception this test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back should end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even if the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(before);
        }
        // isFinishing is already true when exit throws, so finish is called before System.exit.
        assertTrue(main.isFinishing());
    }
}
