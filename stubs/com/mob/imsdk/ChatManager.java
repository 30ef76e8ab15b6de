/*
 * Stand-in for MobIM's chat manager (MobSDK/MobIM is not served by a registry; the IM service
 * cannot be had): keeps the conversations and messages of every user of this process in memory.
 * A one-to-one message sent by the current user (MobSDK.setUser) lands in the sender's
 * conversation and, with unread + 1, in the receiver's; receiveMessage brings in a message from
 * outside. Messages that reach the current user are handed to the registered MobIMMessageReceivers.
 * Callbacks and receivers are called at once, on the calling thread.
 */
package com.mob.imsdk;

import com.mob.MobSDK;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    private static final class Entry {
        final IMConversation conversation;
        final List<IMMessage> messages = new ArrayList<>();

        Entry(IMConversation conversation) {
            this.conversation = conversation;
        }
    }

    /** Owner user id -> conversation key -> conversation, the most recently active last. */
    private final Map<String, LinkedHashMap<String, Entry>> stores = new HashMap<>();

    ChatManager() {
    }

    /** A text message from the current user to a user id (TYPE_USER) or a group id (TYPE_GROUP). */
    public IMMessage createTextMessage(String targetId, String text, int type) {
        return new IMMessage(MobSDK.getUser(), targetId, type, text, null);
    }

    /**
     * Sends a message of the current user. It becomes the last message of the sender's
     * conversation with the target; a one-to-one message is also delivered to the receiving
     * user (unread + 1, and the receivers are told if that user is the current one).
     */
    public void sendMessage(IMMessage message, MobIMCallback<IMMessage> callback) {
        IMUser me = MobSDK.getUser();
        if (me == null) {
            fail(callback, MobIM.ERROR_NOT_SIGNED_IN, "no current user: call MobSDK.setUser first");
            return;
        }
        if (message == null || message.getTo() == null || message.getTo().isEmpty()) {
            fail(callback, MobIM.ERROR_INVALID_MESSAGE, "the message has no target");
            return;
        }
        if (!me.getId().equals(message.getFrom())) {
            fail(callback, MobIM.ERROR_INVALID_MESSAGE, "the sender is not the current user");
            return;
        }
        if (message.getType() != IMConversation.TYPE_USER && message.getType() != IMConversation.TYPE_GROUP) {
            fail(callback, MobIM.ERROR_INVALID_MESSAGE, "messages go to a user or a group");
            return;
        }
        synchronized (this) {
            add(me.getId(), message.getType(), message.getTo(), message, false);
        }
        if (message.getType() == IMConversation.TYPE_USER && !message.getTo().equals(me.getId())) {
            receiveMessage(message);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * Delivers an incoming message: one-to-one to the user it is addressed to (the current user
     * when getTo() is null), group and reminder messages to the current user. The message becomes
     * the last of its conversation (created if needed) and counts as unread; its sender is
     * remembered by the user manager. If it reached the current user, the message receivers are told.
     */
    public void receiveMessage(IMMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        MobIM.getUserManager().saveUserInfo(message.getFromUserInfo());
        IMUser me = MobSDK.getUser();
        String currentId = me == null ? null : me.getId();
        String owner;
        String conversationId;
        if (message.getType() == IMConversation.TYPE_USER) {
            owner = message.getTo() != null ? message.getTo() : currentId;
            conversationId = message.getFrom();
        } else if (message.getType() == IMConversation.TYPE_GROUP) {
            owner = currentId;
            conversationId = message.getTo();
        } else {
            owner = currentId;
            conversationId = message.getFrom();
        }
        if (owner == null) {
            throw new IllegalStateException("no receiving user: set one with MobSDK.setUser or address the message");
        }
        if (conversationId == null) {
            throw new IllegalArgumentException("the message names no sender or group");
        }
        synchronized (this) {
            add(owner, message.getType(), conversationId, message, true);
        }
        if (owner.equals(currentId)) {
            MobIM.dispatchMessages(Collections.singletonList(message));
        }
    }

    /** The current user's conversations, the most recently active first (copies). */
    public void getAllLocalConversations(MobIMCallback<List<IMConversation>> callback) {
        List<IMConversation> list = new ArrayList<>();
        synchronized (this) {
            Map<String, Entry> store = currentStore();
            if (store != null) {
                for (Entry entry : store.values()) {
                    list.add(0, snapshot(entry.conversation));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** The messages of the current user's conversation with a user or group, oldest first (empty if none). */
    public void getMessageList(String conversationId, int type, MobIMCallback<List<IMMessage>> callback) {
        List<IMMessage> list;
        synchronized (this) {
            Entry entry = find(conversationId, type);
            list = entry == null ? new ArrayList<IMMessage>() : new ArrayList<>(entry.messages);
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** Total unread messages of the current user; muted conversations count only when includeDisturb is true. */
    public synchronized int getAllUnreadMessageCount(boolean includeDisturb) {
        int count = 0;
        Map<String, Entry> store = currentStore();
        if (store != null) {
            for (Entry entry : store.values()) {
                if (includeDisturb || !entry.conversation.isDisturb()) {
                    count += entry.conversation.getUnreadMsgCount();
                }
            }
        }
        return count;
    }

    /** Clears the unread count of a conversation; false if the current user has no such conversation. */
    public synchronized boolean markConversationAsRead(String conversationId, int type) {
        Entry entry = find(conversationId, type);
        if (entry == null) {
            return false;
        }
        entry.conversation.setUnreadMsgCount(0);
        return true;
    }

    /** Mutes or unmutes a conversation; false if the current user has no such conversation. */
    public synchronized boolean setDisturb(String conversationId, int type, boolean disturb) {
        Entry entry = find(conversationId, type);
        if (entry == null) {
            return false;
        }
        entry.conversation.setDisturb(disturb);
        return true;
    }

    /** Deletes a conversation and its messages; false if the current user has no such conversation. */
    public synchronized boolean delConversation(String conversationId, int type) {
        Map<String, Entry> store = currentStore();
        return store != null && store.remove(key(conversationId, type)) != null;
    }

    synchronized void clear() {
        stores.clear();
    }

    private void add(String owner, int type, String conversationId, IMMessage message, boolean incoming) {
        LinkedHashMap<String, Entry> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(owner, store);
        }
        String key = key(conversationId, type);
        Entry entry = store.remove(key);
        if (entry == null) {
            entry = new Entry(new IMConversation(conversationId, type));
        }
        entry.messages.add(message);
        entry.conversation.setLastMessage(message);
        if (incoming) {
            entry.conversation.setUnreadMsgCount(entry.conversation.getUnreadMsgCount() + 1);
        }
        store.put(key, entry);
    }

    private Entry find(String conversationId, int type) {
        Map<String, Entry> store = currentStore();
        return store == null ? null : store.get(key(conversationId, type));
    }

    private Map<String, Entry> currentStore() {
        IMUser me = MobSDK.getUser();
        return me == null ? null : stores.get(me.getId());
    }

    private static IMConversation snapshot(IMConversation conversation) {
        IMConversation copy = new IMConversation(conversation);
        if (conversation.getType() == IMConversation.TYPE_USER) {
            IMUser known = MobIM.getUserManager().find(conversation.getId());
            if (known != null) {
                copy.setOtherInfo(known);
            }
        }
        return copy;
    }

    private static String key(String conversationId, int type) {
        return type + ":" + conversationId;
    }

    private static void fail(MobIMCallback<?> callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
