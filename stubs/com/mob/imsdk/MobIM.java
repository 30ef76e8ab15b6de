/*
 * Stand-in for MobIM (MobSDK/MobIM is not served by a registry; the IM service cannot be had):
 * the entry point of a small in-memory IM service in this process. It hands out the chat and
 * user managers and keeps the registered message and connection receivers.
 */
package com.mob.imsdk;

import com.mob.imsdk.model.IMMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobIM {

    /** Error code: no current user (MobSDK.setUser was not called). */
    public static final int ERROR_NOT_SIGNED_IN = 1;
    /** Error code: the message has no target, or its sender is not the current user. */
    public static final int ERROR_INVALID_MESSAGE = 2;
    /** Error code: no user with that id is known. */
    public static final int ERROR_USER_NOT_FOUND = 3;

    private static final ChatManager CHAT_MANAGER = new ChatManager();
    private static final UserManager USER_MANAGER = new UserManager();
    private static final List<MobIMMessageReceiver> MESSAGE_RECEIVERS = new CopyOnWriteArrayList<>();
    private static final List<MobIMReceiver> GENERAL_RECEIVERS = new CopyOnWriteArrayList<>();

    private MobIM() {
    }

    public static ChatManager getChatManager() {
        return CHAT_MANAGER;
    }

    public static UserManager getUserManager() {
        return USER_MANAGER;
    }

    public static void addMessageReceiver(MobIMMessageReceiver receiver) {
        if (receiver != null && !MESSAGE_RECEIVERS.contains(receiver)) {
            MESSAGE_RECEIVERS.add(receiver);
        }
    }

    public static void removeMessageReceiver(MobIMMessageReceiver receiver) {
        MESSAGE_RECEIVERS.remove(receiver);
    }

    public static void addGeneralReceiver(MobIMReceiver receiver) {
        if (receiver != null && !GENERAL_RECEIVERS.contains(receiver)) {
            GENERAL_RECEIVERS.add(receiver);
        }
    }

    public static void removeGeneralReceiver(MobIMReceiver receiver) {
        GENERAL_RECEIVERS.remove(receiver);
    }

    /**
     * Called by MobSDK.setUser when the current user changes: a new user connects (onConnected),
     * no user disconnects (onDisconnected(0)). Receivers are called on the calling thread.
     */
    public static void onUserChanged(boolean signedIn) {
        for (MobIMReceiver receiver : GENERAL_RECEIVERS) {
            if (signedIn) {
                receiver.onConnected();
            } else {
                receiver.onDisconnected(0);
            }
        }
    }

    /** Forgets every conversation, message, known user and receiver, for a fresh start (e.g. between tests). */
    public static void reset() {
        CHAT_MANAGER.clear();
        USER_MANAGER.clear();
        MESSAGE_RECEIVERS.clear();
        GENERAL_RECEIVERS.clear();
    }

    /** Hands messages that arrived for the current user to every message receiver, on the calling thread. */
    static void dispatchMessages(List<IMMessage> messages) {
        List<IMMessage> list = Collections.unmodifiableList(messages);
        for (MobIMMessageReceiver receiver : MESSAGE_RECEIVERS) {
            receiver.onMessageReceived(list);
        }
    }
}
