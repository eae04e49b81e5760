/*
 * Detects the downswing in the session's current window of joint frames, once the backswing is
 * marked done. On the first call it creates a state, starting at the frame after the backswing
 * end, and stores it in the session. Each later call measures, frame by frame, the angle between
 * an anchor point and the hand-side elbow. The window passes only if enough frames are usable and
 * the mean root stays near the setup root. Changes in angle from the backswing top then pick an
 * impact frame. The stored anchor, impact marker and largest angle change carry across calls, and
 * the result either finishes the downswing, moves to follow-through or falls back to the
 * in-position phase.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.HandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.TimeMarker;
import com.raldalin.i8birdies.improve.swingdetector.BackswingDetector.BackswingState;
import com.raldalin.i8birdies.improve.swingdetector.InPositionDetector.InPositionState.SetupPose;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.DetectionSession;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.JointFrame;

import java.util.List;

import app.util2.Pair2;

public class DownswingDetector extends PhaseDetector {
	/**
	 * Kept in the session under DOWNSWING, so its fields build up across successive windows and
	 * are not reset per call.
	 */
	public static class DownswingState extends PhaseDetail {

		public DownswingState(final TimeMarker startMarker, final TimeMarker endMarker, final double initDegree) {
			super(startMarker, endMarker);
			this.initDegree = initDegree;
		}

		/**
		 * For face-on it is refreshed from the shoulder on every frame where that shoulder is
		 * detected; for other stands it is set once from the first root seen and then kept.
		 */
		Point anchorPoint = null;
		double initDegree;
		/**
		 * An index of 0 here is read later as "no impact candidate found".
		 */
		TimeMarker impactMarker = TimeMarker.ZERO;
		/**
		 * Largest absolute angle change from initDegree seen over all calls, not just the current
		 * window.
		 */
		double maxAbsDiff = 0;
	}

	/**
	 * Preconditions: the backswing detail exists and is done, and session.window is set; any of
	 * these missing throws before any state changes.
	 */
	@Override
	public SwingPhase detect(final DetectionSession session) {
		final BackswingState backswingDetail = session.getDetail(SwingPhase.BACKSWING);
		Preconditions.checkNotNull(backswingDetail);
		Preconditions.checkArgument(backswingDetail.done);
		final Pair2<Integer, Integer> detectWindow = session.window;
		Preconditions.checkState(detectWindow != null, "detectWindow should not be null");

		DownswingState downswingState = session.getDetail(SwingPhase.DOWNSWING);

		if (downswingState == null) {
			// The downswing starts one frame after the backswing end, and its end is first taken
			// from the last frame of this window.
			final TimeMarker startMarker = session.findNextMarker(backswingDetail.endMarker);
			final TimeMarker endMarker = session.entryAt(detectWindow.second).marker;
			Preconditions.checkNotNull(startMarker);
			Preconditions.checkNotNull(endMarker);
			downswingState = new DownswingState(startMarker, endMarker, backswingDetail.topDegree);
			session.putDetail(SwingPhase.DOWNSWING, downswingState);
			logLine(String.format("\ninitial success, startIndex:%d, initDegree:%.2f",
					startMarker.index, downswingState.initDegree));
		}

		final JointFrame firstFrame = session.entryAt(detectWindow.first);
		Preconditions.checkNotNull(firstFrame, "first frame should not be null");
		final TimeMarker currTimeMarker = firstFrame.marker;

		final int index = currTimeMarker.index;
		// Windows that begin before the downswing start are deferred by returning null.
		if (index < downswingState.startMarker.index) {
			logLine(String.format("%d need more frame to check, startIndex:%d",
					index, downswingState.startMarker.index));
			return null;
		}

		final SetupPose setupPose = backswingDetail.inPositionDetail;

		final StandType standType = setupPose.stand;
		final HandType handType = setupPose.hand;
		Preconditions.checkState(standType != StandType.UNKNOWN);
		Preconditions.checkState(handType != HandType.UNKNOWN);
		final List<MarkedValue> degreeList = Lists.newArrayList();
		double validMovementCount = 0;
		double sumRootX = 0;
		double sumRootY = 0;
		// Every frame of the window adds one entry, a null where no angle can be taken, so
		// degreeList.size() always equals the window length.
		for (int i = detectWindow.first; i <= detectWindow.second; i++) {
			final JointFrame jointFrame = session.entryAt(i);
			Preconditions.checkNotNull(jointFrame);
			final DetectedPoint leftElbow = jointFrame.joints.get(JointName.LEFT_ELBOW.index());
			final DetectedPoint rightElbow = jointFrame.joints.get(JointName.RIGHT_ELBOW.index());
			final DetectedPoint leftShoulder = jointFrame.joints.get(JointName.LEFT_SHOULDER.index());
			final DetectedPoint rightShoulder = jointFrame.joints.get(JointName.RIGHT_SHOULDER.index());
			final DetectedPoint rootPoint = jointFrame.joints.get(JointName.ROOT.index());
			final Point elbowPoint;
			// Frames with no root give no angle, because the root is also summed for the drift
			// check below.
			if (!DetectedPoint.isNull(rootPoint)) {
				if (standType == StandType.FACE_ON) {
					if (handType == HandType.LEFT) {
						// rightShoulder is the anchor
						if (!DetectedPoint.isNull(rightShoulder)) {
							downswingState.anchorPoint = rightShoulder.getPoint();
						}
						elbowPoint = !DetectedPoint.isNull(rightElbow) ? rightElbow.getPoint() : null;
					} else {
						// leftShoulder is the anchor
						if (!DetectedPoint.isNull(leftShoulder)) {
							downswingState.anchorPoint = leftShoulder.getPoint();
						}
						elbowPoint = !DetectedPoint.isNull(leftElbow) ? leftElbow.getPoint() : null;
					}
				} else {
					// Non-face-on stands keep the first root as a fixed anchor, so later angles
					// are all measured from the same point.
					if (downswingState.anchorPoint == null) {
						downswingState.anchorPoint = rootPoint.getPoint();
					}
					if (handType == HandType.LEFT) {
						elbowPoint = !DetectedPoint.isNull(leftElbow) ? leftElbow.getPoint() : null;
					} else if (handType == HandType.RIGHT) {
						elbowPoint = !DetectedPoint.isNull(rightElbow) ? rightElbow.getPoint() : null;
					} else {
						elbowPoint = null;
					}
				}
			} else {
				elbowPoint = null;
			}

			double deltaDegree;
			if (elbowPoint != null && downswingState.anchorPoint != null) {
				// calculate down swing delta degree
				if (setupPose.stand == StandType.FACE_ON) {
					if (setupPose.hand == HandType.LEFT) {
						deltaDegree = angleDegrees(downswingState.anchorPoint, elbowPoint);
					} else {
						deltaDegree = angleDegrees(elbowPoint, downswingState.anchorPoint);
					}
				} else {
					if (setupPose.hand == HandType.LEFT) {
						deltaDegree = angleDegrees(elbowPoint, downswingState.anchorPoint);
					} else {
						deltaDegree = angleDegrees(downswingState.anchorPoint, elbowPoint);
					}
				}
				degreeList.add(new MarkedValue(deltaDegree, jointFrame.marker));
				validMovementCount++;
				sumRootX += rootPoint.getPoint().x;
				sumRootY += rootPoint.getPoint().y;
			} else {
				degreeList.add(null);
			}
		}

		boolean preSuccess = true;

		// At least 30% of frames must give an angle, e.g. 3 of 10 gives 0.3 and passes. An empty
		// window gives NaN, and the negated comparison counts that as a failure.
		final double preValidMoveRatio = validMovementCount / degreeList.size();
		if (!(preValidMoveRatio >= 0.3)) {
			logLine(String.format("%d - failed for ratio:%.2f", currTimeMarker.index, preValidMoveRatio));
			preSuccess = false;
		} else {
			// The mean root over the usable frames must stay within 0.8 spine lengths of the setup
			// root, e.g. spine 100 allows a drift below 80.
			final Point rootMeanPoint = divide(new Point(sumRootX, sumRootY), validMovementCount);
			final double rootDistance = distance(rootMeanPoint, setupPose.root);
			if (!(rootDistance < setupPose.spineLength * 0.8)) {
				logLine(String.format("%d - root moved too far distance:%.2f, spine:%.2f",
						currTimeMarker.index, rootDistance, setupPose.spineLength));
				preSuccess = false;
			}
		}

		logLine(String.format("========== %d, preSuccess: %s, initDe:%.2f, handType:%s, valid: %s",
				currTimeMarker.index, downswingState.done, downswingState.initDegree, setupPose.hand, preSuccess));

		final boolean impactAndDowswingOneWindow;
		TimeMarker oppositeMarker = null;
		double refDegree;
		double oppoMarkerCount = 0;
		double validFrameCount = 0;

		// Face-on impact is expected near a fixed vertical angle whose sign depends on the hand;
		// other stands compare against the backswing's initial angle.
		if (backswingDetail.inPositionDetail.stand == StandType.FACE_ON) {
			refDegree = setupPose.hand == HandType.LEFT ? -90 : 90;
		} else {
			refDegree = backswingDetail.initDegree;
		}
		if (preSuccess) {
			Double lastDegree = null;
			double refDegreeDiffMin = 360;
			for (final MarkedValue entry : degreeList) {
				if (entry == null) {
					continue;
				}
				// degree is the absolute change from the backswing top angle, and only changes
				// between 30 and 130 are tested for an impact.
				final double degree = Math.abs(entry.value - downswingState.initDegree);
				final String degreeStr = String.format("%d - degree:%.2f", entry.marker.index, entry.value);
				logWithSeparator(degreeStr, "");
				boolean degreeValid = true;
				// A change under 30 counts as valid without setting impact or opposite markers.
				if (degree < 30) {
					degreeValid = true;
					logFormatted(", less 30", "", true);
				} else if (!(degree <= 130)) {
					degreeValid = false;
				} else if (lastDegree != null) {
					// The first entry in the 30 to 130 band has no lastDegree, so it stays valid
					// without becoming a candidate. Later entries that pass exceedsLimit become
					// candidates, and those that fail set oppositeMarker and count as invalid.
					final boolean temp = exceedsLimit(degree, lastDegree, 2);
					if (temp) {
						final double refDegreeDiff = Math.abs(entry.value - refDegree);
						// The candidate closest to refDegree wins, and the <= lets a later frame
						// with an equal difference replace an earlier one.
						if (refDegreeDiff <= refDegreeDiffMin) {
							downswingState.impactMarker = entry.marker;
							refDegreeDiffMin = refDegreeDiff;
						}
					} else {
						oppositeMarker = entry.marker;
						logFormatted(", opposite", "", true);
						degreeValid = false;
					}
				}
				logWithFlag(String.format(", impactIndex:%d, impactRDiff:%.1f, %s",
						downswingState.impactMarker.index, refDegree, degreeValid), true);
				final double currentMaxDiff = degree;
				if (currentMaxDiff > downswingState.maxAbsDiff) {
					downswingState.maxAbsDiff = currentMaxDiff;
				}
				if (degreeValid) {
					oppoMarkerCount++;
				}
				// lastDegree keeps the absolute change, not the raw angle, so exceedsLimit
				// compares changes between entries.
				lastDegree = degree;
				validFrameCount++;
			}
		}
		// When the pre-check fails both counts stay 0, the ratio is NaN, and the >= 0.9 test below
		// is false.
		final double validFrameRatio = oppoMarkerCount / validFrameCount;
		// Checked in order: 90% valid frames finishes at once; otherwise a missing impact, a
		// face-on change that never reached 130, or a non-face-on window with no opposite frame
		// sends the swing back to in-position.
		if (validFrameRatio >= 0.9) { // valid frame ratio
			impactAndDowswingOneWindow = true;
		} else if (downswingState.impactMarker.index == 0) {
			// end failing case for down swing
			logLine("terminal for impactIndex not found");
			return SwingPhase.IN_POSITION;
		} else if (backswingDetail.inPositionDetail.stand == StandType.FACE_ON
				&& downswingState.maxAbsDiff < 130) {
			logLine(String.format("terminal for maxAbsDiff < %.2f, value: %.2f",
					130.0, downswingState.maxAbsDiff));
			return SwingPhase.IN_POSITION;
		} else if (backswingDetail.inPositionDetail.stand != StandType.FACE_ON
				&& oppositeMarker == null) {
			logLine("terminal for oppositeMarker not found");
			return SwingPhase.IN_POSITION;
		} else {
			if (downswingState.startMarker.index == currTimeMarker.index) {
				impactAndDowswingOneWindow = true;
				// For a window starting exactly at the downswing start, the impact must have at
				// least half of the angle frames before it, e.g. 7 frames gives ceil(3.5) = 4.
				final int rightIndex = (int) Math.ceil(validFrameCount * 0.5);
				// terminal case
				int impactIndex = 0;
				for (final MarkedValue entry : degreeList) {
					if (entry != null && entry.marker.index < downswingState.impactMarker.index) {
						impactIndex++;
					}
				}
				if (impactIndex < rightIndex) {
					logLine(String.format("terminal for invalid impactIndex: %d", impactIndex));
					return SwingPhase.IN_POSITION;
				}
				logLine("downswing and impact in one window");
			} else {
				impactAndDowswingOneWindow = false;
			}
		}

		// The duration limit applies to every outcome that has not already returned.
		if (downswingState.getDuration() > 1000L) {
			logLine(String.format("terminal for downswing too slow: %d", downswingState.getDuration()));
			return SwingPhase.IN_POSITION;
		}

		// On finish, the end moves from the window end back to the impact frame, and the method
		// returns null. A later call that fails the checks but finds done set hands over to
		// follow-through.
		if (impactAndDowswingOneWindow) {
			downswingState.done = true;
			downswingState.endMarker = downswingState.impactMarker;
			session.putDetail(SwingPhase.DOWNSWING, downswingState);
			return null;
		} else if (downswingState.done) {
			return SwingPhase.FOLLOWTHROUGH;
		} else {
			return SwingPhase.IN_POSITION;
		}
	}

	@Override
	public SwingPhase getPhase() {
		return SwingPhase.DOWNSWING;
	}

	@Override
	protected boolean isDebugEnabled() {
		return false;
	}

}
