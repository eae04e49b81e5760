/*
 * Scores a Nassau match between two player groups. buildSegments splits the game into default
 * segments. scoreHoles walks the finished holes in order, compares the groups on each one and
 * keeps a running win count per segment. With automatic press on, a segment whose net count
 * reaches the trigger spawns a new segment running from the next hole to the game end. A second
 * pass turns the segments into per-hole group points and per-hole segment counts in NassauDetail,
 * and the final lead difference becomes every player's total points and, when coins are tracked,
 * money.
 */
package com.raldalin.i8birdies.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.Round.RoundType;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.util.ScoringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NassauProcessor extends GameProcessor {
    
    private NassauSetting nassauSetting;
    private NassauDetail nassauDetail;
    /**
     * Side whose segment leads count as positive points; compareHole returns 0 when this side has
     * the lower score.
     */
    private List<Integer> firstGroup;
    private List<Integer> secondGroup;
    
    @Override
    protected GameDetail getGameDetail() {
        return getNassauDetail();
    }

    @Override
    protected GameSetting getGameSetting() {
        return getNassauSetting2();
    }
    
    /**
     * Returns segments with inclusive hole indices. A round of up to 9 holes yields one segment
     * covering the whole game. Longer rounds add a front segment ending before backNineStart and a
     * back segment starting at it, but only when the game starts before backNineStart. Example: 18
     * holes with the game starting at 0 give 0-8, 0-17 and 9-17, while a game starting at 12 with
     * backNineStart 9 gives only 12-17.
     */
    private static List<NassauSegment> buildSegments(Round round) {
        int roundHoleCount = round.getHoleCount();
        int startHole = round.getGameStartingHoleIndex();
        if (roundHoleCount <= 9) {
            return Lists.newArrayList(new NassauSegment(startHole, roundHoleCount - 1, true));
        } else {
            int startingHole = round.getStartingHoleIndex();
            int backNineStart = 9; 
            // When the round itself starts at index 9 or later, the back nine is the last nine
            // holes: index 9 for 18 holes, 18 for 27.
            if (startingHole >= 9) {
                backNineStart = round.getHoleCount() - 9;
            }
            List<NassauSegment> segments = Lists.newArrayListWithCapacity(3);
            
            if (startHole < backNineStart) {
                segments.add(new NassauSegment(startHole, backNineStart - 1, true));
            }
            
            segments.add(new NassauSegment(startHole, roundHoleCount - 1, true));
            
            if (backNineStart > startHole) {
                segments.add(new NassauSegment(backNineStart, roundHoleCount - 1, true));
            }
            
            return segments;
        }
    }
    
    public NassauProcessor(Round round) {
        super(round);
        nassauSetting = round.getGameSettings().getNassauSetting();
        nassauDetail = new NassauDetail(round, nassauSetting.isEnableTrackingWithCoins());
        firstGroup = ScoringUtil.getRoundGroup(round);
        secondGroup = ScoringUtil.getMissingIndices(firstGroup, nassauDetail.getPlayerCount());
    }
    
    protected NassauDetail getNassauDetail() {
        return nassauDetail;
    }

    protected NassauSetting getNassauSetting2() {
        return nassauSetting;
    }

    /**
     * Segments are rebuilt from scratch on every call, so running totals and presses are
     * recomputed from the hole records rather than accumulated across calls.
     */
    @Override
    protected boolean scoreHoles(Round round, GameResult gameResult) {
        List<HoleRecord> records = round.getHoleRecords();
        int gameEndingHoleIndex = getGameEndIndex();
        
        boolean isNextMatchEnabled = nassauSetting.isEnableAutomaticPress();
        // Press state is a set of segments that have already pressed, so each segment presses at
        // most once, plus a net win count per segment index. It stays null when automatic press is
        // off and is only touched behind isNextMatchEnabled.
        Set<NassauSegment> nextMatchedSegments = null;
        int nextMatchTrigger = 0;
        //segmentIndex -> streak
        Map<Integer, Integer> streaks = null;
        
        List<NassauSegment> segments = buildSegments(round);
        
        if (isNextMatchEnabled) {
            nextMatchedSegments = Sets.newHashSet();
            nextMatchTrigger = nassauSetting.getNewMatchTrigger();
            streaks = Maps.newHashMap();
        }
        
        int startHole = round.getGameStartingHoleIndex();
        for (int i = startHole; i < gameEndingHoleIndex; ++i) {
            HoleRecord r = CollectionUtil.get(records, i, null);
            // Scoring stops at the first missing or unfinished hole, so later finished holes are
            // ignored until the gap is filled.
            if(r == null || !r.isFinished(RoundType.NORMAL)) {
                break;
            }
            boolean nextMatchAdded = false;
            int comparison = compareHole(i, r, gameResult);
            int point = 0;
            if (comparison == 0) {
                point = 1;
            } else if (comparison == 1) {
                point = -1;
            }
            
            // segments.size() is read on every pass, so a press added on this hole is iterated
            // too, but it starts at i + 1 and isInSegment(i) skips it.
            for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                NassauSegment s = segments.get(segmentIndex);
                if (s.isInSegment(i)) {
                    int segmentHoleIndex = i - s.start;
                    if (segmentHoleIndex == 0) {
                        s.holePoints[segmentHoleIndex] = point;
                    } else {
                        // holePoints keeps a running total, so a win, loss and win for the first
                        // group store 1, 0, 1.
                        s.holePoints[segmentHoleIndex] = s.holePoints[segmentHoleIndex - 1] + point;
                    }
                    if (isNextMatchEnabled && !nextMatchedSegments.contains(s))  {
                        // The count is net, not consecutive: a tie leaves it unchanged and an
                        // opposite result takes one back. Example with trigger 2: win, tie, win
                        // reaches 2 on the third hole and presses from the hole after it.
                        int streak = streaks.get(segmentIndex) == null ? 0 : streaks.get(segmentIndex);
                        if (comparison == 0) {
                            ++streak;
                        } else if (comparison == 1) {
                            --streak;
                        }
                        streaks.put(segmentIndex, streak);
                        if (Math.abs(streak) == nextMatchTrigger) {
                            // add next match
                            if (i < gameEndingHoleIndex - 1) {
                                // No press is added on the last game hole, since it would start
                                // past the end. Several segments reaching the trigger on the same
                                // hole share one new segment, yet each of them is marked as
                                // pressed.
                                if (!nextMatchAdded) {
                                    segments.add(new NassauSegment(i + 1, gameEndingHoleIndex - 1));
                                    nextMatchAdded = true;
                                }
                                // NassauSegment keeps Object's identity equals and hashCode, so
                                // this set tracks instances. The newly added segment gets its own
                                // count by index and can press again later.
                                nextMatchedSegments.add(s);
                            }
                        }
                    }
                }
            }
        }
        
        // Replaces the detail's segments, including the defaults made in its constructor, and
        // zeroes the counts before the second pass.
        nassauDetail.segments.clear();
        nassauDetail.segments.addAll(segments);
        Arrays.fill(nassauDetail.segmentCounts, 0);
        
        int firstGroupTotal = 0;
        int secondGroupTotal = 0;
        for (int i = round.getGameStartingHoleIndex(); i < gameEndingHoleIndex; ++i) {
            HoleRecord r = CollectionUtil.get(records, i, null);
            if (r != null && r.isFinished(RoundType.NORMAL)) {
                // Totals are recounted for each hole, so after the loop they hold the standing at
                // the last finished hole.
                firstGroupTotal = 0;
                secondGroupTotal = 0;
                for (NassauSegment s : nassauDetail.segments) {
                    // A started segment counts for the side leading it at this hole, or at its
                    // last hole once it has ended, and a level segment counts for neither side.
                    // Example: front +2, overall +1 and back -1 give firstGroupTotal 2 and
                    // secondGroupTotal 1.
                    if (i >= s.start) {
                        if (i <= s.end) {
                            int point = s.getHolePoint(i);
                            if (point > 0) {
                                ++firstGroupTotal;
                            } else if (point < 0) {
                                ++secondGroupTotal;
                            }
                        } else {
                            int point = s.getHolePoint(s.end);
                            if (point > 0) {
                                ++firstGroupTotal;
                            } else if (point < 0) {
                                ++secondGroupTotal;
                            }
                        }
                        ++nassauDetail.segmentCounts[i];
                    } else {
                        // A default segment that has not started yet, such as the back nine while
                        // play is on the front, still counts toward segmentCounts. A press counts
                        // only from its start hole.
                        if(s.isDefault()){
                            ++nassauDetail.segmentCounts[i];
                        }
                    }
                }
                setGroupPoints(i, firstGroup, firstGroupTotal);
                setGroupPoints(i, secondGroup, secondGroupTotal);
            } else {
                // The first unfinished hole still records how many segments are open at it before
                // the loop stops.
                for (NassauSegment s : nassauDetail.segments) {
                    if(s.isDefault() || i >= s.start){
                        ++nassauDetail.segmentCounts[i];
                    }
                }
                break;
            }
        }
        
        // First-group players get the lead difference and second-group players its negation, so
        // totals of 2 and 1 give 1 and -1. Money is coinsPerPoint times that value.
        int totalDiff = firstGroupTotal - secondGroupTotal;
        int[] points = nassauDetail.getTotalPoints();
        int[] moneys = nassauDetail.getTotalMoneys();
        for (int i: firstGroup) {
            points[i] = totalDiff;
            if(nassauSetting.isEnableTrackingWithCoins()){
                moneys[i] = nassauSetting.getCoinsPerPoint() * totalDiff;
            }
        }
        
        totalDiff = -totalDiff;
        for (int i: secondGroup) {
            points[i] = totalDiff;
            if(nassauSetting.isEnableTrackingWithCoins()){
                moneys[i] = nassauSetting.getCoinsPerPoint() * totalDiff;
            }
        }
        
        return true;
    }

    @Override
    protected void clearState() {
    }

    // 0: first group wins, 1: second group wins, -1: tie
    private int compareHole(int holeIndex, HoleRecord record, GameResult gameResult) {
        
        // The lower group score wins the hole, and equal scores give the tie value.
        float groupScore1= gameResult.getGroupScoreWithGivingValue(nassauSetting, holeIndex, record, firstGroup);
        float groupScore2 = gameResult.getGroupScoreWithGivingValue(nassauSetting, holeIndex, record, secondGroup);
        
        return groupScore1 < groupScore2 ? 0 : 
            ( groupScore2 < groupScore1 ? 1 : -1 );
    }

    /**
     * Left empty because every hole is scored inside scoreHoles.
     */
    @Override
    protected void processHole(Round round, int holeIndex, GameResult gameResult) {
    }
    
    @Override
    public Game getGame() {
        return Game.NASSAU;
    }

    /**
     * Holds the segments and, per hole index, how many of them are open there. The constructor
     * seeds the default segments so they exist before any scoring.
     */
    public static class NassauDetail extends GameDetail{
        
        private static final long serialVersionUID = 1L;

        List<NassauSegment> segments ;
        int[] segmentCounts;

        public NassauDetail(Round round, boolean enableGamble){ 
            super(round.getPlayerCount(), round.getHoleCount(), enableGamble);
            segments = buildSegments(round);
            segmentCounts = new int[round.getHoleCount()];
        }
        
        public List<NassauSegment> getSegments() {
            return segments;
        }

        public int getSegmentCountAtHole(int holeIndex) {
            return segmentCounts[holeIndex];
        }
        
    }

    /**
     * Inclusive hole-index range holding a running first-group-minus-second-group total per hole.
     * Default segments come from buildSegments, and presses are created with isDefault false.
     */
    public static class NassauSegment implements Serializable, Comparable<NassauSegment>{
        
        private static final long serialVersionUID = 1L;

        int start;
        
        int end;
        
        int[] holePoints;
        
        private boolean isDefault;
        
        public NassauSegment(int start, int end){
            this(start, end, false);
        }

        public NassauSegment(int start, int end, boolean isDefault) {
            Preconditions.checkArgument(start >= 0);
            Preconditions.checkArgument(end >= start);
            this.start = start;
            this.end = end;
            // One slot per hole in the range, indexed by hole index minus start; the checks above
            // guarantee at least one slot.
            holePoints = new int[end - start + 1];
            this.isDefault = isDefault;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
        
        public boolean isDefault() {
            return isDefault;
        }

        public String getDisplayName(Round round){
            int startHoleNumber = ScoringUtil.getRoundHoleNumber(round, start);
            int endHoleNumber = ScoringUtil.getRoundHoleNumber(round, end);
            
            if (startHoleNumber == endHoleNumber) {
                return String.valueOf(startHoleNumber);
            } else {
                return startHoleNumber + "-" + endHoleNumber; 
            }
        }

        public boolean isInSegment(int holeIndex) {
            return holeIndex >= start && holeIndex <= end;
        }
        
        public void setPoint(int holeIndex, int point){
            if(isInSegment(holeIndex)){
                int holeSegmentIndex = holeIndex - start;
                holePoints[holeSegmentIndex] = point;
            }
        }
        
        /**
         * Holes outside the range read as 0, which the second pass in scoreHoles treats as a level
         * segment.
         */
        public int getHolePoint(int holeIndex) {
            int point = 0;
            if(isInSegment(holeIndex)){
                int holeSegmentIndex = holeIndex - start;
                point = holePoints[holeSegmentIndex];
            }
            return point;
        }

        @Override
        public int compareTo(NassauSegment o) {
            // Orders by start hole only, so segments sharing a start compare as equal even when
            // their ends differ.
            return this.start < o.start ? -1 : this.start == o.start ? 0 : 1;
        }
        
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(start).append('-').append(end);
            return builder.toString();
        }
    }

}
