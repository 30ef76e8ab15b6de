/*
 * Stand-in for MobIM's IMMessage (MobSDK/MobIM is not served by a registry): one message of a
 * conversation, with its sender, target (user or group id), conversation type, text body or
 * attachment, and creation time.
 */
package com.mob.imsdk.model;

import java.io.Serializable;
import java.util.UUID;

public class IMMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String from;
    private final IMUser fromUserInfo;
    private final String to;
    private final int type;
    private final String body;
    private final Attach attach;
    private final long createTime;

    /**
     * A new message created now.
     *
     * @param from   the sender (its id is the message's getFrom())
     * @param to     the receiving user's id, or the group id for a group message
     * @param type   the conversation type, IMConversation.TYPE_USER, TYPE_GROUP or TYPE_REMINDER
     * @param body   the text, for a text message
     * @param attach the attachment, or null for a text message
     */
    public IMMessage(IMUser from, String to, int type, String body, Attach attach) {
        this.id = UUID.randomUUID().toString();
        this.from = from == null ? null : from.getId();
        this.fromUserInfo = from == null ? null : new IMUser(from);
        this.to = to;
        this.type = type;
        this.body = body;
        this.attach = attach;
        this.createTime = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    /** The sender's user id. */
    public String getFrom() {
        return from;
    }

    /** The sender as known when the message was made. */
    public IMUser getFromUserInfo() {
        return fromUserInfo == null ? null : new IMUser(fromUserInfo);
    }

    /** The receiving user's id, or the group id. */
    public String getTo() {
        return to;
    }

    /** The conversation type (IMConversation.TYPE_*). */
    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    /** The attachment, or null for a text message. */
    public Attach getAttach() {
        return attach;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** A file sent with a message. */
    public static class Attach implements Serializable {

        private static final long serialVersionUID = 1L;

        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_AUDIO = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_FILE = 5;

        private final int type;
        private final String path;

        public Attach(int type, String path) {
            this.type = type;
            this.path = path;
        }

        /** TYPE_IMAGE, TYPE_AUDIO, TYPE_VIDEO or TYPE_FILE. */
        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
