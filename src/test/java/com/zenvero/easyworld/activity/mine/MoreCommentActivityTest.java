/*
 * Robolectric tests that drive MoreCommentActivity against the in-process TestServer. Each test
 * first creates users, a post and a top comment through the Posts helpers. It then opens the
 * activity with an Intent carrying dyId, the comment id as a string and, in the first test,
 * replyCount. Loads are asynchronous, so each assertion on RecyclerView rows, the summary text or
 * SmartRefreshLayout state comes after idleUntil has seen the result. The second test also opens
 * the screen inside Screens.whileDown to check how a failed first load leaves the refresh layout.
 */
package com.zenvero.easyworld.activity.mine;

import static com.zenvero.easyworld.Posts.api;
import static com.zenvero.easyworld.Posts.post;
import static com.zenvero.easyworld.Posts.row;
import static com.zenvero.easyworld.Posts.say;
import static com.zenvero.easyworld.Posts.text;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the reply thread of a dynamic's comment. Nothing in the app opens this screen yet. */
@RunWith(RobolectricTestRunner.class)
public class MoreCommentActivityTest {

    @Test
    public void threadShowsTenAtATimeAndSendsAReplyToTheTappedOne() {
        TestServer.server();
        User author = TestServer.newUser("甲", "pw1234");
        User reader = TestServer.logIn(TestServer.newUser("乙", "pw1234"));
        String dyId = post(author, "山", 0);
        Comment top = say(author, dyId, "顶", "comment", 0, 0);
        // Twelve replies, each passing the top comment's id as both ids. Together with replyCount
        // 12 this gives the summary 查看全部12条评论.
        for (int i = 0; i < 12; i++) {
            say(author, dyId, "回" + i, "reply", top.getCommentId(), top.getCommentId());
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class)
                .putExtra("replyCount", 12).putExtra("dyId", dyId).putExtra("commentId", "" + top.getCommentId());
        MoreCommentActivity thread = Robolectric.buildActivity(MoreCommentActivity.class, open).setup().get();
        RecyclerView rv = thread.findViewById(R.id.recycler_view);
        // The adapter fills only after the request returns, so the count assertions wait for the
        // first rows.
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("查看全部12条评论", text(thread.getWindow().getDecorView(), R.id.tv_summary));
        // The first page holds 10 of the 12 replies, newest first, so row 0 is 回11, the last reply
        // made.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(text(row(rv, 0), R.id.commentTv).startsWith("甲 回复 甲: 回11"));
        SmartRefreshLayout refresh = thread.findViewById(R.id.refreshLayout);
        // Loading more adds the remaining 2 (10 + 2 = 12), and the layout is then flagged as
        // having no more data.
        refresh.loadMore();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(refresh.isNoMoreData());

        // Sending with an empty input is refused by a toast, before any reply is made.
        thread.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Running the looper lets the row tap below register; without it the click would be
        // swallowed, as with the back tap at the end.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 3's text makes that reply the target; the hint names its author 甲, with the
        // two spaces the activity puts in.
        row(rv, 3).findViewById(R.id.commentTv).performClick();
        EditText input = thread.findViewById(R.id.content_et);
        assertEquals("回复  甲:", input.getHint().toString());
        input.setText("乙的回复");
        thread.findViewById(R.id.send_btn).performClick();
        // 12 replies plus the new one make 13 rows, and the summary count follows.
        idleUntil(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("查看全部13条评论", text(thread.getWindow().getDecorView(), R.id.tv_summary));
        assertTrue(text(row(rv, 0), R.id.commentTv).startsWith("乙 回复 甲: 乙的回复"));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        // The thread is read straight from the server API, apart from the UI. Newest first, and
        // puserName is the author of the comment replied to.
        List<MoreComments> held = api().getMoreComments(reader.getId(), "" + top.getCommentId()).blockingFirst().data;
        assertEquals(13, held.size());
        assertEquals("乙的回复", held.get(0).getComment());
        assertEquals("甲", held.get(0).getPuserName());

        thread.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes clicks again once the looper runs
        assertTrue(thread.isFinishing());
    }

    @Test
    public void aThreadWithNoRepliesOrNoneLoadedHasNothingMoreToLoad() {
        TestServer.server();
        User author = TestServer.logIn(TestServer.newUser("丙", "pw1234"));
        String dyId = post(author, "水", 0);
        Comment top = say(author, dyId, "静", "comment", 0, 0);
        // No replyCount extra this time; the thread has no replies.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class)
                .putExtra("dyId", dyId).putExtra("commentId", "" + top.getCommentId());
        SmartRefreshLayout empty = Robolectric.buildActivity(MoreCommentActivity.class, open).setup().get().findViewById(R.id.refreshLayout);
        // With nothing to load, the first load already marks the layout as having no more data.
        idleUntil(empty::isNoMoreData);
        Screens.whileDown(() -> {
            SmartRefreshLayout failed = Robolectric.buildActivity(MoreCommentActivity.class, open).setup().get().findViewById(R.id.refreshLayout);
            // While the server is down the first load fails with the maintenance toast. A later
            // loadMore can still be triggered but leaves nothing loading.
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(failed.loadMore());
            assertFalse(failed.isLoading());
        });
    }
}
