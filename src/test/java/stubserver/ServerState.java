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
        return server.store.smsCodes.get(phone)[0];
    }

    /** The last feedback kept: {userId, content, time}. */
    public static String[] lastFeedback(ApiServer server) {
        return server.store.feedback.get(server.store.feedback.size() - 1);
    }

    /** The identity the user certified: {realName, idCard}. */
    public static String[] identity(ApiServer server, String userId) {
        Store.User u = server.store.user(userId);
        return new String[]{u.realName, u.idCard};
    }

    /** What other jobs leave of a master: two skills, an album of two photos, a dynamic, evaluations from rater. */
    public static void master(ApiServer server, String userId, String raterId, int evaluations) {
        Store s = server.store;
        synchronized (s) {
            int id = s.user(userId).id;
            for (String skill : new String[]{"吉他", "摄影"}) {
                Store.Label l = new Store.Label();
                l.userId = id;
                l.name = skill;
                s.labels.put(l.id = s.nextId(), l);
            }
            Store.Album a = new Store.Album();
            a.userId = id;
            a.name = "作品";
            s.albums.put(a.id = s.nextId(), a);
            for (int i = 0; i < 2; i++) {
                Store.Photo p = new Store.Photo();
                p.albumId = a.id;
                p.path = "images/photo" + i + ".png";
                s.photos.put(p.id = s.nextId(), p);
            }
            Store.Dynamic d = new Store.Dynamic();
            d.userId = id;
            d.content = "今天练琴";
            s.dynamics.put(d.id = s.nextId(), d);
            for (int i = 0; i < evaluations; i++) {
                Store.Evaluation e = new Store.Evaluation();
                e.userId = id;
                e.fromId = s.user(raterId).id;
                e.content = "带飞第" + i + "次";
                e.stars = "4";
                s.evaluations.put(e.id = s.nextId(), e);
            }
        }
    }
}
