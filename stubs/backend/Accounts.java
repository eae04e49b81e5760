/*
 * Part of the API server stand-in (see ApiServer): the accounts and sessions, kept in memory while the process
 * runs.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    /** The tokens this stand-in issued, with the user id of each. */
    private static final Map<String, String> userIdByToken = new ConcurrentHashMap<>();

    private Accounts() {
    }

    /** The user id of a token this stand-in issued; null for any other. */
    static String userIdOf(String token) {
        return userIdByToken.get(token);
    }

    /** Answers the account requests into their reply; false for any other request. */
    static boolean answer(Object request, Object reply) {
        return false;
    }
}
