/*
 * Holds per-frame body joint detections for a video. joints is a list of frames, each a list of
 * DetectedPoint slots indexed by JointName ordinal, kept alongside frame size, rate and count.
 * Lookups go through the static getDetectedPoint, which treats a missing frame, a short slot list
 * or an empty slot as null. getValidPoint falls back to getValidPointAround to borrow the nearest
 * frame that has the joint. splitBy cuts a swing's frame range into a new result sharing the
 * sublist, transfer maps a normalized point to pixels, and JointName converts to and from two
 * external joint naming schemes.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.misc.Size;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

import swing.PointTransform;

/** Dto to track joint detection result per frame */

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class JointDetectionResult implements Serializable, Validatable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only through setScaled or splitBy; the constructor leaves it at 0.
	 */
	@Since(clientVersion = ClientVersion.VERSION_12_5_2)
	private double scaled;

	private Size size;

	private float frameRate;

	/**
	 * Outer index is the frame, inner index is JointName.index(); a frame list may be null or
	 * empty and its entries may be null.
	 */
	private List<List<DetectedPoint>> joints;

	/**
	 * Passed in separately from joints, so it can differ from getDuration, which counts the joints
	 * list.
	 */
	private int frameCount;

	@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_6_4)
	@Deprecated
	private int rotate;

	/**
	 * Throws when size is null or frameRate is negative; a zero frameRate and null joints are
	 * accepted here, while validate requires both to be set.
	 */
	public JointDetectionResult(Size size, float frameRate, int frameCount, int rotate, List<List<DetectedPoint>> joints) {
		Preconditions.checkNotNull(size);
		Preconditions.checkState(frameRate >= 0);
		this.size = size;
		this.frameRate = frameRate;
		this.joints = joints;
		this.frameCount = frameCount;
		this.rotate = rotate;
	}

	/**
	 * Indexes the slot list by joint ordinal; e.g. LEFT_SHOULDER has index 5, so a list of 5 slots
	 * yields null. A null list or an entry with no point also yields null.
	 */
	public static JointDetectionResult.DetectedPoint getDetectedPoint(List<JointDetectionResult.DetectedPoint> joints, JointDetectionResult.JointName jointName) {
		int index = jointName.index();
		if (joints == null || index >= joints.size()) {
			return null;
		}
		JointDetectionResult.DetectedPoint detectedPoint = joints.get(index);
		return (detectedPoint != null && detectedPoint.getPoint() != null) ? detectedPoint : null;
	}

	@Server
	public static double getPixelInX(DetectedPoint detectedPoint, int swingVideoPixel) {
		return (detectedPoint != null && detectedPoint.getPoint() != null) ? detectedPoint.getPoint().x * swingVideoPixel : 0;
	}

	@Server
	public static double getPixelInY(DetectedPoint detectedPoint, int swingVideoPixel) {
		// Same as getPixelInX for y, with the same 0 fallback.
		return (detectedPoint != null && detectedPoint.getPoint() != null) ? detectedPoint.getPoint().y * swingVideoPixel : 0;
	}

	/**
	 * Transfer refPoint (whose X & Y value range is between 0.0 ~ 1.0) to pixel, based on size and rotation of pointTransform
	 */
	public static Point transfer(Point refPoint, PointTransform pointTransform) {
		Preconditions.checkNotNull(refPoint);
		Preconditions.checkNotNull(pointTransform);

		// For 90 or 270 degrees both axes swap and flip: width 720, height 1280 and refPoint
		// (0.25, 0.5) give (1280 - 640, 720 - 180) = (640, 540).
		if (pointTransform.getRotation() == 90 || pointTransform.getRotation() == 270) {
			return new Point(pointTransform.getHeight() - refPoint.y * pointTransform.getHeight(), pointTransform.getWidth() - refPoint.x * pointTransform.getWidth());
		} else {
			// Other rotations keep x and flip y from the bottom, so the same input gives (180,
			// 640).
			return new Point(refPoint.x * pointTransform.getWidth(), pointTransform.getHeight() - refPoint.y * pointTransform.getHeight());
		}
	}

	/** Searches the frames at growing distance from pos for a valid point of the joint */
	@Server
	private DetectedPoint getValidPointAround(int diffPos, int pos, JointName jointName) {
		int pos1 = pos - diffPos;
		int pos2 = pos + diffPos;
		// Recursion stops with null only when both candidate positions are out of range, and its
		// depth grows with the distance to the nearest valid frame.
		if (pos1 < 0 && pos2 >= joints.size()) {
			return null;
		}
		// The earlier frame is tried before the later one at each distance, so pos 10 checks 9,
		// 11, 8, 12 and so on.
		if (pos1 >= 0) {
			DetectedPoint detectedPoint = getDetectedPoint(joints.get(pos1), jointName);
			if (detectedPoint != null) {
				return detectedPoint;
			}
		}
		if (pos2 < joints.size()) {
			DetectedPoint detectedPoint = getDetectedPoint(joints.get(pos2), jointName);
			if (detectedPoint != null) {
				return detectedPoint;
			}
		}
		return getValidPointAround(diffPos + 1, pos, jointName);
	}

	/**
	 * Only the upper bound is checked; joints must be non-null here.
	 */
	public List<DetectedPoint> getDetectedPointsByIndex(int index) {
		if (index >= joints.size()) {
			return null;
		}
		return joints.get(index);
	}

	/**
	 * Counts frames in joints, 0 when null or empty; getFrameCount returns the stored count
	 * instead.
	 */
	public int getDuration() {
		return CollectionUtils.isEmpty(joints) ? 0 : joints.size();
	}

	public int getFrameCount() {
		return frameCount;
	}

	public float getFrameRate() {
		return frameRate;
	}

	/**
	 * Counts frames holding at least one non-null entry, stopping each frame's scan at its first
	 * hit; e.g. frames [null, [null, p], []] give 1.
	 */
	public int getJointFrameCount() {
		int frameCount = 0;
		if (joints != null && joints.size() > 0) {
			for (List<DetectedPoint> detectedPoints : joints) {
				if (detectedPoints != null) {
					for (DetectedPoint detectedPoint : detectedPoints) {
						if (detectedPoint != null) {
							frameCount++;
							break;
						}
					}
				}
			}
		}

		return frameCount;
	}

	public List<List<DetectedPoint>> getJoints() {
		return joints;
	}

	/**
	 * Returns defaultPoint when the frame is past the end, missing, or lacks that joint.
	 */
	public Point getPoint(int frameIndex, JointName jointName, Point defaultPoint) {
		DetectedPoint detectedPoint = JointDetectionResult.getDetectedPoint(getDetectedPointsByIndex(frameIndex), jointName);
		Point point = detectedPoint != null ? detectedPoint.getPoint() : null;
		if (point == null) {
			return defaultPoint;
		}
		return point;
	}

	public double getScaled() {
		return scaled;
	}

	public Size getSize() {
		return size;
	}

	@Server
	public DetectedPoint getValidPoint(int i, JointName jointName) {
		Preconditions.checkArgument(i >= 0);
		Preconditions.checkNotNull(jointName);

		if (CollectionUtils.isEmpty(joints) || i >= joints.size()) {
			return null;
		}
		DetectedPoint detectedPoint = getDetectedPoint(joints.get(i), jointName);
		return (detectedPoint != null) ? detectedPoint : getValidPointAround(1, i, jointName);
	}

	public void setScaled(double scaled) {
		this.scaled = scaled;
	}

	public JointDetectionResult splitBy(SwingDetectionResult.DetectedSwing detectedSwing, double scaled) {
		Preconditions.checkNotNull(detectedSwing);
		// A swing ending at frame 0 is rejected.
		Preconditions.checkArgument(detectedSwing.getEnd() > 0, "not a full swing");
		// subList is a view over frames start to end inclusive, so the new result shares frame
		// lists with this one.
		List<List<JointDetectionResult.DetectedPoint>> jointPoints = this.joints.subList(detectedSwing.getStart(), detectedSwing.getEnd() + 1);
		// Expects the swing's duration to equal end - start + 1, e.g. start 30 and end 89 need 60.
		Preconditions.checkState(jointPoints.size() == detectedSwing.getDuration());
		JointDetectionResult jointDetectionResult = new JointDetectionResult(size, frameRate, jointPoints.size(), rotate, jointPoints);
		jointDetectionResult.scaled = scaled;
		return jointDetectionResult;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("size", size);
		size.validate();

		Validator.checkArgument("invalid frameRate", frameRate > 0);
		Validator.checkNotNull("joints", joints);
		for (List<DetectedPoint> detectedPoints : joints) {
			if (!CollectionUtils.isEmpty(detectedPoints)) {
				Validator.assertIntEquals(JointName.count(), detectedPoints.size());
			}
		}
	}

	/**
	 * The constructor rejects a null point, so isNull is true for an instance only when the
	 * reference itself is null.
	 */
	public static class DetectedPoint implements Serializable {

		private static final long serialVersionUID = 1L;

		private final double confidence;
		private final Point point;

		public DetectedPoint(Point point, double confidence) {
			Preconditions.checkNotNull(point);
			this.point = point;
			this.confidence = confidence;
		}

		public static boolean isNull(DetectedPoint detectedPoint) {
			return detectedPoint == null || detectedPoint.point == null;
		}

		public double getConfidence() {
			return confidence;
		}

		public Point getPoint() {
			return point;
		}

		@Override
		public String toString() {
			return "DetectedPoint{" +
					"point=" + point +
					", confidence=" + confidence +
					'}';
		}
	}

	/**
	 * Declaration order is the slot order in each frame list through index(), so reordering or
	 * inserting constants shifts what every stored slot means.
	 */
	public enum JointName {
		NOSE,

		LEFT_EYE,

		RIGHT_EYE,

		LEFT_EAR,

		RIGHT_EAR,

		LEFT_SHOULDER,

		RIGHT_SHOULDER,

		NECK,

		LEFT_ELBOW,

		RIGHT_ELBOW,

		LEFT_WRIST,

		RIGHT_WRIST,

		LEFT_HIP,

		RIGHT_HIP,

		ROOT,

		LEFT_KNEE,

		RIGHT_KNEE,

		LEFT_ANKLE,

		RIGHT_ANKLE;

		public static int count() {
			return values().length;
		}

		/** Maps an ML Kit pose landmark type to the joint name, null if not tracked */
		public static JointName parseFromMLKit(int jointType) {
			// NECK and ROOT have no case, so this never yields them; unlisted codes give null.
			switch (jointType) {
				case 0:
					return NOSE;
				case 2:
					return LEFT_EYE;
				case 5:
					return RIGHT_EYE;
				case 7:
					return LEFT_EAR;
				case 8:
					return RIGHT_EAR;
				case 11:
					return LEFT_SHOULDER;
				case 12:
					return RIGHT_SHOULDER;
				case 13:
					return LEFT_ELBOW;
				case 14:
					return RIGHT_ELBOW;
				case 15:
					return LEFT_WRIST;
				case 16:
					return RIGHT_WRIST;
				case 23:
					return LEFT_HIP;
				case 24:
					return RIGHT_HIP;
				case 25:
					return LEFT_KNEE;
				case 26:
					return RIGHT_KNEE;
				case 27:
					return LEFT_ANKLE;
				case 28:
					return RIGHT_ANKLE;
				default:
					return null;
			}
		}

		/**
		 * Unknown names give null; a null joinName throws NullPointerException when the String
		 * switch reads it.
		 */
		public static JointName parseFromVision(String joinName) {
			switch (joinName) {
				case "head_joint":
					return NOSE;
				case "neck_1_joint":
					return NECK;
				case "left_shoulder_1_joint":
					return LEFT_SHOULDER;
				case "right_shoulder_1_joint":
					return RIGHT_SHOULDER;
				case "left_ear_joint":
					return LEFT_EAR;
				case "right_ear_joint":
					return RIGHT_EAR;
				case "left_eye_joint":
					return LEFT_EYE;
				case "right_eye_joint":
					return RIGHT_EYE;
				case "root":
					return ROOT;
				case "left_hand_joint":
					return LEFT_WRIST;
				case "right_hand_joint":
					return RIGHT_WRIST;
				case "left_forearm_joint":
					return LEFT_ELBOW;
				case "right_forearm_joint":
					return RIGHT_ELBOW;
				case "left_upLeg_joint":
					return LEFT_HIP;
				case "right_upLeg_joint":
					return RIGHT_HIP;
				case "left_leg_joint":
					return LEFT_KNEE;
				case "right_leg_joint":
					return RIGHT_KNEE;
				case "left_foot_joint":
					return LEFT_ANKLE;
				case "right_foot_joint":
					return RIGHT_ANKLE;
				default:
					return null;
			}
		}

		public int index() {
			return ordinal();
		}

		/**
		 * Each constant maps to the name parseFromVision reads back to that same constant, so the
		 * two round-trip.
		 */
		public String toVision() {
			switch (this) {
				case NOSE:
					return "head_joint";
				case NECK:
					return "neck_1_joint";
				case LEFT_SHOULDER:
					return "left_shoulder_1_joint";
				case RIGHT_SHOULDER:
					return "right_shoulder_1_joint";
				case LEFT_EAR:
					return "left_ear_joint";
				case RIGHT_EAR:
					return "right_ear_joint";
				case LEFT_EYE:
					return "left_eye_joint";
				case RIGHT_EYE:
					return "right_eye_joint";
				case ROOT:
					return "root";
				case LEFT_WRIST:
					return "left_hand_joint";
				case RIGHT_WRIST:
					return "right_hand_joint";
				case LEFT_ELBOW:
					return "left_forearm_joint";
				case RIGHT_ELBOW:
					return "right_forearm_joint";
				case LEFT_HIP:
					return "left_upLeg_joint";
				case RIGHT_HIP:
					return "right_upLeg_joint";
				case LEFT_KNEE:
					return "left_leg_joint";
				case RIGHT_KNEE:
					return "right_leg_joint";
				case LEFT_ANKLE:
					return "left_foot_joint";
				case RIGHT_ANKLE:
					return "right_foot_joint";
				default:
					throw new RuntimeException("not supported value: " + name());
			}
		}
	}
}
