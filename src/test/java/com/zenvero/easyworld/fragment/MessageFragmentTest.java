/*
 * Seeds IM messages and demand comments through MessageFixture, opens MainActivity on the messages
 * tab as a given user, and reads three things: the conversation ListView, the system count tv_size
 * and the tab badge. Comments on the user's demand raise the system count; IM messages fill the
 * rows and their unread dots. The badge shows the sum of both, capped at 99+. The public helpers
 * messagesTab and rows are reused by ChatActivityTest.
 */
package com.zenvero.easyworld.fragment;

import static com.zenvero.easyworld.MessageFixture.comment;
import static com.zenvero.easyworld.MessageFixture.imFrom;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.mob.imsdk.MobIM;
import com.zenvero.easyworld.MessageFixture;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.push.PushMessageActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab (tab 3 of MainActivity): IM conversations and the system-message row. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private User a;
    private User b;

    @Before
    public void setUp() {
        TestServer.server();
        // Resets MobIM in setUp, before any user or message of the test is made, so IM state does
        // not carry over from an earlier test.
        MobIM.reset();
        a = TestServer.newUser("阿甲", "abc123");
        b = TestServer.newUser("阿乙", "abc123");
    }

    /** MainActivity of the logged-in user, on the messages tab. */
    public static MainActivity messagesTab(User user) {
        // Logs in before the activity is built, so it starts as that user.
        TestServer.logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Each conversation row as "name|last message|unread" (unread "" when hidden). */
    public static List<String> rows(ListView list) {
        // Idles first so pending adapter changes are laid out before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView dot = row.findViewById(R.id.tvDot);
            // isShown also needs every ancestor visible; a hidden dot gives "", so a row reads
            // like "阿丙|明天见|1".
            rows.add(text(row, R.id.tvName) + "|" + text(row, R.id.tvMsg) + "|" + (dot.isShown() ? dot.getText() : ""));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String badge(MainActivity main) {
        // Relies on the bottom item's layout: its first child is a group whose second child is the
        // badge TextView.
        ViewGroup icon = (ViewGroup) ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).getChildAt(0);
        return ((TextView) icon.getChildAt(1)).getText().toString();
    }

    /** What the pull-down gesture calls. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field by reflection to fire the same onRefresh a pull
        // gesture would; a rename of that field breaks this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void tabListsConversationsAndSystemCountRefreshesAndDeletes() throws Exception {
        User c = TestServer.newUser("阿丙", "abc123");
        int demand = MessageFixture.publishDemand(a, "周末帮我搬一下家具，两个小时左右");
        // One comment on a's demand: the system count starts at 1.
        comment(b, demand, "多少钱");
        imFrom(b, a, "你好");
        imFrom(b, a, "在吗");
        // 阿丙's message is the latest, so 阿丙 is listed first even though 阿乙 has more unread.
        imFrom(c, a, "明天见");
        MainActivity main = messagesTab(a);
        ListView list = main.findViewById(R.id.listView);
        TextView size = main.findViewById(R.id.tv_size);
        // the tab and MainActivity each ask the server for its count: the badge adds the server's 1 to the IM's 3
        idleUntil(() -> size.isShown() && "4".equals(badge(main)));
        assertEquals("1", size.getText().toString());
        assertEquals(Arrays.asList("阿丙|明天见|1", "阿乙|在吗|2"), rows(list));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list.getChildAt(0), R.id.tvTime));
        assertEquals("4", badge(main));

        // A new IM message updates the row to 我到了 and 2 unread without any refresh.
        imFrom(c, a, "我到了");
        assertEquals(Arrays.asList("阿丙|我到了|2", "阿乙|在吗|2"), rows(list));
        comment(b, demand, "还需要人吗");
        // The second comment appears only after the pull, which takes the count from 1 to 2.
        pull(main.findViewById(R.id.srLayout));
        idleUntil(() -> "2".equals(size.getText().toString()));

        // A long press on the first row opens a dialog; the negative button keeps both rows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.vi_dialog_negative).performClick();
        assertEquals(2, rows(list).size());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The third comment is added before the delete is confirmed, so the refresh that the
        // delete triggers returns 3.
        comment(b, demand, "明天可以吗");
        ShadowDialog.getLatestDialog().findViewById(R.id.vi_dialog_positive).performClick();
        // Deleting 阿丙's conversation leaves 阿乙's, and the total IM unread drops to 阿乙's 2.
        assertEquals(Arrays.asList("阿乙|在吗|2"), rows(list));
        assertEquals(2, MobIM.getChatManager().getAllUnreadMessageCount(true));
        // the delete refreshes the system count too: its answer lands before the row is tapped
        idleUntil(() -> "3".equals(size.getText().toString()));

        // Tapping the system row opens PushMessageActivity and hides the count.
        main.findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushMessageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!size.isShown());
    }

    @Test
    public void unreadCountsShowUpTo99ThenCap() {
        User c = TestServer.newUser("阿丙", "abc123");
        int demand = MessageFixture.publishDemand(a, "周末帮我搬一下家具，两个小时左右");
        // 100 comments and 100 messages from 阿丙, but only 99 from 阿乙, to test each side of the 99
        // cap.
        for (int i = 0; i < 100; i++) {
            comment(b, demand, "第" + i + "条");
            imFrom(c, a, "消息" + i);
            if (i < 99) {
                imFrom(b, a, "消息" + i);
            }
        }
        MainActivity main = messagesTab(a);
        TextView size = main.findViewById(R.id.tv_size);
        idleUntil(() -> size.isShown());
        // A system count of 100 is shown as 99+.
        assertEquals("99+", size.getText().toString());
        // 100 unread becomes 99+ and 99 stays 99: the cap starts only above 99.
        assertEquals(Arrays.asList("阿丙|消息99|99+", "阿乙|消息98|99"), rows(main.findViewById(R.id.listView)));
        // The badge sum 100 + 100 + 99 = 299 is capped to 99+ as well.
        assertEquals("99+", badge(main));
    }
}
