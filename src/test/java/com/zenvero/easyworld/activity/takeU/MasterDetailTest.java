package com.zenvero.easyworld.activity.takeU;

import static com.zenvero.easyworld.activity.mine.Mine.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.chaychan.library.BottomBarLayout;
import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.activity.mine.MyCollectionActivity;
import com.zenvero.easyworld.activity.mine.PhotoActivity;
import com.zenvero.easyworld.api.GetUserDetailService;
import com.zenvero.easyworld.api.MyCollectionService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ServerState;

/** A master's page (MasterDetailActivity), all evaluations, and my collection of masters. */
@RunWith(RobolectricTestRunner.class)
public class MasterDetailTest {

    private User master;
    private User viewer;

    @Before
    public void setUp() {
        master = TestServer.newUser("大神", "abc123");
        viewer = logIn("访客");
    }

    private PersonInfo.UserBean masterAsSeen() {
        return RetrofitUtils.create(GetUserDetailService.class).getUserDetail(master.getId(), viewer.getId()).blockingFirst().data.getUser();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MasterDetailActivity fromTheMastersList() {
        MainActivity main = mineTab();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("takeUFragment").getView().findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() > 2);
        click(row(list, 2));
        MasterDetailActivity page = next(MasterDetailActivity.class);
        until(() -> page.findViewById(R.id.empty_layout).getVisibility() == android.view.View.GONE);
        return page;
    }

    @Test
    public void showsTheMasterWhoCanBeLikedCollectedSharedChattedWithAndHired() {
        ServerState.master(TestServer.server(), master.getId(), viewer.getId(), 2);
        MasterDetailActivity page = fromTheMastersList();
        assertEquals("大神", text(page, R.id.tv_name));
        assertEquals("（2）", text(page, R.id.count_text));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_lable_container)).getChildCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_dynamic)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recycler_remarks)).getAdapter().getItemCount());

        click(page.findViewById(R.id.iv_fans));
        until(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", masterAsSeen().getIsUserLike());
        click(page.findViewById(R.id.iv_fans));
        until(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", masterAsSeen().getIsUserLike());
        click(page.findViewById(R.id.iv_collect));
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", masterAsSeen().getIsCollectionInfo());
        click(page.findViewById(R.id.iv_collect));
        until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", masterAsSeen().getIsCollectionInfo());

        click(page.findViewById(R.id.iv_right));
        until(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TestServer.server().baseUrl() + "share/master.html?userId=" + master.getId(), ReflectionHelpers.getField(page, "url"));
        click(page.findViewById(R.id.chat_layout));
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(master.getId(), ((IMUser) chat.getSerializableExtra("user")).getId());
        click(page.findViewById(R.id.fly_layout));
        Intent hire = started();
        assertEquals(ForFlightDetailActivity.class.getName(), hire.getComponent().getClassName());
        assertEquals(master.getId(), ((PersonInfo.UserBean) hire.getSerializableExtra("user")).getId());

        click(row(page.findViewById(R.id.recycler_album), 0));
        PhotoActivity album = next(PhotoActivity.class);
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        until(() -> photos.getAdapter().getItemCount() == 2);
        click(row(photos, 1));
        Intent preview = started();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("urls").size());

        click(page.findViewById(R.id.more_text));
        MasterEvaluateActivity all = next(MasterEvaluateActivity.class);
        until(() -> ((PtrDefRecyclerView) all.findViewById(R.id.erv_content)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void allEvaluationsPageAndMyCollectionCancelsOnLongPress() {
        ServerState.master(TestServer.server(), master.getId(), viewer.getId(), 11);
        MasterDetailActivity page = fromTheMastersList();
        click(page.findViewById(R.id.iv_collect));
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page.findViewById(R.id.more_text));
        MasterEvaluateActivity all = next(MasterEvaluateActivity.class);
        PtrDefRecyclerView list = all.findViewById(R.id.erv_content);
        until(() -> list.getAdapter().getItemCount() == 10);
        list.loadMore();
        until(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(list.isNoMore());

        GridView grid = mineTab().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        MyCollectionActivity mine = next(MyCollectionActivity.class);
        RecyclerView rows = ((PtrDefRecyclerView) mine.findViewById(R.id.re_view)).getRecyclerView();
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("大神", text(row(rows, 0), R.id.tv_name));
        click(row(rows, 0));
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(master.getId(), open.getStringExtra("userId"));
        longPress(row(rows, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(RetrofitUtils.create(MyCollectionService.class).getCollectoinList(viewer.getId(), 10, 1).blockingFirst().data.isEmpty());
    }
}
