/*
 * Tests TakeMeActivity and the screens it leads to: applicants, demand details, rating, and
 * requests to masters. setUp grants CALL_PHONE, creates a master with a 吉他 skill, logs in the
 * creator and publishes the 教吉他 demand whose id is kept. The int extra "type" chooses which list
 * is shown. Tests open types 0, 2 and 3 directly, and rate returns the type of the TakeMeActivity
 * started after a rating. Server state is read back through the Retrofit services.
 */
package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.Orders.*;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.support.v7.app.AlertDialog;
import android.view.*;

import com.zenvero.easyworld.*;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** 接个我: my demands (applicants, details, confirmation, rating) and my requests to masters. */
@RunWith(RobolectricTestRunner.class)
public class TakeMeActivityTest {

    private User creator;
    private User master;
    private int guitar;

    @Before
    public void setUp() {
        // CALL_PHONE is granted before any screen runs; the details test expects the phone tap to
        // start a tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        master = Orders.master("老司机", "吉他", "十年");
        creator = TestServer.logIn(TestServer.newUser("发布人", "abc123"));
        guitar = Orders.publish(creator, "教吉他", "0", "吉他");
    }

    /** TakeMeActivity as the screens that lead back to it open it. */
    private TakeMeActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(TakeMeActivity.class, intent).setup().get();
    }

    /** Rates with stars and text after an empty text is refused; answers the type of TakeMe shown next. */
    private static int rate(Activity screen, int stars, String text) {
        // The first submit, with empty text, must be refused.
        click(screen, R.id.btn_submit);
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
        View bar = screen.findViewById(R.id.rb);
        // The bar is given a 100x20 size so touch positions map to stars. x = (stars - 0.5) *
        // width / 5, so 4 stars touch at 3.5 * 100 / 5 = 70, the middle of the fourth fifth.
        layOut(bar, 100, 20);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (stars - 0.5f) * bar.getWidth() / 5, bar.getHeight() / 2f, 0));
        }
        type(screen, R.id.et_content, text);
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting is answered asynchronously; the test waits until the next screen has started
        // before reading its type.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(TakeMeActivity.class).getIntent().getIntExtra("type", 0);
    }

    private String lastRatingOfTheMaster() {
        // The first entry of page 1 (page size 9) is read as the newest rating.
        MEvaluate e = RetrofitUtils.create(MasterEvaluateService.class).getEvaluateList(master.getId(), 1, 9).blockingFirst().data.get(0);
        return e.getUserName() + " " + e.getCommentContent() + " " + e.getStars();
    }

    /**
     * The creator's requests to masters with the given status, page 1 of 9.
     */
    private List<Apply> requests(int status) {
        return RetrofitUtils.create(GetApplyService.class).getApply(creator.getId(), status, 1, 9).blockingFirst().data;
    }

    @Test
    public void myDemandsFromTheMineTabAndAnOpenOneDeleted() {
        // Reward "-1" shows as 赏金：无, while the 教吉他 demand with "0" shows 面议.
        Orders.publish(creator, "拍毕业照", "-1");
        // The master applies to 教吉他, which gives the row its 1人报名.
        send(false, master, guitar, "");
        mineTab(5);
        TakeMeActivity screen = next(TakeMeActivity.class);
        // Newest first: the demand published in this test is row 0.
        List<View> rows = page(screen, 2);
        assertEquals("拍毕业照 赏金：无 等待接单", text(rows.get(0), R.id.tv_desc, R.id.tv_rewards, R.id.tv_status));
        assertEquals("教吉他 赏金：面议 等待接单，1人报名", text(rows.get(1), R.id.tv_desc, R.id.tv_rewards, R.id.tv_status));

        click(rows.get(0), R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves one row and one demand on the server.
        idleUntil(() -> page(screen, 0).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RetrofitUtils.create(DemandService.class).getDemandList(creator.getId(), 1, 9).blockingFirst().data.size());
    }

    @Test
    public void anAcceptedApplicantMakesAnOrderWhoseDetailsConfirmationAndRatingFollow() {
        send(false, master, guitar, "");
        // The second applicant is newest, so 小白 is listed first.
        send(false, Orders.master("小白", "钢琴", ""), guitar, "");
        click(page(open(0), 1).get(0), R.id.btn_applicants);
        BirdsActivity birds = next(BirdsActivity.class);
        List<View> applicants = rows(birds.findViewById(R.id.erv_content), 2);
        assertEquals("小白", text(applicants.get(0), R.id.tv_name));
        click(applicants.get(0), R.id.btn_refuse);
        // Refusing removes 小白 on the server; the wait ends when one applicant is left.
        idleUntil(() -> RetrofitUtils.create(GetBirdsListService.class).getBirdList("" + guitar, 1, 9).blockingFirst().data.size() == 1);
        // The remaining master is still in row 1 of the rows taken earlier.
        click(applicants.get(1), R.id.btn_accept);
        idleUntil(() -> shadowOf(birds).peekNextStartedActivity() != null);
        TakeMeActivity orders = next(TakeMeActivity.class);
        assertEquals("教吉他 进行中", text(page(orders, 1).get(0), R.id.tv_desc, R.id.tv_status));

        page(orders, 1).get(0).performClick();
        PublishmentDemandDetailsActivity details = next(PublishmentDemandDetailsActivity.class);
        idleUntil(() -> text(details, R.id.name_text).equals("发布人"));
        assertEquals("面议 吉他", text(details, R.id.money_text, R.id.tags1_text));
        click(details, R.id.evaluate_text);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(popup, R.id.content_et, "下周开始");
        popup.findViewById(R.id.send_btn).performClick();
        // Sending from the popup makes the comment count read （1）.
        idleUntil(() -> text(details, R.id.count_text).equals("（1）"));
        assertEquals("下周开始", text(rows(details.findViewById(R.id.recycler_view), 1).get(0), R.id.tv_content));
        click(details, R.id.fly_layout);
        // The dial intent uses the master's user name as the number.
        assertEquals("tel:" + master.getUserName(), shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.chat_layout);
        assertEquals(ChatActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.finish();

        TakeMeActivity back = next(TakeMeActivity.class);
        click(page(back, 1).get(0), R.id.btn_confirm);
        idleUntil(() -> "已确认完成".equals(ShadowToast.getTextOfLatestToast()));
        View done = page(back, 1).get(0);
        assertEquals("已完成", text(done, R.id.tv_status));
        click(done, R.id.btn_evaluate);
        // Rating from EvaluateActivity leads to a list of type 20, and 4 stars are stored as 4.0
        // on the master.
        assertEquals(20, rate(next(EvaluateActivity.class), 4, "讲得清楚"));
        assertEquals("发布人 讲得清楚 4.0", lastRatingOfTheMaster());
    }

    @Test
    public void myRequestsAreCancelledOrConfirmedAndRated() {
        // Rewards 0 and -1; the newer 摄影 request, with -1, shows 无赏金.
        Orders.hire(creator, master, "吉他", 0);
        Orders.hire(creator, master, "摄影", -1);
        List<View> waiting = page(open(2), 2);
        assertEquals("摄影 等待大神接受 赏金：无赏金", text(waiting.get(0), R.id.tv_type, R.id.tv_status, R.id.tv_bounty));
        // Cancels the older 吉他 request, leaving one request with status 0.
        click(waiting.get(1), R.id.btn_cancel);
        idleUntil(() -> requests(0).size() == 1);
        // The master answers the 摄影 request directly through BirdRightService, so it appears in
        // the list of type 3.
        BirdRight photo = RetrofitUtils.create(BirdRightService.class).getBirdRight(master.getId(), 0, 1, 9).blockingFirst().data.get(0);
        ok(RetrofitUtils.create(BirdRightService.class).update("1", photo.getId(), master.getId(), "-1").blockingFirst());

        TakeMeActivity inProgress = open(3);
        click(page(inProgress, 1).get(0), R.id.btn_confirm);
        idleUntil(() -> text(page(inProgress, 1).get(0), R.id.tv_status).equals("已完成"));
        View finished = page(inProgress, 1).get(0);
        assertEquals("摄影", text(finished, R.id.tv_type));
        click(finished, R.id.btn_evaluate);
        // Rating from EvaluateBActivity leads to a list of type 4.
        assertEquals(4, rate(next(EvaluateBActivity.class), 5, "拍得好"));
        assertEquals("发布人 拍得好 5.0", lastRatingOfTheMaster());
    }
}
