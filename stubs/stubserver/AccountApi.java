/*
 * Part of the stand-in of the app's REST server (see ApiServer): accounts and what hangs on them.
 * SMS codes, register, log in, third-party log in and phone binding, passwords, the profile and
 * its pictures, identity certification, skills and the order-taking switch, the wallet (charge
 * orders, withdrawals, bills), feedback, system messages, and what the operator console sets
 * (banners, hot words, version, static pages, share URL).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.Answer;
import stubserver.ApiServer.Refusal;
import stubserver.Store.User;

/**
 * Binds the account, wallet, message and console-driven routes to handlers on the shared
 * ApiServer. Each handler reads a Req, changes Store objects in place, and either returns an
 * Answer or throws a Refusal carrying the message text.
 */
final class AccountApi {

    private final ApiServer server;
    private final Store store;
    private final Console console;

    /**
     * The store and console are read from the server once, here, so the server must have set both
     * before this object is built; later replacements on the server are not seen.
     */
    AccountApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        this.console = server.console;
    }

    /**
     * Routes become reachable only once this runs. Each call pairs an HTTP method and path with
     * one handler, and the paths are matched as written, including the mixed ".html" suffixes.
     */
    void register() {
        server.route("POST", "/user/sendSmsCode", this::sendSmsCode);
        server.route("GET", "/appOrder/getVerificationCode.html", this::verificationCode);
        server.route("POST", "/appOrder/modifyPhone.html", this::modifyPhone);
        server.route("POST", "/user/userRegistered", this::registerUser);
        server.route("POST", "/user/getUser", this::login);
        server.route("POST", "/user/forgetPassword", this::forgetPassword);
        server.route("POST", "/order/editPassWord", this::editPassword);
        server.route("POST", "/order/getThreeUser", this::threeUser);
        server.route("POST", "/user/associatedPhone", this::associatedPhone);
        // Answers the full userJson of the given userId; an unknown id goes through userOrRefuse.
        server.route("POST", "/user/findUser", r -> Answer.ok(userJson(store.userOrRefuse(r.str("userId")), r)));
        server.route("POST", "/user/saveUpdateUserInfo", this::saveProfile);
        server.route("POST", "/user/updateUserPicture", this::updatePicture);
        server.route("POST", "/carouselfigure/savePersonImage", this::savePersonImage);
        server.route("POST", "/certificationCenter/save", this::realName);
        server.route("POST", "/user/greatUser", this::certState);
        server.route("POST", "/user/getUserLableList", this::labels);
        server.route("POST", "/user/saveUserLable", this::saveLabels);
        server.route("POST", "/user/delUserLable", this::deleteLabel);
        // Answers the bare int order-taking status, not a map.
        server.route("POST", "/user/getUserStatus", r -> Answer.ok(store.userOrRefuse(r.str("userId")).userStatus));
        server.route("POST", "/user/updateUserStatus", this::updateUserStatus);
        server.route("POST", "/user/getMyWallet", this::wallet);
        server.route("GET", "/user/findBillList", this::bills);
        server.route("GET", "/user/findBillInfo", this::billInfo);
        // Both charge paths share prePay and differ only in the channel code, "1" for Alipay and
        // "2" for WeChat, which prePay uses to choose the answer's shape.
        server.route("GET", "/ali/prePay.html", r -> prePay(r, "1"));
        server.route("GET", "/wechat/prePay.html", r -> prePay(r, "2"));
        server.route("GET", "/ali/transfer", this::transfer);
        server.route("POST", "/user/saveFeedback", this::feedback);
        server.route("GET", "/message/getMessageList", this::messages);
        server.route("GET", "/message/getCountMessage", this::unreadCount);
        server.route("GET", "/infoRmationRelease/deleteMessage", this::deleteMessage);
        server.route("GET", "/versionManager/getVersionNumber", this::version);
        server.route("POST", "/user/getStaticPageInfo", this::staticPage);
        server.route("POST", "/carouselfigure/getImageList", this::banners);
        server.route("POST", "/solr/hotWords", this::hotWords);
        server.route("POST", "/user/flyHtml5", this::shareUrl);
    }

    /** A user as model/User reads it (and a few fields more). */
    Map<String, Object> userJson(User u, Req r) {
        // A LinkedHashMap keeps the keys in insertion order. The id and integral go out as
        // strings, and the phone fills both userName and phoneNumber. imagePath goes through
        // avatar, so it is never empty.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("nickName", u.nickName);
        m.put("userName", u.phone);
        m.put("phoneNumber", u.phone);
        m.put("integral", String.valueOf(store.integral(u.id)));
        m.put("userSex", u.userSex);
        m.put("imagePath", avatar(u, r));
        m.put("personImage", r.abs(u.personImage));
        m.put("personalProfile", u.personalProfile);
        m.put("backupPhoneNumber", u.backupPhoneNumber);
        m.put("placeResidence", u.placeResidence);
        m.put("status", store.greatUserStatus(u));
        m.put("userAge", u.userAge);
        m.put("school", u.school);
        m.put("uUid", u.uUid);
        m.put("idCardStatus", u.idCardStatus);
        m.put("userStatus", u.userStatus);
        return m;
    }

    /**
     * A null user or an empty imagePath both give the default "images/avatar.png"; either way the
     * path is made absolute with r.abs.
     */
    static String avatar(User u, Req r) {
        return r.abs(u == null || u.imagePath.isEmpty() ? "images/avatar.png" : u.imagePath);
    }

    private static String phone(Req r, String key) {
        // r.need supplies the refusal text for a missing value. The pattern then asks for exactly
        // eleven digits starting with 1: "12345678901" passes, while "0123456789" or a number with
        // a "+" prefix is refused.
        String phone = r.need(key, "手机号不能为空");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        return phone;
    }

    // ---- codes, register, log in ----

    private Answer sendSmsCode(Req r) {
        // The new code from store.newCode is passed straight to Answer.ok, not wrapped in a map as
        // verificationCode does.
        return Answer.ok(store.newCode(phone(r, "phoneNumber")), "验证码已发送");
    }

    private Answer verificationCode(Req r) {
        // The result is discarded, so the call is only there for its check of the id. The code
        // itself is keyed by contact, not by this user.
        store.userOrRefuse(r.str("id"));
        String contact = r.need("contact", "手机号不能为空");
        if (!contact.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("verificationCode", store.newCode(contact));
        return Answer.ok(v, "验证码已发送");
    }

    private Answer modifyPhone(Req r) {
        // r.any accepts several key names, so older and newer clients can both call this. Because
        // r.any may give null, the contact is tested for null before the pattern.
        User u = store.userOrRefuse(r.any("id", "userId"));
        String contact = r.any("contact", "phoneNumber", "phone");
        if (contact == null || !contact.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        // The code is checked before the duplicate test. Re-sending the user's own current phone
        // passes, because only a different owner of the number is refused.
        store.checkCode(contact, r.any("verificationCode", "code", "randCode"));
        User other = store.userByPhone(contact);
        if (other != null && other != u) {
            throw new Refusal("该手机号已注册");
        }
        u.phone = contact;
        return Answer.ok(null, "手机号修改成功");
    }

    /**
     * The checks run in a fixed order: nickname, phone format, already registered, SMS code, then
     * password. So a taken number is reported even when the code is wrong.
     */
    private Answer registerUser(Req r) {
        String nick = r.need("nickName", "昵称不能为空");
        // length counts UTF-16 chars, so six Chinese characters fit and a seventh is refused.
        if (nick.length() > 6) {
            throw new Refusal("昵称1-6位");
        }
        String phone = phone(r, "phoneNumber");
        if (store.userByPhone(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        store.checkCode(phone, r.str("randCode"));
        String password = r.need("passWord", "密码不能为空");
        // The invitation code is resolved before the user exists. An unknown code therefore
        // refuses the whole registration and creates no user.
        User u = newUser(phone, nick, inviter(r.str("parentUUid")));
        u.password = password;
        return Answer.ok(userJson(u, r), "注册成功");
    }

    /**
     * A null or blank code means no inviter (""). Otherwise the match ignores case and returns the
     * stored uUid, so "10063z" is saved as "10063Z"; a code that matches no user is refused.
     */
    private String inviter(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        for (User u : store.users.values()) {
            if (u.uUid.equalsIgnoreCase(code.trim())) {
                return u.uUid;
            }
        }
        throw new Refusal("邀请码不存在");
    }

    private User newUser(String phone, String nick, String parentUUid) {
        User u = new User();
        u.id = store.nextId();
        u.phone = phone;
        u.nickName = nick;
        u.parentUUid = parentUUid;
        // 60466176 is 36^5, so small ids give six base-36 digits. For id 1: 60466176 + 7919 =
        // 60474095, which is "10063z", uppercased to "10063Z". Codes rise with id, and stay six
        // characters up to about id 267,000.
        u.uUid = Integer.toString(60466176 + u.id * 7919, 36).toUpperCase();
        u.createTime = Store.now();
        // No password is set here. registerUser sets one afterwards, but a user created by
        // associatedPhone keeps a null password.
        store.users.put(u.id, u);
        return u;
    }

    private Answer login(Req r) {
        String name = r.need("userName", "用户名不能为空");
        String password = r.need("passWord", "密码不能为空");
        // userName is matched against phones only. A user with a null password, created through
        // third-party binding, is always refused here.
        User u = store.userByPhone(name);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new Refusal("密码错误");
        }
        // Passing the current token as the fallback keeps it unless the client sends a new one.
        u.pushToken = r.str("pushToken", u.pushToken);
        return Answer.ok(userJson(u, r), "登录成功");
    }

    private Answer forgetPassword(Req r) {
        String phone = phone(r, "phoneNumber");
        // Unlike registerUser, the number must already be registered, and that is checked before
        // the SMS code.
        User u = store.userByPhone(phone);
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        store.checkCode(phone, r.str("randCode"));
        u.password = r.need("passWord", "密码不能为空");
        return Answer.ok(null, "重置密码成功");
    }

    private Answer editPassword(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        // With a null password (a third-party account) the old password is not checked, so such a
        // user can set a first password here.
        if (u.password != null && !u.password.equals(r.str("oldPwd"))) {
            throw new Refusal("原密码错误");
        }
        String password = r.need("passWord", "新密码不能为空");
        if (!password.equals(r.str("rePwd"))) {
            throw new Refusal("两次输入的密码不一致");
        }
        u.password = password;
        return Answer.ok(userJson(u, r), "修改成功");
    }

    /**
     * A known openid answers its user. An unknown one answers a user with an empty id (not a
     * refusal): RegisterLoginActivity opens the phone binding on that, and only toasts a refusal.
     */
    private Answer threeUser(Req r) {
        // flag selects which platform's openid is compared, and a missing flag is "". The loop
        // answers the first user whose openIds entry for that flag equals the openId.
        String flag = r.str("flag", "");
        String openId = r.need("openId", "缺少 openId");
        for (User u : store.users.values()) {
            if (openId.equals(u.openIds.get(flag))) {
                return Answer.ok(userJson(u, r), "登录成功");
            }
        }
        Map<String, Object> blank = new LinkedHashMap<>();
        blank.put("id", "");
        return Answer.ok(blank, "该账号尚未绑定手机号");
    }

    private Answer associatedPhone(Req r) {
        String phone = phone(r, "phoneNumber");
        // The code is checked first, so a wrong code refuses before any user is created or
        // changed.
        store.checkCode(phone, r.str("associatedRandCode"));
        String flag = r.str("flag", "");
        String openId = r.need("openid", "缺少 openid");
        User u = store.userByPhone(phone);
        if (u == null) {
            String nick = r.str("nickName", "");
            // With no nickname sent, the name is "用户" plus the last four of the eleven digits:
            // 13812345678 gives "用户5678". A longer nickname is cut to its first six chars.
            nick = nick.isEmpty() ? "用户" + phone.substring(7) : nick.length() > 6 ? nick.substring(0, 6) : nick;
            u = newUser(phone, nick, inviter(r.str("parentUUid")));
            u.imagePath = r.str("headUrl", "");
            String sex = r.str("sex", "");
            // A sex value of "2" is stored as "" and any other value is kept as sent.
            u.userSex = "2".equals(sex) ? "" : sex;
        } else if (u.openIds.containsKey(flag) && !u.openIds.get(flag).equals(openId)) {
            throw new Refusal("该手机号已绑定其他账号");
        }
        u.openIds.put(flag, openId);
        u.pushToken = r.str("pushToken", u.pushToken);
        return Answer.ok(userJson(u, r), "绑定成功");
    }

    // ---- profile, pictures, certification, skills ----

    /**
     * Sets the fields sent. userName (the log-in phone) is not changed here, and an empty
     * placeResidence is left out: the profile screen always sends both as "".
     */
    private Answer saveProfile(Req r) {
        // Each field falls back to its current value when its key is absent.
        User u = store.userOrRefuse(r.str("userId"));
        // The nickname is checked only when the key is present, and r.need then also refuses it
        // when the value is empty.
        if (r.str("nickName") != null) {
            String nick = r.need("nickName", "昵称不能为空");
            if (nick.length() > 6) {
                throw new Refusal("昵称1-6位");
            }
            u.nickName = nick;
        }
        // A missing backup phone keeps the old one. A blank one clears it to "", and anything else
        // must match the phone pattern once trimmed.
        String backup = r.str("backupPhoneNumber");
        if (backup != null && !backup.trim().isEmpty() && !backup.trim().matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        u.backupPhoneNumber = backup == null ? u.backupPhoneNumber : backup.trim();
        u.userSex = r.str("userSex", u.userSex);
        u.userAge = r.str("userAge", u.userAge);
        u.school = r.str("school", u.school);
        u.personalProfile = r.str("personalProfile", u.personalProfile);
        if (!r.empty("placeResidence")) {
            u.placeResidence = r.str("placeResidence").trim();
        }
        // The same text is passed as both data and message.
        return Answer.ok("保存成功", "保存成功");
    }

    /**
     * Only the first uploaded part is used; any further parts are ignored.
     */
    private Req.Part onePicture(Req r) {
        if (r.files.isEmpty()) {
            throw new Refusal("请选择图片");
        }
        return r.files.get(0);
    }

    private Answer updatePicture(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        u.imagePath = store.keep(onePicture(r));
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("filePath", r.abs(u.imagePath));
        return Answer.ok(image, "头像修改成功");
    }

    private Answer savePersonImage(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        u.personImage = store.keep(onePicture(r));
        // Answers the bare absolute path, while updatePicture wraps its path under filePath.
        return Answer.ok(r.abs(u.personImage), "背景修改成功");
    }

    /**
     * Identity certification with the ID photos. console.json's "certification" decides it:
     * "approve" (default) passes it at once (message 10), "reject" fails it (message 11),
     * "review" leaves it in review (idCardStatus 3).
     */
    private Answer realName(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        if (r.files.isEmpty()) {
            throw new Refusal("请上传身份证照片");
        }
        // Every uploaded part is stored, but no path is saved on the user.
        store.keepAll(r.files);
        // The name and ID number each try two keys before keeping the current value.
        u.realName = r.str("realName", r.str("name", u.realName));
        u.idCard = r.str("idCard", r.str("idCardNumber", u.idCard));
        // Any value other than "reject" or "review", including a missing key, is treated as
        // approval.
        String rule = console.text("certification", "approve");
        if ("reject".equals(rule)) {
            u.idCardStatus = 2;
            store.leave(u.id, 0, "11", "你的实名认证未通过，请重新提交", 0, 0);
        } else if ("review".equals(rule)) {
            u.idCardStatus = 3;
        } else {
            u.idCardStatus = 1;
            store.leave(u.id, 0, "10", "你的实名认证已通过", 0, 0);
        }
        return Answer.ok(null, "提交成功");
    }

    private Answer certState(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Map<String, Object> state = new LinkedHashMap<>();
        // userLableStatus is 1 as soon as the user has at least one skill label.
        state.put("userLableStatus", store.labelsOf(u.id).isEmpty() ? 0 : 1);
        state.put("idCardStatus", u.idCardStatus);
        state.put("greatUserStatus", store.greatUserStatus(u));
        return Answer.ok(state);
    }

    private Answer labels(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        List<Object> rows = new ArrayList<>();
        for (Store.Label l : store.labelsOf(u.id)) {
            rows.add(labelJson(l));
        }
        return Answer.ok(rows);
    }

    static Map<String, Object> labelJson(Store.Label l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("userId", String.valueOf(l.userId));
        m.put("lableName", l.name);
        m.put("lableIntrod", l.intro);
        return m;
    }

    /** The JSON array of {userId, lableName, lableIntrod} replaces the user's skills. */
    private Answer saveLabels(Req r) {
        // The body must be a JSON array. Anything else, or an empty array, is refused before any
        // change is made.
        JsonArray list = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : null;
        if (list == null || list.size() == 0) {
            throw new Refusal("至少需要填一项技能");
        }
        User u = null;
        // This first pass checks every entry before any label is removed. So [{userId "5"},
        // {userId "6"}] is refused at the second entry and the user's old skills stay as they
        // were.
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            User owner = store.userOrRefuse(ApiServer.str(o, "userId"));
            if (u != null && owner != u) {
                throw new Refusal("技能只能保存给同一个用户");
            }
            u = owner;
            if (ApiServer.str(o, "lableName").trim().isEmpty()) {
                throw new Refusal("技能简介不可单独保存，请填写对应技能名称");
            }
        }
        // Only after validation are the user's existing labels removed, then every entry is added
        // back with a fresh id and trimmed texts.
        for (Iterator<Store.Label> it = store.labels.values().iterator(); it.hasNext(); ) {
            if (it.next().userId == u.id) {
                it.remove();
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Store.Label l = new Store.Label();
            l.id = store.nextId();
            l.userId = u.id;
            l.name = ApiServer.str(o, "lableName").trim();
            l.intro = ApiServer.str(o, "lableIntrod").trim();
            store.labels.put(l.id, l);
        }
        return Answer.ok(null, "保存成功");
    }

    private Answer deleteLabel(Req r) {
        // A missing or non-numeric id falls back to -1, which is refused as not found unless a
        // label has that id.
        if (store.labels.remove(r.num("id", -1)) == null) {
            throw new Refusal("标签不存在");
        }
        return Answer.ok(null, "删除成功");
    }

    private Answer updateUserStatus(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        // A missing value gives -1, so only an explicit 0 or 1 is accepted.
        int status = r.num("userStatus", -1);
        if (status != 0 && status != 1) {
            throw new Refusal("接单状态不正确");
        }
        u.userStatus = status;
        return Answer.ok(status, "修改成功");
    }

    // ---- wallet ----

    private Answer wallet(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Map<String, Object> w = new LinkedHashMap<>();
        // curreay and monery are formatted separately; transfer draws only on monery.
        w.put("curreay", Store.fmt(u.curreay));
        w.put("monery", Store.fmt(u.monery));
        return Answer.ok(w);
    }

    private Answer bills(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        List<Store.Bill> mine = new ArrayList<>();
        // The list is sorted newest first over all bills, then filtered to this user, before
        // Answer.page slices it with the request's paging.
        for (Store.Bill b : Store.newestFirst(store.bills)) {
            if (b.userId == u.id) {
                mine.add(b);
            }
        }
        return Answer.page(mine, r, b -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("userId", String.valueOf(b.userId));
            m.put("amount", b.amount);
            m.put("createTime", b.createTime);
            // createTime doubles as updateTime, and the owner fills both creatById (as a string)
            // and updateById (as a number).
            m.put("creatById", String.valueOf(b.userId));
            m.put("updateTime", b.createTime);
            m.put("updateById", b.userId);
            m.put("rechargeType", b.rechargeType);
            m.put("operationType", b.operationType);
            return m;
        });
    }

    private Answer billInfo(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        BigDecimal charged = BigDecimal.ZERO;
        // Totals cover all of the user's bills, not a page. operationType "1" counts as charged,
        // "3" as income and every other type as spent: bills of types 1 "10", 3 "5" and 2 "3" give
        // recharge 10, income 5 and spent 3.
        for (Store.Bill b : store.bills.values()) {
            if (b.userId != u.id) {
                continue;
            }
            BigDecimal v = new BigDecimal(b.amount);
            if ("1".equals(b.operationType)) {
                charged = charged.add(v);
            } else if ("3".equals(b.operationType)) {
                income = income.add(v);
            } else {
                spent = spent.add(v);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("incomeNum", Store.fmt(income));
        m.put("expenditureNum", Store.fmt(spent));
        m.put("rechargeNum", Store.fmt(charged));
        return Answer.ok(m);
    }

    /**
     * A charge order: Alipay answers the order string that PayTask takes, WeChat the PayReq
     * parameters. There is no payment provider here, so no order is ever paid: it stays pending and
     * the balance does not change.
     */
    private Answer prePay(Req r, String channel) throws UnsupportedEncodingException {
        User u = store.userOrRefuse(r.str("userId"));
        Store.Charge c = new Store.Charge();
        // An amount that Store.money rejects refuses the request before any charge is stored.
        c.amount = Store.money(r.str("rechargeMoney", ""), "充值金额不合法");
        // The store id appended to the millisecond time keeps two orders made in the same
        // millisecond apart.
        c.orderNo = "CZ" + System.currentTimeMillis() + store.nextId();
        c.userId = u.id;
        c.channel = channel;
        store.charges.put(c.orderNo, c);
        if ("2".equals(channel)) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", console.text("wechatAppId", "YOUR_WX_APP_ID"));
            wx.put("partnerid", "stub-partner");
            wx.put("prepayid", c.orderNo);
            // noncestr is the hex of a random double's bit pattern, and the timestamp is in whole
            // seconds.
            wx.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // sign is the hex of String.hashCode over the order number and amount.
            wx.put("sign", Integer.toHexString((c.orderNo + c.amount).hashCode()));
            return Answer.ok(wx, "下单成功");
        }
        String biz = "{\"out_trade_no\":\"" + c.orderNo + "\",\"total_amount\":\"" + Store.fmt(c.amount)
                + "\",\"subject\":\"玩转空间充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The JSON biz_content, the notify URL and the timestamp are each URL-encoded. UTF-8
        // support is required on every Java platform, so the declared UnsupportedEncodingException
        // does not occur.
        String order = "app_id=stub&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                + URLEncoder.encode(r.baseUrl + "ali/notify.html", "UTF-8")
                + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(Store.now(), "UTF-8")
                + "&version=1.0&sign=stub";
        return Answer.ok(order, "下单成功");
    }

    /** A withdrawal to Alipay: only earned money (monery) can be withdrawn, charged money can't. */
    private Answer transfer(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        // The payee account must be present, but it is not stored.
        r.need("payeeAccount", "账户不能为空");
        BigDecimal amount = Store.money(r.str("transferMoney", ""), "提现金额不合法");
        // Withdrawing exactly the balance is allowed: with monery 50.00, taking 50 leaves 0, while
        // 50.01 is refused.
        if (amount.compareTo(u.monery) > 0) {
            throw new Refusal("可提现余额不足");
        }
        u.monery = u.monery.subtract(amount);
        store.bill(u.id, amount, "2", "1");
        // The "TX" number is built from the clock and is not stored anywhere.
        return Answer.ok("TX" + System.currentTimeMillis(), "提现成功");
    }

    private Answer feedback(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        // Each entry is stored as user id, content and time.
        store.feedback.add(new String[]{String.valueOf(u.id), r.need("content", "反馈内容不能为空"), Store.now()});
        return Answer.ok(null, "提交成功");
    }

    // ---- system messages ----

    private List<Store.Message> messagesOf(User u) {
        // The list is sorted newest first over all messages, then filtered to the user.
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : Store.newestFirst(store.messages)) {
            if (m.userId == u.id) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The user's messages, newest first; the page answered is marked read. type: 0 from the system
     * itself (certification), 1 about another user's act.
     */
    private Answer messages(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        List<Store.Message> list = messagesOf(u);
        // The unread count runs over all of the user's messages before any are marked. Every row
        // therefore carries the same PromptSize, and it includes messages on other pages.
        int unread = 0;
        for (Store.Message m : list) {
            unread += m.read == 0 ? 1 : 0;
        }
        final int promptSize = unread;
        List<Store.Message> shown = new ArrayList<>();
        // shown collects each message the mapper is called for, so only rows actually put into the
        // answer are marked read afterwards.
        Answer a = Answer.page(list, r, m -> {
            shown.add(m);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", m.id);
            // A message with no actor (actorId 0) is type 0 and is named as a system message;
            // otherwise it is type 1 and named by the actor's nickname.
            o.put("type", m.actorId == 0 ? 0 : 1);
            o.put("userId", m.userId);
            o.put("title", m.title);
            o.put("content", m.content);
            o.put("PromptSize", promptSize);
            o.put("dynamicId", m.dynamicId);
            o.put("createTime", m.createTime);
            o.put("createById", m.actorId);
            o.put("updateTime", m.createTime);
            o.put("updateById", m.actorId);
            o.put("description", m.description);
            o.put("orderId", m.orderId);
            o.put("name", m.actorId == 0 ? "系统消息" : store.nick(m.actorId));
            o.put("time", "时间：" + m.createTime);
            o.put("messageStatus", m.read);
            return o;
        });
        // Marking happens after the answer is built, so messageStatus shows the state from before
        // this request.
        for (Store.Message m : shown) {
            m.read = 1;
        }
        return a;
    }

    private Answer unreadCount(Req r) {
        int n = 0;
        // Counts exactly as messages does, but marks nothing read.
        for (Store.Message m : messagesOf(store.userOrRefuse(r.str("userId")))) {
            n += m.read == 0 ? 1 : 0;
        }
        return Answer.ok(n);
    }

    /** With an id, deletes that message; with only a userId, all of that user's messages. */
    private Answer deleteMessage(Req r) {
        // A non-empty id wins over userId. A non-numeric id becomes -1 and is refused as not
        // found.
        if (!r.empty("id")) {
            if (store.messages.remove(r.num("id", -1)) == null) {
                throw new Refusal("消息不存在");
            }
            return Answer.ok(null, "删除成功");
        }
        User u = store.userOrRefuse(r.str("userId"));
        // Removing a user's messages succeeds even when the user has none.
        store.messages.values().removeIf(m -> m.userId == u.id);
        return Answer.ok(null, "删除成功");
    }

    // ---- what the console sets ----

    private Answer version(Req r) {
        JsonObject v = console.version();
        // Console fields are read as strings and turned into ints, with 0 when a field is missing
        // or unreadable.
        int latest = Req.toInt(ApiServer.str(v, "versionNumber"), 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", Req.toInt(ApiServer.str(v, "status"), 0));
        m.put("versionPath", ApiServer.str(v, "versionPath"));
        m.put("described", ApiServer.str(v, "described"));
        m.put("versionNumber", latest);
        m.put("name", ApiServer.str(v, "name"));
        // A client that sends no version counts as 0, so any positive latest version asks it to
        // update: client 3 against latest 5 gives 1.
        m.put("isUpdate", r.num("versionNumber", 0) < latest ? 1 : 0);
        return Answer.ok(m);
    }

    private Answer staticPage(Req r) {
        String type = r.need("filetype", "缺少页面类型");
        JsonObject page = console.page(type);
        if (page == null) {
            throw new Refusal("页面不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filetype", type);
        m.put("title", ApiServer.str(page, "title"));
        m.put("content", ApiServer.str(page, "content"));
        // The type is put into the path unchanged, as "page/<type>.html".
        m.put("htmlPath", r.abs("page/" + type + ".html"));
        return Answer.ok(m);
    }

    private Answer banners(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : console.banners(r.str("carouselfigureType", "0"))) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("file", r.abs(ApiServer.str(b, "file")));
            String link = ApiServer.str(b, "fileUrl");
            // An empty link is sent as null rather than as the absolute form of an empty path.
            m.put("fileUrl", link.isEmpty() ? null : r.abs(link));
            rows.add(m);
        }
        return Answer.ok(rows);
    }

    /** The console's hot words of the category, then the keywords searched most. */
    private Answer hotWords(Req r) {
        String category = r.str("category", "0");
        List<String> words = new ArrayList<>(console.hotWords(category));
        // searchCounts keys have the form "category:word". Sorting by falling count means ties
        // keep their map order, since List.sort is stable.
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(store.searchCounts.entrySet());
        searched.sort((a, b) -> b.getValue() - a.getValue());
        int added = 0;
        for (Map.Entry<String, Integer> e : searched) {
            String word = e.getKey().substring(e.getKey().indexOf(':') + 1);
            // added++ runs only for words that pass the first two tests, so at most five searched
            // words join the console's list. Console ["a"] with "0:b"=9, "0:a"=7 and "1:c"=8 gives
            // ["a", "b"] for category 0.
            if (e.getKey().startsWith(category + ":") && !words.contains(word) && added++ < 5) {
                words.add(word);
            }
        }
        return Answer.ok(words);
    }

    private Answer shareUrl(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        // String.replace swaps every "{userId}" in the template: for user 12 the default becomes
        // "share/master.html?userId=12" before r.abs.
        String url = console.text("shareUrl", "share/master.html?userId={userId}").replace("{userId}", String.valueOf(u.id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("htmlPath", r.abs(url));
        return Answer.ok(m);
    }
}
