package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.api.RealNameService;
import com.zenvero.easyworld.api.SaveProfileService;
import com.zenvero.easyworld.api.SupportService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class SearchResultsTest {

    private Application app;
    private User me;
    private Activity screen;
    private PtrDefRecyclerView list;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("找人", "abc123"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keyword on the search screen of the type and opens the results it leads to. */
    private void results(String type, String keyword, Class<? extends Activity> expected, int listId) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("type", type)).setup().get();
        EditText field = search.findViewById(R.id.search_text);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText(keyword);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(expected, next).setup().get();
        list = screen.findViewById(listId);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows() {
        return ((CommonAdapter<T, ?>) list.getAdapter()).getData();
    }

    private View row(int position) {
        list.getRecyclerView().scrollToPosition(position);
        idle();
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private PopupWindow popup(int opener) {
        screen.findViewById(opener).performClick();
        idle();
        return shadowOf(app).getLatestPopupWindow();
    }

    private void sort(int option) {
        popup(R.id.sort_text).getContentView().findViewById(option).performClick();
        idle();
    }

    private void filter(int... options) {
        PopupWindow popup = popup(R.id.select_text);
        for (int option : options) {
            popup.getContentView().findViewById(option).performClick();
        }
        popup.dismiss();
        idle();
    }

    private static void profile(User user, String sex, String intro) {
        RetrofitUtils.create(SaveProfileService.class).save(user.getId(), null, null, sex, null, null, intro, null, null).blockingFirst();
    }

    private static void certify(User user) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user.getId()));
        parts.put("files\";filename=\"id.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        RetrofitUtils.create(RealNameService.class).InfoImageByFid(parts).blockingFirst();
    }

    @Test
    public void demandSearchShowsMatchesAndOpensOne() {
        String keyword = "琵琶" + me.getId();
        Screens.publish(me, "学" + keyword + "入门", "30");
        Screens.publish(me, keyword + "进阶", "0");
        Screens.publish(me, "教我吉他", "30");
        results("0", keyword, SearchDemandActivity.class, R.id.recycler_view);
        idleUntil(() -> rows().size() == 2);
        assertTrue(Screens.texts(row(0)).containsAll(List.of("找人", keyword + "进阶", "面议")));
        assertTrue(Screens.texts(row(1)).containsAll(List.of("学" + keyword + "入门", "30币")));

        row(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DemandDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Demand) rows().get(1)).getId(), open.getIntExtra("demandId", -1));
        assertEquals(0, open.getIntExtra("position", -1));
    }

    @Test
    public void masterSearchShowsMatchesAndOpensOne() {
        String keyword = "古筝" + me.getId();
        User master = TestServer.newUser("琴师", "abc123");
        profile(master, "1", "教" + keyword + "十年");
        results("1", keyword, SearchDetailActivity.class, R.id.erv_content);
        idleUntil(() -> rows().size() == 1);
        assertTrue(Screens.texts(row(0)).containsAll(List.of("琴师", "教" + keyword + "十年")));

        row(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MasterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(master.getId(), open.getStringExtra("userId"));
    }

    @Test
    public void demandResultsSortFilterPageOnAndShowEmptyAndFailure() {
        String keyword = "琵琶" + me.getId();
        User her = TestServer.newUser("女琴友", "abc123");
        profile(her, "1", null);
        profile(me, "0", null);
        for (int i = 0; i < 10; i++) {
            Screens.publish(me, keyword + "小课" + i, String.valueOf(5 + i));
        }
        Screens.publish(her, keyword + "女生课", "60");
        Screens.publish(her, keyword + "女生高阶", "80");
        results("0", keyword, SearchDemandActivity.class, R.id.recycler_view);
        idleUntil(() -> rows().size() == 10);

        // load-more brings the last two, then the list ends
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);
        assertFalse(list.loadMore());

        // 悬赏最高: the highest first, and the new order pages on again
        sort(R.id.tv_item3);
        assertEquals("悬赏最高", ((TextView) screen.findViewById(R.id.sort_text)).getText().toString());
        idleUntil(() -> rows().size() == 10 && ((Demand) rows().get(0)).getRewards() == 80);
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);
        assertEquals(5.0, ((Demand) rows().get(11)).getRewards(), 0);

        // 女 and 50-100
        filter(R.id.female_text, R.id.reward_text2);
        idleUntil(() -> rows().size() == 2);
        assertEquals(keyword + "女生高阶", ((Demand) rows().get(0)).getProblemDescription());

        // nothing matches
        View empty = screen.findViewById(R.id.empty_layout);
        filter(R.id.reward_text4);
        idleUntil(() -> Screens.texts(empty).equals(List.of("暂无数据")));

        TestServer.server().setDown(true);
        try {
            list.pullToRefresh();
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.server().setDown(false);
        }
    }

    @Test
    public void masterResultsSortFilterPageOnAndShowEmptyAndFailure() {
        String keyword = "古筝" + me.getId();
        User certifiedWoman = TestServer.newUser("古筝女一", "abc123");
        User woman = TestServer.newUser("古筝女二", "abc123");
        profile(certifiedWoman, "1", "教" + keyword);
        profile(woman, "1", "教" + keyword);
        certify(certifiedWoman);
        User[] men = new User[10];
        for (int i = 0; i < men.length; i++) {
            men[i] = TestServer.newUser("古筝男" + i, "abc123");
            profile(men[i], "0", "教" + keyword);
        }
        RetrofitUtils.create(SupportService.class).support(me.getId(), woman.getId()).blockingFirst();
        RetrofitUtils.create(SupportService.class).support(men[0].getId(), woman.getId()).blockingFirst();
        RetrofitUtils.create(SupportService.class).support(me.getId(), certifiedWoman.getId()).blockingFirst();
        results("1", keyword, SearchDetailActivity.class, R.id.erv_content);
        idleUntil(() -> rows().size() == 10);
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);
        assertFalse(list.loadMore());

        // 点赞最多: the most liked first, and the new order pages on again
        sort(R.id.tv_item3);
        assertEquals("点赞最多", ((TextView) screen.findViewById(R.id.sort_text)).getText().toString());
        idleUntil(() -> rows().size() == 10);
        assertEquals("古筝女二", ((Okia) rows().get(0)).getNickName());
        assertEquals("古筝女一", ((Okia) rows().get(1)).getNickName());
        assertTrue(list.loadMore());
        idleUntil(() -> rows().size() == 12);

        // 女, then 女 and 已认证
        filter(R.id.female_text);
        idleUntil(() -> rows().size() == 2);
        filter(R.id.identify_text);
        idleUntil(() -> rows().size() == 1);
        assertEquals("古筝女一", ((Okia) rows().get(0)).getNickName());

        // 男 and 已认证: nobody
        View empty = screen.findViewById(R.id.empty_layout);
        filter(R.id.male_text);
        idleUntil(() -> Screens.texts(empty).equals(List.of("暂无数据")));

        // the server is down: the error state; a tap retries with the keyword alone
        TestServer.server().setDown(true);
        try {
            list.pullToRefresh();
            idleUntil(() -> Screens.texts(empty).equals(List.of("加载失败，点击重试")));
        } finally {
            TestServer.server().setDown(false);
        }
        empty.performClick();
        idleUntil(() -> rows().size() == 10 && Screens.texts(empty).isEmpty());
    }
}
