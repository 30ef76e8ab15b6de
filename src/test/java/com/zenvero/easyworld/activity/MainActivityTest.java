package com.zenvero.easyworld.activity;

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
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.chaychan.library.BottomBarLayout;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.api.PubDemandService;
import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.RxBus;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private User me;

    @Before
    public void setUp() {
        TestServer.server();
        MobIM.reset();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("主人", "abc123"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        return main;
    }

    private static String badge(MainActivity main) {
        List<String> texts = Screens.texts(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3));
        return texts.size() > 1 ? texts.get(0) : "";
    }

    @Test
    public void badgeAddsImUnreadToTheServersCount() {
        // another user comments twice on my demand: two system messages wait for me on the server
        Screens.publish(me, "帮我修电脑", "30");
        User other = TestServer.newUser("路人", "abc123");
        Demand mine = RetrofitUtils.create(DemandService.class).getDemandList(me.getId(), 1, 10).blockingFirst().data.get(0);
        for (String text : new String[]{"我会修", "价格可谈"}) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("orderId", mine.getId());
            comment.put("userId", other.getId());
            comment.put("commentContent", text);
            RetrofitUtils.create(PubDemandService.class).evaluateDemand(comment).blockingFirst();
        }
        // and one chat message reaches me
        IMUser from = new IMUser();
        from.setId(other.getId());
        MobIM.getChatManager().receiveMessage(new IMMessage(from, me.getId(), IMConversation.TYPE_USER, "在吗", null));

        MainActivity main = start();
        idleUntil(() -> "3".equals(badge(main)));
        MobIM.getChatManager().receiveMessage(new IMMessage(from, me.getId(), IMConversation.TYPE_USER, "回个话", null));
        idle();
        assertEquals("4", badge(main));
    }

    @Test
    public void publishMenuSwitchEventPublishResultAndBackTwice() {
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        View publish = main.findViewById(R.id.ll_publish);

        // the centre item switches nothing; its hit area opens the publish dialog, whose three choices open their screens
        bar.getBottomItem(2).performClick();
        idle();
        assertTrue(fm.findFragmentByTag("homeFragmentTag").isVisible());
        String[] screens = {DynamicsActivity.class.getName(), PubDynamicActivity.class.getName(), PublishDemandActivity.class.getName()};
        int[] choices = {R.id.vi_publish_pinggu, R.id.vi_publish_huishou, R.id.vi_publish_fabu};
        for (int i = 0; i < 3; i++) {
            publish.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(choices[i]).performClick();
            idle();
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            if (i == 0) {
                assertEquals("all", next.getStringExtra("flag"));
            }
        }
        Intent publishIntent = shadowOf(main).getNextStartedActivityForResult().intent;

        // a SwitchEvent clicks its tab
        RxBus.getIntanceBus().post(new SwitchEvent(1));
        idle();
        assertTrue(fm.findFragmentByTag("takeUFragment").isVisible());

        // publishing posts SwitchEvent(0) and returns RESULT_OK: the home list reloads with the new demand on top
        Screens.publish(me, "周末搬家求助", "80");
        RxBus.getIntanceBus().post(new SwitchEvent(0));
        idle();
        assertTrue(fm.findFragmentByTag("homeFragmentTag").isVisible());
        shadowOf(main).receiveResult(publishIntent, Activity.RESULT_OK, new Intent());
        RecyclerView list = fm.findFragmentByTag("homeFragmentTag").getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && Screens.texts(list.findViewHolderForAdapterPosition(1).itemView).contains("周末搬家求助"));
        assertTrue(Screens.texts(list.findViewHolderForAdapterPosition(1).itemView).contains("80币"));

        // back once warns, back again finishes and ends the process
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }
}
