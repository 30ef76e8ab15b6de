/*
 * Drives the masters tab of MainActivity, reached through bottom item 1, against TestServer. Users
 * made with newUser show up as Okia rows. The first test checks a row, the type-1 banner, the
 * dynamics entry, opening a profile and the visit count it returns, and the search entry. The
 * second checks the sort by likes, the female-and-certified filter, the gender icon, and load-more
 * paging up to the server's pageCount. As on the home tab, row 0 is the banner header and adapter
 * item n is row n+1.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.DynamicsActivity;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.api.SearchService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterFragmentTest {

    private Application app;
    private User me;
    private MainActivity main;
    private View masters;
    private RecyclerView list;
    /**
     * Holds Okia items; its value comes from an unchecked cast in openMasters.
     */
    private BaseQuickAdapter<Okia, ?> adapter;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("看客", "abc123"));
    }

    /** The masters tab, reached by its bottom item. */
    @SuppressWarnings("unchecked")
    private void openMasters() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The tab is switched by clicking its bottom item; the fragment is looked up only after
        // that click, by the tag "takeUFragment".
        click(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1));
        masters = main.getSupportFragmentManager().findFragmentByTag("takeUFragment").getView();
        list = masters.findViewById(R.id.recyclerView);
        adapter = (BaseQuickAdapter<Okia, ?>) list.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0);
    }

    private View row(int position) {
        return Screens.row(list, position);
    }


    /**
     * Index in the adapter's data (no header) of the first item with this nickname, or -1 when
     * absent; the wait conditions compare these indices.
     */
    private int indexOf(String nickName) {
        return IntStream.range(0, adapter.getData().size())
                .filter(i -> adapter.getData().get(i).getNickName().equals(nickName)).findFirst().orElse(-1);
    }

    @Test
    public void mastersShowBannerAndListAndOpenAProfile() {
        User master = TestServer.newUser("吉他大神", "abc123");
        openMasters();
        assertTrue(texts(row(1)).contains("吉他大神"));
        // tv_reply holds the visit count, 0 before anyone has opened this profile.
        assertEquals("0", text(row(1), R.id.tv_reply));

        // banner type 1: two images, the first links to a page; the header's entry opens the dynamics
        ViewPager pager = Screens.pager(row(0));
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Two banner pages; the first page's link ends in /page/4.html.
        assertEquals(2, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        assertTrue(started(InfoDetailsActivity.class).getStringExtra("url").endsWith("/page/4.html"));
        // The header's sub_nav opens DynamicsActivity with flag "all".
        click(row(0).findViewById(R.id.sub_nav));
        assertEquals("all", started(DynamicsActivity.class).getStringExtra("flag"));

        // a row opens the profile; back from it the list reloads and counts the visit
        click(row(1));
        Intent open = started(MasterDetailActivity.class);
        // The profile intent carries the user id as a String extra, unlike the int demandId of a
        // demand detail.
        assertEquals(master.getId(), open.getStringExtra("userId"));
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class, open).setup().get();
        // Waits until the profile has loaded the nickname from the server before finishing it.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("吉他大神"));
        detail.finish();
        // The result is handed to MainActivity by hand; the list reloads in the background, so the
        // new count of 1 is awaited, not asserted at once.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> "1".equals(text(row(1), R.id.tv_reply)));

        click(masters.findViewById(R.id.search_ll));
        // Search opens with type "1" from this tab.
        assertEquals("1", started(SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void sortGenderAndCertifiedFiltersAndPaging() {
        User certifiedWoman = TestServer.newUser("认证女", "abc123");
        User woman = TestServer.newUser("普通女", "abc123");
        User certifiedMan = TestServer.newUser("认证男", "abc123");
        // Both women get sex "1" and the man "0"; only 认证女 and 认证男 are then certified.
        Screens.profile(certifiedWoman, "1", null);
        Screens.profile(woman, "1", null);
        Screens.profile(certifiedMan, "0", null);
        Screens.certify(certifiedWoman);
        Screens.certify(certifiedMan);
        // 认证女 gets two likes and 普通女 one, so under the praise sort 认证女 must come before 普通女.
        Screens.like(me, certifiedWoman);
        Screens.like(woman, certifiedWoman);
        Screens.like(me, woman);
        // Eight more users with no profile fill the list past one page of 10; 路人7 is the last one
        // created.
        for (int i = 0; i < 8; i++) {
            TestServer.newUser("路人" + i, "abc123");
        }
        openMasters();

        // 点赞最多 sends sortField "praise"
        choose(masters.findViewById(R.id.sort_text), R.id.tv_item3);
        assertEquals("点赞最多", text(masters, R.id.sort_text));
        idleUntil(() -> indexOf("认证女") >= 0 && indexOf("认证女") < indexOf("普通女"));
        List<Okia> sorted = adapter.getData();
        // likeNum is a String and is parsed for the comparison; each adjacent pair must be
        // non-increasing.
        assertTrue(IntStream.range(1, sorted.size()).allMatch(
                i -> Integer.parseInt(sorted.get(i - 1).getLikeNum()) >= Integer.parseInt(sorted.get(i).getLikeNum())));

        // 女 and 已认证 send gender "1" and ifValid "1"
        choose(masters.findViewById(R.id.select_text), R.id.female_text, R.id.identify_text);
        // 女 plus 已认证 keeps 认证女 and drops 普通女 (not certified) and 认证男 (male).
        idleUntil(() -> indexOf("认证女") >= 0 && indexOf("普通女") < 0);
        assertEquals(-1, indexOf("认证男"));
        assertTrue(adapter.getData().stream().allMatch(o -> "1".equals(o.getSex())));
        // A row with sex "1" shows the gender icon.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_gender).getVisibility());

        // no filter, default sort: load-more pages until the server's total
        choose(masters.findViewById(R.id.select_text), R.id.limit_text1, R.id.limit_text2);
        idleUntil(() -> indexOf("路人7") >= 0);
        choose(masters.findViewById(R.id.sort_text), R.id.tv_item1);
        // Under the default sort the last-created 路人7 comes first and a full page of 10 is loaded.
        idleUntil(() -> indexOf("路人7") == 0 && adapter.getData().size() == 10);
        // the row that showed a woman now shows a user with no sex set: no gender icon
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_gender).getVisibility());
        // A reference search that passes only page 1 and size 10 and leaves the rest null;
        // pageCount is treated as the number of matching users.
        int total = RetrofitUtils.create(SearchService.class).search(null, 1, null, null, null, null, 1, 10).blockingFirst().page.pageCount;
        SmartRefreshLayout refresh = masters.findViewById(R.id.refreshLayout);
        // Loops while loadMore starts a load, waiting for each load to end.
        while (refresh.loadMore()) {
            idleUntil(() -> !refresh.isLoading());
        }
        // Distinct user ids must equal both the total and the list size, so no page was appended
        // twice.
        Set<String> ids = new HashSet<>();
        adapter.getData().forEach(o -> ids.add(o.getUserId()));
        assertEquals(total, ids.size());
        assertEquals(total, adapter.getData().size());

    }
}
