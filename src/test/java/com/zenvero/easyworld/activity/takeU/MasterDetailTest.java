/*
 * Robolectric tests of a master's page, the all-evaluations page, the photo album and the viewer's
 * collection of masters, built on helpers inherited from Mine. setUp registers a master and logs
 * in a viewer; fromTheMastersList has ServerState give the master a given number of evaluations,
 * then opens the master from the masters tab. Each tap is confirmed twice: by its toast, and by
 * seen, which asks the server how the master looks to this viewer. The tests cover likes,
 * collections, sharing, chat, hiring and photos; paging of evaluations and collections; and a
 * retry after a failed photo load.
 */
package com.zenvero.easyworld.activity.takeU;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.mob.imsdk.model.IMUser;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.*;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.activity.mine.*;
import com.zenvero.easyworld.api.*;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.*;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ServerState;

/** A master's page (MasterDetailActivity), all evaluations, and my collection of masters. */
public class MasterDetailTest extends Mine {

    private User master;
    private User viewer;

    @Before
    public void setUp() {
        // The master is only registered; the viewer is the one logged in.
        master = TestServer.newUser("大神", "abc123");
        viewer = logIn("访客");
    }

    private PersonInfo.UserBean seen() {
        // Asks the server directly how the viewer sees the master, so like and collect flags are
        // checked on the server, not on the screen.
        return RetrofitUtils.create(GetUserDetailService.class).getUserDetail(master.getId(), viewer.getId()).blockingFirst().data.getUser();
    }

    /** Taps the view and waits for the toast. */
    private static void tap(MasterDetailActivity page, int id, String toast) {
        click(page, id);
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The masters tab lists the viewer, then the master (after the banner header). */
    private MasterDetailActivity fromTheMastersList(int evaluations) {
        // The number passed here is how many evaluations the tests later count: 2 gives "（2）" and
        // two remark rows, 11 gives a first page of 10 and one more.
        ServerState.master(TestServer.server(), master.getId(), viewer.getId(), evaluations);
        RecyclerView list = tab(1).getSupportFragmentManager().findFragmentByTag("takeUFragment").getView().findViewById(R.id.recyclerView);
        // More than two rows are needed: the banner header, the viewer, then the master at
        // position 2.
        until(() -> count(list) > 2);
        clickRow(list, 2);
        MasterDetailActivity page = next(MasterDetailActivity.class);
        // The empty layout is hidden once the master's data has loaded.
        until(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void showsTheMasterWhoCanBeLikedCollectedSharedChattedWithAndHired() {
        MasterDetailActivity page = fromTheMastersList(2);
        assertEquals("大神（2）", text(page, R.id.tv_name) + text(page, R.id.count_text));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_lable_container)).getChildCount());
        assertEquals(1, count(page.findViewById(R.id.recycler_dynamic)));
        assertEquals(2, count(page.findViewById(R.id.recycler_remarks)));
        // Like and collect each toggle: the first tap sets the server flag to "1", the second sets
        // it back to "0".
        tap(page, R.id.iv_fans, "已点赞");
        assertEquals("1", seen().getIsUserLike());
        tap(page, R.id.iv_fans, "取消点赞");
        assertEquals("0", seen().getIsUserLike());
        tap(page, R.id.iv_collect, "收藏成功");
        assertEquals("1", seen().getIsCollectionInfo());
        tap(page, R.id.iv_collect, "取消收藏");
        assertEquals("0", seen().getIsCollectionInfo());
        tap(page, R.id.iv_right, "WEIXIN 分享成功啦");
        // The share url is built from the server's base url, the share page path and the master's
        // id.
        assertEquals(TestServer.server().baseUrl() + "share/master.html?userId=" + master.getId(), ReflectionHelpers.getField(page, "url"));
        click(page, R.id.chat_layout);
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(master.getId(), ((IMUser) chat.getSerializableExtra("user")).getId());
        click(page, R.id.fly_layout);
        Intent hire = started();
        assertEquals(ForFlightDetailActivity.class.getName(), hire.getComponent().getClassName());
        assertEquals(master.getId(), ((PersonInfo.UserBean) hire.getSerializableExtra("user")).getId());

        // The first album cell opens the photo list; it has the master's two photos, and the
        // preview gets both urls.
        clickRow(page.findViewById(R.id.recycler_album), 0);
        RecyclerView photos = next(PhotoActivity.class).findViewById(R.id.recyclerView);
        until(() -> count(photos) == 2);
        clickRow(photos, 1);
        Intent preview = started();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("urls").size());
    }

    @Test
    public void allEvaluationsPageAndMyCollectionCancelsOnLongPress() {
        MasterDetailActivity page = fromTheMastersList(11);
        // Ten other masters are collected first, so with this master the viewer's collection holds
        // eleven, one more than a page of ten.
        for (int i = 0; i < 10; i++) {
            RetrofitUtils.create(SaveCollectService.class).save(TestServer.newUser("收藏" + i, "abc123").getId(), viewer.getId()).blockingFirst();
        }
        tap(page, R.id.iv_collect, "收藏成功");
        click(page, R.id.more_text);
        PtrDefRecyclerView all = next(MasterEvaluateActivity.class).findViewById(R.id.erv_content);
        // The evaluations load ten at a time: a first page of ten, then one more, after which
        // there is nothing more to load.
        until(() -> all.getAdapter().getItemCount() == 10);
        all.loadMore();
        until(() -> all.getAdapter().getItemCount() == 11);
        assertTrue(all.isNoMore());

        MyCollectionActivity mine = entry(2, MyCollectionActivity.class);
        PtrDefRecyclerView list = mine.findViewById(R.id.re_view);
        RecyclerView rows = list.getRecyclerView();
        until(() -> count(rows) == 10);
        list.loadMore();
        until(() -> count(rows) == 11);
        // The master, collected last, is listed first.
        assertEquals("大神", text(row(rows, 0), R.id.tv_name));
        clickRow(rows, 0);
        // The master's page is opened for a result, which the test sends back below.
        Intent detail = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(master.getId(), detail.getStringExtra("userId"));
        // back from the master's page the list reloads, and its 11th row can be loaded again
        shadowOf(mine).receiveResult(detail, Activity.RESULT_OK, null);
        until(() -> count(rows) == 10);
        list.loadMore();
        until(() -> count(rows) == 11);
        // A long press asks for confirmation, and the positive answer removes the master from the
        // collection on the server as well.
        longPress(row(rows, 0));
        answer(DialogInterface.BUTTON_POSITIVE);
        until(() -> count(rows) == 10);
        assertEquals("0", seen().getIsCollectionInfo());
    }

    @Test
    public void aFailedLoadOfMorePhotosIsTriedAgain() {
        MasterDetailActivity page = fromTheMastersList(0);
        // Nine photos are added to the album whose id comes from the first album entry; "" + turns
        // that id into a string. The photo page then has the 2 starting photos plus 9, and a blank
        // cell at the end: 12 cells.
        addPhotos(master.getId(), "" + RetrofitUtils.create(GetAlbumService.class).getAlbum(master.getId(), 1, 10).blockingFirst().data.get(0).getId(), 9);
        clickRow(page.findViewById(R.id.recycler_album), 0);
        // 2 + 9 photos, and the blank cell the last page ends with
        failedMoreIsTriedAgain(next(PhotoActivity.class), 12);
    }
}
