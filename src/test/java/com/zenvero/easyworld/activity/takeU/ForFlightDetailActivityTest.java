/*
 * Robolectric test of hiring a master. It creates a master with two labels, logs in a requester,
 * opens the master's page, taps hire and walks the request form through each check in order. A
 * valid request is then submitted and must show up as the first row of TakeMeActivity. The form's
 * failures appear as toasts; the category and time pickers are dialogs that the test drives
 * through their views.
 */
package com.zenvero.easyworld.activity.takeU;

import static com.zenvero.easyworld.Orders.*;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.model.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Hiring a master (帮我飞) from the master's page. */
@RunWith(RobolectricTestRunner.class)
public class ForFlightDetailActivityTest {

    private ForFlightDetailActivity screen;

    /**
     * Advances the main looper clock by one second before each tap, then compares the latest toast
     * once the looper is idle.
     */
    private void submit(String toast) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens a time picker by its field, turns it days ahead and confirms it. */
    private void pick(int field, int daysAhead) {
        screen.findViewById(field).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date is counted from today; Calendar.add carries over into the next month or year,
        // so January 31 plus 2 days gives February 2.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Only the date on the picker's DatePicker is set; its other fields keep what the dialog
        // opened with.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getWindow().getDecorView(), R.id.tv_finish);
    }

    @Test
    public void theRequestIsCheckedSentAndListedInMyRequests() {
        // The master's labels "摄影" and "人像" come back later as the chosen category text.
        User master = Orders.master("老司机", "吉他", "十年", "摄影", "人像");
        TestServer.logIn(TestServer.newUser("请求人", "abc123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailActivity.class).putExtra("userId", master.getId());
        MasterDetailActivity profile = Robolectric.buildActivity(MasterDetailActivity.class, intent).setup().get();
        // Waits for the page to load the master before tapping hire.
        idleUntil(() -> text(profile, R.id.tv_name).equals("老司机"));
        profile.findViewById(R.id.fly_layout).performClick();
        screen = next(ForFlightDetailActivity.class);
        assertEquals("老司机", text(screen, R.id.tv_name));

        // With everything empty, the category is checked first.
        submit("需求类别不能为空");
        screen.findViewById(R.id.tv_category).performClick();
        idle();
        Dialog categories = ShadowDialog.getLatestDialog();
        // Position 1 of the category list is chosen; the screen then shows "摄影" and "人像" in two
        // views, joined here with a space.
        find(categories.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        categories.findViewById(R.id.tv_finish).performClick();
        assertEquals("摄影 人像", text(screen, R.id.tv_category, R.id.tv_label_intro));
        submit("赏金不能为空");
        // "1.5" fills the bounty, so the check moves on to the times; the number format is judged
        // only after them.
        type(screen, R.id.et_bounty, "1.5");
        submit("开始时间不能为空");
        pick(R.id.tv_s, 0);
        submit("结束时间不能为空");
        // An end on the same day as the start is still refused as earlier than the start.
        pick(R.id.tv_e, 0);
        submit("结束时间不能小于开始时间");
        pick(R.id.tv_e, 2);
        // With valid times, "1.5" now fails the whole-number check.
        submit("请输入正整数");
        type(screen, R.id.et_bounty, "99999999999");
        // Eleven digits are refused as an invalid amount.
        submit("请输入合法的金额");

        // "030" passes every check and is listed as 30 coins, without the leading zero.
        type(screen, R.id.et_bounty, "030");
        type(screen, R.id.et_note, "周末上午");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_submit).performClick();
        // The submit answer shows a popup window; the following three seconds pass before
        // TakeMeActivity is started.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View row = page(next(TakeMeActivity.class), 1).get(0);
        // The new request is listed as waiting for the master, with the bounty it was given.
        assertEquals("摄影 等待大神接受 赏金：30币", text(row, R.id.tv_type, R.id.tv_status, R.id.tv_bounty));
        // A request still waiting can be cancelled, so its cancel button is shown.
        assertTrue(row.findViewById(R.id.btn_cancel).isShown());
    }
}
