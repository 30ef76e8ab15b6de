package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Posts.api;
import static com.zenvero.easyworld.Posts.post;
import static com.zenvero.easyworld.Posts.publishDialog;
import static com.zenvero.easyworld.Posts.row;
import static com.zenvero.easyworld.Posts.say;
import static com.zenvero.easyworld.Posts.text;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.model.DynamicDetail;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.User;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: a dynamic's detail, its comments, praise, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private Application app;
    private User author;
    private User reader;
    private String dyId;
    /**
     * Null until openDetail builds the screen from the intent the list started.
     */
    private DynamicDetailActivity detail;
    private View screen;
    private RecyclerView comments;

    @Before
    public void setUp() {
        // Starting the server first points the app's base URL at it, and also resets the click
        // debounce and the RxBus for this test, before any service is created.
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        author = TestServer.newUser("阿发", "pw1234");
        reader = TestServer.logIn(TestServer.newUser("阿贝", "pw1234"));
        // post returns the id of the author's newest dynamic; its two pictures are why the picture
        // grid later has two children.
        dyId = post(author, "海边日落", 2);
    }

    /** The newest dynamic's detail, opened from the dynamics list of the publish dialog. */
    private void openDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog choice returns the intent that opens DynamicsActivity, which is replayed into
        // a built activity because Robolectric only records the activities an app starts.
        DynamicsActivity list = Robolectric.buildActivity(DynamicsActivity.class,
                publishDialog(main, R.id.vi_publish_pinggu)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // row lays the list out first, so that a view holder exists for position 0 when it is
        // clicked.
        row(rv, 0).performClick();
        // The list starts the detail for a result, so its intent comes from
        // getNextStartedActivityForResult.
        detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        screen = detail.getWindow().getDecorView();
        comments = detail.findViewById(R.id.recycler_view);
        idleUntil(() -> text(screen, R.id.desc_text).equals("海边日落"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DynamicDetail held() {
        // The dynamic as the server reports it to the reader, including the praise state and the
        // top-level comments.
        return api().getDetail(reader.getId(), dyId).blockingFirst().data;
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
        // One second of looper time lets delayed work posted by the tap run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types into the latest popup (the comment box or the replies sheet) and sends. */
    private View send(String s) {
        // Takes the latest popup, so it must follow the tap that opened the comment box or the
        // sheet.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.content_et)).setText(s);
        popup.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    @Test
    public void detailPagesItsCommentsAndTogglesPraise() {
        // Twelve comments: the first page shows ten, newest first, so row 0 is 评论11.
        for (int i = 0; i < 12; i++) {
            say(author, dyId, "评论" + i, "comment", 0, 0);
        }
        openDetail();
        assertEquals("阿发", text(screen, R.id.name_text));
        assertEquals("暂无简介", text(screen, R.id.signature_text));
        // The read count is 1 because this opening is the only view.
        assertEquals("1", text(screen, R.id.read_count_text));
        assertEquals("(12)", text(screen, R.id.count_text));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.nine_view)).getChildCount());
        assertEquals(10, comments.getAdapter().getItemCount());
        assertEquals("评论11", text(row(comments, 0), R.id.content_text));

        // the viewer's own comment goes on top at once; the next page then overlaps the loaded rows by one
        click(R.id.evaluate_text);
        send("新评论");
        // Eleven rows: the ten already loaded plus the reader's new comment on top.
        idleUntil(() -> comments.getAdapter().getItemCount() == 11);
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        // a page that fails to load ends its spinner and is asked for again by the next load-more
        Screens.whileDown(() -> {
            // loadMore returns true when it asks for a page; waiting until isLoading clears, while
            // the server is still down, confirms the failed page ended its spinner.
            assertTrue(refresh.loadMore());
            idleUntil(() -> !refresh.isLoading());
        });
        assertTrue(refresh.loadMore());
        // Thirteen rows make up every comment (twelve seeded plus the new one), so rows 10 to 12
        // are the three oldest and no further page remains.
        idleUntil(() -> comments.getAdapter().getItemCount() == 13);
        assertEquals("评论2评论1评论0", text(row(comments, 10), R.id.content_text) + text(row(comments, 11), R.id.content_text)
                + text(row(comments, 12), R.id.content_text));
        assertTrue(refresh.isNoMoreData());

        // The first tap sets the praise count and hasPraised to 1 on the server; the second tap
        // brings the count back to 0.
        click(R.id.ll_praise);
        idleUntil(() -> text(screen, R.id.praise_count_text).equals("1"));
        assertEquals(1, held().getDynamic().getPraiseCount());
        assertEquals(1, held().getDynamic().getHasPraised());
        click(R.id.ll_praise);
        idleUntil(() -> text(screen, R.id.praise_count_text).equals("0"));
        assertEquals(0, held().getDynamic().getPraiseCount());
    }

    @Test
    public void commentReplyAndTheRepliesSheet() {
        openDetail();
        click(R.id.evaluate_text);
        // A blank text of only spaces is refused with the same toast as an empty one, and the box
        // stays open for the next send.
        send("  ");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        send("真美");
        idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("(1)", text(screen, R.id.count_text));
        assertEquals("真美", text(row(comments, 0), R.id.content_text));
        assertEquals("阿贝", text(row(comments, 0), R.id.name_text));

        // a tap on the comment answers it: a reply, not a second comment
        row(comments, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup is now the one the row tap opened, so this text goes out as a reply to
        // 真美.
        send("谢谢");
        idleUntil(() -> row(comments, 0).findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) row(comments, 0).findViewById(R.id.listView)).getChildCount());
        // The count stays at (1): the server holds one top-level comment, and the reply only
        // raises its replyCount to 1.
        assertEquals("(1)", text(screen, R.id.count_text));
        List<CommentsModel> top = held().getComment().getComments();
        assertEquals(1, top.size());
        assertEquals(1, top.get(0).getReplyCount());

        // a sheet whose replies failed to load has nothing to page through
        Screens.whileDown(() -> {
            // The outage covers the tap, so the sheet opens but its replies request gets HTTP 503,
            // which the screen reports as the maintenance toast.
            row(comments, 0).findViewById(R.id.ll_container).performClick();
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
        PopupWindow failed = shadowOf(app).getLatestPopupWindow();
        assertFalse(((SmartRefreshLayout) failed.getContentView().findViewById(R.id.refreshLayout)).loadMore());
        failed.dismiss();

        // Reopened once the server is back, so the replies load this time.
        row(comments, 0).findViewById(R.id.ll_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        RecyclerView replies = sheet.getContentView().findViewById(R.id.recycler_view);
        idleUntil(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("查看全部1条评论", text(sheet.getContentView(), R.id.tv_summary));
        // A tap on a reply's text makes it the reply target, which the input hint shows by name.
        row(replies, 0).findViewById(R.id.commentTv).performClick();
        assertEquals("回复  阿贝:", ((EditText) sheet.getContentView().findViewById(R.id.content_et)).getHint().toString());
        send("再回");
        idleUntil(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("查看全部2条评论", text(sheet.getContentView(), R.id.tv_summary));
        assertTrue(text(row(replies, 0), R.id.commentTv).startsWith("阿贝 回复 阿贝: 再回"));
        // The server lists the top comment's replies newest first, and each one records the top
        // comment as its parent.
        List<MoreComments> held = api().getMoreComments(reader.getId(), "" + top.get(0).getCommentId()).blockingFirst().data;
        assertEquals(2, held.size());
        assertEquals("再回", held.get(0).getComment());
        assertEquals(top.get(0).getCommentId(), held.get(0).getCommentParentId());
    }
}
