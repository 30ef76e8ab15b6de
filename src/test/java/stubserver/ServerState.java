package stubserver;

import java.math.BigDecimal;

/** Test-side only: what a test sets or reads in the stand-in server beyond the app's own calls. */
public final class ServerState {

    private ServerState() {
    }

    /** Earned money for a user, as a settled reward would leave it (bill "3", income). */
    public static void earn(ApiServer server, String userId, String amount) {
        synchronized (server.store) {
            Store.User u = server.store.user(userId);
            u.monery = u.monery.add(new BigDecimal(amount));
            server.store.bill(u.id, new BigDecimal(amount), "3", "");
        }
    }

    /** The code last sent to the phone (the SMS the user would read). */
    public static String smsCode(ApiServer server, String phone) {
        synchronized (server.store) {
            return server.store.smsCodes.get(phone)[0];
        }
    }

    /** The last feedback kept: {userId, content, time}. */
    public static String[] lastFeedback(ApiServer server) {
        synchronized (server.store) {
            return server.store.feedback.get(server.store.feedback.size() - 1);
        }
    }

    /**
     * What a master has shown of themselves by other jobs: two skills, an album of two photos, a
     * dynamic, and the evaluations (stars "4") that rater left.
     */
    public static void master(ApiServer server, String userId, String raterId, int evaluations) {
        synchronized (server.store) {
            Store store = server.store;
            int id = store.user(userId).id;
            for (String skill : new String[]{"吉他", "摄影"}) {
                Store.Label l = new Store.Label();
                l.id = store.nextId();
                l.userId = id;
                l.name = skill;
                l.intro = skill + "十年";
                store.labels.put(l.id, l);
            }
            Store.Album a = new Store.Album();
            a.id = store.nextId();
            a.userId = id;
            a.name = "作品";
            store.albums.put(a.id, a);
            for (int i = 0; i < 2; i++) {
                Store.Photo p = new Store.Photo();
                p.id = store.nextId();
                p.albumId = a.id;
                p.userId = id;
                p.path = "images/photo" + i + ".png";
                store.photos.put(p.id, p);
            }
            Store.Dynamic d = new Store.Dynamic();
            d.id = store.nextId();
            d.userId = id;
            d.content = "今天练琴";
            d.createTime = Store.now();
            store.dynamics.put(d.id, d);
            for (int i = 0; i < evaluations; i++) {
                Store.Evaluation e = new Store.Evaluation();
                e.id = store.nextId();
                e.userId = id;
                e.fromId = store.user(raterId).id;
                e.kind = "info";
                e.content = "带飞第" + (i + 1) + "次";
                e.stars = "4";
                e.createTime = Store.now();
                store.evaluations.put(e.id, e);
            }
        }
    }
}
