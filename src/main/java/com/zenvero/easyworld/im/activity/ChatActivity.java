/*
 * Shows a one-to-one chat with a single IM user and sends text to them through the MobIM SDK. The
 * static gotoUserChatPage entries save the user to the IM user directory and pass it as an intent
 * extra. onCreate reads the user back, finishing at once if it is missing or has no id, then binds
 * the views, loads the stored messages and registers a receiver. Loaded, received and sent
 * messages all land in MessageAdapter's single list, which skips any id already shown, and each
 * change scrolls to the last row. The conversation is marked read on load, on each batch that
 * arrives from the partner, and again in onDestroy, which also unregisters the receiver.
 */
package com.zenvero.easyworld.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mob.MobSDK;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.im.util.Utils;
import com.zenvero.easyworld.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One-to-one chat with another user: the conversation's messages (oldest first), an input and a
 * send button. Opening it stores the other user (id, nickname, avatar) in the IM user directory,
 * so the conversation list can name them, and marks the conversation read; messages that arrive
 * from that user while it is open are shown at once and count as read.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Key shared by gotoUserChatPage's putExtra and onCreate's getSerializableExtra.
     */
    private static final String EXTRA_USER = "user";

    /**
     * Filled by ButterKnife.bind in onCreate; iv_back and btn_send also route their clicks to
     * onViewClicked.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_messages)
    ListView lvMessages;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Non-null with an id once onCreate gets past its check. onDestroy still tests for null
     * because an early finish also reaches it.
     */
    private IMUser otherUser;
    private MessageAdapter adapter;
    /**
     * Kept so that onDestroy can remove the same listener it added; it stays null if onCreate
     * finished early.
     */
    private MobIMMessageReceiver messageReceiver;

    /**
     * Opens the chat of a conversation from the message list (a one-to-one conversation).
     */
    public static void gotoUserChatPage(Context context, IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // For a one-to-one conversation the partner is its other side. When the SDK gives no user
        // with an id, a bare IMUser built from the conversation id is used instead, and the title
        // then falls back to that id if there is no nickname.
        IMUser user = conversation.getOtherInfo();
        if (user == null || TextUtils.isEmpty(user.getId())) {
            user = new IMUser();
            user.setId(conversation.getId());
        }
        gotoUserChatPage(context, user);
    }

    /**
     * Opens the chat with a user (a demand's creator, a master, a requester...).
     */
    public static void gotoUserChatPage(Context context, IMUser user) {
        // Without a context or a user id nothing opens, because onCreate would only finish again.
        if (context == null || user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }
        // Saves the partner before the screen starts; onCreate saves it again from the extra.
        MobIM.getUserManager().saveUserInfo(user);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER, user);
        // startActivity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no partner id there is nothing to load or send to, so the screen closes before any
        // view is set up.
        otherUser = (IMUser) getIntent().getSerializableExtra(EXTRA_USER);
        if (otherUser == null || TextUtils.isEmpty(otherUser.getId())) {
            finish();
            return;
        }
        MobIM.getUserManager().saveUserInfo(otherUser);
        // The layout and the binding must come before initView, which uses tvTitle and lvMessages.
        // The adapter must exist before loadMessages and the receiver deliver into it.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initView();
        loadMessages();
        registerReceiver();
    }

    private void initView() {
        // Example: with an empty nickname and the id "u42", the title shows "u42".
        tvTitle.setText(TextUtils.isEmpty(otherUser.getNickname()) ? otherUser.getId() : otherUser.getNickname());
        adapter = new MessageAdapter();
        lvMessages.setAdapter(adapter);
    }

    private void loadMessages() {
        // The callback may arrive off the main thread, so the list update is posted with
        // runOnUiThread. setMessages replaces whatever was shown before.
        MobIM.getChatManager().getMessageList(otherUser.getId(), IMConversation.TYPE_USER,
                new MobIMCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        runOnUiThread(() -> {
                            adapter.setMessages(result);
                            scrollToLast();
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        // showErrorToast switches to the main thread itself, so this branch needs
                        // no runOnUiThread.
                        Utils.showErrorToast(code);
                    }
                });
        // Runs as soon as the request is issued rather than in onSuccess, so the conversation is
        // marked read even when loading fails.
        markRead();
    }

    private void registerReceiver() {
        // Keeps only user-type messages whose sender is this partner. For example, a batch holding
        // a group message and one from the partner adds just the partner's message.
        messageReceiver = messageList -> {
            final List<IMMessage> fromOther = new ArrayList<>();
            for (IMMessage message : messageList) {
                if (message.getType() == IMConversation.TYPE_USER && otherUser.getId().equals(message.getFrom())) {
                    fromOther.add(message);
                }
            }
            // An empty result skips the UI post, so messages for other chats neither redraw this
            // list nor mark this conversation read.
            if (!fromOther.isEmpty()) {
                runOnUiThread(() -> {
                    // addMessages skips ids that are already shown, so a message that was both
                    // loaded and received appears once.
                    adapter.addMessages(fromOther);
                    scrollToLast();
                    markRead();
                });
            }
        };
        MobIM.addMessageReceiver(messageReceiver);
    }

    private void markRead() {
        // Uses the same key as loadMessages: the partner's id together with the user conversation
        // type.
        MobIM.getChatManager().markConversationAsRead(otherUser.getId(), IMConversation.TYPE_USER);
    }

    @OnClick({R.id.iv_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyBoard();
                finish();
                break;
            case R.id.btn_send:
                send();
                break;
            default:
                break;
        }
    }

    private void send() {
        // Trimming makes text of only spaces count as empty, and strips leading and trailing
        // spaces from what is sent.
        final String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, "请输入消息内容");
            return;
        }
        // Sending needs a logged-in IM user; without one no message is created.
        if (MobSDK.getUser() == null) {
            ToastUtil.showToast(this, "请先登录");
            return;
        }
        // The message joins the list only when the SDK reports success, so a failed send shows a
        // toast and leaves the text in the input.
        IMMessage message = MobIM.getChatManager().createTextMessage(otherUser.getId(), text, IMConversation.TYPE_USER);
        MobIM.getChatManager().sendMessage(message, new MobIMCallback<IMMessage>() {
            @Override
            public void onSuccess(IMMessage sent) {
                runOnUiThread(() -> {
                    // Clears the input only if it still holds what was sent.
                    if (text.equals(etContent.getText().toString().trim())) {
                        etContent.setText("");
                    }
                    // Adds the message the SDK returned; contains() skips it if a message with the
                    // same id is already shown.
                    adapter.addMessage(sent);
                    scrollToLast();
                });
            }

            @Override
            public void onError(int code, String msg) {
                // The SDK's message is appended to the failure text only when it is non-empty.
                runOnUiThread(() -> ToastUtil.showToast(ChatActivity.this,
                        TextUtils.isEmpty(msg) ? "发送失败" : "发送失败：" + msg));
            }
        });
    }

    /**
     * The guard avoids setSelection(-1) on an empty list.
     */
    private void scrollToLast() {
        if (adapter.getCount() > 0) {
            lvMessages.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the receiver stops batches from reaching a finished activity and its adapter.
        if (messageReceiver != null) {
            MobIM.removeMessageReceiver(messageReceiver);
            messageReceiver = null;
        }
        // otherUser is null only when onCreate finished early, and markRead would dereference it.
        if (otherUser != null) {
            // What arrived just before leaving has been seen too.
            markRead();
        }
    }

    /**
     * Whether a message was sent by the current user (shown on the right).
     */
    private static boolean isMine(IMMessage message) {
        // With no logged-in user, or one without an id, every message counts as the partner's and
        // shows on the left.
        IMUser me = MobSDK.getUser();
        return me != null && me.getId() != null && me.getId().equals(message.getFrom());
    }

    /**
     * The text a message shows: its body, or the kind of its attachment.
     */
    private String textOf(IMMessage message) {
        // A plain text message has no attachment. An attachment shows a label from resources
        // instead of its content, and an unknown kind is labelled as a file.
        IMMessage.Attach attach = message.getAttach();
        if (attach == null) {
            return Utils.changeStrToWithEmoji(this, message.getBody()).toString();
        }
        switch (attach.getType()) {
            case IMMessage.Attach.TYPE_IMAGE:
                return getString(R.string.attach_image);
            case IMMessage.Attach.TYPE_AUDIO:
                return getString(R.string.attach_audio);
            case IMMessage.Attach.TYPE_VIDEO:
                return getString(R.string.attach_video);
            default:
                return getString(R.string.attach_file);
        }
    }

    /**
     * The messages of the conversation, oldest first; each row shows its time and its text on the
     * sender's side.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * The only store the rows read from; it is changed only inside runOnUiThread blocks.
         */
        private final List<IMMessage> messages = new ArrayList<>();
        /**
         * Shows month, day, hours and minutes in 24-hour form, with no year.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        /**
         * A null list clears the rows.
         */
        void setMessages(List<IMMessage> list) {
            messages.clear();
            if (list != null) {
                messages.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends in the given order with no re-sorting, so received messages follow the loaded
         * ones in arrival order.
         */
        void addMessages(List<IMMessage> list) {
            for (IMMessage message : list) {
                if (!contains(message)) {
                    messages.add(message);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Redraws only when a message was actually added.
         */
        void addMessage(IMMessage message) {
            if (message != null && !contains(message)) {
                messages.add(message);
                notifyDataSetChanged();
            }
        }

        /**
         * A linear scan by id. A shown message with a null id never matches, and a new message
         * with a null id matches nothing, so such messages are always appended.
         */
        private boolean contains(IMMessage message) {
            for (IMMessage shown : messages) {
                if (shown.getId() != null && shown.getId().equals(message.getId())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift whenever setMessages replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; its views are looked up by id on every call, with
            // no cache.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            IMMessage message = getItem(position);
            TextView timeText = convertView.findViewById(R.id.tv_time);
            TextView otherText = convertView.findViewById(R.id.tv_other);
            TextView mineText = convertView.findViewById(R.id.tv_mine);
            // Date takes getCreateTime as milliseconds since the epoch.
            timeText.setText(timeFormat.format(new Date(message.getCreateTime())));
            boolean mine = isMine(message);
            // Exactly one of the two text views is visible. Hiding the other matters because a
            // recycled row may have shown the opposite side.
            TextView shown = mine ? mineText : otherText;
            shown.setText(textOf(message));
            shown.setVisibility(View.VISIBLE);
            (mine ? otherText : mineText).setVisibility(View.GONE);
            return convertView;
        }
    }
}
