/*
 * Tests FlyMeActivity, opened from the mine tab, with two users: a creator who owns demands and a
 * master who is logged in. Orders helpers first set up the server state (a demand applied for, a
 * taken demand, or hire requests). The screen is then opened and its rows are read through page()
 * and text(). The tests check row text by status; confirming a taken order; refusing or accepting
 * a request; that the chosen list survives a pause and resume; and the details screen's call and
 * chat actions, including when the phone permission is denied.
 */
package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.Orders.*;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.RadioButton;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.mine.fragment.BirdPublishFragment;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** 飞个我: the demands I applied to take and the requests users sent me as a master. */
@RunWith(RobolectricTestRunner.class)
public class FlyMeActivityTest {

    private User creator;
    private User master;

    /**
     * Both users are new for each test, so no test sees another test's orders.
     */
    @Before
    public void setUp() {
        creator = TestServer.newUser("发布人", "abc123");
        // The screens run as the master; the creator only owns the demands and requests.
        master = TestServer.logIn(Orders.master("老司机", "吉他", "十年"));
    }

    private FlyMeActivity fromTheMineTab(int entry) {
        mineTab(entry);
        return next(FlyMeActivity.class);
    }

    /**
     * The requests to the master with the given status, on the first page of nine.
     */
    private List<BirdRight> requestsToMe(int status) {
        return RetrofitUtils.create(BirdRightService.class).getBirdRight(master.getId(), status, 1, 9).blockingFirst().data;
    }

    @Test
    public void myApplicationsByStateAndAnOrderConfirmedDone() {
        // The master applies to a demand with reward -1, which the row shows as 赏金：无.
        send(false, master, Orders.publish(creator, "陪练吉他", "-1"), "");
        int taken = Orders.publish(creator, "教吉他", "0");
        Orders.take(creator, taken, master);
        FlyMeActivity screen = fromTheMineTab(3);
        // The applied demand is still waiting to be taken.
        assertEquals("陪练吉他 赏金：无 等待接单", text(page(screen, 1).get(0), R.id.tv_desc, R.id.tv_rewards, R.id.tv_status));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View row = page(screen, 1).get(0);
        assertEquals("教吉他 进行中", text(row, R.id.tv_desc, R.id.tv_status));
        click(row, R.id.btn_confirm);
        // Waits for the list to empty after the confirm tap.
        idleUntil(() -> page(screen, 0).isEmpty());
        // The creator's first demand now has orser status 2 on the server.
        assertEquals(2, RetrofitUtils.create(DemandService.class).getDemandList(creator.getId(), 1, 9)
                .blockingFirst().data.get(0).getOrserStatus());
    }

    @Test
    public void theListChosenStaysWhenTheScreenComesBack() {
        mineTab(3);
        // Built by hand so the test keeps the controller, which it needs for pause and resume.
        ActivityController<FlyMeActivity> screen = Robolectric.buildActivity(FlyMeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        click(screen.get(), R.id.rb_two);
        // After pause and resume, the second radio button must still be checked and the
        // BirdPublishFragment still shown.
        screen.pause().resume();
        idle();
        assertTrue(((RadioButton) screen.get().findViewById(R.id.rb_two)).isChecked());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof BirdPublishFragment);
    }

    @Test
    public void requestsToMeAreAcceptedOrRefusedAndOpenTheirDetails() {
        // Two hire requests; the -1 one lists first and shows 无赏金.
        Orders.hire(creator, master, "吉他", 0);
        Orders.hire(creator, master, "乐理", -1);
        FlyMeActivity screen = fromTheMineTab(4);
        List<View> rows = page(screen, 2);
        assertEquals("乐理 发布人 赏金：无赏金 等待我接受", text(rows.get(0), R.id.tv_type, R.id.tv_name, R.id.tv_bounty, R.id.tv_status));
        click(rows.get(0), R.id.btn_refuse);
        idleUntil(() -> page(screen, 0).size() == 1);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // The refused request is listed under status 2, with order status "3".
        assertEquals("3", requestsToMe(2).get(0).getOrderStatus());
        click(page(screen, 1).get(0), R.id.btn_accept);
        idleUntil(() -> "已接受".equals(ShadowToast.getTextOfLatestToast()));
        View accepted = page(screen, 1).get(0);
        assertEquals("吉他 进行中", text(accepted, R.id.tv_type, R.id.tv_status));
        // An accepted request no longer shows its accept button.
        assertFalse(accepted.findViewById(R.id.btn_accept).isShown());

        accepted.performClick();
        DetailDemanActivity details = next(DetailDemanActivity.class);
        // The details load asynchronously, so the test waits until the category text is filled.
        idleUntil(() -> text(details, R.id.tv_category).length() > 0);
        assertEquals("吉他 吉他简介 2030-01-01 10:00 2030-01-02 10:00 面议 备注",
                text(details, R.id.tv_category, R.id.tv_label_intro, R.id.tv_s, R.id.tv_e, R.id.bounty, R.id.tv_note));
        click(details, R.id.dial);
        String[] call = {Manifest.permission.CALL_PHONE};
        // The denial is delivered by hand; the app answers with a dialog whose positive button
        // opens settings for a result.
        details.onRequestPermissionsResult(DetailDemanActivity.REQUEST_PHONE_PERM, call, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Coming back cancelled from settings shows a toast.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("已从设置页面返回", ShadowToast.getTextOfLatestToast());
        shadowOf(details.getApplication()).grantPermissions(call);
        shadowOf(details.getApplication()).clearNextStartedActivities();
        click(details, R.id.dial);
        // With the permission granted, the dial tap starts a tel: URI built from the creator's
        // user name.
        assertEquals("tel:" + creator.getUserName(), shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.chat_layout);
        assertEquals(ChatActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.finish();
        // Once the details screen finishes, FlyMeActivity starts again with type 21.
        assertEquals(21, next(FlyMeActivity.class).getIntent().getIntExtra("type", 0));
    }
}
