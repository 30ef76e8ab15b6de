/*
 * Drives the home tab of MainActivity against TestServer. Demands are published through Screens
 * helpers, the activity is built, and idleUntil runs the main looper until the Demand1Adapter
 * holds data. The first test checks row text, the banner pager, opening a demand's detail and the
 * view count it brings back, and the search and area entries. The second walks the sort and filter
 * popups, the empty view, load-more paging up to the server's pageCount, and the error-and-retry
 * state. Position 0 of the list is the banner header, so adapter item n is shown at row n+1.
 */
package com.zenvero.easyworld.fragment;

import static com.zenvero.easyworld.Screens.choose;
import static com.zenvero.easyworld.Screens.click;
import static com.zenvero.easyworld.Screens.started;
import static com.zenvero.easyworld.Screens.text;
import static com.zenvero.easyworld.Screens.texts;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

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
    /**
     * Set by openHome, not by setUp: each test must call openHome before using row, shows or these
     * views.
     */
    private MainActivity main;
    private View home;
    private RecyclerView list;
    private Demand1Adapter adapter;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        // The logged-in user, whose nick 首页 appears in each row it publishes.
        me = TestServer.logIn(TestServer.newUser("首页", "abc123"));
    }

    /** The home tab, as the app starts on it. */
    private void openHome() {
        // setup() takes the activity through create, start and resume; the home fragment is then
        // found by its tag, which must match the one MainActivity uses.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("homeFragmentTag").getView();
        list = home.findViewById(R.id.recyclerView);
        adapter = (Demand1Adapter) list.getAdapter();
        // Waits only for a first non-empty load; callers that need more items wait again with
        // their own condition.
        idleUntil(() -> adapter.getData().size() > 0);
    }

    private View row(int position) {
        return Screens.row(list, position);
    }


    /**
     * True when any loaded demand has exactly this description; used as a wait condition after a
     * filter changes the list.
     */
    private boolean shows(String description) {
        return adapter.getData().stream().anyMatch(d -> d.getProblemDescription().equals(description));
    }

    @Test
    public void homeShowsBannerAndDemandsAndOpensThem() {
        // Published before 陪练英语口语, so it is shown below it: row 1 holds the later demand and row 2
        // this one.
        Screens.publish(me, "教我弹吉他", "50");
        Screens.publish(me, "陪练英语口语", "0");
        openHome();
        idleUntil(() -> adapter.getData().size() >= 2);
        // A reward of "0" is shown as 面议, and "50" becomes 50币 in the next row.
        assertTrue(texts(row(1)).containsAll(List.of("首页", "陪练英语口语", "面议")));
        assertTrue(texts(row(2)).containsAll(List.of("教我弹吉他", "50币")));

        // the banner shows the operator's three type-0 images; a tap opens the linked page
        ViewPager pager = Screens.pager(row(0));
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Three banner pages; the first page's link ends in /page/1.html.
        assertEquals(3, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        assertTrue(started(InfoDetailsActivity.class).getStringExtra("url").endsWith("/page/1.html"));

        // a row opens its detail; back from it, the row counts the view
        assertEquals("0", text(row(2), R.id.read_count_text));
        click(row(2));
        Intent open = started(DemandDetailsActivity.class);
        // The detail intent carries the demand's int id under "demandId"; the -1 default makes a
        // missing extra fail the check.
        assertEquals(adapter.getData().get(1).getId(), open.getIntExtra("demandId", -1));
        DemandDetailsActivity detail = Robolectric.buildActivity(DemandDetailsActivity.class, open).setup().get();
        // The detail sets RESULT_OK once it has loaded; the test then passes that result to
        // MainActivity itself, because Robolectric does not route it back.
        idleUntil(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        detail.finish();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        // The row shows 1 straight after the result, without more idling.
        assertEquals("1", text(row(2), R.id.read_count_text));
        // Reads the server's own list, so the view is known to be stored there and not only shown;
        // item 1 is the same demand as row 2.
        assertEquals(1, RetrofitUtils.create(DemandService.class).getDemandList(me.getId(), 1, 10).blockingFirst().data.get(1).getViewCount());

        click(home.findViewById(R.id.search_view));
        // Search opens with type "0" from the home tab; the masters tab passes "1".
        assertEquals("0", started(SearchActivity.class).getStringExtra("type"));
        click(home.findViewById(R.id.area_text));
        assertEquals("目前只开放西安", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortFiltersPagingEmptyAndErrorStates() {
        User her = TestServer.newUser("女士", "abc123");
        // The second argument sets sex: "1" for her and "0" for me, which the 女 filter below
        // relies on.
        Screens.profile(her, "1", null);
        Screens.profile(me, "0", null);
        Screens.publish(her, "女士求助六十", "60");
        Screens.publish(me, "先生求助七十", "70");
        // Eleven small demands with rewards 1 to 11, so together with the two above there are more
        // than one page of 10 to sort and page through.
        for (int i = 1; i <= 11; i++) {
            Screens.publish(me, "先生小事" + i, String.valueOf(i));
        }
        openHome();
        // This layout shows 暂无数据 on an empty result, 加载失败，点击重试 on a failed load, and no text while
        // the list has data.
        View empty = home.findViewById(R.id.error_layout);

        // 悬赏最高 sends sortField "money"
        choose(home.findViewById(R.id.sort_text), R.id.tv_item3);
        assertEquals("悬赏最高", text(home, R.id.sort_text));
        // Waits for a full page whose top reward is at least 70, i.e. the money sort has been
        // applied.
        idleUntil(() -> adapter.getData().size() == 10 && adapter.getData().get(0).getRewards() >= 70);
        List<Demand> sorted = adapter.getData();
        // Checks each adjacent pair (i-1, i) for i from 1 to 9, so the whole first page is
        // non-increasing in reward.
        assertTrue(IntStream.range(1, 10).allMatch(i -> sorted.get(i - 1).getRewards() >= sorted.get(i).getRewards()));

        // 女 and 50-100 send gender "1" and rewardMoney "50-100"; with 200以上 nothing matches
        choose(home.findViewById(R.id.select_text), R.id.female_text, R.id.reward_text2);
        // Her 60 matches 女 and 50-100; my 70 fails on gender, so the wait ends once the new result
        // is in.
        idleUntil(() -> shows("女士求助六十") && !shows("先生求助七十"));
        assertTrue(adapter.getData().stream().allMatch(d -> d.getRewards() >= 50 && d.getRewards() <= 100));
        // The 女 choice stays; no demand has a reward over 200, so the list empties and the empty
        // view shows 暂无数据.
        choose(home.findViewById(R.id.select_text), R.id.reward_text4);
        idleUntil(() -> texts(empty).equals(List.of("暂无数据")));

        // no filter, default sort: load-more pages until the server's total (the end above no longer holds)
        choose(home.findViewById(R.id.select_text), R.id.limit_text1, R.id.limit_text3);
        idleUntil(() -> adapter.getData().size() == 10);
        choose(home.findViewById(R.id.sort_text), R.id.tv_item1);
        // Under the default sort the last-published demand, 先生小事11, comes first, and the empty
        // text must have cleared.
        idleUntil(() -> texts(empty).isEmpty() && adapter.getData().get(0).getProblemDescription().equals("先生小事11"));
        Map<String, Object> all = new HashMap<>();
        all.put("pageIndex", 1);
        all.put("pageSize", 10);
        all.put("category", 0);
        // A reference query with no filters; the test treats page.pageCount as the number of
        // matching demands.
        int total = RetrofitUtils.create(DemandService.class).selectDemandList(all).blockingFirst().page.pageCount;
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // loadMore returns true only when it starts a load; each loop waits for that load to end,
        // so the loop stops once no more data can be loaded.
        while (refresh.loadMore()) {
            idleUntil(() -> !refresh.isLoading());
        }
        // Collecting ids checks that no page was appended twice: both the distinct count and the
        // list size must equal the total.
        Set<Integer> ids = new HashSet<>();
        adapter.getData().forEach(d -> ids.add(d.getId()));
        assertEquals(total, ids.size());
        assertEquals(total, adapter.getData().size());

        // the server is down: a refresh shows the error state; a tap on it retries
        Screens.whileDown(() -> {
            refresh.pullToRefresh();
            idleUntil(() -> texts(empty).equals(List.of("加载失败，点击重试")));
        });
        // The tap comes after whileDown returns, so the retry reaches the server and reloads the
        // first page of 10.
        click(empty);
        idleUntil(() -> texts(empty).isEmpty() && adapter.getData().size() == 10 && shows("先生小事11"));
    }
}
