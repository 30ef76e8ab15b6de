package com.zenvero.easyworld;

import com.mob.imsdk.MobIM;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.api.DemandService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.Result;
import com.zenvero.easyworld.model.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the message tests make: demands and comments on the stand-in server, IM messages from outside. */
public final class MessageFixture {

    private MessageFixture() {
    }

    /** Multipart text fields, as the publishing screens send them. */
    public static Map<String, RequestBody> parts(String... pairs) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], RequestBody.create(MediaType.parse("multipart/form-data"), pairs[i + 1]));
        }
        return map;
    }

    public static int idOf(Result result, String key) {
        return ((Number) ((Map<?, ?>) result.data).get(key)).intValue();
    }

    public static int publishDemand(User user, String text) {
        return idOf(RetrofitUtils.create(DemandService.class)
                .publishDemand(parts("userId", user.getId(), "problemDescription", text, "rewards", "30")).blockingFirst(), "id");
    }

    /** A comment on the demand: its creator gets a system message. */
    public static void comment(User user, int demandId, String text) {
        Map<String, Object> form = new HashMap<>();
        form.put("orderId", demandId);
        form.put("userId", user.getId());
        form.put("commentContent", text);
        RetrofitUtils.create(DemandService.class).evaluateDemand(form).blockingFirst();
    }

    /** An IM text message from one user that reaches another. */
    public static void imFrom(User from, User to, String text) {
        IMUser sender = new IMUser();
        sender.setId(from.getId());
        sender.setNickname(from.getNickName());
        MobIM.getChatManager().receiveMessage(new IMMessage(sender, to.getId(), IMConversation.TYPE_USER, text, null));
    }
}
