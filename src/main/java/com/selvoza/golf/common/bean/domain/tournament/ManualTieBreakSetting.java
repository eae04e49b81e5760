/*
 * Reorders tied leaderboard entries using stored manual tie-break rules. Each public process
 * method turns the leaderboard into PositionEntry values and groups runs of consecutive entries
 * that share a positive tie position into inclusive Ranges. For each range it builds a candidate
 * ManualTieBreakRule from that range's entries and looks up an equal stored rule. When one is
 * found, the range's entries get tie sort weights from that rule, are sorted, and receive
 * consecutive positions. If any range matched, the whole list is re-sorted at the end. Two
 * parallel paths serve TournamentLeaderboardEntry lists and LeaderboardEntry lists.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.tournament.ManualTieBreakRule.PositionEntry;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData.TournamentLeaderboardEntry;
import com.selvoza.golf.common.bean.request.tournament.leaderboard.LeaderboardEntry;

import java.util.List;

import app.util2.CollectionUtils;

public class ManualTieBreakSetting {

    /**
     * Index span into a leaderboard list with both ends inclusive, so size() is end - start + 1;
     * Range(4, 6) covers three entries.
     */
    public static class Range {

        public final int start; // inclusive
        public final int end; // inclusive

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int size() {
            return end - start + 1;
        }

    }

    /**
     * Kept as the list passed in, not copied, so the caller's list and the list returned by
     * getTieBreakRules see every add, replace and remove.
     */
    private List<ManualTieBreakRule> tieBreakRules;

    /**
     * Wraps the single rule in a new mutable list so that addOrUpdate and remove can change it
     * later.
     */
    public ManualTieBreakSetting(ManualTieBreakRule manualTieBreakRule) {
        this(Lists.newArrayList(manualTieBreakRule));
    }

    public ManualTieBreakSetting(List<ManualTieBreakRule> tieBreakRules) {
        Preconditions.checkArgument(CollectionUtils.noNulls(tieBreakRules));
        this.tieBreakRules = tieBreakRules;
    }

    public static ManualTieBreakSetting of(ManualTieBreakRule tieBreakRule) {
        return new ManualTieBreakSetting(tieBreakRule);
    }

    /**
     * Looks up the rule's weight by player id on individual leaderboards and by tournament team id
     * otherwise. The LeaderboardEntry overload below does the same through the entry's player and
     * team objects.
     */
    private int getEntryTieSortWeight(ManualTieBreakRule tieBreakRule, TournamentLeaderboardType2 leaderboardType,
            TournamentLeaderboardEntry entry) {
        if (leaderboardType.isIndividual()) {
            return tieBreakRule.getPositionWeight(entry.getPlayerId());
        } else {
            return tieBreakRule.getPositionWeight(entry.getTournamentTeamId());
        }
    }

    private int getEntryTieSortWeight(ManualTieBreakRule tieBreakRule, TournamentLeaderboardType2 leaderboardType,
            LeaderboardEntry entry) {
        if (leaderboardType.isIndividual()) {
            return tieBreakRule.getPositionWeight(entry.getTournamentPlayer().getPlayerId());
        } else {
            return tieBreakRule.getPositionWeight(entry.getTournamentTeam().getId());
        }
    }

    /**
     * Scans once, tracking where the current tied run began (rangeStart, or -1 when there is none)
     * and its tie position. A run closes when the tie position changes, when an entry with tie
     * position 0 or less appears, or at the last entry if it still matches. Example: tie positions
     * [0, 2, 2, 0, 5, 5, 5] yield Range(1, 2) and Range(4, 6).
     */
    private List<Range> getRangesFromEntries(List<PositionEntry> entries) {
        List<Range> ranges = Lists.newArrayList();
        int index = 0;
        int rangeStart = -1;
        int tiePosition = -1;
        int size = entries.size();
        for (PositionEntry entry : entries) {
            int entryTiePosition = entry.getTiePosition();
            if (entryTiePosition > 0) {
                if (rangeStart >= 0) {
                    if (tiePosition == entryTiePosition) {
                        // A run that reaches the end of the list is closed here. A new run that
                        // starts on the last entry is never closed, so it adds no range.
                        if (index == size - 1) {
                            ranges.add(new Range(rangeStart, index));
                        }
                    } else {
                        // The tie position changed, so the previous run ends at the entry before
                        // this one and a new run starts here. A one-entry range can be added this
                        // way: [3, 5, 5] gives Range(0, 0) and Range(1, 2).
                        ranges.add(new Range(rangeStart, index - 1));
                        rangeStart = index;
                        tiePosition = entryTiePosition;
                    }
                } else {
                    rangeStart = index;
                    tiePosition = entryTiePosition;
                }
            } else {
                if (rangeStart >= 0) {
                    ranges.add(new Range(rangeStart, index - 1));
                    rangeStart = -1;
                }
            }
            index++;
        }
        return ranges;
    }

    /**
     * Builds PositionEntry values without an explicit position. ofWebLeaderboardEntries below
     * instead numbers each entry by its 1-based place in the full list.
     */
    private List<PositionEntry> of(TournamentLeaderboardType2 leaderboardType,
            List<TournamentLeaderboardEntry> leaderboardEntries) {
        List<PositionEntry> positionEntries = Lists.newArrayList();
        for (TournamentLeaderboardEntry entry : leaderboardEntries) {
            positionEntries.add(PositionEntry.of(entry, leaderboardType));
        }
        return positionEntries;
    }

    private List<PositionEntry> ofWebLeaderboardEntries(TournamentLeaderboardType2 tournamentLeaderboardType,
            List<LeaderboardEntry> leaderboardEntries) {
        List<PositionEntry> positionEntries = Lists.newArrayList();
        int currentPos = 1;
        for (LeaderboardEntry entry : leaderboardEntries) {
            positionEntries.add(PositionEntry.of(entry, tournamentLeaderboardType, currentPos++));
        }
        return positionEntries;
    }

    /**
     * Handles one range. The candidate rule is built from the range's entries numbered from 1
     * within the range, not by their place in the full list. Returns false and changes nothing
     * when no stored rule equals the candidate.
     */
    private boolean processEntries(TournamentLeaderboardType2 leaderboardType, Range range,
            List<TournamentLeaderboardEntry> leaderboardEntries) {
        List<TournamentLeaderboardEntry> rangeEntries = CollectionUtils.pageOf(leaderboardEntries, range.start,
                range.size());
        List<ManualTieBreakRule.PositionEntry> positionEntries = Lists.newArrayList();
        int currentPos = 1;
        for (TournamentLeaderboardEntry entry : rangeEntries) {
            positionEntries.add(ManualTieBreakRule.PositionEntry.of(entry, leaderboardType, currentPos++));
        }
        ManualTieBreakRule existingRule = findExistingRule(ManualTieBreakRule.of(leaderboardType, positionEntries));
        if (existingRule == null) {
            return false;
        }
        for (TournamentLeaderboardEntry entry : rangeEntries) {
            entry.setTieSortWeight(getEntryTieSortWeight(existingRule, leaderboardType, entry));
        }
        CollectionUtils.sortList(rangeEntries, GetTournamentLeaderboard2ResponseData.PositionAndTieSortWeightComparator
                .getInstance());
        // The first entry after sorting keeps its tie position and each following entry takes the
        // next number, so a three-way tie at position 4 becomes 4, 5, 6.
        int lastPos = 0;
        for (TournamentLeaderboardEntry entry : rangeEntries) {
            if (lastPos == 0) {
                lastPos = entry.getTiePosition();
                entry.setPosition(lastPos);
            } else {
                entry.setPosition(++lastPos);
            }
        }
        return true;
    }

    /**
     * Same steps as processEntries, but for LeaderboardEntry lists. The candidate rule comes from
     * the slice of position entries numbered across the whole list. Each entry's original sort
     * weight and tie position are saved before its tie sort weight and position are overwritten.
     */
    private boolean processWebLeaderboardEntries(TournamentLeaderboardType2 leaderboardType, Range range,
            List<LeaderboardEntry> leaderboardEntries, List<PositionEntry> positionEntries) {
        List<LeaderboardEntry> rangeEntries = CollectionUtils.pageOf(leaderboardEntries, range.start, range.size());
        List<PositionEntry> rangePositionEntries = CollectionUtils.pageOf(positionEntries, range.start, range.size());
        ManualTieBreakRule existingRule = findExistingRule(ManualTieBreakRule.of(leaderboardType, rangePositionEntries));
        if (existingRule == null) {
            return false;
        }
        int idx = 0;
        for (LeaderboardEntry entry : rangeEntries) {
            entry.setOriginalSortWeight(rangePositionEntries.get(idx).getWeight());
            entry.setOriginalTiePosition(entry.getTiePosition());
            entry.setTieSortWeight(getEntryTieSortWeight(existingRule, leaderboardType, entry));
            ++idx;
        }
        CollectionUtils.sortList(rangeEntries, LeaderboardEntry.PositionAndTieSortWeightComparator.getInstance());
        int lastPos = 0;
        for (LeaderboardEntry entry : rangeEntries) {
            if (lastPos == 0) {
                lastPos = entry.getTiePosition();
                entry.setPosition(lastPos);
            } else {
                entry.setPosition(++lastPos);
            }
        }
        return true;
    }

    /**
     * Replaces a stored rule that equals the given one in place, keeping its order, or appends the
     * rule when none matches.
     */
    public void addOrUpdate(ManualTieBreakRule tieBreakRule) {
        int index = indexOf(tieBreakRule);
        if (index < 0) {
            tieBreakRules.add(tieBreakRule);
        } else {
            tieBreakRules.set(index, tieBreakRule);
        }
    }

    /**
     * Returns the stored instance that equals the given rule, not the argument itself, or null
     * when none matches.
     */
    public ManualTieBreakRule findExistingRule(ManualTieBreakRule tieBreakRule) {
        int index = indexOf(tieBreakRule);
        if (index < 0) {
            return null;
        }
        return tieBreakRules.get(index);
    }

    public List<ManualTieBreakRule> getRulesForLeaderboardType(TournamentLeaderboardType2 leaderboardType) {
        Preconditions.checkNotNull(leaderboardType);
        List<ManualTieBreakRule> result = Lists.newArrayList();
        for (ManualTieBreakRule rule : tieBreakRules) {
            if (leaderboardType == rule.getLeaderboardType()) {
                result.add(rule);
            }
        }
        return result;
    }

    public List<ManualTieBreakRule> getTieBreakRules() {
        return tieBreakRules;
    }

    public int indexOf(ManualTieBreakRule tieBreakRule) {
        Preconditions.checkNotNull(tieBreakRule);
        return tieBreakRules.indexOf(tieBreakRule);
    }

    /**
     * Rejects a null type or an empty list up front. Ranges follow the list's current order, so
     * tied entries that are not next to each other fall into separate ranges.
     */
    public void processEntries(TournamentLeaderboardType2 leaderboardType, List<TournamentLeaderboardEntry> entries) {
        Preconditions.checkNotNull(leaderboardType);
        Preconditions.checkArgument(!CollectionUtils.isEmptyCollection(entries));
        List<PositionEntry> positionEntries = of(leaderboardType, entries);
        List<Range> ranges = getRangesFromEntries(positionEntries);
        if (!CollectionUtils.isEmptyCollection(ranges)) {
            // The flag turns true once any range matches a rule and is never reset, while later
            // ranges are still processed. The full list is re-sorted only when at least one range
            // changed.
            boolean sorted = false;
            for (Range range : ranges) {
                if (!sorted) {
                    sorted = processEntries(leaderboardType, range, entries);
                } else {
                    processEntries(leaderboardType, range, entries);
                }
            }
            if (sorted) {
                CollectionUtils.sortList(entries,
                        GetTournamentLeaderboard2ResponseData.PositionAndTieSortWeightComparator.getInstance());
            }
        }
    }

    /**
     * Web counterpart of processEntries. The whole-list position entries built here are also
     * passed to each range, so every candidate rule uses whole-list numbering.
     */
    public void processWebTournamentLeaderboardEntries(TournamentLeaderboardType2 leaderboardType,
            List<LeaderboardEntry> leaderboardEntries) {
        Preconditions.checkNotNull(leaderboardType);
        Preconditions.checkArgument(!CollectionUtils.isEmptyCollection(leaderboardEntries));
        List<PositionEntry> positionEntries = ofWebLeaderboardEntries(leaderboardType, leaderboardEntries);
        List<Range> ranges = getRangesFromEntries(positionEntries);
        if (!CollectionUtils.isEmptyCollection(ranges)) {
            boolean sorted = false;
            for (Range range : ranges) {
                if (!sorted) {
                    sorted = processWebLeaderboardEntries(leaderboardType, range, leaderboardEntries, positionEntries);
                } else {
                    processWebLeaderboardEntries(leaderboardType, range, leaderboardEntries, positionEntries);
                }
            }
            if (sorted) {
                CollectionUtils.sortList(leaderboardEntries,
                        LeaderboardEntry.PositionAndTieSortWeightComparator.getInstance());
            }
        }
    }

    /**
     * Returns false when no equal rule is stored; otherwise removes the first equal rule.
     */
    public boolean remove(ManualTieBreakRule tieBreakRule) {
        int index = indexOf(tieBreakRule);
        if (index < 0) {
            return false;
        }
        tieBreakRules.remove(index);
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("tieBreakRules", tieBreakRules).toString();
    }

}
