/*
 * Stores the strokes given among two to five players as a play-database entity indexed on
 * playerIds, then on isRollingStroke. A normal record holds one stroke value per player, and at
 * least one value must be zero. A rolling record holds one value per unordered pair of player
 * slots. splitRollingStroke breaks a rolling record into two-player rolling records for the pairs
 * whose players are both present. validate enforces the sizes, and setStrokes refreshes
 * lastModifiedTimestamp.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

@Entity(database = "play", replicaSet = "play")
public class GivingStroke implements Validatable {

    @Index(group = "1", order = 0, sparse = false)
    @NotNull
    private List<PlayerId> playerIds;

    @Index(group = "1", order = 1, sparse = false)
    private boolean isRollingStroke;

    /**
     * For a rolling record, position k belongs to the k-th slot pair in the order (0,1), (0,2),
     * ..., (1,2), ...; for a normal record, position k belongs to playerIds position k.
     */
    private List<Integer> strokes;

    private long lastModifiedTimestamp;

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public List<Integer> getStrokes() {
        return strokes;
    }

    public boolean isRollingStroke() {
        return isRollingStroke;
    }

    /**
     * Stamps the current time, whereas the constructor keeps the timestamp it is given.
     */
    public void setStrokes(List<Integer> strokes) {
        this.strokes = strokes;
        this.lastModifiedTimestamp = System.currentTimeMillis();
    }

    public GivingStroke(List<PlayerId> playerIds, boolean isRollingStroke, List<Integer> strokes,
                        long lastModifiedTimestamp) {
        this.playerIds = playerIds;
        this.isRollingStroke = isRollingStroke;
        this.strokes = strokes;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    /**
     * split a rolling stroke into one rolling stroke per pair of present players
     */
    public List<GivingStroke> splitRollingStroke() {
        // Throws IllegalStateException when called on a normal record.
        Preconditions.checkState(isRollingStroke);
        int nonNullCount = 0;
        for (PlayerId id : playerIds) {
            if (id != null) {
                nonNullCount++;
            }
        }
        // Null slots mark absent players; with fewer than two present there is no pair to split,
        // and the method returns null.
        if (nonNullCount <= 1) {
            return null;
        }

        List<GivingStroke> givingStrokes = Lists.newArrayList();
        // index counts slot pairs across both loops and advances even when a pair is skipped, so
        // it stays aligned with strokes. With three slots, (0,1) uses 0, (0,2) uses 1 and (1,2)
        // uses 2.
        for (int i = 0, index=0; i < playerIds.size() - 1; i += 1) {
            for (int j = i + 1; j < playerIds.size(); j += 1,index+=1) {
                // Returns null when strokes has fewer entries than there are slot pairs.
                if (index >= strokes.size()) {
                    return null; // wrong data
                }
                PlayerId p1 = playerIds.get(i);
                PlayerId p2 = playerIds.get(j);
                if (p1 != null && p2 != null) {
                    GivingStroke givingStroke = new GivingStroke(
                            Lists.newArrayList(p1, p2),
                            true,
                            Lists.newArrayList(strokes.get(index)),
                            lastModifiedTimestamp
                    );
                    givingStrokes.add(givingStroke);
                }
            }
        }
        // If the method gets this far, at least two players are present, so the list holds at
        // least one pair.
        return givingStrokes;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("playerIds", playerIds);
        Validator.checkNotEmptyCollection("strokes", strokes);
        Validator.checkArgument("lack lastModifiedTimestamp", this.lastModifiedTimestamp > 0);
        // Both bounds are inclusive: two to five slots, with null slots counted.
        Validator.checkArgument("playerIds' size not valid", 2 <= playerIds.size() && playerIds.size() <= 5);

        // A rolling record needs n(n-1)/2 values for n slots: 2 gives 1, 3 gives 3, 4 gives 6 and
        // 5 gives 10.
        if (isRollingStroke) {
            if (playerIds.size() == 2) {
                Validator.checkArgument("rolling stroke strokes' size not valid", strokes.size() == 1);
            } else if (playerIds.size() == 3) {
                Validator.checkArgument("rolling stroke strokes' size not valid", strokes.size() == 3);
            } else if (playerIds.size() == 4) {
                Validator.checkArgument("rolling stroke strokes' size not valid", strokes.size() == 6);
            } else if (playerIds.size() == 5) {
                Validator.checkArgument("rolling stroke strokes' size not valid", strokes.size() == 10);
            }
        } else {
            Validator.checkArgument("normal strokes' size not valid", strokes.size() == playerIds.size());
            boolean hasZero = false;
            for (int value : strokes) {
                // Each normal stroke must be non-negative and must not be Integer.MAX_VALUE.
                Validator.checkArgument("normal stroke not valid", value >= 0 && value != Integer.MAX_VALUE);
                if (value == 0) {
                    hasZero = true;
                }
            }
            // At least one player must receive zero strokes; for example, [0, 2, 3] passes and [1,
            // 2, 3] fails.
            Validator.checkArgument("normal strokes has no zero value", hasZero);
        }
    }
}
