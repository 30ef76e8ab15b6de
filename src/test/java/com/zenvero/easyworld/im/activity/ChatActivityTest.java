/*
 * Checks the chat screen, reached in three ways: a conversation on the messages tab, the chat
 * entry of a demand detail, and the chat entry of a master's profile. openedChat builds a
 * ChatActivity from the intent the app just started; shown renders every adapter position as a "<"
 * or ">" string; send types text and taps send. Messages come from MessageFixture.imFrom, and the
 * messages tab is opened with MessageFragmentTest's helpers.
 */
package com.zenvero.easyworld.im.activity;

import static com.zenvero.easyworld.MessageFixture.imFrom;
import static com.zenvero.easyworld.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mob.imsdk.MobIM;
import com.zenvero.easyworld.MessageFixture;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.TestServer;
import com.zenvero.easyworld.activity.DemandDetailsActivity;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.fragment.MessageFragmentTest;
import com.zenvero.easyworld.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one chat, opened from a conversation, a demand and a master's page. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private User a;
    private User b;

    @Before
    public void setUp() {
        TestServer.server();
        MobIM.reset();
        a = TestServer.newUser("阿甲", "abc123");
        b = TestServer.newUser("阿乙", "abc123");
    }

    /** The chat screen that the app has just asked for. */
    private static ChatActivity openedChat() {
        // Idles so the click's startActivity has been recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if anything other than ChatActivity was started.
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, next).setup().get();
    }

    /** The messages shown, "<" from the other user, ">" mine. */
    private static List<String> shown(ChatActivity chat) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.lv_messages);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView builds every row from the adapter, so rows beyond
            // the laid-out ones are read too.
            View row = list.getAdapter().getView(i, null, list);
            TextView mine = row.findViewById(R.id.tv_mine);
            TextView other = row.findViewById(R.id.tv_other);
            // A row counts as mine when tv_mine is visible; otherwise the other user's text is
            // taken.
            shown.add(mine.getVisibility() == View.VISIBLE ? ">" + mine.getText() : "<" + other.getText());
        }
        return shown;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void conversationOpensTheChatWhichSendsReceivesAndClearsUnread() {
        imFrom(b, a, "你好");
        imFrom(b, a, "在吗");
        MainActivity main = MessageFragmentTest.messagesTab(a);
        ListView list = main.findViewById(R.id.listView);
        // Only 阿乙 has written to a, so one conversation row.
        idleUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = openedChat();
        assertEquals("阿乙", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("<你好", "<在吗"), shown(chat));
        // Opening the chat marks both messages from 阿乙 as read.
        assertEquals(0, MobIM.getChatManager().getAllUnreadMessageCount(true));

        // Whitespace-only input is refused with a toast and nothing is sent, as the list below
        // shows.
        send(chat, "  ");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        send(chat, "好的，马上到");
        // A sent message clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // A message that arrives while the chat is open is added to the list and counts as read.
        imFrom(b, a, "收到");
        assertEquals(Arrays.asList("<你好", "<在吗", ">好的，马上到", "<收到"), shown(chat));
        assertEquals(0, MobIM.getChatManager().getAllUnreadMessageCount(true));
        chat.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());

        TestServer.logIn(b);
        // As b, the one unread message is a's reply.
        assertEquals(1, MobIM.getChatManager().getAllUnreadMessageCount(true));
    }

    @Test
    public void demandAndMasterPagesOpenTheChatWithTheirUser() {
        // a publishes and b then opens the detail, so its chat entry leads to a.
        int demand = MessageFixture.publishDemand(a, "周末帮我搬一下家具，两个小时左右");
        TestServer.logIn(b);
        DemandDetailsActivity detail = Robolectric.buildActivity(DemandDetailsActivity.class,
                new Intent().putExtra("demandId", demand)).setup().get();
        TextView name = detail.findViewById(R.id.name_text);
        // Waits until the publisher's name has loaded before tapping chat.
        idleUntil(() -> "阿甲".contentEquals(name.getText()));
        detail.findViewById(R.id.chat_layout).performClick();
        ChatActivity chat = openedChat();
        assertEquals("阿甲", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "我能帮忙");
        assertEquals(Arrays.asList(">我能帮忙"), shown(chat));

        MainActivity main = MessageFragmentTest.messagesTab(a);
        ListView list = main.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() == 1);
        // On a's side, b's message is one unread conversation.
        assertEquals(Arrays.asList("阿乙|我能帮忙|1"), MessageFragmentTest.rows(list));

        MasterDetailActivity master = Robolectric.buildActivity(MasterDetailActivity.class,
                new Intent().putExtra("userId", b.getId())).setup().get();
        View chatLayout = master.findViewById(R.id.chat_layout);
        // The chat entry is enabled only once the profile has loaded.
        idleUntil(chatLayout::isEnabled);
        chatLayout.performClick();
        chat = openedChat();
        assertEquals("阿乙", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // From a's side, b's earlier message shows as the other user's.
        assertEquals(Arrays.asList("<我能帮忙"), shown(chat));
    }
}
