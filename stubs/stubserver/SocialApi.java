/*
 * Part of the stand-in of the app's REST server (see ApiServer): what users show of themselves.
 * Dynamics (炫耀一下) with their praise, comments and replies; albums and photos; a master's
 * profile page; likes and collections of masters; the server-side search history.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.Answer;
import stubserver.ApiServer.Refusal;
import stubserver.Store.DynComment;
import stubserver.Store.Dynamic;
import stubserver.Store.User;

final class SocialApi {

    private final ApiServer server;
    private final Store store;

    SocialApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/dynamic/addDynamic", this::addDynamic);
        server.route("POST", "/dynamic/getDynamicList", this::dynamicList);
        server.route("POST", "/dynamic/siteOrCancelPrise", this::praise);
        server.route("POST", "/dynamic/dynamicDetail", this::dynamicDetail);
        server.route("POST", "/dynamic/commentList", this::commentList);
        server.route("POST", "/dynamic/replyList", this::replyList);
        server.route("POST", "/dynamic/commentOrReply", this::commentOrReply);
        server.route("POST", "/user/creatGrouping", this::createAlbum);
        server.route("POST", "/user/findGroup", this::albums);
        server.route("POST", "/user/delGroup", this::deleteAlbum);
        server.route("POST", "/user/findUploadList", this::photos);
        server.route("POST", "/user/insertGroupUpload", this::addPhotos);
        server.route("POST", "/user/delGroupInfo", this::deletePhoto);
        server.route("POST", "/user/userDetail", this::userDetail);
        server.route("POST", "/user/findUserLike", this::like);
        server.route("POST", "/collectioninfo/save", this::collect);
        server.route("GET,POST", "/collectioninfo/delete", this::uncollect);
        server.route("GET", "/collectioninfo/list", this::collections);
        server.route("POST", "/certificationCenter/saveSearchHistory", this::saveHistory);
        server.route("POST", "/certificationCenter/searchHistoryList", this::histories);
        server.route("POST", "/certificationCenter/delSearchHistory", this::deleteHistory);
    }

    // ---- dynamics ----

    private Dynamic dynamic(String id) {
        Dynamic d = store.dynamics.get(Req.toInt(id, -1));
        if (d == null) {
            throw new Refusal("动态不存在");
        }
        return d;
    }

    private List<DynComment> commentsOf(Dynamic d, int parentId) {
        List<DynComment> list = new ArrayList<>();
        for (DynComment c : Store.newestFirst(store.dynComments)) {
            if (c.dynamicId == d.id && c.parentId == parentId) {
                list.add(c);
            }
        }
        return list;
    }

    private List<DynComment> repliesOf(DynComment top) {
        List<DynComment> list = new ArrayList<>();
        for (DynComment c : Store.newestFirst(store.dynComments)) {
            if (c.parentId == top.id) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> dynamicJson(Dynamic d, Req r, int viewer) {
        User u = store.users.get(d.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dyId", d.id);
        m.put("userId", d.userId);
        m.put("userName", u.nickName);
        m.put("imagePath", AccountApi.avatar(u, r));
        m.put("personalProfile", u.personalProfile);
        m.put("content", d.content);
        m.put("createTime", d.createTime);
        m.put("viewCount", d.viewCount);
        m.put("praiseCount", d.praisedBy.size());
        m.put("commentCount", commentsOf(d, 0).size());
        m.put("hasPraised", d.praisedBy.contains(viewer) ? 1 : 0);
        List<Object> files = new ArrayList<>();
        for (String f : d.files) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileUrl", r.abs(f));
            files.add(file);
        }
        m.put("fileUrl", files);
        return m;
    }

    /** A comment as model/CommentsModel reads it, with its two newest replies. */
    private Map<String, Object> commentJson(DynComment c, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", c.dynamicId);
        m.put("commentId", c.id);
        m.put("userId", c.userId);
        m.put("userName", store.nick(c.userId));
        m.put("imagePath", AccountApi.avatar(store.users.get(c.userId), r));
        m.put("comment", c.content);
        m.put("createTime", c.createTime);
        List<DynComment> replies = repliesOf(c);
        m.put("replyCount", replies.size());
        List<Object> preview = new ArrayList<>();
        for (DynComment reply : replies.subList(0, Math.min(2, replies.size()))) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userName", store.nick(reply.userId));
            p.put("puserName", store.nick(reply.replyToUserId));
            p.put("comment", reply.content);
            p.put("commentId", reply.id);
            p.put("commentParentId", reply.parentId);
            preview.add(p);
        }
        m.put("replys", preview);
        return m;
    }

    /** A reply as model/MoreComments (and model/Comment) reads it. */
    private Map<String, Object> replyJson(DynComment c, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", String.valueOf(c.dynamicId));
        m.put("commentId", c.id);
        m.put("commentParentId", c.parentId);
        m.put("userName", store.nick(c.userId));
        m.put("puserName", c.replyToUserId == 0 ? "" : store.nick(c.replyToUserId));
        m.put("imagePath", AccountApi.avatar(store.users.get(c.userId), r));
        m.put("comment", c.content);
        m.put("createTime", c.createTime);
        return m;
    }

    /** Multipart: userId, content, files. */
    private Answer addDynamic(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Dynamic d = new Dynamic();
        d.content = r.str("content", "").trim();
        if (d.content.isEmpty() && r.files.isEmpty()) {
            throw new Refusal("请输入内容");
        }
        d.id = store.nextId();
        d.userId = u.id;
        d.createTime = Store.now();
        d.files.addAll(store.keepAll(r.files));
        store.dynamics.put(d.id, d);
        return Answer.ok(dynamicJson(d, r, u.id), "发布成功");
    }

    /** flag "person": only detailUserId's dynamics; otherwise all. Paged by pagesize/pageIndex. */
    private Answer dynamicList(Req r) {
        int viewer = r.num("userId", 0);
        boolean person = "person".equals(r.str("flag"));
        int owner = person ? store.userOrRefuse(r.str("detailUserId")).id : 0;
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : Store.newestFirst(store.dynamics)) {
            if (!person || d.userId == owner) {
                list.add(d);
            }
        }
        return Answer.page(list, r, d -> dynamicJson(d, r, viewer));
    }

    /** Praises or takes the praise back; data 1 praised, 0 taken back. The author gets message 16. */
    private Answer praise(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Dynamic d = dynamic(r.str("dynamicId"));
        if (d.praisedBy.remove(u.id)) {
            return Answer.ok(0, "取消点赞");
        }
        d.praisedBy.add(u.id);
        store.leave(d.userId, u.id, "16", u.nickName + "赞了你的动态", 0, d.id);
        return Answer.ok(1, "点赞成功");
    }

    /** Counts a view; the dynamic with the first page (10) of its comments. */
    private Answer dynamicDetail(Req r) {
        Dynamic d = dynamic(r.str("dynamicId"));
        d.viewCount++;
        List<Object> first = new ArrayList<>();
        for (DynComment c : commentsOf(d, 0)) {
            if (first.size() < 10) {
                first.add(commentJson(c, r));
            }
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("comments", first);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamic", dynamicJson(d, r, r.num("userId", 0)));
        m.put("comment", comment);
        return Answer.ok(m);
    }

    private Answer commentList(Req r) {
        Dynamic d = dynamic(r.str("dynamicId"));
        return Answer.page(commentsOf(d, 0), r, c -> commentJson(c, r));
    }

    private Answer replyList(Req r) {
        DynComment top = store.dynComments.get(r.num("commentId", -1));
        if (top == null) {
            throw new Refusal("评论不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (DynComment c : repliesOf(top)) {
            rows.add(replyJson(c, r));
        }
        return Answer.ok(rows);
    }

    /**
     * flag "comment": a comment on dynamicId1 (message 14 to the author); otherwise a reply under
     * comment firstCommentId to comment commentId1 (message 15 to that comment's author).
     */
    private Answer commentOrReply(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Dynamic d = dynamic(r.str("dynamicId1"));
        DynComment c = new DynComment();
        c.content = r.need("comment", "请输入评价内容");
        c.dynamicId = d.id;
        c.userId = u.id;
        if (!"comment".equals(r.str("flag", "comment"))) {
            DynComment top = store.dynComments.get(r.num("firstCommentId", -1));
            DynComment target = store.dynComments.get(r.num("commentId1", r.num("firstCommentId", -1)));
            if (top == null || target == null || top.dynamicId != d.id || top.parentId != 0) {
                throw new Refusal("评论不存在");
            }
            c.parentId = top.id;
            c.replyToUserId = target.userId;
        }
        c.id = store.nextId();
        c.createTime = Store.now();
        store.dynComments.put(c.id, c);
        if (c.parentId == 0) {
            store.leave(d.userId, u.id, "14", u.nickName + "评论了你的动态：" + c.content, 0, d.id);
        } else {
            store.leave(c.replyToUserId, u.id, "15", u.nickName + "回复了你的评论：" + c.content, 0, d.id);
        }
        return Answer.ok(replyJson(c, r), "评论成功");
    }

    // ---- albums and photos ----

    private Store.Album album(String id) {
        Store.Album a = store.albums.get(Req.toInt(id, -1));
        if (a == null) {
            throw new Refusal("相册不存在");
        }
        return a;
    }

    private List<Store.Photo> photosOf(int albumId, int userId) {
        List<Store.Photo> list = new ArrayList<>();
        for (Store.Photo p : Store.newestFirst(store.photos)) {
            if (albumId > 0 ? p.albumId == albumId : p.userId == userId) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> albumJson(Store.Album a, Req r) {
        List<Store.Photo> photos = photosOf(a.id, 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("name", a.name);
        m.put("imagePath", photos.isEmpty() ? "" : r.abs(photos.get(0).path));
        m.put("count", photos.size());
        return m;
    }

    private void keepPhotos(Req r, Store.Album a, User u) {
        for (Req.Part part : r.files) {
            Store.Photo p = new Store.Photo();
            p.path = store.keep(part);
            p.id = store.nextId();
            p.albumId = a.id;
            p.userId = u.id;
            p.desc = r.str("pcDesc", "");
            p.createTime = Store.now();
            store.photos.put(p.id, p);
        }
    }

    /** Multipart: files, name, userId. */
    private Answer createAlbum(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        Store.Album a = new Store.Album();
        a.name = r.need("name", "相册名不能为空");
        a.id = store.nextId();
        a.userId = u.id;
        a.createTime = Store.now();
        store.albums.put(a.id, a);
        keepPhotos(r, a, u);
        return Answer.ok(albumJson(a, r), "创建成功");
    }

    private List<Store.Album> albumsOf(int userId) {
        List<Store.Album> list = new ArrayList<>();
        for (Store.Album a : Store.newestFirst(store.albums)) {
            if (a.userId == userId) {
                list.add(a);
            }
        }
        return list;
    }

    private Answer albums(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        return Answer.page(albumsOf(u.id), r, a -> albumJson(a, r));
    }

    private Answer deleteAlbum(Req r) {
        Store.Album a = album(r.str("id"));
        store.albums.remove(a.id);
        store.photos.values().removeIf(p -> p.albumId == a.id);
        return Answer.ok(null, "删除成功");
    }

    /** The photos of album psId (whoever asks), or all of userId's photos without psId. */
    private Answer photos(Req r) {
        int albumId = r.empty("psId") ? 0 : album(r.str("psId")).id;
        int userId = albumId > 0 ? 0 : store.userOrRefuse(r.str("userId")).id;
        return Answer.page(photosOf(albumId, userId), r, p -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.id));
            m.put("imagePath", r.abs(p.path));
            m.put("pcDesc", p.desc);
            return m;
        });
    }

    /** Multipart: files, psId, userId, pcDesc, name. */
    private Answer addPhotos(Req r) {
        Store.Album a = album(r.str("psId"));
        User u = store.userOrRefuse(r.str("userId"));
        if (a.userId != u.id) {
            throw new Refusal("只能上传到自己的相册");
        }
        if (r.files.isEmpty()) {
            throw new Refusal("请选择图片");
        }
        keepPhotos(r, a, u);
        return Answer.ok(albumJson(a, r), "上传成功");
    }

    private Answer deletePhoto(Req r) {
        if (store.photos.remove(r.num("id", -1)) == null) {
            throw new Refusal("照片不存在");
        }
        return Answer.ok(null, "删除成功");
    }

    // ---- a master's profile, likes, collections ----

    private String[] collection(int ownerId, int targetId) {
        for (String[] c : store.collections.values()) {
            if (c[0].equals(String.valueOf(ownerId)) && c[1].equals(String.valueOf(targetId))) {
                return c;
            }
        }
        return null;
    }

    /** model/PersonInfo of userId as loginId sees it; counts a view when they differ. */
    private Answer userDetail(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        int viewer = r.num("loginId", 0);
        if (viewer != u.id) {
            u.viewNum++;
        }
        List<Object> labels = new ArrayList<>();
        for (Store.Label l : store.labelsOf(u.id)) {
            labels.add(AccountApi.labelJson(l));
        }
        List<Store.Evaluation> evaluations = store.evaluationsOf(u.id);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(u.id));
        user.put("userName", u.nickName);
        user.put("imagePath", AccountApi.avatar(u, r));
        user.put("personImage", r.abs(u.personImage.isEmpty() ? "images/background.png" : u.personImage));
        user.put("userSex", u.userSex);
        user.put("integral", store.integral(u.id));
        user.put("placeResidence", u.placeResidence);
        user.put("personalProfile", u.personalProfile);
        user.put("idCardStatus", u.idCardStatus);
        user.put("phoneStatus", 1);
        user.put("commentNum", evaluations.size());
        user.put("viewNum", u.viewNum);
        user.put("likeNum", u.likedBy.size());
        user.put("isCollectionInfo", collection(viewer, u.id) != null ? "1" : "0");
        user.put("isUserLike", u.likedBy.contains(viewer) ? "1" : "0");
        user.put("labelNames", labels);
        List<Object> evaluation = new ArrayList<>();
        for (Store.Evaluation e : evaluations.subList(0, Math.min(5, evaluations.size()))) {
            evaluation.add(OrderApi.evaluationJson(store, e, r));
        }
        List<Object> dynamics = new ArrayList<>();
        for (Dynamic d : Store.newestFirst(store.dynamics)) {
            if (d.userId == u.id && dynamics.size() < 3) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dyId", d.id);
                m.put("userId", d.userId);
                m.put("content", d.content);
                m.put("createTime", d.createTime);
                dynamics.add(m);
            }
        }
        List<Object> space = new ArrayList<>();
        for (Store.Album a : albumsOf(u.id)) {
            space.add(albumJson(a, r));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user", user);
        info.put("evaluation", evaluation);
        info.put("userdymicList", dynamics);
        info.put("personalspace", space);
        return Answer.ok(info);
    }

    /** userId likes master praentId, or takes it back: data "0" liked now, "1" taken back. */
    private Answer like(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        User master = store.userOrRefuse(r.str("praentId"));
        if (master.likedBy.remove(u.id)) {
            return Answer.ok("1", "取消点赞");
        }
        if (master == u) {
            throw new Refusal("不能给自己点赞");
        }
        master.likedBy.add(u.id);
        return Answer.ok("0", "已点赞");
    }

    /** createById collects user collectionId. */
    private Answer collect(Req r) {
        User target = store.userOrRefuse(r.str("collectionId"));
        User owner = store.userOrRefuse(r.str("createById"));
        if (target == owner) {
            throw new Refusal("不能收藏自己");
        }
        if (collection(owner.id, target.id) != null) {
            throw new Refusal("已收藏");
        }
        store.collections.put(store.nextId(), new String[]{String.valueOf(owner.id), String.valueOf(target.id), Store.now()});
        return Answer.ok(null, "收藏成功");
    }

    private Answer uncollect(Req r) {
        String[] c = collection(r.num("createById", -1), r.num("collectionId", -1));
        if (c == null) {
            throw new Refusal("未收藏该用户");
        }
        store.collections.values().remove(c);
        return Answer.ok(null, "取消收藏");
    }

    private Answer collections(Req r) {
        User owner = store.userOrRefuse(r.str("userId"));
        List<Map.Entry<Integer, String[]>> mine = new ArrayList<>();
        List<Map.Entry<Integer, String[]>> all = new ArrayList<>(store.collections.entrySet());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getValue()[0].equals(String.valueOf(owner.id))) {
                mine.add(all.get(i));
            }
        }
        return Answer.page(mine, r, e -> {
            User u = store.users.get(Integer.parseInt(e.getValue()[1]));
            List<String> names = new ArrayList<>();
            for (Store.Label l : store.labelsOf(u.id)) {
                names.add(l.name);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(e.getKey()));
            m.put("userId", u.id);
            m.put("userName", u.nickName);
            m.put("personalProfile", u.personalProfile);
            m.put("imagePath", AccountApi.avatar(u, r));
            m.put("placeResidence", u.placeResidence);
            m.put("commentNum", store.evaluationsOf(u.id).size());
            m.put("viewNum", u.viewNum);
            m.put("userSex", u.userSex);
            m.put("integral", Math.round(store.integral(u.id)));
            m.put("likeNum", String.valueOf(u.likedBy.size()));
            m.put("labelNames", names);
            return m;
        });
    }

    // ---- server-side search history ----

    private Answer saveHistory(Req r) {
        User u = store.userOrRefuse(r.str("createById"));
        String content = r.need("searchContent", "输入的内容不能为空");
        for (Iterator<Store.History> it = store.histories.values().iterator(); it.hasNext(); ) {
            Store.History h = it.next();
            if (h.userId == u.id && h.content.equals(content)) {
                it.remove();
            }
        }
        Store.History h = new Store.History();
        h.id = store.nextId();
        h.userId = u.id;
        h.content = content;
        h.createTime = Store.now();
        store.histories.put(h.id, h);
        return Answer.ok(h.id, "保存成功");
    }

    private Answer histories(Req r) {
        User u = store.userOrRefuse(r.str("userId"));
        List<Object> rows = new ArrayList<>();
        for (Store.History h : Store.newestFirst(store.histories)) {
            if (h.userId == u.id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", h.id);
                m.put("searchContent", h.content);
                m.put("createTime", h.createTime);
                rows.add(m);
            }
        }
        return Answer.ok(rows);
    }

    private Answer deleteHistory(Req r) {
        if (store.histories.remove(r.num("id", -1)) == null) {
            throw new Refusal("记录不存在");
        }
        return Answer.ok(null, "删除成功");
    }
}
