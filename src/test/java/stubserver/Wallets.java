package stubserver;

import java.math.BigDecimal;

/** Test-side only: earned money for a user, as a settled reward would leave it (bill "3", income). */
public final class Wallets {

    private Wallets() {
    }

    public static void earn(ApiServer server, String userId, String amount) {
        synchronized (server.store) {
            Store.User u = server.store.user(userId);
            u.monery = u.monery.add(new BigDecimal(amount));
            server.store.bill(u.id, new BigDecimal(amount), "3", "");
        }
    }
}
