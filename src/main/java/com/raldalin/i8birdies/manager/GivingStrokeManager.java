/*
 * Stores giving-stroke records for sets of players in one list kept in memory and written to
 * shared preferences after every change. mergeStrokes adds records, keeping one per player set and
 * kind, and findStroke both looks records up and prunes older matches from the list.
 * addRollingStroke builds one rolling record, splits it with splitRollingStroke and merges the
 * parts; getPairwiseStrokes reads back one signed value per player pair. setStrokes replaces
 * everything, replaceLocalPlayerIds swaps local player ids for user ids in place, and
 * PlayerGivingStrokeSetting carries a round's setting between screens.
 */
package com.raldalin.i8birdies.manager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.CollectionUtils;
import com.raldalin.i8birdies.util.ScoringUtil;

public class GivingStrokeManager extends BaseManager {
    private static final PrefKey givingStrokesPref = PrefKey.listOf("givingStrokeManager", "givingStrokes", GivingStroke.class);

    public static final GivingStrokeManager instance = new GivingStrokeManager();

    public static final GivingStrokeManager INSTANCE = instance;

    private List<GivingStroke> givingStrokes;

    private GivingStrokeManager() {
        // Missing stored data starts an empty list, so later adds never see null.
        givingStrokes = (List<GivingStroke>) SharedPreferencesManager.INSTANCE.get(givingStrokesPref);
        if (givingStrokes == null) {
            givingStrokes = Lists.newArrayList();
        }
    }

    public static GivingStrokeManager getInstance() {
        return instance;
    }

    public void clear() {
        givingStrokes.clear();
        SharedPreferencesManager.INSTANCE.clearPreferences("givingStrokeManager");
    }

    /** The rolling strokes between each pair of the players, as getPairwiseStrokes. */
    public List<Integer> getStrokeDiffs(List<Player> players) {
        List<PlayerId> playerIds = Lists.newArrayListWithCapacity(players.size());
        for (Player player : players) {
            playerIds.add(player.getId());
        }
        return getPairwiseStrokes(playerIds);
    }

    /**
     * Gives one entry per pair in order (0,1), (0,2), …, (1,2), …, so four players give six; a
     * single player gives an empty list.
     */
    public List<Integer> getPairwiseStrokes(List<PlayerId> playerIds) {
        Preconditions.checkArgument(playerIds.size() >= 1);

        List<Integer> strokes = Lists.newArrayListWithExpectedSize(6);

        for (int i = 0; i < playerIds.size() - 1; i++) {
            PlayerId p1 = playerIds.get(i);
            for (int j = i + 1; j < playerIds.size(); j++) {
                PlayerId p2 = playerIds.get(j);

                List<PlayerId> pair = Lists.newArrayList(p1, p2);
                // The lookup also prunes older records for this pair from the list.
                GivingStroke pairGs = findStroke(pair, true);

                int stroke = 0;
                if (pairGs != null) {
                    stroke = pairGs.getStrokes().get(0);
                    stroke = stroke == Integer.MAX_VALUE ? 0 : stroke;
                    // The stored value is read from the record's first player's side, so it is
                    // negated when p1 is not first, e.g. a record [B, A] with 2 read for (A, B)
                    // gives -2; a stored Integer.MAX_VALUE reads as 0.
                    if (stroke != 0 && stroke != Integer.MAX_VALUE && pairGs.getPlayerIds().indexOf(p1) != 0) {
                        stroke = -stroke;
                    }
                }

                strokes.add(stroke);
            }
        }

        return strokes;
    }

    public void addStrokes(List<GivingStroke> strokes) {
        mergeStrokes(strokes, false);
    }

    public void mergeStrokes(List<GivingStroke> strokes, boolean isFetchedFromServer) {
        if (CollectionUtils.isEmpty(strokes)) return;

        for (GivingStroke gs : strokes) {
            // The lookup runs before the max check, so duplicates are pruned even for a record
            // that is then skipped.
            GivingStroke oldGs = findStroke(gs.getPlayerIds(), gs.isRollingStroke());

            if (isMaxStroke(gs)) {
                continue;
            }

            // A server record always replaces the stored one; a local record replaces it only when
            // its timestamp is newer, and a record with no match is added.
            if (oldGs != null && (isFetchedFromServer || !isFetchedFromServer
                    && oldGs.getLastModifiedTimestamp() < gs.getLastModifiedTimestamp())) {
                givingStrokes.remove(oldGs);
                givingStrokes.add(gs);
            } else if (oldGs == null) {
                givingStrokes.add(gs);
            }
        }

        // Persisted even when every record was skipped.
        SharedPreferencesManager.INSTANCE.put(givingStrokesPref, givingStrokes);
    }

    public void addRollingStroke(List<PlayerId> playerIds, List<Integer> strokes) {
        GivingStroke gs = new GivingStroke(playerIds, true, strokes, System.currentTimeMillis());
        List<GivingStroke> subStrokes = gs.splitRollingStroke();

        if (!CollectionUtils.isEmpty(subStrokes)) {
            addStrokes(subStrokes);
        }
    }

    /** The strokes from sign-in replace the stored ones (as setStrokes). */
    public void setGivingStrokes(List<GivingStroke> strokes) {
        setStrokes(strokes);
    }

    /**
     * The argument is persisted as given; in memory an empty or null list is replaced by a new
     * empty list so later adds work.
     */
    public void setStrokes(List<GivingStroke> additionalStrokes) {
        givingStrokes = additionalStrokes;
        SharedPreferencesManager.INSTANCE.put(givingStrokesPref, givingStrokes);
        if (CollectionUtils.isEmpty(additionalStrokes)) {
            givingStrokes = Lists.newArrayList();
        }
    }

    public void replaceLocalPlayerIds(Map<LocalPlayerId, UserId> localIdPlayerIdMap) {
        boolean isUpdated = false;
        for (GivingStroke gs : givingStrokes) {
            List<PlayerId> playerIds = gs.getPlayerIds();
            // i tracks the position so the id can be replaced in the record's own list;
            // preferences are written only if some id changed.
            int i = 0;
            for (PlayerId playerId : playerIds) {
                if (playerId instanceof LocalPlayerId) {
                    UserId updatedPlayerId = localIdPlayerIdMap.get(playerId);
                    if (updatedPlayerId != null) {
                        playerIds.set(i, updatedPlayerId);
                        isUpdated = true;
                    }
                }
                i++;
            }
        }

        if (isUpdated) {
            SharedPreferencesManager.INSTANCE.put(givingStrokesPref, givingStrokes);
        }
    }

    private GivingStroke findStroke(List<PlayerId> playerIds, boolean isRollingStroke) {
        if (isRollingStroke) {
            // A rolling lookup must name exactly two players.
            Preconditions.checkArgument(playerIds.size() == 2);
        }

        Set<GivingStroke> toDelete = Sets.newHashSet();
        GivingStroke latestGs = null;

        // each newer match replaces the previous latest one
        for (GivingStroke gs : givingStrokes) {
            // Matching ignores order: same kind, same size and all the given ids; a match is
            // collected only when newer than every earlier match, e.g. timestamps 3 then 5 collect
            // both, drop 3 and return 5.
            if (gs.isRollingStroke() == isRollingStroke
                    && gs.getPlayerIds().size() == playerIds.size()
                    && gs.getPlayerIds().containsAll(playerIds)
                    && (latestGs == null || latestGs.getLastModifiedTimestamp() < gs.getLastModifiedTimestamp())) {
                toDelete.add(gs);
                latestGs = gs;
            }
        }

        // remove the replaced ones, keep the latest one
        if (!toDelete.isEmpty()) {
            toDelete.remove(latestGs);
            if (!toDelete.isEmpty()) {
                givingStrokes.removeAll(toDelete);
            }
        }

        return latestGs;
    }

    private boolean isMaxStroke(GivingStroke gs) {
        // Only a rolling record can be a max record, judged by its first stroke.
        return gs.isRollingStroke() && gs.getStrokes().get(0) == Integer.MAX_VALUE;
    }

    /**
     * A round's giving-stroke setting with its players, handed between the setting screens: the
     * players in round order, the setting the screens edit (the round's, or the default when it
     * has none), and the index of the best player, who gives the strokes: the first with 0
     * strokes. A setting with no strokes yet starts with 0 for each player, so the first player.
     */
    public static class PlayerGivingStrokeSetting implements Serializable {
        private static final long serialVersionUID = 1L;

        private final List<Player> players;
        private final GivingStrokeSetting givingStrokeSetting;
        /**
         * The hole index the game starts from, passed in unchanged by the caller.
         */
        public final int gameStartingHoleIndex;
        private int bestPlayerIndex;

        public PlayerGivingStrokeSetting(Round round, int gameStartingHoleIndex) {
            this.players = ScoringUtil.getPlayers(round.getPlayerIds());
            GivingStrokeSetting setting = round.getGivingStrokeSetting();
            this.givingStrokeSetting = setting != null ? setting : GivingStrokeSetting.createByDefault();
            this.gameStartingHoleIndex = gameStartingHoleIndex;
            // The default is written into the setting itself as a mutable list, e.g. three players
            // give [0, 0, 0].
            if (CollectionUtils.isEmpty(givingStrokeSetting.getNormalStrokes())) {
                givingStrokeSetting.setNormalStrokes(Lists.newArrayList(Collections.nCopies(players.size(), 0)));
            }
            // With strokes [3, 0, 1] the best player index is 1; a list with no 0 gives -1.
            this.bestPlayerIndex = givingStrokeSetting.getNormalStrokes().indexOf(0);
        }

        public List<Player> getPlayers() {
            return players;
        }

        public GivingStrokeSetting getGivingStrokeSetting() {
            return givingStrokeSetting;
        }

        public int getBestPlayer() {
            return bestPlayerIndex;
        }

        public void setBestPlayerIndex(int bestPlayerIndex) {
            this.bestPlayerIndex = bestPlayerIndex;
        }
    }
}
