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
}
