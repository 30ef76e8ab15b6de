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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.DemandDetailsActivity;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.adapter.Demand1Adapter;
import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.api.SaveProfileService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Application app;
    private User me;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("首页", "abc123"));
    }

    private MainActivity main;
    private View home;
    private RecyclerView list;
    private Demand1Adapter adapter;

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("homeFragmentTag").getView();
        list = home.findViewById(R.id.recyclerView);
        adapter = (Demand1Adapter) list.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0);
    }

    /** The row at the adapter position (the banner header is 0), scrolled into view. */
    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> texts(int position) {
        return Screens.texts(row(position));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsBannerAndDemandsAndOpensThem() {
        Screens.publish(me, "教我弹吉他", "50");
        Screens.publish(me, "陪练英语口语", "0");
        openHome();
        idleUntil(() -> adapter.getData().size() >= 2);
        assertTrue(texts(1).containsAll(List.of("首页", "陪练英语口语", "面议", "0")));
        assertTrue(texts(2).containsAll(List.of("教我弹吉他", "50币")));

        // the banner shows the operator's type-0 images; a tap opens the linked page
        ViewPager pager = findPager(row(0));
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getStringExtra("url").endsWith("/page/1.html"));

        // a row opens its detail; coming back, the row counts the view
        click(row(2));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DemandDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(adapter.getData().get(1).getId(), open.getIntExtra("demandId", -1));
        DemandDetailsActivity detail = Robolectric.buildActivity(DemandDetailsActivity.class, open).setup().get();
        idleUntil(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        detail.finish();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) row(2).findViewById(R.id.read_count_text)).getText().toString());

        // the search box opens the demand search; the area is fixed
        click(home.findViewById(R.id.search_view));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("0", search.getStringExtra("type"));
        click(home.findViewById(R.id.area_text));
        assertEquals("目前只开放西安", ShadowToast.getTextOfLatestToast());
    }

    private static void sex(User user, String sex) {
        RetrofitUtils.create(SaveProfileService.class).save(user.getId(), null, null, sex, null, null, null, null, null).blockingFirst();
    }

    private PopupWindow popup(int opener) {
        click(home.findViewById(opener));
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Picks the options of the filter popup and closes it, which reports the pick. */
    private void filter(int... options) {
        PopupWindow popup = popup(R.id.select_text);
        for (int option : options) {
            click(popup.getContentView().findViewById(option));
        }
        popup.dismiss();
    }

    private boolean shows(String text) {
        for (Demand d : adapter.getData()) {
            if (d.getProblemDescription().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(List<Demand> demands, double low, double high) {
        for (Demand d : demands) {
            if (d.getRewards() < low || d.getRewards() > high) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void sortFiltersPagingEmptyAndErrorStates() {
        User her = TestServer.newUser("女士", "abc123");
        sex(her, "1");
        sex(me, "0");
        Screens.publish(her, "女士求助六十", "60");
        Screens.publish(me, "先生求助七十", "70");
        for (int i = 1; i <= 11; i++) {
            Screens.publish(me, "先生小事" + i, String.valueOf(i));
        }
        openHome();
        View empty = home.findViewById(R.id.error_layout);

        // 悬赏最高 sends sortField "money": the highest rewards come first
        click(popup(R.id.sort_text).getContentView().findViewById(R.id.tv_item3));
        assertEquals("悬赏最高", ((TextView) home.findViewById(R.id.sort_text)).getText().toString());
        idleUntil(() -> {
            List<Demand> data = adapter.getData();
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i - 1).getRewards() < data.get(i).getRewards()) {
                    return false;
                }
            }
            return data.size() == 10;
        });

        // 女 and 50-100 send gender "1" and rewardMoney "50-100"
        filter(R.id.female_text, R.id.reward_text2);
        idleUntil(() -> within(adapter.getData(), 50, 100) && shows("女士求助六十"));
        assertFalse(shows("先生求助七十"));

        // nothing matches: the empty state
        filter(R.id.reward_text4);
        idleUntil(() -> Screens.texts(empty).equals(List.of("暂无数据")));

        // no filter, default sort: load-more pages until the server's total, then stops
        filter(R.id.limit_text1, R.id.limit_text3);
        click(popup(R.id.sort_text).getContentView().findViewById(R.id.tv_item1));
        idleUntil(() -> Screens.texts(empty).isEmpty() && adapter.getData().size() == 10 && shows("先生小事11"));
        Map<String, Object> all = new HashMap<>();
        all.put("pageIndex", 1);
        all.put("pageSize", 10);
        all.put("category", 0);
        int total = RetrofitUtils.create(DemandService.class).selectDemandList(all).blockingFirst().page.pageCount;
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        while (refresh.loadMore()) {
            idleUntil(() -> !refresh.isLoading());
        }
        assertTrue(refresh.isNoMoreData());
        Set<Integer> ids = new HashSet<>();
        for (Demand d : adapter.getData()) {
            ids.add(d.getId());
        }
        assertEquals(total, ids.size());
        assertEquals(total, adapter.getData().size());

        // the server is down: a refresh shows the error state; a tap on it retries
        TestServer.server().setDown(true);
        try {
            refresh.pullToRefresh();
            idleUntil(() -> Screens.texts(empty).equals(List.of("加载失败，点击重试")));
        } finally {
            TestServer.server().setDown(false);
        }
        click(home.findViewById(R.id.error_layout));
        idleUntil(() -> Screens.texts(empty).isEmpty() && shows("先生小事11"));
        assertEquals(10, adapter.getData().size());
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
