/*
 * Drives the system message centre under Robolectric against the test server. setUp registers user
 * A, messages() has a second user act on A's content through the app's own services so the server
 * files messages for A, and open() logs a user in and starts PushMessageActivity. rows() lays the
 * list out so its children exist, so it must run before a test reads or clicks a child. answer()
 * presses a button of the newest dialog, and onServer() asks the server directly, so what the
 * screen shows is checked against what the server kept.
 */
package com.zenvero.easyworld.push;

import static com.zenvero.easyworld.MessageFixture.comment;
import static com.zenvero.easyworld.MessageFixture.idOf;
import static com.zenvero.easyworld.MessageFixture.parts;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.MessageFixture;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.DemandDetailsActivity;
import com.zenvero.easyworld.activity.DynamicDetailActivity;
import com.zenvero.easyworld.activity.mine.IntoBirdActivity;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.api.DynamicService;
import com.zenvero.easyworld.api.PubService;
import com.zenvero.easyworld.api.RealNameService;
import com.zenvero.easyworld.api.SystemMessService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The system message centre, as the messages tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest {

    /**
     * The centre's owner; messages() creates A's messages and open(a) shows them.
     */
    private User a;
    /**
     * Id of A's demand, set by messages(); the comments go on it, and the demand screen's extra is
     * checked against it.
     */
    private int demand;
    /**
     * Id of A's dynamic, set by messages(); the dynamic screen's dyId extra is checked against it.
     */
    private int dynamic;

    @Before
    public void setUp() {
        // Started before any user is made, since newUser and every service call go to this server.
        TestServer.server();
        a = TestServer.newUser("阿甲", "abc123");
    }

    /**
     * A's messages, oldest first: certification passed (from the system), then B's praise of A's
     * dynamic, B's application to A's demand and B's comments on it.
     */
    private void messages(int comments) {
        // B is the actor in every message except the certification.
        User b = TestServer.newUser("阿乙", "abc123");
        Map<String, RequestBody> cert = parts("userId", a.getId(), "realName", "张三", "idCard", "610101199001011234");
        // The key closes the part's name and adds a filename, so this part goes out as
        // name="files";filename="id.jpg" with these three bytes as the file.
        cert.put("files\";filename=\"id.jpg", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        // Each call blocks on blockingFirst, so the messages are filed in this order and their
        // order in the list is known.
        RetrofitUtils.create(RealNameService.class).InfoImageByFid(cert).blockingFirst();
        dynamic = idOf(RetrofitUtils.create(PubService.class).pub(parts("userId", a.getId(), "content", "今天天气好")).blockingFirst(), "dyId");
        RetrofitUtils.create(DynamicService.class).praise(b.getId(), String.valueOf(dynamic)).blockingFirst();
        demand = MessageFixture.publishDemand(a, "周末帮我搬一下家具，两个小时左右");
        Map<String, Object> apply = new HashMap<>();
        apply.put("userId", b.getId());
        apply.put("orderInfoId", demand);
        apply.put("orderCreatById", a.getId());
        apply.put("nickName", b.getNickName());
        // B applies to the demand, and orderCreatById names A as its owner.
        RetrofitUtils.create(DemandService.class).takeFly(apply).blockingFirst();
        // Each comment files one message, and the last one is the newest and tops the list: with
        // nine comments that is 评论8.
        for (int i = 0; i < comments; i++) {
            comment(b, demand, "评论" + i);
        }
    }

    private static PtrDefRecyclerView open(User user) {
        // Logged in first so that the centre, built right after, loads this user's messages.
        TestServer.logIn(user);
        // setup() takes the activity to resumed, but its rows come in later, which is why the
        // tests wait with idleUntil.
        PushMessageActivity centre = Robolectric.buildActivity(PushMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushMessageActivity.class)).setup().get();
        return centre.findViewById(R.id.re_view);
    }

    /** The rows' texts, laid out as the screen shows them. */
    private static List<String> rows(PtrDefRecyclerView list) {
        // Runs the main-thread work that is waiting, so adapter changes are in before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView view = list.getRecyclerView();
        // A RecyclerView makes children only on layout, so it is measured and laid out 20000
        // pixels tall. That gives each of the rows used here (twelve at most) a child, with child
        // i being row i from the top.
        view.measure(0, 0);
        view.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(((TextView) view.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return rows;
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE. The newest dialog is the one
     * the last long click or delete-all click opened, and the idle afterwards runs what the button
     * posted.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns page.pageCount for page one (ten per page). The tests expect it to equal the number
     * of A's messages left: 11 after one of twelve is deleted, and 0 after delete-all.
     */
    private int onServer() {
        return RetrofitUtils.create(SystemMessService.class).getSystemMessList(Integer.valueOf(a.getId()), 1, 10)
                .blockingFirst().page.pageCount;
    }

    @Test
    public void centrePagesDeletesOneAndAllAndRefreshes() {
        // One certification, one praise, one application and nine comments make twelve messages,
        // so the first page of ten stops before the two oldest.
        messages(9);
        PtrDefRecyclerView list = open(a);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("阿乙评论了你的需求：评论8", rows(list).get(0));
        list.loadMore();
        // The second page brings the praise and the oldest message, the certification, as rows 10
        // and 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        List<String> rows = rows(list);
        assertEquals("阿乙赞了你的动态", rows.get(10));
        assertEquals("你的实名认证已通过", rows.get(11));
        // With all twelve loaded, loadMore answers false.
        assertFalse(list.loadMore());

        // Long-pressing the top row and confirming removes 评论8 on the server and in the list,
        // which leaves 评论7 on top.
        list.getRecyclerView().getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("阿乙评论了你的需求：评论7", rows(list).get(0));
        assertEquals(11, onServer());

        TextView deleteAll = ((PushMessageActivity) list.getContext()).findViewById(R.id.tv_deleall);
        deleteAll.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(11, onServer());
        // Runs the main-thread work left by the cancel before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        deleteAll.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, onServer());
        assertFalse(deleteAll.isEnabled());
        assertTrue(((PushMessageActivity) list.getContext()).findViewById(R.id.error_layout).isShown());

        // A third user's comment on the same demand files one new message for A, which only the
        // refresh brings in.
        comment(TestServer.newUser("阿丙", "abc123"), demand, "还需要人吗");
        list.pullToRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿丙评论了你的需求：还需要人吗", rows(list).get(0));
        assertTrue(deleteAll.isEnabled());
    }

    @Test
    public void tapOpensTheScreenOfTheMessageKind() {
        // One comment gives four messages, newest first: the comment, the application, the praise
        // and the certification.
        messages(1);
        PtrDefRecyclerView list = open(a);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // Called only for its layout, so the four rows have children to click.
        rows(list);
        List<Intent> opened = new ArrayList<>();
        // Each click starts one screen, and getNextStartedActivity takes them in order, so
        // opened.get(i) belongs to row i.
        for (int i = 0; i < 4; i++) {
            list.getRecyclerView().getChildAt(i).performClick();
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        assertEquals(DemandDetailsActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(demand, opened.get(0).getIntExtra("demandId", -1));
        assertEquals(TakeMeActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals(1, opened.get(1).getIntExtra("type", -1));
        assertEquals(DynamicDetailActivity.class.getName(), opened.get(2).getComponent().getClassName());
        assertEquals(String.valueOf(dynamic), opened.get(2).getStringExtra("dyId"));
        assertEquals(a.getId(), opened.get(2).getStringExtra("id"));
        assertEquals(IntoBirdActivity.class.getName(), opened.get(3).getComponent().getClassName());
    }

    @Test
    public void refusalShowsTheServersMessage() {
        // with no user stored (a notification tapped after the user left) the centre opens empty
        PushMessageActivity none = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        TextView empty = none.findViewById(R.id.error_layout).findViewById(R.id.vi_empty_text);
        idleUntil(() -> "暂无数据，点击重新加载".contentEquals(empty.getText()));

        // This id was never registered on the server, so the server refuses the request, and the
        // toast below shows the refusal text as it came.
        User unknown = new User();
        unknown.setId("987654321");
        PtrDefRecyclerView list = open(unknown);
        TextView state = ((PushMessageActivity) list.getContext()).findViewById(R.id.error_layout).findViewById(R.id.vi_empty_text);
        idleUntil(() -> "暂无数据，点击重新加载".contentEquals(state.getText()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(((PushMessageActivity) list.getContext()).findViewById(R.id.error_layout).isShown());
    }
}
