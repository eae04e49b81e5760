/*
 * Lists the kinds of leaderboard. Each constant carries whether a lower value ranks better,
 * whether rows show an extra value, whether a score is shown, and an optional display order. Most
 * classification methods test the constant's name: the "TOURNAMENT_" prefix, the "_INDIVIDUAL_",
 * "_SCRAMBLE_", "_SKINS_" and "_STABLEFORD_" segments, and the "GROSS" or "NET" suffix. Conversion
 * to and from TournamentLeaderboardType2 adds or strips the "TOURNAMENT_" prefix, so the
 * tournament constants must keep names that match that enum.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public enum Leaderboard2Type {
    /**
     * The constructor arguments are lessTheBetter, withExtraValue and withScore, in that order.
     */
    UNKNOWN(false, false, false),

    GROSS(true, true, true),
    PAR_OR_BETTER_COUNT(false, false, false),
    HANDICAP(true, false, false),
    FAIRWAY_HIT_RATIO(false, false, false),
    GIR_RATIO(false, false, false),
    PUTTS(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_INDIVIDUAL_STROKE_GROSS(true, true, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_INDIVIDUAL_STROKE_NET(true, true, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_INDIVIDUAL_STROKE_SKINS_GROSS(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_INDIVIDUAL_STROKE_SKINS_NET(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_BEST_BALL_GROSS(true, true, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_BEST_BALL_NET(true, true, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_BEST_BALL_SKINS_GROSS(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_BEST_BALL_SKINS_NET(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_SCRAMBLE_GROSS(true, true, true),

    /**
     * A fourth argument gives an explicit display order; constants without one fall back to their
     * ordinal in getOrder.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_SCRAMBLE_SKINS_GROSS(true, false, false, 17),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_SCRAMBLE_NET(true, true, true, 16),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_SCRAMBLE_SKINS_NET(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_STABLEFORD_GROSS(true, false, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_STABLEFORD_NET(true, false, true),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_STABLEFORD_SKINS_GROSS(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    TOURNAMENT_STABLEFORD_SKINS_NET(true, false, false),

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    LEAGUE2(false, true, false);

    /**
     * The non-tournament leaderboards offered for ordinary play; HANDICAP is not among them.
     */
    @Server
    public static final ImmutableList<Leaderboard2Type> PLAYING_LEADERBOARD_TYPES = ImmutableList.of(
            GROSS,
            PAR_OR_BETTER_COUNT,
            FAIRWAY_HIT_RATIO,
            GIR_RATIO,
            PUTTS
    );

    private boolean lessTheBetter;

    private boolean withExtraValue;

    private boolean withScore;

    /**
     * Display order; 0 means the ordinal is used
     */
    @Server
    private int order;

    /**
     * Order 0 is the marker for "use the ordinal".
     */
    Leaderboard2Type(boolean lessTheBetter, boolean withExtraValue, boolean withScore) {
        this(lessTheBetter, withExtraValue, withScore, 0);
    }

    Leaderboard2Type(boolean lessTheBetter, boolean withExtraValue, boolean withScore, int order) {
        this.lessTheBetter = lessTheBetter;
        this.withExtraValue = withExtraValue;
        this.withScore = withScore;
        this.order = order;
    }

    @Server
    public static Leaderboard2Type fromTournamentLeaderboardType2(TournamentLeaderboardType2 type2) {
        checkNotNull(type2);

        Preconditions.checkArgument(type2 != TournamentLeaderboardType2.UNKNOWN);
        // For a type named X this returns TOURNAMENT_X. valueOf throws IllegalArgumentException if
        // no such constant exists, and UNKNOWN is rejected before the lookup.
        return Leaderboard2Type.valueOf("TOURNAMENT_" + type2.name());
    }

    public static boolean isSupport9HoleLeaderboard(Leaderboard2Type type) {
        return type == GROSS || type == PAR_OR_BETTER_COUNT;
    }

    @Server
    public int getOrder() {
        // For example, GROSS has no explicit order and returns its ordinal 1, while
        // TOURNAMENT_SCRAMBLE_NET returns 16.
        return order == 0 ? ordinal() : order;
    }

    @Server
    public boolean isLessTheBetter() {
        return lessTheBetter;
    }

    public boolean isNetTournamentLeaderboard() {
        // For the constants shown, this gives the same results as isTournamentNetType, which tests
        // only the "NET" suffix.
        return isTournamentLeaderboard() && name().endsWith("_NET");
    }

    public boolean isPercentage() {
        return name().endsWith("_RATIO");
    }

    @Client
    public boolean isTournamentGrossType() {
        return isTournamentLeaderboard() && name().endsWith("GROSS");
    }

    @Client
    public boolean isTournamentIndividualType() {
        // Stableford counts as individual here, so the team types are the best-ball and scramble
        // constants, the exact complement within the tournament types.
        return isTournamentLeaderboard() && (name().contains("_INDIVIDUAL_") || name().contains("_STABLEFORD_"));
    }

    public boolean isTournamentLeaderboard() {
        return name().startsWith("TOURNAMENT_");
    }

    @Client
    public boolean isTournamentNetType() {
        return isTournamentLeaderboard() && name().endsWith("NET");
    }

    @Client
    public boolean isTournamentScrambleType() {
        return isTournamentLeaderboard() && name().contains("_SCRAMBLE_");
    }

    @Client
    public boolean isTournamentSkinsType() {
        return isTournamentLeaderboard() && name().contains("_SKINS_");
    }

    @Client
    public boolean isTournamentStablefordType() {
        return isTournamentLeaderboard() && name().contains("_STABLEFORD_");
    }

    @Client
    public boolean isTournamentTeamType() {
        // This is the negation of isTournamentIndividualType within the tournament types.
        return isTournamentLeaderboard() && !name().contains("_INDIVIDUAL_") && !name().contains("_STABLEFORD_");
    }

    @Client
    public boolean isWithExtraValue() {
        return withExtraValue;
    }

    @Server
    public boolean isWithScore() {
        return withScore;
    }

    public TournamentLeaderboardType2 toTournamentLeaderboardType2() {
        Preconditions.checkState(isTournamentLeaderboard());
        // Strips the prefix, so TOURNAMENT_BEST_BALL_NET maps to BEST_BALL_NET. It fails fast with
        // IllegalStateException for non-tournament types.
        return TournamentLeaderboardType2.valueOf(name().replace("TOURNAMENT_", ""));
    }
}
