/*
 * Describes the swings found in a video. Each detected swing splits into setup, backswing,
 * downswing and follow-through segments, measured in inclusive frame indices, and also carries
 * stand and hand types and optional compatibility data. The outer result holds a scale value and
 * the list of swings, and every query method reads only the first swing in that list. The queries
 * map a frame index to a key frame type, or map a checked flaw's key frame type to the frame range
 * it covers; non() gives an empty result for which these queries return null.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SwingDetectionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum HandType {
        UNKNOWN, LEFT, RIGHT
    }

    public enum StandType {
        UNKNOWN, FACE_ON, DOWN_THE_LINE
    }

    /**
     * True only for FACE_ON and DOWN_THE_LINE; null and UNKNOWN both give false.
     */
    public static boolean isValidStandType(StandType type){
        return type != null && type != StandType.UNKNOWN;
    }

    /**
     * 时间标记，包括帧号和毫秒数。
     */
    public static class TimeMarker implements java.io.Serializable {
        /**
         * Shared marker for frame 0 at 0 ms.
         */
        public static final TimeMarker ZERO = new TimeMarker(0, 0);

        public final int index;
        public long milliseconds;

        /**
         * @param index 从0开始, >= 0；
         * @param milliseconds >= 0
         */
        public TimeMarker(int index, long milliseconds) {
            // A negative frame index or time throws IllegalArgumentException.
            Preconditions.checkArgument(index >= 0);
            Preconditions.checkArgument(milliseconds >= 0);

            this.index = index;
            this.milliseconds = milliseconds;
        }

        @Override
        public String toString() {
            return "TimeMarker{" +
                    "index=" + index +
                    ", milliseconds=" + milliseconds +
                    '}';
        }
    }

    public static class SwingSegment implements Serializable{

        private static final long serialVersionUID = 1L;

        /**
         * 都是从0开始，包含头尾在内。
         */
        private int start, end;

        /**
         * 挥杆的关键帧。内容是此动作的一个关键帧的帧号。
         */
        private int keyFrameIndex;

        /**
         * Set only by the marker constructor; the int constructors leave both null.
         */
        private TimeMarker startMarker, endMarker;

        public SwingSegment(int start, int end) {
            // The key frame defaults to -1 here.
            this(start, end, -1);
        }

        public SwingSegment(TimeMarker startMarker, TimeMarker endMarker){
            this.startMarker = startMarker;
            this.endMarker = endMarker;

            // Copies the marker indices into start and end, so getDuration works the same as with
            // the int constructors; both markers must be non-null. keyFrameIndex is not set by
            // this constructor and stays 0.
            start = startMarker.index;
            end = endMarker.index;
        }

        /**
         * @return start与end之间的帧数（含头尾）。
         */
        public int getDuration() {
            // Both ends are inclusive: start 3 and end 7 give 7 - 3 + 1 = 5 frames, and start
            // equal to end gives 1.
            return end - start + 1;
        }

        public int getEnd() {
            return end;
        }

        public TimeMarker getEndMarker() {
            return endMarker;
        }

        public int getKeyFrameIndex() {
            return keyFrameIndex;
        }

        public int getStart() {
            return start;
        }

        public TimeMarker getStartMarker() {
            return startMarker;
        }

        /**
         * Setters change only the int bounds; any markers keep their old indices.
         */
        public void setEnd(int end) {
            this.end = end;
        }

        public void setKeyFrameIndex(int keyFrameIndex) {
            this.keyFrameIndex = keyFrameIndex;
        }

        public void setStart(int start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "SwingSegment{" +
                    "start=" + start +
                    ", end=" + end +
                    ", keyFrameIndex=" + keyFrameIndex +
                    '}';
        }

        public SwingSegment(int start, int end, int keyFrameIndex) {
            this.start = start;
            this.end = end;
            this.keyFrameIndex = keyFrameIndex;
        }
    }

    /**
     * 单个挥杆的信息。
     * 长度单位：帧。包含端点数据的长度为: end - start + 1。
     */
    public static class DetectedSwing implements Serializable{
        private StandType standType;
        private HandType handType;
        private SwingSegment setupSegment, backSwingSegment, downSwingSegment, followThroughSegment;
        private CompatibleInfo compatibleInfo;

        /**
         * Private so swings come only from fromSegments or fromSetup.
         */
        private DetectedSwing(StandType standType) {
            Preconditions.checkNotNull(standType);
            this.standType = standType;
        }

        public static DetectedSwing fromSegments(StandType standType, HandType handType, List<SwingSegment> segments){
            Preconditions.checkNotNull(standType);
            Preconditions.checkNotNull(handType);
            // The list must hold exactly four segments in swing order; the segment objects are
            // stored as references, not copied.
            Preconditions.checkArgument(!CollectionUtils.isEmpty(segments));
            Preconditions.checkArgument(segments.size() == 4);

            DetectedSwing result = new DetectedSwing(standType);
            result.standType = standType;
            result.handType = handType;

            int index = 0;
            result.setupSegment = segments.get(index++);
            result.backSwingSegment = segments.get(index++);
            result.downSwingSegment = segments.get(index++);
            // index is not incremented after this last get, since no segment follows the
            // follow-through.
            result.followThroughSegment = segments.get(index);

            return result;
        }

        /**
         * Builds a setup-only swing: hand type and the other three segments stay null, so
         * getDuration returns 0 and getEnd returns -1 for it.
         */
        public static DetectedSwing fromSetup(StandType standType, SwingSegment setupSegment){
            Preconditions.checkNotNull(standType);
            Preconditions.checkNotNull(setupSegment);

            DetectedSwing detectedSwing = new DetectedSwing(standType);
            // Changes the caller's segment, making its key frame the first frame of the setup.
            setupSegment.setKeyFrameIndex(setupSegment.start);
            detectedSwing.setupSegment = setupSegment;

            return detectedSwing;
        }

        public SwingSegment getBackSwingSegment() {
            return backSwingSegment;
        }

        public CompatibleInfo getCompatibleInfo() {
            return compatibleInfo;
        }

        /**
         * 本杆的完整长度（含头尾）。
         */
        public int getDuration() {
            if(followThroughSegment == null){
                return 0;
            }
            // Runs from the first frame of setup to the last frame of follow-through, inclusive: a
            // setup starting at 10 and a follow-through ending at 59 give 50.
            return followThroughSegment.end - setupSegment.start + 1;
        }

        public int getEnd() {
            if(followThroughSegment == null){
                return -1;
            }
            return followThroughSegment.getEnd();
        }

        public SwingSegment getDownSwingSegment() {
            return downSwingSegment;
        }

        public SwingSegment getFollowThroughSegment() {
            return followThroughSegment;
        }

        public HandType getHandType() {
            return handType;
        }

        public SwingSegment getSetupSegment() {
            return setupSegment;
        }

        public StandType getStandType() {
            return standType;
        }

        public int getStart() {
            // Needs a setup segment, which both factories require.
            return setupSegment.start;
        }

        public void setBackSwingSegment(SwingSegment backSwingSegment) {
            this.backSwingSegment = backSwingSegment;
        }

        public void setCompatibleInfo(CompatibleInfo compatibleInfo) {
            this.compatibleInfo = compatibleInfo;
        }

        public void setDownSwingSegment(SwingSegment downSwingSegment) {
            this.downSwingSegment = downSwingSegment;
        }

        public void setFollowThroughSegment(SwingSegment followThroughSegment) {
            this.followThroughSegment = followThroughSegment;
        }

        public void setHandType(HandType handType) {
            this.handType = handType;
        }

        @Override
        public String toString() {
            return "DetectedSwing{" +
                    "standType=" + standType +
                    ", handType=" + handType +
                    ", setupSegment=" + setupSegment +
                    ", backSwingSegment=" + backSwingSegment +
                    ", downSwingSegment=" + downSwingSegment +
                    ", followThroughSegment=" + followThroughSegment +
                    ", compatibleInfo=" + compatibleInfo +
                    '}';
        }
    }

    /**
     * 所在{@link DetectedSwing}是否compatible。
     */
    @Server
    public static class CompatibleInfo implements Serializable {
        private boolean compatible;

        private int originalSetupStart;

        private int originalFollowThroughEnd;

        private int compatibleFrameCount;

        public CompatibleInfo(boolean compatible, int originalSetupStart, int originalFollowThroughEnd, int compatibleFrameCount) {
            this.compatible = compatible;
            this.originalSetupStart = originalSetupStart;
            this.originalFollowThroughEnd = originalFollowThroughEnd;
            this.compatibleFrameCount = compatibleFrameCount;
        }

        public int getCompatibleFrameCount() {
            return compatibleFrameCount;
        }

        public int getOriginalFollowThroughEnd() {
            return originalFollowThroughEnd;
        }

        public int getOriginalSetupStart() {
            return originalSetupStart;
        }

        public boolean isCompatible() {
            return compatible;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("compatible", compatible)
                    .add("originalSetupStart", originalSetupStart)
                    .add("originalFollowThroughEnd", originalFollowThroughEnd)
                    .add("compatibleFrameCount", compatibleFrameCount)
                    .toString();
        }
    }

    /**
     * Stored and returned as given; non() sets it to 0.
     */
    private double scaled;

    private List<DetectedSwing> detectedSwings;

    public SwingDetectionResult(double scaled, List<DetectedSwing> detectedSwings) {
        this.scaled = scaled;
        this.detectedSwings = detectedSwings;
    }

    /**
     * Empty result with no swings, so getHandType, getStandType, getKeyFrameTypeOfSegmentByIndex
     * and getSwingSegmentByCheckFlaw all return null for it.
     */
    public static SwingDetectionResult non(){
        return new SwingDetectionResult(0, null);
    }

    public List<DetectedSwing> getDetectedSwings() {
        return detectedSwings;
    }

    public HandType getHandType() {
        if(CollectionUtils.isEmpty(detectedSwings)){
            return null;
        }
        return detectedSwings.get(0).getHandType();
    }

    public KeyFrameType getKeyFrameTypeOfSegmentByIndex(int index){
        if(!CollectionUtils.isEmpty(detectedSwings)){
            DetectedSwing swing = detectedSwings.get(0);
            // Frames before the setup start or after the follow-through end map to null; this
            // check needs the first swing to have a follow-through segment.
            if(index < swing.setupSegment.start || index > swing.followThroughSegment.getEnd()){
                return null;
            }

           // Checked in order, so setup frames map to SETUP, backswing frames to
           // TOP_OF_BACK_SWING, and every other frame inside the swing to IMPACT. With setup 0-9,
           // backswing 10-29, downswing 30-39 and follow-through 40-60, frame 15 gives
           // TOP_OF_BACK_SWING and frame 45 gives IMPACT.
           if(index >= swing.setupSegment.start && index <= swing.setupSegment.end){
               return KeyFrameType.SETUP;
           } else if(index >= swing.backSwingSegment.start && index <= swing.backSwingSegment.end){
               return KeyFrameType.TOP_OF_BACK_SWING;
           } else {
               return KeyFrameType.IMPACT;
           }
        }

        return null;
    }

    public double getScaled() {
        return scaled;
    }

    public StandType getStandType() {
        if(CollectionUtils.isEmpty(detectedSwings)){
            return null;
        }
        return detectedSwings.get(0).getStandType();
    }

    public SwingSegment getSwingSegmentByCheckFlaw(CheckedFlaw pair){
        Preconditions.checkNotNull(pair);
        if(!CollectionUtils.isEmpty(detectedSwings)){
            // SETUP and TOP_OF_BACK_SWING return the swing's own segment objects, so changes made
            // to them show in this result.
            if(pair.getKeyFrameType() == KeyFrameType.SETUP){
                return detectedSwings.get(0).setupSegment;
            } else if(pair.getKeyFrameType() == KeyFrameType.TOP_OF_BACK_SWING){
                return detectedSwings.get(0).backSwingSegment;
            } else if(pair.getKeyFrameType() == KeyFrameType.SWING_TEMPO){
                // SWING_TEMPO covers the whole swing, from setup start to follow-through end, as a
                // new segment whose key frame is -1.
                return new SwingSegment(detectedSwings.get(0).setupSegment.getStart(), detectedSwings.get(0).followThroughSegment.end);
            } else{
                // Any other key frame type, including IMPACT and null, gets a new segment with the
                // downswing's bounds and a key frame of -1.
                return new SwingSegment(detectedSwings.get(0).downSwingSegment.getStart(), detectedSwings.get(0).downSwingSegment.end);
            }
        }

        return null;
    }
}
