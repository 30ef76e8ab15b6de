package com.zenvero.easyworld.fragment;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.DynamicsActivity;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.api.RealNameService;
import com.zenvero.easyworld.api.SaveProfileService;
import com.zenvero.easyworld.api.SearchService;
import com.zenvero.easyworld.api.SupportService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MasterFragmentTest {

    private Application app;
    private User me;
    private MainActivity main;
    private View masters;
    private RecyclerView list;
    private BaseQuickAdapter<Okia, ?> adapter;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("看客", "abc123"));
    }

    @SuppressWarnings("unchecked")
    private void openMasters() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        masters = main.getSupportFragmentManager().findFragmentByTag("takeUFragment").getView();
        list = masters.findViewById(R.id.recyclerView);
        adapter = (BaseQuickAdapter<Okia, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mastersShowBannerAndListAndOpenAProfile() {
        User master = TestServer.newUser("吉他大神", "abc123");
        openMasters();
        assertTrue(Screens.texts(row(1)).contains("吉他大神"));
        assertEquals("0", ((TextView) row(1).findViewById(R.id.tv_reply)).getText().toString());

        // banner type 1: two images, the first links to a page; the header opens the dynamics
        ViewPager shown = findPager(row(0).findViewById(R.id.convenientBanner));
        idleUntil(() -> shown.getAdapter() != null && shown.getChildCount() > 0);
        assertEquals(2, shown.getAdapter().getCount());
        click(shown.getChildAt(0));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getStringExtra("url").endsWith("/page/4.html"));
        click(row(0).findViewById(R.id.sub_nav));
        Intent dynamics = shadowOf(app).getNextStartedActivity();
        assertEquals(DynamicsActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals("all", dynamics.getStringExtra("flag"));

        // a row opens the master's profile; back from it the list reloads and counts the visit
        click(row(1));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MasterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(master.getId(), open.getStringExtra("userId"));
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class, open).setup().get();
        idleUntil(() -> Screens.texts(detail.getWindow().getDecorView()).contains("吉他大神"));
        detail.finish();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> "1".equals(((TextView) row(1).findViewById(R.id.tv_reply)).getText().toString()));

        click(masters.findViewById(R.id.search_ll));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("type"));
        click(masters.findViewById(R.id.area_text));
        assertEquals("目前只开放西安", ShadowToast.getTextOfLatestToast());
    }

    private static void sex(User user, String sex) {
        RetrofitUtils.create(SaveProfileService.class).save(user.getId(), null, null, sex, null, null, null, null, null).blockingFirst();
    }

    private static void certify(User user) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user.getId()));
        parts.put("files\";filename=\"id.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        RetrofitUtils.create(RealNameService.class).InfoImageByFid(parts).blockingFirst();
    }

    private static void like(User fan, User master) {
        RetrofitUtils.create(SupportService.class).support(fan.getId(), master.getId()).blockingFirst();
    }

    private PopupWindow popup(int opener) {
        click(masters.findViewById(opener));
        return shadowOf(app).getLatestPopupWindow();
    }

    private int indexOf(String nickName) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getNickName().equals(nickName)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void sortGenderAndCertifiedFiltersPagingAndError() {
        User certifiedWoman = TestServer.newUser("认证女", "abc123");
        User woman = TestServer.newUser("普通女", "abc123");
        User certifiedMan = TestServer.newUser("认证男", "abc123");
        sex(certifiedWoman, "1");
        sex(woman, "1");
        sex(certifiedMan, "0");
        certify(certifiedWoman);
        certify(certifiedMan);
        like(me, certifiedWoman);
        like(woman, certifiedWoman);
        like(certifiedMan, certifiedWoman);
        like(me, woman);
        for (int i = 0; i < 8; i++) {
            TestServer.newUser("路人" + i, "abc123");
        }
        openMasters();

        // 点赞最多 sends sortField "praise"
        click(popup(R.id.sort_text).getContentView().findViewById(R.id.tv_item3));
        assertEquals("点赞最多", ((TextView) masters.findViewById(R.id.sort_text)).getText().toString());
        idleUntil(() -> indexOf("认证女") >= 0 && indexOf("认证女") < indexOf("普通女"));
        List<Okia> data = adapter.getData();
        for (int i = 1; i < data.size(); i++) {
            assertTrue(Integer.parseInt(data.get(i - 1).getLikeNum()) >= Integer.parseInt(data.get(i).getLikeNum()));
        }

        // 女 and 已认证 send gender "1" and ifValid "1"
        PopupWindow select = popup(R.id.select_text);
        click(select.getContentView().findViewById(R.id.female_text));
        click(select.getContentView().findViewById(R.id.identify_text));
        select.dismiss();
        idleUntil(() -> indexOf("认证女") >= 0 && indexOf("普通女") < 0);
        assertEquals(-1, indexOf("认证男"));
        for (Okia okia : adapter.getData()) {
            assertEquals("1", okia.getSex());
        }
        // the popup opens again on the filters in force
        select = popup(R.id.select_text);
        assertTrue(select.getContentView().findViewById(R.id.identify_text).isSelected());

        // no filter, default sort: load-more pages until the server's total
        click(select.getContentView().findViewById(R.id.limit_text1));
        click(select.getContentView().findViewById(R.id.limit_text2));
        select.dismiss();
        click(popup(R.id.sort_text).getContentView().findViewById(R.id.tv_item1));
        idleUntil(() -> indexOf("普通女") >= 0 && indexOf("认证男") >= 0 && adapter.getData().size() == 10);
        int total = RetrofitUtils.create(SearchService.class).search(null, 1, null, null, null, null, 1, 10).blockingFirst().page.pageCount;
        SmartRefreshLayout refresh = masters.findViewById(R.id.refreshLayout);
        while (refresh.loadMore()) {
            idleUntil(() -> !refresh.isLoading());
        }
        Set<String> ids = new HashSet<>();
        for (Okia okia : adapter.getData()) {
            ids.add(okia.getUserId());
        }
        assertEquals(total, ids.size());
        assertEquals(total, adapter.getData().size());

        // the server is down: the error state; a tap reloads
        View empty = masters.findViewById(R.id.error_layout);
        TestServer.server().setDown(true);
        try {
            refresh.pullToRefresh();
            idleUntil(() -> Screens.texts(empty).equals(List.of("加载失败，点击重试")));
        } finally {
            TestServer.server().setDown(false);
        }
        click(empty);
        idleUntil(() -> Screens.texts(empty).isEmpty() && indexOf("路人7") >= 0);
        assertFalse(refresh.isNoMoreData());
    }

    private static ViewPager findPager(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        return null;
    }
}
