/*
 * Detects the follow-through in the session's current window, once both the backswing and the
 * downswing are marked done. The first call creates the state, starting one frame after the
 * downswing end, and stores it in the session. Each call measures the elbow's angle around a fixed
 * reference point, unwraps it against the first angle ever measured, and watches the shoulders for
 * the frame where they turn past each other. The window succeeds when at least 30% of the angle
 * steps pass exceedsLimit. The phase is only marked done once a turnback frame has also been
 * found. Too long a duration, or a failed window, sends detection back to the in-position phase.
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
import com.raldalin.i8birdies.improve.swingdetector.DownswingDetector.DownswingState;
import com.raldalin.i8birdies.improve.swingdetector.InPositionDetector.InPositionState.SetupPose;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.DetectionSession;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.JointFrame;

import java.util.List;

import app.util2.Pair2;

public class FollowThroughDetector extends PhaseDetector {
	/**
	 * Kept in the session under FOLLOWTHROUGH, so the reference point, first angle and turnback
	 * marker persist across windows.
	 */
	public static class FollowThroughState extends PhaseDetail {
		Point referencePoint = null;
		/**
		 * Holds the first angle measured, not the latest. The unwrapping and the per-entry degree
		 * both measure against it.
		 */
		Double lastDegree = null;// for follow through
		TimeMarker turnbackMarker = null;// for follow through

		public FollowThroughState(final TimeMarker startMarker, final TimeMarker endMarker) {
			super(startMarker, endMarker);
		}
	}

	@Override
	public SwingPhase detect(final DetectionSession session) {

		final BackswingState backswingDetail = session.getDetail(SwingPhase.BACKSWING);
		Preconditions.checkNotNull(backswingDetail);
		Preconditions.checkArgument(backswingDetail.done);

		final DownswingState downswingState = session.getDetail(SwingPhase.DOWNSWING);
		Preconditions.checkNotNull(downswingState);
		Preconditions.checkArgument(downswingState.done);

		final Pair2<Integer, Integer> detectWindow = session.window;
		Preconditions.checkState(detectWindow != null, "detectWindow should not be null");

		// The last frame of the window serves as the end marker. It is reassigned on every call,
		// so the duration grows as the windows advance.
		final TimeMarker impactTimeMarker = session.entryAt(detectWindow.second).marker;
		FollowThroughState followState = session.getDetail(SwingPhase.FOLLOWTHROUGH);

		if (followState == null) {
			// The follow-through is timed from the frame after the downswing
			// end.
			final TimeMarker startMarker = session.findNextMarker(downswingState.endMarker);
			Preconditions.checkNotNull(startMarker);
			Preconditions.checkNotNull(impactTimeMarker);
			followState = new FollowThroughState(startMarker, impactTimeMarker);
			session.putDetail(SwingPhase.FOLLOWTHROUGH, followState);
			logLine(String.format("\ninitial success, start:%d, end:%d",
					startMarker.index, impactTimeMarker.index));
		}

		final JointFrame firstFrame = session.entryAt(detectWindow.first);
		final TimeMarker currTimeMarker = firstFrame.marker;
		final int index = currTimeMarker.index;
		if (index < followState.startMarker.index) {
			logLine(String.format("%d need more frame to check, startIndex:%d",
					index, followState.startMarker.index));
			return null;
		}

		final SetupPose setupPose = backswingDetail.inPositionDetail;

		final StandType standType = setupPose.stand;
		final HandType handType = setupPose.hand;
		Preconditions.checkState(standType != StandType.UNKNOWN);
		Preconditions.checkState(handType != HandType.UNKNOWN);
		final List<MarkedValue> degreeList = Lists.newArrayList();
		double validMovementCount = 0;

		for (int i = detectWindow.first; i <= detectWindow.second; i++) {
			final JointFrame jointFrame = session.entryAt(i);
			Preconditions.checkNotNull(jointFrame);
			final DetectedPoint leftElbow = jointFrame.joints.get(JointName.LEFT_ELBOW.index());
			final DetectedPoint rightElbow = jointFrame.joints.get(JointName.RIGHT_ELBOW.index());
			final DetectedPoint leftShoulder = jointFrame.joints.get(JointName.LEFT_SHOULDER.index());
			final DetectedPoint rightShoulder = jointFrame.joints.get(JointName.RIGHT_SHOULDER.index());
			final DetectedPoint neckPoint = jointFrame.joints.get(JointName.NECK.index());
			final DetectedPoint rootPoint = jointFrame.joints.get(JointName.ROOT.index());
			final Point elbowPoint;
			// An angle needs both neck and root, since either can become the reference point.
			if (!DetectedPoint.isNull(neckPoint) && !DetectedPoint.isNull(rootPoint)) {
				if (standType == StandType.FACE_ON) {
					// Face-on uses the first neck found as the pivot, and other stands use the
					// first root; neither is updated after being set.
					if (followState.referencePoint == null) {
						followState.referencePoint = neckPoint.getPoint();
					}
					if (handType == HandType.LEFT) {
						elbowPoint = !DetectedPoint.isNull(leftElbow) ? leftElbow.getPoint() : null;
					} else {
						elbowPoint = !DetectedPoint.isNull(rightElbow) ? rightElbow.getPoint() : null;
					}
				} else {
					if (followState.referencePoint == null) {
						followState.referencePoint = rootPoint.getPoint();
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

			// Only the first turnback frame is kept. Face-on needs the left shoulder simply left
			// of the right. Other stands need it at least 0.3 spine lengths further left, e.g.
			// with spine 100 and right x 200, the left x must be at most 170.
			if (followState.turnbackMarker == null
					&& !DetectedPoint.isNull(leftShoulder)
					&& !DetectedPoint.isNull(rightShoulder)) {
				if (setupPose.stand == StandType.FACE_ON) {
					if (leftShoulder.getPoint().x < rightShoulder.getPoint().x) {
						followState.turnbackMarker = jointFrame.marker;
					}
				} else {
					if (leftShoulder.getPoint().x <= rightShoulder.getPoint().x - setupPose.spineLength * 0.3) {
						followState.turnbackMarker = jointFrame.marker;
					}
				}
			}

			double deltaDegree;
			if (elbowPoint != null && followState.referencePoint != null) {
				// calculate follow through delta degree
				if (setupPose.stand == StandType.FACE_ON) {
					if (setupPose.hand == HandType.LEFT) {
						deltaDegree = angleDegrees(followState.referencePoint, elbowPoint);
					} else {
						deltaDegree = angleDegrees(elbowPoint, followState.referencePoint);
					}
				} else {
					if (setupPose.hand == HandType.LEFT) {
						deltaDegree = angleDegrees(elbowPoint, followState.referencePoint);
					} else {
						deltaDegree = angleDegrees(followState.referencePoint, elbowPoint);
					}
				}
				// Angles whose sign is opposite to the first angle are shifted by 360 to keep them
				// continuous, e.g. first 170 and current -175 becomes 185. A first angle of
				// exactly 0 is never shifted against.
				if (followState.lastDegree == null) {
					followState.lastDegree = deltaDegree;
				} else if (followState.lastDegree > 0 && deltaDegree < 0) {
					deltaDegree += 360;
				} else if (followState.lastDegree < 0 && deltaDegree > 0) {
					deltaDegree -= 360;
				}
				degreeList.add(new MarkedValue(deltaDegree, jointFrame.marker));
				validMovementCount++;
			} else {
				degreeList.add(null);
			}
		}

		boolean preSuccess = true;

		// Same 30% rule as the downswing. An empty window gives NaN and fails through the negated
		// comparison.
		final double validMoveRatio = validMovementCount / degreeList.size();
		if (!(validMoveRatio >= 0.3)) {
			logLine(String.format("%d - failed for ratio:%.2f", currTimeMarker.index, validMoveRatio));
			preSuccess = false;
		}

		logLine(String.format("========== %d, preSuccess: %s, initDe:%.2f, handType:%s, turnback:%s, valid: %s",
				currTimeMarker.index, followState.done, followState.lastDegree, setupPose.hand,
				followState.turnbackMarker != null, preSuccess));

		double currentOppoMarkerCount = 0;
		double totalDetectedCount = 0;
		if (preSuccess) {

			Double lastDegree = null;
			for (final MarkedValue entry : degreeList) {
				if (entry == null) {
					continue;
				}
				// The first usable entry is always valid. Each later one passes only when
				// exceedsLimit accepts its change relative to the previous entry's change.
				final double degree = Math.abs(entry.value - followState.lastDegree);
				final String degreeStr = String.format("%d - degree:%.2f", entry.marker.index, entry.value);
				logWithSeparator(degreeStr, "");
				boolean degreeValid = true;
				if (lastDegree == null) {
					logFormatted(", first move", "", true);
				} else if (exceedsLimit(degree, lastDegree, 2)) {
					// pass
				} else {
					logFormatted(", opposite", "", true);
					degreeValid = false;
				}
				logWithFlag(String.format(", %s", degreeValid), true);
				if (degreeValid) {
					currentOppoMarkerCount++;
				}
				lastDegree = degree;
				totalDetectedCount++;
			}
		}

		// If the pre-check failed, both counts are 0 and the ratio is NaN, so success is false.
		final double currentOppoMarkerRatio = currentOppoMarkerCount / totalDetectedCount;
		final boolean success;
		if (currentOppoMarkerRatio >= 0.3) {
			success = true;
			logLine("========== success: true ===============================\"");
		} else {
			success = false;
			logLine(String.format("========== failed for validMoveRatio:%.2f ===================",
					currentOppoMarkerRatio));
		}
		// The end marker is reassigned even when it was already set, keeping getDuration in line
		// with the latest window.
		followState.endMarker = impactTimeMarker;
		if (success) {
			// A successful window without a turnback frame is not marked done, and the method
			// still returns null.
			if (followState.turnbackMarker != null) {
				followState.done = true;
				session.putDetail(SwingPhase.FOLLOWTHROUGH, followState);
			} else {
				logLine("turnbackMarker not found");
			}
		}
		// Checked after success too, so a follow-through that passes but runs past 1000 still
		// drops back to in-position.
		if (followState.getDuration() > 1000L) {
			logLine("terminal for followthrough too long");
			return SwingPhase.IN_POSITION;
		}
		return success ? null : SwingPhase.IN_POSITION;
	}

	@Override
	public SwingPhase getPhase() {
		return SwingPhase.FOLLOWTHROUGH;
	}

	@Override
	protected boolean isDebugEnabled() {
		return false;
	}
}
