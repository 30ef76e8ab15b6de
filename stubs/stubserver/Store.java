/*
 * Part of the stand-in of the app's REST server (see ApiServer): the in-memory state. Every
 * record the handlers keep lives here, with the few rules that several handlers share: finding a
 * user (or refusing), leaving a system message, moving money with its bills, keeping an uploaded
 * file. Ids are numbers that only grow, so "newest first" is "highest id first".
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        int id;
        String phone, password, nickName, userSex = "", userAge = "", school = "", personalProfile = "";
        String placeResidence = "", backupPhoneNumber = "", imagePath = "", personImage = "";
        String uUid, parentUUid = "", pushToken = "", realName = "", idCard = "", createTime;
        int userStatus;          // order taking: 0 takes orders, 1 doesn't
        int idCardStatus;        // 0 none, 1 passed, 2 failed, 3 in review
        int viewNum;
        final Set<Integer> likedBy = new LinkedHashSet<>();
        final Map<String, String> openIds = new HashMap<>();   // flag -> openid
        BigDecimal curreay = BigDecimal.ZERO;   // charged money, spendable, not withdrawable
        BigDecimal monery = BigDecimal.ZERO;    // earned money, withdrawable
    }

    static final class Demand {
        int id, creatorId, recipientId, orserStatus, viewCount;   // orserStatus 0 open, 1 under way, 2 done
        double rewards;
        String description, endTime = "", startTime, createTime, placeResidence = "";
        String confirmStatus = "0", commentStatus = "0";
        String[] labels = {"", "", "", ""};
        final List<String> files = new ArrayList<>();
        boolean deleted;
    }

    static final class Application {
        int id, demandId, userId, status;   // 0 waiting, 1 accepted, 2 refused
        String createTime;
    }

    static final class Comment {     // a comment under a demand
        int id, demandId, userId;
        String content, createTime;
    }

    static final class Dynamic {
        int id, userId, viewCount;
        String content, createTime;
        final List<String> files = new ArrayList<>();
        final Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    static final class DynComment {  // parentId 0: a comment; else the top comment it replies under
        int id, dynamicId, userId, parentId, replyToUserId;
        String content, createTime;
    }

    static final class Album {
        int id, userId;
        String name, createTime;
    }

    static final class Photo {
        int id, albumId, userId;
        String path, desc = "", createTime;
    }

    static final class Info {        // a hire request (信息发布) from requesterId to masterId
        int id, masterId, requesterId, bounty, orderStatus;   // 0 waiting, 1 accepted, 2 done, 3 refused
        String releaseType, releaseContent = "", startTime = "", endTime = "", note = "", createTime;
        String commentStatus = "0";
    }

    static final class Evaluation {
        int id, userId, fromId, refId;
        String kind, content, stars, createTime;
    }

    static final class Message {
        int id, userId, actorId, orderId, dynamicId, read;
        String title, content, description, createTime;
    }

    static final class Bill {
        int id, userId;
        String amount, operationType, rechargeType = "", createTime;
    }

    static final class Charge {
        String orderNo, channel;
        int userId;
        BigDecimal amount;
    }

    static final class Label {
        int id, userId;
        String name, intro;
    }

    static final class History {
        int id, userId;
        String content, createTime;
    }

    static final class Upload {
        byte[] bytes;
        String contentType;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Demand> demands = new LinkedHashMap<>();
    final Map<Integer, Application> applications = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, DynComment> dynComments = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<Integer, Info> infos = new LinkedHashMap<>();
    final Map<Integer, Evaluation> evaluations = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<Integer, Bill> bills = new LinkedHashMap<>();
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final Map<Integer, Label> labels = new LinkedHashMap<>();
    final Map<Integer, History> histories = new LinkedHashMap<>();
    final Map<Integer, String[]> collections = new LinkedHashMap<>();   // id -> {ownerId, targetId}
    final List<String[]> feedback = new ArrayList<>();                  // {userId, content, time}
    final Map<String, String[]> smsCodes = new HashMap<>();             // phone -> {code, millis}
    final Map<String, Integer> searchCounts = new HashMap<>();          // category:keyword -> count
    final Map<String, Upload> uploads = new HashMap<>();                // stored path -> file
    private int lastId;

    int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Newest first: the values of a map in descending id order. */
    static <T> List<T> newestFirst(Map<Integer, T> map) {
        List<T> list = new ArrayList<>(map.values());
        java.util.Collections.reverse(list);
        return list;
    }

    // ---- users ----

    User user(String id) {
        return users.get(Req.toInt(id, -1));
    }

    User userOrRefuse(String id) {
        User u = user(id);
        if (u == null) {
            throw new ApiServer.Refusal("用户不存在");
        }
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String nick(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.nickName;
    }

    List<Label> labelsOf(int userId) {
        List<Label> list = new ArrayList<>();
        for (Label l : labels.values()) {
            if (l.userId == userId) {
                list.add(l);
            }
        }
        return list;
    }

    List<Evaluation> evaluationsOf(int userId) {
        List<Evaluation> list = new ArrayList<>();
        for (Evaluation e : newestFirst(evaluations)) {
            if (e.userId == userId) {
                list.add(e);
            }
        }
        return list;
    }

    /** The average of the stars a user was given, 0 without any. */
    float integral(int userId) {
        List<Evaluation> list = evaluationsOf(userId);
        if (list.isEmpty()) {
            return 0f;
        }
        double sum = 0;
        for (Evaluation e : list) {
            sum += parse(e.stars);
        }
        return Math.round(sum / list.size() * 10) / 10f;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 大神: certified identity and at least one skill. */
    int greatUserStatus(User u) {
        return u.idCardStatus == 1 && !labelsOf(u.id).isEmpty() ? 1 : 0;
    }

    // ---- SMS codes ----

    String newCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /** Refuses unless the code is the last one sent to the phone, within five minutes. */
    void checkCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            throw new ApiServer.Refusal("验证码不正确");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 300000L) {
            throw new ApiServer.Refusal("验证码已过期，请重新获取");
        }
    }

    // ---- messages ----

    /** Leaves a system message for userId (not when the actor is the user). title routes the tap. */
    void leave(int userId, int actorId, String title, String content, int orderId, int dynamicId) {
        if (userId == actorId || !users.containsKey(userId)) {
            return;
        }
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.actorId = actorId;
        m.title = title;
        m.content = content;
        m.description = content;
        m.orderId = orderId;
        m.dynamicId = dynamicId;
        m.createTime = now();
        messages.put(m.id, m);
    }

    // ---- money ----

    static BigDecimal money(String text, String refusal) {
        try {
            BigDecimal v = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
            if (v.signum() <= 0) {
                throw new ApiServer.Refusal(refusal);
            }
            return v;
        } catch (RuntimeException e) {
            if (e instanceof ApiServer.Refusal) {
                throw e;
            }
            throw new ApiServer.Refusal(refusal);
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** operationType: 1 charge, 2 withdrawal, 3 income, 4 payment. rechargeType: 1 Alipay, 2 WeChat. */
    void bill(int userId, BigDecimal amount, String operationType, String rechargeType) {
        Bill b = new Bill();
        b.id = nextId();
        b.userId = userId;
        b.amount = fmt(amount);
        b.operationType = operationType;
        b.rechargeType = rechargeType;
        b.createTime = now();
        bills.put(b.id, b);
    }

    /** Pays a reward: charged money first, then earned money; refuses when both fall short. */
    void pay(User from, User to, BigDecimal amount) {
        if (from.curreay.add(from.monery).compareTo(amount) < 0) {
            throw new ApiServer.Refusal("余额不足，请先充值");
        }
        BigDecimal fromCharged = from.curreay.min(amount);
        from.curreay = from.curreay.subtract(fromCharged);
        from.monery = from.monery.subtract(amount.subtract(fromCharged));
        to.monery = to.monery.add(amount);
        bill(from.id, amount, "4", "");
        bill(to.id, amount, "3", "");
    }

    // ---- files ----

    /** Keeps an uploaded file and answers its stored path (served back by GET). */
    String keep(Req.Part part) {
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename;
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + nextId() + "/" + name;
        Upload up = new Upload();
        up.bytes = part.bytes;
        up.contentType = guessType(name, part.contentType);
        uploads.put(path, up);
        return path;
    }

    List<String> keepAll(List<Req.Part> parts) {
        List<String> paths = new ArrayList<>();
        for (Req.Part p : parts) {
            paths.add(keep(p));
        }
        return paths;
    }

    private static String guessType(String name, String declared) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        return declared == null || declared.startsWith("multipart/") ? "application/octet-stream" : declared;
    }
}
