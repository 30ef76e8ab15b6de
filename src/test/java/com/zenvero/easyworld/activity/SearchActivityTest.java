/*
 * Covers the search screen for both list types: the hot words from the server, the search history
 * kept per user and per type, and the results screen each search opens. search and opened take the
 * started intent off the application's queue and return its "keywords" extra, or check that
 * nothing started. The history is read from the rows shown, and only after a pause and resume,
 * because returning from results is what refreshes it. Waits of just over a second between
 * searches keep the history order stable.
 */
package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.Screens.click;
import static com.zenvero.easyworld.Screens.texts;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.Screens;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.db.HisDatabase;
import com.zenvero.easyworld.model.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Application app;
    private User me;

    @Before
    public void setUp() {
        TestServer.server();
        app = RuntimeEnvironment.getApplication();
        me = TestServer.logIn(TestServer.newUser("搜索者", "abc123"));
    }

    /** The search screen of the type, with the intent the home ("0") and masters ("1") lists send. */
    private ActivityController<SearchActivity> open(String type) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", type)).setup();
    }

    /** Types the text, presses Enter, and returns the keywords of the screen it opened. */
    private String search(SearchActivity screen, String text, Class<?> results) {
        Screens.search(screen, text);
        return opened(results);
    }

    /**
     * Takes the next started intent off the queue; with null results nothing may have started, and
     * null is returned.
     */
    private String opened(Class<?> results) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (results == null) {
            assertNull(next);
            return null;
        }
        assertEquals(results.getName(), next.getComponent().getClassName());
        return next.getStringExtra("keywords");
    }

    /** Back from the results, the screen resumes; the keywords of its history, or null when hidden. */
    private static List<String> historyOnReturn(ActivityController<SearchActivity> controller) {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return history(controller.get());
    }

    /**
     * Returns the first text of each child row, so only the rows the RecyclerView has laid out are
     * counted.
     */
    private static List<String> history(SearchActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_history);
        if (!screen.findViewById(R.id.ll_history).isShown()) {
            return null;
        }
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            keywords.add(texts(rows.getChildAt(i)).get(0));
        }
        return keywords;
    }

    private static void waitASecond() {
        // the history is ordered by a time kept to the second
        try {
            // 1100 ms is more than one second, so two searches always get different stored times.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void hotWordsAndHistoryPerUserAndTypeLeadToResults() {
        // Another user's demand search is stored first, so the check at the end shows that
        // deleting all does not touch it.
        User other = TestServer.logIn(TestServer.newUser("别人", "abc123"));
        search(open("0").get(), "英语", SearchDemandActivity.class);
        TestServer.logIn(me);
        ActivityController<SearchActivity> controller = open("0");
        SearchActivity screen = controller.get();
        ViewGroup tags = screen.findViewById(R.id.id_flowlayout);
        idleUntil(() -> tags.getChildCount() >= 5);
        assertEquals(List.of("吉他", "摄影", "英语", "健身", "编程"), texts(tags).subList(0, 5));
        // Right after logging in as me, my history is empty and hidden; the other user's entry is
        // not shown.
        assertNull(history(screen));

        // A keyword of spaces only starts nothing, shows a toast and clears the field.
        assertNull(search(screen, "   ", null));
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.search_text)).getText().toString());

        assertEquals("尤克里里", search(screen, "尤克里里", SearchDemandActivity.class));
        assertEquals(List.of("尤克里里"), historyOnReturn(controller));

        // a hot word searches too; a keyword used again moves to the top
        waitASecond();
        click(tags.getChildAt(1));
        assertEquals("摄影", opened(SearchDemandActivity.class));
        // The hot word at index 1, "摄影", is searched and goes to the top of the history.
        assertEquals(List.of("摄影", "尤克里里"), historyOnReturn(controller));
        waitASecond();
        RecyclerView rows = screen.findViewById(R.id.rv_history);
        click(rows.getChildAt(1).findViewById(R.id.tv_history));
        assertEquals("尤克里里", opened(SearchDemandActivity.class));
        // Searching "尤克里里" again moves it back above "摄影".
        assertEquals(List.of("尤克里里", "摄影"), historyOnReturn(controller));
        HisDatabase db = new HisDatabase(app);
        // Two stored rows, not three: using a keyword again does not add a duplicate row.
        assertEquals(2, db.query(me.getId(), "0").size());

        // delete one row
        click(rows.getChildAt(1).findViewById(R.id.tv_delete));
        assertEquals(List.of("尤克里里"), history(screen));
        // Deleting the "摄影" row removes it from the database too, so the lookup by keyword returns
        // null.
        assertNull(db.query(me.getId(), "摄影", "0"));

        // the masters search keeps its own history; a failed hot-words load shows the server's message
        TestServer.server().setDown(true);
        ActivityController<SearchActivity> masters;
        try {
            masters = open("1");
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.server().setDown(false);
        }
        // The failed hot-words load leaves the masters screen with no tags.
        assertTrue(texts(masters.get().findViewById(R.id.id_flowlayout)).isEmpty());
        assertNull(history(masters.get()));
        // Masters searches open SearchDetailActivity instead of SearchDemandActivity.
        assertEquals("书法", search(masters.get(), "书法", SearchDetailActivity.class));
        assertEquals(List.of("书法"), historyOnReturn(masters));

        // delete all: this user's demand history only
        click(screen.findViewById(R.id.iv_delete));
        assertNull(history(screen));
        assertTrue(db.query(me.getId(), "0").isEmpty());
        // My masters history and the other user's demand history both survive deleting all.
        assertEquals(1, db.query(me.getId(), "1").size());
        assertEquals(1, db.query(other.getId(), "0").size());
        click(screen.findViewById(R.id.top_right));
        assertTrue(screen.isFinishing());
    }
}
