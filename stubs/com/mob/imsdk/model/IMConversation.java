/*
 * Stand-in for MobIM's IMConversation (MobSDK/MobIM is not served by a registry): a conversation
 * as the chat manager lists it, with its peer (user, group or reminder source), last message and
 * unread count. The objects handed out are copies: changing one does not change the stored
 * conversation (use ChatManager.markConversationAsRead for that).
 */
package com.mob.imsdk.model;

import java.io.Serializable;

public class IMConversation implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_REMINDER = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_GROUP = 3;

    private final String id;
    private final int type;
    private final long createTime;
    private IMMessage lastMessage;
    private IMUser otherInfo;
    private IMGroup groupInfo;
    private IMReminder reminderInfo;
    private int unreadMsgCount;
    private boolean disturb;

    /** A new, empty conversation with a user, group or reminder source of the given id. */
    public IMConversation(String id, int type) {
        this.id = id;
        this.type = type;
        this.createTime = System.currentTimeMillis();
        if (type == TYPE_USER) {
            otherInfo = new IMUser();
            otherInfo.setId(id);
        } else if (type == TYPE_GROUP) {
            groupInfo = new IMGroup(id);
        } else if (type == TYPE_REMINDER) {
            reminderInfo = new IMReminder(id);
        }
    }

    /** A copy of another conversation. */
    public IMConversation(IMConversation other) {
        this.id = other.id;
        this.type = other.type;
        this.createTime = other.createTime;
        this.lastMessage = other.lastMessage;
        this.otherInfo = other.otherInfo == null ? null : new IMUser(other.otherInfo);
        this.groupInfo = other.groupInfo;
        this.reminderInfo = other.reminderInfo;
        this.unreadMsgCount = other.unreadMsgCount;
        this.disturb = other.disturb;
    }

    /** The other user's id, the group id or the reminder source id, depending on the type. */
    public String getId() {
        return id;
    }

    /** TYPE_REMINDER, TYPE_USER or TYPE_GROUP. */
    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** The other user of a one-to-one conversation, null for other types. */
    public IMUser getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(IMUser otherInfo) {
        this.otherInfo = otherInfo;
    }

    /** The group of a group conversation, null for other types. */
    public IMGroup getGroupInfo() {
        return groupInfo;
    }

    /** The source of a reminder conversation, null for other types. */
    public IMReminder getReminderInfo() {
        return reminderInfo;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /** True when the conversation is muted (do not disturb). */
    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }
}
