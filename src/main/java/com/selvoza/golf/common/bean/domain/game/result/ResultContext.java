/*
 * Caches, for men and for ladies, the round's hole indexes ordered by
 * HoleInfo.HoleHandicapComparator. update skips recomputing when a list already exists for the
 * same hole count and the round is not imported. Otherwise it sorts a copy of the hole infos and
 * maps each sorted entry back to its original position.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Hole indexes of a round sorted by handicap for each gender.
 */
public class ResultContext implements Serializable {

    private static final long serialVersionUID = 1L;

    List<Integer> sortedManHoleIndexes;
    List<Integer> sortedLadiesHoleIndexes;

    public ResultContext(Round round) {
        update(round);
    }

    /**
     * Sorting a copy keeps the round's own order intact, and indexOf maps each sorted hole back to
     * its position in that original order.
     */
    private List<Integer> getSortedHoleInfoIndexes(Round round, Gender gender) {
        // copy to a new list so that we can do sorting
        List<HoleInfo> sortedHoleInfos = Lists.newArrayList(round
                .getHoleInfos());
        Collections.sort(sortedHoleInfos, new HoleInfo.HoleHandicapComparator(gender));

        List<Integer> indexes = Lists.newArrayListWithCapacity(sortedHoleInfos.size());
        for (HoleInfo hi : sortedHoleInfos) {
            indexes.add(round.getHoleInfos().indexOf(hi));
        }
        return indexes;
    }

    public void update(Round round) {
        if (sortedManHoleIndexes != null && sortedLadiesHoleIndexes.size() == round.getHoleCount() &&
                !round.isImported()) {
            return;
        }
        sortedManHoleIndexes = getSortedHoleInfoIndexes(round, Gender.MALE);
        sortedLadiesHoleIndexes = getSortedHoleInfoIndexes(round, Gender.FEMALE);
    }

    /**
     * FEMALE selects the ladies' order; every other value, including null, gets the men's order.
     */
    public List<Integer> getSortedHoleInfoIndexes(Gender gender) {
        if (gender == Gender.FEMALE) {
            return sortedLadiesHoleIndexes;
        }
        return sortedManHoleIndexes;
    }
}
