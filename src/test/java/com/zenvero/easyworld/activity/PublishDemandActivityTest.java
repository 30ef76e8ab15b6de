/*
 * Publishes demands through PublishDemandActivity, reached from the main screen's publish dialog,
 * and reads the results back through DemandService. Each test opens the screen in @Before and
 * destroys it in @After, so the tests share no screen. The first test fills every field, sets a
 * deadline three days ahead, attaches two pictures through the picker, and checks every stored
 * field. The second test walks the form checks in the order they fire, shows that nothing reaches
 * the server while one fails, and then sends a demand with no reward.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Orders.*;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.*;
import android.os.Looper;
import android.widget.*;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.*;
import com.zenvero.easyworld.picselect.Bimp;
import com.zenvero.easyworld.picselect.SelectPicActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Publishing a demand from the main screen's publish dialog. */
@RunWith(RobolectricTestRunner.class)
public class PublishDemandActivityTest {

    private User user;
    private ActivityController<PublishDemandActivity> controller;
    private PublishDemandActivity screen;

    @Before
    public void openFromThePublishDialog() {
        // Reading pictures needs this permission, which the first test uses through the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        user = TestServer.logIn(TestServer.newUser("发布者", "abc123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_publish).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.vi_publish_fabu);
        // The demand screen is started for result, so its result code can be checked after
        // publishing.
        controller = Robolectric.buildActivity(PublishDemandActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        // Ends the screen's lifecycle after each test, whatever that test asserted.
        controller.destroy();
    }

    /** Submits; then the toast shown, or the publish sent and the screen closed. */
    private void submit(String toast) {
        // A second of looper time runs before each submit click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.submit_text).performClick();
        idle();
        if (toast == null) {
            idleUntil(screen::isFinishing);
        } else {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The first of the user's demands on page 1 of size 9, or null when there are none.
     */
    private Demand mine() {
        return RetrofitUtils.create(DemandService.class).getDemandList(user.getId(), 1, 9).blockingFirst().data.stream().findFirst().orElse(null);
    }

    @Test
    public void aDemandWithPicturesRewardLabelsAndDeadlineIsPublished() throws Exception {
        type(screen, R.id.demand_et, "周末想找人一起爬山，最好熟悉香山路线");
        // The reward "020" is stored as 20.0.
        type(screen, R.id.bounty_et, "020");
        // Labels 1 and 3 are filled and label 2 left empty, which gives "爬山||香山" in the expected
        // string below.
        type(screen, R.id.tags1_et, "爬山");
        type(screen, R.id.tags3_et, "香山");
        // Turning the switch on makes a deadline required, as the second test's "请选择截止时间" toast
        // shows.
        click(screen, R.id.switch_compat);
        screen.findViewById(R.id.select_time_et).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date fills select_time_et, and the stored end time is compared with that
        // text.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        GridView grid = screen.findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.photo_btn);
        SelectPicActivity picker = next(SelectPicActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), png());
            picked.add(file.getPath());
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // Pause and resume make the demand screen pick up the chosen pictures, and it loads them
        // into Bimp.bmp asynchronously.
        controller.pause().resume();
        idleUntil(() -> Bimp.bmp.size() == 2);

        submit(null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Demand d = mine();
        // All the fields are joined into one string, so a mismatch shows every field at once.
        assertEquals("周末想找人一起爬山，最好熟悉香山路线 20.0 爬山||香山 " + text(screen, R.id.select_time_et),
                d.getProblemDescription() + " " + d.getRewards() + " " + d.getQuestionLabel1() + "|" + d.getQuestionLabel2()
                        + "|" + d.getQuestionLabel3() + " " + d.getEndTime());
        assertEquals(2, d.getFileUrl().size());
        // The list fetched with an empty user id has this demand first.
        assertEquals(d.getId(), RetrofitUtils.create(DemandService.class).getDemandList("", 1, 9).blockingFirst().data.get(0).getId());
    }

    @Test
    public void theFormIsCheckedAndTheRewardKindDecidesTheRewardSent() {
        // Each submit fails on the next rule in turn: empty text, fewer than 15 characters ("求带上分"
        // has 4), switch on with no date, no reward, and a reward that is not a positive integer.
        submit("请描述您的求带需求");
        type(screen, R.id.demand_et, "求带上分");
        submit("发布的需求不能少于15字");
        type(screen, R.id.demand_et, "求一位王者段位的大神带我上分，晚上八点");
        screen.findViewById(R.id.switch_compat).performClick();
        submit("请选择截止时间");
        screen.findViewById(R.id.switch_compat).performClick();
        submit("请输入赏金");
        type(screen, R.id.bounty_et, "2.5");
        submit("请输入正整数");
        // None of the failed submits created a demand on the server.
        assertNull(mine());

        click(screen, R.id.bounty_type);
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // The popup's ListView is laid out by hand so its rows exist and getChildAt(2) is not
        // null.
        layOut(menu, 500, 900);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertEquals("无悬赏", text(screen, R.id.bounty_et));
        submit(null);
        // Choosing "无悬赏" sends a reward of -1.
        assertEquals(-1f, mine().getRewards(), 0);
    }
}
