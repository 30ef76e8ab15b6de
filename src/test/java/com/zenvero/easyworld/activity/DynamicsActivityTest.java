/*
 * Drives the dynamics list against the test server: one user posts eleven dynamics, the list is
 * opened through MainActivity's publish dialog with flag "all", and its paging is checked page by
 * page. The first refresh must end before any load-more, and each load-more is awaited before the
 * next starts, because the test polls the SmartRefreshLayout's refreshing and loading flags. A row
 * is then opened for result, and the detail screen's result is handed back to the list so the
 * row's read count can be compared with the detail's.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Posts.api;
import static com.zenvero.easyworld.Posts.post;
import static com.zenvero.easyworld.Posts.publishDialog;
import static com.zenvero.easyworld.Posts.row;
import static com.zenvero.easyworld.Posts.text;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.model.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the dynamics list ("all"), opened by the publish dialog. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsActivityTest {

    @Test
    public void listPagesAndARowShowsTheViewCountOfItsDetail() {
        TestServer.server();
        User poster = TestServer.logIn(TestServer.newUser("连发", "pw1234"));
        // The oldest post's id is kept to check the "dyId" extra when its row is opened.
        String oldest = post(poster, "第0条", 0);
        // Eleven posts in all (0 to 10); with the page size of 10 used below, the first page holds
        // ten rows, newest first, and the oldest spills onto a second page.
        for (int i = 1; i <= 10; i++) {
            post(poster, "第" + i + "条", 1);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent open = publishDialog(main, R.id.vi_publish_pinggu);
        assertEquals("all", open.getStringExtra("flag"));
        DynamicsActivity list = Robolectric.buildActivity(DynamicsActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Runs the looper's delayed work first so the first refresh has begun; otherwise the wait
        // for it to end could pass before it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("第10条", text(row(rv, 0), R.id.desc_text));

        // a load-more that fails ends, and the next one asks for the same page again
        Screens.whileDown(() -> {
            // loadMore returns true when a load starts; because the server is down, the load fails
            // and the count stays at ten.
            assertTrue(refresh.loadMore());
            idleUntil(() -> !refresh.isLoading());
        });
        assertEquals(10, rv.getAdapter().getItemCount());

        // load more until the server's total is reached; then no more is asked for
        while (refresh.loadMore()) {
            idleUntil(() -> !refresh.isLoading());
        }
        // The test treats pageCount from page 1 of size 10 as the total number of rows, eleven
        // here.
        int total = api().getDynamic(poster.getId(), "all", null, 10, 1).blockingFirst().page.pageCount;
        assertEquals(total, rv.getAdapter().getItemCount());
        assertEquals("第0条", text(row(rv, 10), R.id.desc_text));

        // Clicking the eleventh row starts the detail screen for result with the post's id and the
        // poster's id as extras.
        row(rv, 10).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(oldest, detail.getStringExtra("dyId"));
        assertEquals(poster.getId(), detail.getStringExtra("id"));
        DynamicDetailActivity d = Robolectric.buildActivity(DynamicDetailActivity.class, detail).setup().get();
        idleUntil(() -> text(d.getWindow().getDecorView(), R.id.desc_text).equals("第0条"));
        // One opening of the detail screen gives a read count of "1".
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.read_count_text));
        d.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // The list only sees the count after the detail's result is delivered to it.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("1", text(row(rv, 10), R.id.read_count_text));
    }
}
