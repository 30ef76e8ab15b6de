package com.zenvero.easyworld.activity;

import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text and presses Enter. */
    private static void search(SearchActivity screen, String text) {
        EditText field = screen.findViewById(R.id.search_text);
        field.requestFocus();
        // Robolectric keeps the activity's current focus apart from the views' focus
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Comes back to the screen from the results: it resumes. */
    private static void comeBack(ActivityController<SearchActivity> controller) {
        controller.pause().resume();
        idle();
    }

    /** The keywords of the history list as shown, or null when the history is hidden. */
    private static List<String> history(SearchActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_history);
        if (!screen.findViewById(R.id.ll_history).isShown()) {
            return null;
        }
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            keywords.add(Screens.texts(rows.getChildAt(i)).get(0));
        }
        return keywords;
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitASecond() {
        // the history is ordered by a time kept to the second
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void hotWordsAndHistoryLeadToDemandResults() {
        ActivityController<SearchActivity> controller = open("0");
        SearchActivity screen = controller.get();
        View tags = screen.findViewById(R.id.id_flowlayout);
        idleUntil(() -> Screens.texts(tags).size() >= 5);
        assertEquals(List.of("吉他", "摄影", "英语", "健身", "编程"), Screens.texts(tags).subList(0, 5));
        assertNull(history(screen));

        // a blank search is refused
        search(screen, "   ");
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", ((EditText) screen.findViewById(R.id.search_text)).getText().toString());

        search(screen, "尤克里里");
        assertEquals("尤克里里", next(SearchDemandActivity.class).getStringExtra("keywords"));
        comeBack(controller);
        assertEquals(List.of("尤克里里"), history(screen));

        // a hot word searches too; a keyword used again moves to the top
        waitASecond();
        tagAt(tags, 1).performClick();
        idle();
        assertEquals("摄影", next(SearchDemandActivity.class).getStringExtra("keywords"));
        comeBack(controller);
        assertEquals(List.of("摄影", "尤克里里"), history(screen));
        waitASecond();
        RecyclerView rows = screen.findViewById(R.id.rv_history);
        rows.getChildAt(1).findViewById(R.id.tv_history).performClick();
        assertEquals("尤克里里", next(SearchDemandActivity.class).getStringExtra("keywords"));
        comeBack(controller);
        assertEquals(List.of("尤克里里", "摄影"), history(screen));
        HisDatabase db = new HisDatabase(app);
        assertEquals(2, db.query(me.getId(), "0").size());

        // delete one row, then all
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(List.of("尤克里里"), history(screen));
        assertNull(db.query(me.getId(), "摄影", "0"));
        screen.findViewById(R.id.iv_delete).performClick();
        idle();
        assertNull(history(screen));
        assertTrue(db.query(me.getId(), "0").isEmpty());

        screen.findViewById(R.id.top_right).performClick();
        assertTrue(screen.isFinishing());
    }

    private static View tagAt(View tags, int index) {
        return ((android.view.ViewGroup) tags).getChildAt(index);
    }

    @Test
    public void mastersSearchKeepsItsOwnHistoryAndToastsAFailedHotWordsLoad() {
        ActivityController<SearchActivity> demands = open("0");
        search(demands.get(), "英语");
        next(SearchDemandActivity.class);

        TestServer.server().setDown(true);
        ActivityController<SearchActivity> controller;
        try {
            controller = open("1");
            idleUntil(() -> "服务器维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.server().setDown(false);
        }
        SearchActivity screen = controller.get();
        assertTrue(Screens.texts(screen.findViewById(R.id.id_flowlayout)).isEmpty());
        assertNull(history(screen));
        search(screen, "书法");
        assertEquals("书法", next(SearchDetailActivity.class).getStringExtra("keywords"));
        comeBack(controller);
        assertEquals(List.of("书法"), history(screen));
        assertFalse(new HisDatabase(app).query(me.getId(), "0").isEmpty());
    }
}
