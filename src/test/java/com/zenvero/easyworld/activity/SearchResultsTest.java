/*
 * Checks the two search results screens against the test server: demands (type "0",
 * SearchDemandActivity) and masters (type "1", SearchDetailActivity). results reaches each screen
 * by searching on SearchActivity and building the intent that search started; it stores the screen
 * and its PtrDefRecyclerView in fields, which rows and row then read. Each keyword ends with the
 * user's id to tie the matches to data made in this test. The sort tests rely on twelve matches
 * and pages of ten, so one load-more gives all twelve and a second asks for nothing.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Screens.choose;
import static com.zenvero.easyworld.Screens.started;
import static com.zenvero.easyworld.Screens.text;
import static com.zenvero.easyworld.Screens.texts;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    private Application app;
    private User me;
    /**
     * Set by results, then read by rows, row and the tests.
     */
    private Activity screen;
    private PtrDefRecyclerView list;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("找人", "abc123"));
    }

    /** Types the keyword on the search screen of the type and opens the results it leads to. */
    private void results(String type, String keyword, Class<? extends Activity> expected, int listId) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("type", type)).setup().get();
        Screens.search(search, keyword);
        screen = Robolectric.buildActivity(expected, started(expected)).setup().get();
        list = screen.findViewById(listId);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows() {
        // The adapter is assumed to be a CommonAdapter; callers cast its data to Demand or Okia to
        // suit the screen.
        return ((CommonAdapter<T, ?>) list.getAdapter()).getData();
    }

    private View row(int position) {
        return Screens.row(list.getRecyclerView(), position);
    }

    @Test
    public void resultsShowTheMatchesAndOpenThem() {
        // The user's id ties the keyword to this test's demands.
        String keyword = "琵琶" + me.getId();
        Screens.publish(me, "学" + keyword + "入门", "30");
        Screens.publish(me, keyword + "进阶", "0");
        // "教我吉他" does not contain the keyword, so only two demands match.
        Screens.publish(me, "教我吉他", "30");
        results("0", keyword, SearchDemandActivity.class, R.id.recycler_view);
        idleUntil(() -> rows().size() == 2);
        // The newer demand comes first; its reward of "0" is shown as "面议", while "30" shows as
        // "30币".
        assertTrue(texts(row(0)).containsAll(List.of("找人", keyword + "进阶", "面议")));
        assertTrue(texts(row(1)).containsAll(List.of("学" + keyword + "入门", "30币")));
        row(1).performClick();
        Intent demand = started(DemandDetailsActivity.class);
        // The intent carries the id of the clicked row's demand.
        assertEquals(((Demand) rows().get(1)).getId(), demand.getIntExtra("demandId", -1));
        assertEquals(0, demand.getIntExtra("position", -1));

        User master = TestServer.newUser("琴师", "abc123");
        // The second argument is what the 女 filter matches on: "1" for her and "0" for me in the
        // demand test.
        Screens.profile(master, "1", "教" + keyword + "十年");
        results("1", keyword, SearchDetailActivity.class, R.id.erv_content);
        idleUntil(() -> rows().size() == 1);
        assertTrue(texts(row(0)).containsAll(List.of("琴师", "教" + keyword + "十年")));
        row(0).performClick();
        assertEquals(master.getId(), started(MasterDetailActivity.class).getStringExtra("userId"));
    }

    /** Pages to the end, then a new sort shows ten rows again and pages on to all twelve. */
    private void pagesOnAfterANewSort(int sortOption, String label) {
        // Twelve matches in pages of ten: one load-more brings the rest, after which loadMore
        // returns false.
        idleUntil(() -> rows().size() == 10);
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);
        assertFalse(list.loadMore());
        choose(screen.findViewById(R.id.sort_text), sortOption);
        // The sort field shows the label of the option chosen.
        assertEquals(label, text(screen.getWindow().getDecorView(), R.id.sort_text));
        idleUntil(() -> rows().size() == 10);
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);
    }

    @Test
    public void demandResultsSortFilterPageOnAndShowEmptyAndFailure() {
        String keyword = "琵琶" + me.getId();
        User her = TestServer.newUser("女琴友", "abc123");
        Screens.profile(her, "1", null);
        Screens.profile(me, "0", null);
        for (int i = 0; i < 10; i++) {
            Screens.publish(me, keyword + "小课" + i, String.valueOf(5 + i));
        }
        Screens.publish(her, keyword + "女生课", "60");
        Screens.publish(her, keyword + "女生高阶", "80");
        results("0", keyword, SearchDemandActivity.class, R.id.recycler_view);

        // 悬赏最高 sends sortField "money"
        pagesOnAfterANewSort(R.id.tv_item3, "悬赏最高");
        assertEquals(80.0, ((Demand) rows().get(0)).getRewards(), 0);
        // Sorted by reward, the highest (80) comes first and the lowest of the ten small lessons
        // (5 + 0) comes last.
        assertEquals(5.0, ((Demand) rows().get(11)).getRewards(), 0);

        // 女 and 50-100; with 200以上 nothing matches
        choose(screen.findViewById(R.id.select_text), R.id.female_text, R.id.reward_text2);
        idleUntil(() -> rows().size() == 2);
        assertEquals(keyword + "女生高阶", ((Demand) rows().get(0)).getProblemDescription());
        View empty = screen.findViewById(R.id.empty_layout);
        // With 200以上 nothing matches, and the empty layout shows only "暂无数据".
        choose(screen.findViewById(R.id.select_text), R.id.reward_text4);
        idleUntil(() -> texts(empty).equals(List.of("暂无数据")));

        Screens.whileDown(() -> {
            // Refreshing while the server is down shows the server's maintenance message as a
            // toast.
            list.pullToRefresh();
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void masterResultsSortFilterPageOnAndShowEmptyAndFailure() {
        String keyword = "古筝" + me.getId();
        // Twelve masters match: two women, one of them certified, and ten men.
        User certifiedWoman = TestServer.newUser("古筝女一", "abc123");
        User woman = TestServer.newUser("古筝女二", "abc123");
        Screens.profile(certifiedWoman, "1", "教" + keyword);
        Screens.profile(woman, "1", "教" + keyword);
        Screens.certify(certifiedWoman);
        for (int i = 0; i < 10; i++) {
            Screens.profile(TestServer.newUser("古筝男" + i, "abc123"), "0", "教" + keyword);
        }
        // The second woman gets two likes and the certified woman one, which fixes the order under
        // "点赞最多".
        Screens.like(me, woman);
        Screens.like(certifiedWoman, woman);
        Screens.like(me, certifiedWoman);
        results("1", keyword, SearchDetailActivity.class, R.id.erv_content);

        // 点赞最多 sends sortField "praise"
        pagesOnAfterANewSort(R.id.tv_item3, "点赞最多");
        assertEquals("古筝女二", ((Okia) rows().get(0)).getNickName());
        assertEquals("古筝女一", ((Okia) rows().get(1)).getNickName());

        // 女, then 女 and 已认证; 男 and 已认证: nobody
        choose(screen.findViewById(R.id.select_text), R.id.female_text);
        idleUntil(() -> rows().size() == 2);
        choose(screen.findViewById(R.id.select_text), R.id.identify_text);
        idleUntil(() -> rows().size() == 1);
        assertEquals("古筝女一", ((Okia) rows().get(0)).getNickName());
        View empty = screen.findViewById(R.id.empty_layout);
        choose(screen.findViewById(R.id.select_text), R.id.male_text);
        idleUntil(() -> texts(empty).equals(List.of("暂无数据")));

        // the server is down: the error state; a tap retries with the keyword alone
        Screens.whileDown(() -> {
            list.pullToRefresh();
            // On this screen a failed load puts "加载失败，点击重试" in the empty layout instead of a
            // toast.
            idleUntil(() -> texts(empty).equals(List.of("加载失败，点击重试")));
        });
        empty.performClick();
        // With the filters dropped, all twelve masters match again, so the first page shows ten
        // rows and the empty layout is blank.
        idleUntil(() -> rows().size() == 10 && texts(empty).isEmpty());
    }
}
