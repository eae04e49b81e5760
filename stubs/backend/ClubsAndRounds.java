/*
 * Part of the API server stand-in (see ApiServer): the answers to the club and round requests, from the
 * clubs data file beside it and the rounds each user uploads. Written on its own branch; until it lands,
 * it answers none of them.
 */
package backend;

final class ClubsAndRounds {

    private ClubsAndRounds() {
    }

    /**
     * Fills the reply (a new instance of the reply type with empty collections and errorCode SUCCESS) of a
     * club or round request and returns true; false for any other request. userId is the signed-in user of
     * the request's Token (null when none).
     */
    static boolean answer(Object request, Object reply, String userId) {
        return false;
    }
}
