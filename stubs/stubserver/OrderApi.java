/*
 * Part of the stand-in of the app's REST server (see ApiServer): demands and the orders made of
 * them, hire requests to masters, evaluations, and the search behind the home and masters lists.
 *
 * A demand: orserStatus 0 open, 1 under way (an applicant was accepted), 2 done (confirmed,
 * reward paid). An application: 0 waiting, 1 accepted, 2 refused. A hire request (信息发布):
 * orderStatus 0 waiting, 1 accepted, 2 done (bounty paid), 3 refused. Rewards and bounties:
 * -1 none, 0 agreed face to face, otherwise the amount, paid from the payer's wallet when done.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.ApiServer.Answer;
import stubserver.ApiServer.Refusal;
import stubserver.Store.Application;
import stubserver.Store.Demand;
import stubserver.Store.Info;
import stubserver.Store.User;

final class OrderApi {

    private final ApiServer server;
    private final Store store;

    OrderApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/order/saveOrderInfo", this::publish);
        server.route("GET", "/order/getOrderInfoList", this::demandList);
        server.route("GET", "/order/getOrderInfoDetail", r -> detail(r, true));
        server.route("GET", "/order/getOrderDe", r -> detail(r, false));
        server.route("GET", "/order/getOrderInfoComment", this::demandComments);
        server.route("POST", "/commentinfo/saveCommentinfo", this::comment);
        server.route("POST", "/order/deleteOrderInfo", this::deleteDemand);
        server.route("POST", "/solr/getOrderOrGodList", this::search);
        server.route("POST", "/user/saveOrderApplication", this::apply);
        server.route("POST", "/user/getOrderUser", this::applicants);
        server.route("POST", "/user/saveOrderStatus", this::decide);
        server.route("POST", "/user/getReleaseList", this::myApplications);
        server.route("POST", "/user/getMyReleaseList", this::myDemands);
        server.route("POST", "/user/updateOrderStatus", this::confirmOrder);
        server.route("POST", "/evaluation/saveEvaluation", this::evaluateOrder);
        server.route("POST", "/infoRmationRelease/save", this::hire);
        server.route("POST", "/user/getMyRequestList", r -> hireList(r, true));
        server.route("POST", "/user/getRequestMyList", r -> hireList(r, false));
        server.route("POST", "/user/updateInfoStatus", this::updateHire);
        server.route("POST", "/user/deleteInformation", this::cancelHire);
        server.route("POST", "/user/getInformation", this::hireDetail);
        server.route("POST", "/infoRmationRelease/saveEvaluation", this::evaluateHire);
        server.route("POST", "/user/evaluationList", this::evaluationList);
        server.route("POST", "/user/getUserInfoList", this::masterList);
    }

    // ---- rows ----

    private Map<String, Object> demandJson(Demand d, Req r) {
        User c = store.users.get(d.creatorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("creatById", d.creatorId);
        m.put("userName", c.nickName);
        m.put("imagePath", AccountApi.avatar(c, r));
        m.put("personalProfile", c.personalProfile);
        m.put("school", c.school);
        m.put("phoneNum", c.phone);
        m.put("phoneStatus", 1);
        m.put("idCardStatus", c.idCardStatus);
        m.put("problemDescription", d.description);
        m.put("rewards", d.rewards);
        for (int i = 0; i < 4; i++) {
            m.put("questionLabel" + (i + 1), d.labels[i]);
        }
        m.put("createTime", d.createTime);
        m.put("startTime", d.startTime);
        m.put("endTime", d.endTime);
        m.put("placeResidence", d.placeResidence);
        m.put("longitude", "");
        m.put("latitude", "");
        m.put("orserStatus", d.orserStatus);
        m.put("recipientId", d.recipientId);
        m.put("confirmStatus", d.confirmStatus);
        m.put("commentStatus", d.commentStatus);
        m.put("commentCount", commentsOf(d).size());
        m.put("viewCount", d.viewCount);
        List<Object> files = new ArrayList<>();
        for (String f : d.files) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileUrl", r.abs(f));
            files.add(file);
        }
        m.put("fileUrl", files);
        return m;
    }

    private Map<String, Object> commentJson(Store.Comment c, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("orderInfoId", c.demandId);
        m.put("createTime", c.createTime);
        m.put("remark", c.content);
        m.put("lable", store.nick(c.userId));
        m.put("make", c.userId);
        m.put("userId", c.userId);
        m.put("userName", store.nick(c.userId));
        m.put("imagePath", AccountApi.avatar(store.users.get(c.userId), r));
        return m;
    }

    /** A master (any user who takes orders) as model/Okia reads it. */
    Map<String, Object> okiaJson(User u, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        for (Store.Label l : store.labelsOf(u.id)) {
            names.add(l.name);
        }
        m.put("userId", String.valueOf(u.id));
        m.put("nickName", u.nickName);
        m.put("placeResidence", u.placeResidence);
        m.put("personalProfile", u.personalProfile);
        m.put("viewNum", String.valueOf(u.viewNum));
        m.put("likeNum", String.valueOf(u.likedBy.size()));
        m.put("imagePath", AccountApi.avatar(u, r));
        m.put("sex", u.userSex);
        m.put("integral", store.integral(u.id));
        m.put("lableName", String.join(" ", names));
        m.put("lableNameList", names);
        m.put("commentNum", store.evaluationsOf(u.id).size());
        m.put("idCardStatus", u.idCardStatus);
        m.put("phoneStatus", 1);
        return m;
    }

    private Map<String, Object> hireJson(Info i, Req r, boolean mine) {
        User other = store.users.get(mine ? i.masterId : i.requesterId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("userId", String.valueOf(i.masterId));
        m.put("createById", String.valueOf(i.requesterId));
        m.put("releaseType", i.releaseType);
        m.put("releaseContent", i.releaseContent);
        m.put("bounty", String.valueOf(i.bounty));
        m.put("orderStatus", String.valueOf(i.orderStatus));
        m.put("commentStatus", i.commentStatus);
        m.put("startTime", i.startTime);
        m.put("overTime", i.endTime);
        m.put("note", i.note);
        m.put("createTime", i.createTime);
        m.put("nickName", other == null ? "" : other.nickName);
        m.put("imagePath", AccountApi.avatar(other, r));
        return m;
    }

    // ---- demands ----

    private Demand demand(String id) {
        Demand d = store.demands.get(Req.toInt(id, -1));
        if (d == null || d.deleted) {
            throw new Refusal("需求不存在");
        }
        return d;
    }

    private List<Store.Comment> commentsOf(Demand d) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : Store.newestFirst(store.comments)) {
            if (c.demandId == d.id) {
                list.add(c);
            }
        }
        return list;
    }

    private static double reward(String text, String refusal) {
        try {
            double v = Double.parseDouble(text.trim());
            if (v != -1 && v < 0) {
                throw new Refusal(refusal);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Refusal(refusal);
        }
    }

    /** Multipart: userId, problemDescription, rewards, questionLabel1..4, endTime, files. */
    private Answer publish(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Demand d = new Demand();
        d.description = r.need("problemDescription", "请描述您的求带需求");
        d.rewards = reward(r.need("rewards", "请输入赏金"), "赏金不合法");
        for (int i = 0; i < 4; i++) {
            d.labels[i] = r.str("questionLabel" + (i + 1), "").trim();
        }
        d.endTime = r.str("endTime", "").trim();
        d.id = store.nextId();
        d.creatorId = u.id;
        d.createTime = Store.now();
        d.startTime = d.createTime;
        d.placeResidence = u.placeResidence;
        d.files.addAll(store.keepAll(r.files));
        store.demands.put(d.id, d);
        return Answer.ok(demandJson(d, r), "发布成功");
    }

    private Answer demandList(Req r) {
        User owner = r.empty("userId") ? null : store.user(r.str("userId"));
        List<Demand> list = new ArrayList<>();
        for (Demand d : Store.newestFirst(store.demands)) {
            if (!d.deleted && (owner == null || d.creatorId == owner.id)) {
                list.add(d);
            }
        }
        return Answer.page(list, r, d -> demandJson(d, r));
    }

    /**
     * The demand with its newest comments. The public detail (getOrderInfoDetail) counts a view
     * when flag is 0 (1 is the reload after one's own comment); the order detail (getOrderDe)
     * counts none and gives the other party's phone.
     */
    private Answer detail(Req r, boolean publicView) {
        Demand d = demand(r.str("id"));
        if (publicView && r.num("flag", 0) == 0) {
            d.viewCount++;
        }
        Map<String, Object> order = demandJson(d, r);
        if (!publicView && r.num("userId", 0) == d.creatorId && d.recipientId != 0) {
            order.put("phoneNum", store.users.get(d.recipientId).phone);
        }
        if (d.recipientId != 0) {
            order.put("recipientName", store.nick(d.recipientId));
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : commentsOf(d)) {
            if (comments.size() < 10) {
                comments.add(commentJson(c, r));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("detailOrder", order);
        m.put("orderComList", comments);
        return Answer.ok(m);
    }

    private Answer demandComments(Req r) {
        return Answer.page(commentsOf(demand(r.str("id"))), r, c -> commentJson(c, r));
    }

    /** A comment under a demand; the creator gets message 12. */
    private Answer comment(Req r) {
        Demand d = demand(r.str("orderId"));
        User u = store.userOrRefuse(r.str("userId"));
        Store.Comment c = new Store.Comment();
        c.content = r.need("commentContent", "请输入评价内容");
        c.id = store.nextId();
        c.demandId = d.id;
        c.userId = u.id;
        c.createTime = Store.now();
        store.comments.put(c.id, c);
        store.leave(d.creatorId, u.id, "12", u.nickName + "评论了你的需求：" + c.content, d.id, 0);
        return Answer.ok(commentJson(c, r), "评价成功");
    }

    private Answer deleteDemand(Req r) {
        Demand d = demand(r.str("id"));
        if (d.creatorId != r.num("userId", -1)) {
            throw new Refusal("只能删除自己发布的需求");
        }
        if (d.orserStatus == 1) {
            throw new Refusal("需求进行中，不能删除");
        }
        d.deleted = true;
        return Answer.ok(null, "删除成功");
    }

    // ---- search: category 0 demands, 1 masters ----

    private Answer search(Req r) {
        String keywords = r.str("keywords", "").trim().toLowerCase(Locale.ROOT);
        String category = String.valueOf(r.num("category", 0));
        if (!keywords.isEmpty()) {
            store.searchCounts.merge(category + ":" + keywords, 1, Integer::sum);
        }
        String gender = r.str("gender", "").trim();
        String ifValid = r.str("ifValid", "").trim();
        String sort = r.str("sortField", "").trim();
        if ("1".equals(category)) {
            List<User> masters = new ArrayList<>();
            for (User u : Store.newestFirst(store.users)) {
                if (u.userStatus == 0 && matches(u, gender, ifValid)
                        && (keywords.isEmpty() || masterText(u).contains(keywords))) {
                    masters.add(u);
                }
            }
            Comparator<User> order = "praise".equals(sort) ? Comparator.comparingInt((User u) -> -u.likedBy.size())
                    : "level".equals(sort) ? Comparator.comparingDouble((User u) -> -store.integral(u.id))
                    : "comment".equals(sort) ? Comparator.comparingInt((User u) -> -store.evaluationsOf(u.id).size())
                    : null;
            if (order != null) {
                masters.sort(order);
            }
            return Answer.page(masters, r, u -> okiaJson(u, r));
        }
        double[] range = range(r.str("rewardMoney", ""));
        List<Demand> list = new ArrayList<>();
        for (Demand d : Store.newestFirst(store.demands)) {
            User c = store.users.get(d.creatorId);
            if (!d.deleted && matches(c, gender, ifValid)
                    && (keywords.isEmpty() || demandText(d, c).contains(keywords))
                    && (range == null || (d.rewards >= range[0] && d.rewards <= range[1]))) {
                list.add(d);
            }
        }
        if ("money".equals(sort)) {
            list.sort(Comparator.comparingDouble((Demand d) -> -d.rewards));
        } else if ("view".equals(sort)) {
            list.sort(Comparator.comparingInt((Demand d) -> -d.viewCount));
        }
        return Answer.page(list, r, d -> demandJson(d, r));
    }

    /** gender "0"/"1" against userSex; ifValid "1" only identity-certified users, "0" only the others. */
    private static boolean matches(User u, String gender, String ifValid) {
        if (!gender.isEmpty() && !gender.equals(u.userSex)) {
            return false;
        }
        if ("1".equals(ifValid)) {
            return u.idCardStatus == 1;
        }
        return !"0".equals(ifValid) || u.idCardStatus != 1;
    }

    private String masterText(User u) {
        StringBuilder s = new StringBuilder(u.nickName).append(' ').append(u.personalProfile)
                .append(' ').append(u.placeResidence);
        for (Store.Label l : store.labelsOf(u.id)) {
            s.append(' ').append(l.name).append(' ').append(l.intro);
        }
        return s.toString().toLowerCase(Locale.ROOT);
    }

    private static String demandText(Demand d, User c) {
        return (d.description + ' ' + String.join(" ", d.labels) + ' ' + c.nickName + ' ' + d.placeResidence)
                .toLowerCase(Locale.ROOT);
    }

    /** "a-b" or "a-*" as {a, b}; anything else is no range. */
    private static double[] range(String text) {
        String[] parts = text.trim().split("-");
        if (parts.length != 2) {
            return null;
        }
        try {
            double low = Double.parseDouble(parts[0].trim());
            double high = parts[1].trim().equals("*") ? Double.MAX_VALUE : Double.parseDouble(parts[1].trim());
            return new double[]{low, high};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- applications and orders ----

    /** Fields userId, orderInfoId, orderCreatById, nickName; the creator gets message 1. */
    private Answer apply(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Demand d = demand(r.str("orderInfoId"));
        if (d.creatorId == u.id) {
            throw new Refusal("不能申请自己发布的需求");
        }
        if (d.orserStatus != 0) {
            throw new Refusal("该需求已被接单");
        }
        for (Application a : store.applications.values()) {
            if (a.demandId == d.id && a.userId == u.id) {
                throw new Refusal(a.status == 2 ? "您的申请未通过，不能再次申请" : "您已申请过该需求");
            }
        }
        Application a = new Application();
        a.id = store.nextId();
        a.demandId = d.id;
        a.userId = u.id;
        a.createTime = Store.now();
        store.applications.put(a.id, a);
        store.leave(d.creatorId, u.id, "1", u.nickName + "申请了你的需求：" + brief(d.description), d.id, 0);
        return Answer.ok(a.id, "申请成功");
    }

    private static String brief(String text) {
        return text.length() > 15 ? text.substring(0, 15) + "…" : text;
    }

    /** The waiting and accepted applicants of a demand, as model/Bird reads them. */
    private Answer applicants(Req r) {
        Demand d = demand(r.str("orderInfoId"));
        List<Application> list = new ArrayList<>();
        for (Application a : Store.newestFirst(store.applications)) {
            if (a.demandId == d.id && a.status != 2) {
                list.add(a);
            }
        }
        return Answer.page(list, r, a -> {
            User u = store.users.get(a.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(a.id));
            m.put("userId", String.valueOf(a.userId));
            m.put("orderInfoId", String.valueOf(a.demandId));
            m.put("nickName", u.nickName);
            m.put("imagePath", AccountApi.avatar(u, r));
            m.put("personalProfile", u.personalProfile);
            m.put("integral", store.integral(u.id));
            m.put("infoStatus", String.valueOf(a.status));
            m.put("createTime", a.createTime);
            return m;
        });
    }

    /**
     * The creator (loginId) accepts ("1") or refuses ("2") application id. Accepting starts the
     * order (the other waiting applicants are refused); the applicant gets message 8 or 7.
     */
    private Answer decide(Req r) {
        Application a = store.applications.get(r.num("id", -1));
        if (a == null) {
            throw new Refusal("申请不存在");
        }
        Demand d = demand(String.valueOf(a.demandId));
        if (d.creatorId != r.num("loginId", -1)) {
            throw new Refusal("无权处理该申请");
        }
        if (a.status != 0) {
            throw new Refusal("该申请已处理");
        }
        String status = r.str("infoStatus", "");
        if ("1".equals(status)) {
            if (d.orserStatus != 0) {
                throw new Refusal("该需求已有人接单");
            }
            a.status = 1;
            d.recipientId = a.userId;
            d.orserStatus = 1;
            d.confirmStatus = "0";
            store.leave(a.userId, d.creatorId, "8", store.nick(d.creatorId) + "接受了你的申请：" + brief(d.description), d.id, 0);
            for (Application other : store.applications.values()) {
                if (other.demandId == d.id && other.status == 0) {
                    other.status = 2;
                    store.leave(other.userId, d.creatorId, "7", "需求已由他人承接：" + brief(d.description), d.id, 0);
                }
            }
            return Answer.ok(null, "已接受");
        }
        if ("2".equals(status)) {
            a.status = 2;
            store.leave(a.userId, d.creatorId, "7", store.nick(d.creatorId) + "未通过你的申请：" + brief(d.description), d.id, 0);
            return Answer.ok(null, "已拒绝");
        }
        throw new Refusal("处理状态不正确");
    }

    /**
     * The demands the user applied to (model/BirdLeft), as the applicant sees them: orserStatus 0
     * waiting, 1 under way, 2 done, 3 refused; the orserStatus field filters (absent or -1: all).
     */
    private Answer myApplications(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        int filter = r.num("orserStatus", -1);
        List<Application> list = new ArrayList<>();
        for (Application a : Store.newestFirst(store.applications)) {
            Demand d = store.demands.get(a.demandId);
            if (a.userId == u.id && !d.deleted && (filter < 0 || seen(a, d) == filter)) {
                list.add(a);
            }
        }
        return Answer.page(list, r, a -> {
            Demand d = store.demands.get(a.demandId);
            Map<String, Object> m = demandJson(d, r);
            m.put("orderInfoId", String.valueOf(d.id));
            m.put("creatById", String.valueOf(d.creatorId));
            m.put("recipientId", String.valueOf(d.recipientId));
            m.put("rewards", reward(d.rewards));
            m.put("orserStatus", seen(a, d));
            m.put("infoStatus", String.valueOf(a.status));
            return m;
        });
    }

    private static int seen(Application a, Demand d) {
        return a.status == 0 ? 0 : a.status == 2 ? 3 : d.orserStatus;
    }

    private static String reward(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The user's own demands (model/Reward), filtered by orserStatus (absent or -1: all). */
    private Answer myDemands(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        int filter = r.num("orserStatus", -1);
        List<Demand> list = new ArrayList<>();
        for (Demand d : Store.newestFirst(store.demands)) {
            if (d.creatorId == u.id && !d.deleted && (filter < 0 || d.orserStatus == filter)) {
                list.add(d);
            }
        }
        return Answer.page(list, r, d -> {
            int waiting = 0;
            for (Application a : store.applications.values()) {
                waiting += a.demandId == d.id && a.status == 0 ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.id));
            m.put("orderInfoId", String.valueOf(d.id));
            m.put("creatById", String.valueOf(d.creatorId));
            m.put("recipientId", String.valueOf(d.recipientId));
            m.put("recipientName", d.recipientId == 0 ? "" : store.nick(d.recipientId));
            m.put("problemDescription", d.description);
            m.put("rewards", reward(d.rewards));
            m.put("orserStatus", String.valueOf(d.orserStatus));
            m.put("confirmStatus", d.confirmStatus);
            m.put("commentStatus", d.commentStatus);
            m.put("startTime", d.startTime);
            m.put("endTime", d.endTime);
            m.put("overTime", d.endTime);
            m.put("num", String.valueOf(waiting));
            m.put("commentNum", String.valueOf(commentsOf(d).size()));
            m.put("flag", "0");
            return m;
        });
    }

    /**
     * Both app callers send the creator's id as userId, so who confirms is not told apart.
     * confirmStatus "1": the order is done, the reward goes from the creator's wallet to the
     * recipient's (messages 9 to the recipient, 13 to the creator); "2": the order is called off
     * and the demand opens again (message 7 to the recipient).
     */
    private Answer confirmOrder(Req r) {
        Demand d = demand(r.str("orderId"));
        if (d.orserStatus != 1 || d.recipientId == 0) {
            throw new Refusal("订单不在进行中");
        }
        String status = r.str("confirmStatus", "");
        User creator = store.users.get(d.creatorId);
        User recipient = store.users.get(d.recipientId);
        if ("1".equals(status)) {
            if (d.rewards > 0) {
                store.pay(creator, recipient, BigDecimal.valueOf(d.rewards));
            }
            d.orserStatus = 2;
            d.confirmStatus = "1";
            String paid = d.rewards > 0 ? "，赏金" + reward(d.rewards) + "币已到账" : "";
            store.leave(recipient.id, creator.id, "9", "订单已完成：" + brief(d.description) + paid, d.id, 0);
            store.leave(creator.id, recipient.id, "13", "订单已完成，快去评价吧：" + brief(d.description), d.id, 0);
            return Answer.ok(null, "确认成功");
        }
        if ("2".equals(status)) {
            for (Application a : store.applications.values()) {
                if (a.demandId == d.id && a.userId == recipient.id) {
                    a.status = 2;
                }
            }
            d.recipientId = 0;
            d.orserStatus = 0;
            d.confirmStatus = "2";
            store.leave(recipient.id, creator.id, "7", "订单已取消：" + brief(d.description), d.id, 0);
            return Answer.ok(null, "订单已取消");
        }
        throw new Refusal("确认状态不正确");
    }

    private static String stars(Req r) {
        String stars = r.str("stars", "0").trim();
        try {
            double v = Double.parseDouble(stars);
            if (v < 0 || v > 5) {
                throw new Refusal("评分不正确");
            }
        } catch (NumberFormatException e) {
            throw new Refusal("评分不正确");
        }
        return stars;
    }

    private Store.Evaluation evaluation(Req r, String kind, int userId, int refId) {
        Store.Evaluation e = new Store.Evaluation();
        e.content = r.need("commentContent", "请输入评价内容");
        e.stars = stars(r);
        e.fromId = store.userOrRefuse(r.str("comId")).id;
        e.id = store.nextId();
        e.kind = kind;
        e.userId = userId;
        e.refId = refId;
        e.createTime = Store.now();
        store.evaluations.put(e.id, e);
        return e;
    }

    /** The creator (comId) rates the recipient (userId) of a done order; message 9. */
    private Answer evaluateOrder(Req r) {
        Demand d = demand(r.str("orderId"));
        User rated = store.userOrRefuse(r.str("userId"));
        if (d.recipientId != rated.id) {
            throw new Refusal("只能评价该订单的接单人");
        }
        if (d.orserStatus != 2) {
            throw new Refusal("订单尚未完成，不能评价");
        }
        if ("1".equals(d.commentStatus)) {
            throw new Refusal("您已评价过该订单");
        }
        Store.Evaluation e = evaluation(r, "order", rated.id, d.id);
        d.commentStatus = "1";
        store.leave(rated.id, e.fromId, "9", store.nick(e.fromId) + "评价了你：" + e.content, d.id, 0);
        return Answer.ok(null, "评价成功");
    }

    // ---- hire requests ----

    private Info info(String id) {
        Info i = store.infos.get(Req.toInt(id, -1));
        if (i == null) {
            throw new Refusal("请求不存在");
        }
        return i;
    }

    /** createById asks master userId to take a job; the master gets message 6. */
    private Answer hire(Req r) {
        User master = store.userOrRefuse(r.str("userId"));
        User requester = store.userOrRefuse(r.str("createById"));
        if (master == requester) {
            throw new Refusal("不能向自己发起请求");
        }
        if (master.userStatus != 0) {
            throw new Refusal("该大神暂不接单");
        }
        Info i = new Info();
        i.releaseType = r.need("releaseType", "需求类别不能为空");
        i.bounty = r.num("bounty", -2);
        if (i.bounty < -1) {
            throw new Refusal("赏金不合法");
        }
        i.startTime = r.need("startTime", "开始时间不能为空");
        i.endTime = r.need("endTime", "结束时间不能为空");
        i.note = r.str("note", "");
        i.releaseContent = r.str("releaseContent", "");
        i.id = store.nextId();
        i.masterId = master.id;
        i.requesterId = requester.id;
        i.createTime = Store.now();
        store.infos.put(i.id, i);
        store.leave(master.id, requester.id, "6", requester.nickName + "请你带飞：" + i.releaseType, i.id, 0);
        return Answer.ok(i.id, "请求已发送");
    }

    /**
     * mine: the requests the user sent (model/Apply); else those sent to the user. status filters
     * (absent or -1: all); refused ones (3) are listed with the finished ones (2).
     */
    private Answer hireList(Req r, boolean mine) {
        User u = store.userOrRefuse(r.str("userId"));
        int filter = r.num("status", -1);
        List<Info> list = new ArrayList<>();
        for (Info i : Store.newestFirst(store.infos)) {
            boolean shown = filter < 0 || i.orderStatus == filter || (filter == 2 && i.orderStatus == 3);
            if ((mine ? i.requesterId : i.masterId) == u.id && shown) {
                list.add(i);
            }
        }
        return Answer.page(list, r, i -> hireJson(i, r, mine));
    }

    /**
     * orderStatus "1" the master accepts (message 3 to the requester), "3" refuses (message 4),
     * "2" the requester confirms it done: the bounty is paid to the master (message 6).
     */
    private Answer updateHire(Req r) {
        Info i = info(r.str("id"));
        String status = r.str("orderStatus", "");
        User master = store.users.get(i.masterId);
        User requester = store.users.get(i.requesterId);
        if ("1".equals(status) || "3".equals(status)) {
            if (i.orderStatus != 0) {
                throw new Refusal("该请求已处理");
            }
            i.orderStatus = Integer.parseInt(status);
            boolean accepted = i.orderStatus == 1;
            store.leave(requester.id, master.id, accepted ? "3" : "4",
                    master.nickName + (accepted ? "接受了你的请求：" : "拒绝了你的请求：") + i.releaseType, i.id, 0);
            return Answer.ok(null, accepted ? "已接受" : "已拒绝");
        }
        if ("2".equals(status)) {
            if (i.orderStatus != 1) {
                throw new Refusal("请求尚未被接受");
            }
            if (i.bounty > 0) {
                store.pay(requester, master, BigDecimal.valueOf(i.bounty));
            }
            i.orderStatus = 2;
            String paid = i.bounty > 0 ? "，赏金" + i.bounty + "币已到账" : "";
            store.leave(master.id, requester.id, "6", requester.nickName + "确认了请求完成：" + i.releaseType + paid, i.id, 0);
            return Answer.ok(null, "确认成功");
        }
        throw new Refusal("状态不正确");
    }

    private Answer cancelHire(Req r) {
        Info i = info(r.str("infoId"));
        if (i.requesterId != r.num("loginId", -1)) {
            throw new Refusal("只能取消自己发起的请求");
        }
        if (i.orderStatus == 1) {
            throw new Refusal("请求进行中，不能取消");
        }
        store.infos.remove(i.id);
        return Answer.ok(null, "取消成功");
    }

    /** A hire request as model/DetailDemand reads it; ltId and the contact are the other party. */
    private Answer hireDetail(Req r) {
        Info i = info(r.str("infoId"));
        User other = store.users.get(r.num("loginId", -1) == i.masterId ? i.requesterId : i.masterId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ltId", other.id);
        m.put("nickName", other.nickName);
        m.put("imagePath", AccountApi.avatar(other, r));
        m.put("phoneNumber", other.phone);
        m.put("releaseType", i.releaseType);
        m.put("releaseContent", i.releaseContent);
        m.put("startTime", i.startTime);
        m.put("overTime", i.endTime);
        m.put("bounty", i.bounty);
        m.put("note", i.note);
        m.put("orderStatus", i.orderStatus);
        return Answer.ok(m);
    }

    /** The requester (comId) rates the master (userId) of a done request (rmationId); message 6. */
    private Answer evaluateHire(Req r) {
        Info i = info(r.str("rmationId"));
        if (i.orderStatus != 2) {
            throw new Refusal("请求尚未完成，不能评价");
        }
        if ("1".equals(i.commentStatus)) {
            throw new Refusal("您已评价过该请求");
        }
        Store.Evaluation e = evaluation(r, "info", i.masterId, i.id);
        i.commentStatus = "1";
        store.leave(i.masterId, e.fromId, "6", store.nick(e.fromId) + "评价了你：" + e.content, i.id, 0);
        return Answer.ok(null, "评价成功");
    }

    private Answer evaluationList(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        return Answer.page(store.evaluationsOf(u.id), r, e -> evaluationJson(store, e, r));
    }

    /** An evaluation as model/MEvaluate and PersonInfo.EvaluationBean read it. */
    static Map<String, Object> evaluationJson(Store store, Store.Evaluation e, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", store.nick(e.fromId));
        m.put("imagePath", AccountApi.avatar(store.users.get(e.fromId), r));
        m.put("commentContent", e.content);
        m.put("stars", e.stars);
        m.put("createTime", e.createTime);
        return m;
    }

    /** The masters (users taking orders) other than the user, newest first. */
    private Answer masterList(Req r) {
        int self = r.num("userId", -1);
        List<User> list = new ArrayList<>();
        for (User u : Store.newestFirst(store.users)) {
            if (u.userStatus == 0 && u.id != self) {
                list.add(u);
            }
        }
        return Answer.page(list, r, u -> okiaJson(u, r));
    }
}
