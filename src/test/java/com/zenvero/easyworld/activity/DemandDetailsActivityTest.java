package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Orders.*;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** A demand's detail, reached from the home list: its comments and taking it. */
@RunWith(RobolectricTestRunner.class)
public class DemandDetailsActivityTest {

    /**
     * Made anew before every test, so each test's demand belongs to a user that no other test has
     * touched.
     */
    private User creator;
    private int demandId;

    @Before
    public void publish() {
        creator = TestServer.newUser("出题人", "abc123");
        // The header test below expects the reward "0" to show as 面议, and 修车 and 刹车 to show as the
        // two tags.
        demandId = Orders.publish(creator, "帮忙看看刹车", "0", "", "修车", "", "刹车");
    }

    /** The detail as a home list row opens it for the logged-in user. */
    private DemandDetailsActivity open() {
        // setup() returns before the detail's server reply is shown, so open() waits for the
        // creator's name before any check reads the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandDetailsActivity.class)
                .putExtra("demandId", demandId).putExtra("position", 1);
        DemandDetailsActivity screen = Robolectric.buildActivity(DemandDetailsActivity.class, intent).setup().get();
        idleUntil(() -> text(screen, R.id.name_text).equals("出题人"));
        return screen;
    }

    private List<Bird> applicants() {
        // Reads the demand's applicants straight from the server, so the outcome of a take can be
        // checked apart from the screen.
        return RetrofitUtils.create(GetBirdsListService.class).getBirdList("" + demandId, 1, 9).blockingFirst().data;
    }

    @Test
    public void aHomeListRowOpensTheDemandWithItsCreatorPicturesLabelsAndComments() {
        // The comment is sent before anyone logs in, so the detail has exactly one comment row,
        // signed by the creator.
        send(true, creator, demandId, "在线等");
        TestServer.logIn(TestServer.newUser("路人", "abc123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = rows(main.findViewById(R.id.recyclerView), 2).get(1);
        // This assertion confirms that the second laid-out row is the demand published in setup.
        assertEquals("帮忙看看刹车", text(row, R.id.desc_text));
        row.performClick();
        DemandDetailsActivity screen = next(DemandDetailsActivity.class);
        idleUntil(() -> text(screen, R.id.name_text).equals("出题人"));
        // The expected texts show an empty profile as 这个人很懒，什么都没说, the reward "0" as 面议, a missing
        // address as 暂无地址, the comment count in brackets, and one read from this visit.
        assertEquals("出题人 这个人很懒，什么都没说 面议 修车 刹车 暂无地址 （1） 1", text(screen, R.id.name_text, R.id.signature_text,
                R.id.money_text, R.id.tags1_text, R.id.tags2_text, R.id.address_text, R.id.count_text, R.id.read_count_text));
        assertEquals("在线等 出题人", text(rows(screen.findViewById(R.id.recycler_view), 1).get(0), R.id.tv_content, R.id.tv_label));
        // The bottom bar that offers the take is shown to a visitor; once the creator is logged in
        // below, it must be hidden.
        assertTrue(screen.findViewById(R.id.bottom_layout).isShown());
        ((ViewGroup) screen.findViewById(R.id.nine_view)).getChildAt(0).performClick();
        // A tap on the first picture of the grid starts a viewer whose "urls" extra points at an
        // uploaded file.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("urls").get(0).contains("/upload/"));

        TestServer.logIn(creator);
        // open() builds a fresh detail for the creator, so the hidden bar reflects the new login
        // and not the earlier screen.
        assertFalse(open().findViewById(R.id.bottom_layout).isShown());
    }

    @Test
    public void anEmptyCommentIsRefusedAndAllCommentsPageThrough() {
        // Ten seeded comments plus the one sent below make eleven, one more than the full list's
        // first page, which forces a second page.
        for (int i = 1; i <= 10; i++) {
            send(true, creator, demandId, "评论" + i);
        }
        TestServer.logIn(TestServer.newUser("评论者", "abc123"));
        DemandDetailsActivity screen = open();
        screen.findViewById(R.id.evaluate_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sending with an empty box only shows a toast, and the popup stays open for the next try.
        popup.getContentView().findViewById(R.id.send_btn).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        type(popup.getContentView(), R.id.content_et, "周六来看");
        popup.getContentView().findViewById(R.id.send_btn).performClick();
        // The test waits on the count becoming (11), because the toast and the new top row come
        // from the same server reply.
        idleUntil(() -> text(screen, R.id.count_text).equals("（11）"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周六来看", text(rows(screen.findViewById(R.id.recycler_view), 1).get(0), R.id.tv_content));

        screen.findViewById(R.id.more_text).performClick();
        PtrDefRecyclerView all = next(DemandEvaluateActivity.class).findViewById(R.id.recycler_view);
        assertEquals(10, rows(all, 10).size());
        // The eleventh row is the oldest comment, 评论1, and after it no page remains.
        assertTrue(all.loadMore());
        assertEquals("评论1", text(rows(all, 11).get(10), R.id.tv_content));
        assertTrue(all.isNoMore());
    }

    @Test
    public void onlyAMasterTakesTheDemandAndThenSeesItInHisApplications() {
        TestServer.logIn(TestServer.newUser("新手", "abc123"));
        // A user who is not a master is refused with a toast, and the server records no applicant.
        click(open(), R.id.fly_layout);
        assertEquals("您目前并非大神，请去成为大神页面认证成为大神", ShadowToast.getTextOfLatestToast());
        assertTrue(applicants().isEmpty());

        User master = TestServer.logIn(Orders.master("大神", "修车", "十年"));
        open().findViewById(R.id.fly_layout).performClick();
        // The take goes to the server first; waiting for the popup makes sure that reply has
        // arrived before the applicants are read.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(master.getId(), applicants().get(0).getUserId());
        PopupWindow transition = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(transition.isShowing());
        // Three seconds of looper time let the transition popup close on its own before
        // FlyMeActivity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(transition.isShowing());
        assertEquals("帮忙看看刹车 等待接单", text(page(next(FlyMeActivity.class), 1).get(0), R.id.tv_desc, R.id.tv_status));
    }
}
