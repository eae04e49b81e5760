/*
 * Builds fixed descriptions of what to draw over a detected skeleton: green lines for the limbs
 * and torso, a white dot for every joint, and highlight shapes for each defined swing flaw.
 * getAllGraphics joins the line group and the point group, in that order. getCheckedFlawShapes
 * goes through the flaws defined for both camera orientations and asks getShapes which joints to
 * mark for each one. It produces one entry per flaw, or two entries (LEFT and RIGHT hand) when the
 * flaw type is hand sensitive. Each group pairs a shape list with a single SkeletonPaint; nothing
 * here draws anything or keeps state between calls.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlaw;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawType;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.HandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlanConfig;

import java.util.List;

import app.util2.CollectionUtils;

@Server
public class SkeletonGraphicsUtil {
    /**
     * Returns a new list holding the single line group followed by the single point group, so
     * callers get a fresh list on every call.
     */
    public static List<SkeletonGraphics> getAllGraphics() {
        List<SkeletonGraphics> ret = Lists.newArrayList();
        CollectionUtils.addAll(ret, getBodyLines());
        CollectionUtils.addAll(ret, getBodyPoints());

        return ret;
    }

    /**
     * Get the lines of body, [shoulder-elbow], [elbow-wrist], etc, with green color.
     */
    public static List<SkeletonGraphics> getBodyLines() {
        // Thirteen segments: each arm as shoulder-elbow and elbow-wrist, the shoulders joined
        // through NECK, NECK down to ROOT, the hips joined through ROOT, and each leg as hip-knee
        // and knee-ankle.
        List<SkeletonShape> shapes = Lists.newArrayList();
        shapes.add(new SkeletonLine(JointName.RIGHT_SHOULDER, JointName.RIGHT_ELBOW));
        shapes.add(new SkeletonLine(JointName.RIGHT_ELBOW, JointName.RIGHT_WRIST));
        shapes.add(new SkeletonLine(JointName.LEFT_SHOULDER, JointName.LEFT_ELBOW));
        shapes.add(new SkeletonLine(JointName.LEFT_ELBOW, JointName.LEFT_WRIST));
        shapes.add(new SkeletonLine(JointName.RIGHT_SHOULDER, JointName.NECK));
        shapes.add(new SkeletonLine(JointName.NECK, JointName.LEFT_SHOULDER));
        shapes.add(new SkeletonLine(JointName.NECK, JointName.ROOT));
        shapes.add(new SkeletonLine(JointName.RIGHT_HIP, JointName.ROOT));
        shapes.add(new SkeletonLine(JointName.ROOT, JointName.LEFT_HIP));
        shapes.add(new SkeletonLine(JointName.RIGHT_HIP, JointName.RIGHT_KNEE));
        shapes.add(new SkeletonLine(JointName.RIGHT_KNEE, JointName.RIGHT_ANKLE));
        shapes.add(new SkeletonLine(JointName.LEFT_HIP, JointName.LEFT_KNEE));
        shapes.add(new SkeletonLine(JointName.LEFT_KNEE, JointName.LEFT_ANKLE));

        // Only a begin colour is given, and the 7.0 stroke weight is multiplied by the scale
        // passed to each draw call.
        SkeletonPaint paint = new SkeletonPaint(SkeletonColor.GREEN, null, 7.0f);
        SkeletonGraphics graphics = new SkeletonGraphics(shapes, paint);
        return Lists.newArrayList(graphics);
    }

    /**
     * Get all the joint points, with white color and a radius of 10.
     */
    public static List<SkeletonGraphics> getBodyPoints() {
        List<SkeletonShape> shapes = Lists.newArrayList();
        // One point per JointName constant, so a joint added to the enum gets a dot here without
        // further changes.
        for (JointName name : JointName.values()) {
            shapes.add(new SkeletonPoint(name, 10));
        }

        // A stroke weight of 0.0 makes SkeletonPoint.draw set a stroke of 0; the dot's size comes
        // from the radius of 10 multiplied by scale.
        SkeletonPaint paint = new SkeletonPaint(SkeletonColor.WHITE, null, 0.0f);
        SkeletonGraphics graphics = new SkeletonGraphics(shapes, paint);

        return Lists.newArrayList(graphics);
    }

    public static List<CheckedFlawGraphics> getCheckedFlawShapes() {
        // The list returned for FACE_ON is extended in place with the DOWN_THE_LINE flaws, so
        // face-on flaws come first.
        List<CheckedFlaw> flaws = SwingImprovementPlanConfig.getAllDefinedFlaws(StandType.FACE_ON);
        CollectionUtils.addAll(flaws, SwingImprovementPlanConfig.getAllDefinedFlaws(StandType.DOWN_THE_LINE));

        // flaws.size() is only the starting capacity; the list grows when hand-sensitive flaws add
        // a second entry.
        List<CheckedFlawGraphics> ret = Lists.newArrayListWithCapacity(flaws.size());
        // A single paint is shared by every entry: it fades from green toward red over a segment
        // with a stroke weight of 8.0.
        SkeletonPaint paint = new SkeletonPaint(SkeletonColor.GREEN, SkeletonColor.RED, 8.0f);
        for (CheckedFlaw flaw : flaws) {
            CheckedFlawType flawType = flaw.getCheckedFlawType();
            StandType standTye = flaw.getCameraOrientation();

            // Hand-sensitive types give two entries, LEFT then RIGHT, each with its own shape
            // list; other types give one entry with a null hand. For example, 10 flaws with 3 hand
            // sensitive give 13 entries.
            if (flawType.handTypeSensitive) {
                HandType hand = HandType.LEFT;
                List<SkeletonShape> shapes = getShapes(flawType, standTye, hand);
                SkeletonGraphics skeletonGraphics = new SkeletonGraphics(shapes, paint);
                ret.add(new CheckedFlawGraphics(flaw, Lists.newArrayList(skeletonGraphics), hand));

                hand = HandType.RIGHT;
                shapes = getShapes(flawType, standTye, hand);
                skeletonGraphics = new SkeletonGraphics(shapes, paint);
                ret.add(new CheckedFlawGraphics(flaw, Lists.newArrayList(skeletonGraphics), hand));
            } else {
                List<SkeletonShape> shapes = getShapes(flawType, standTye, null);
                SkeletonGraphics skeletonGraphics = new SkeletonGraphics(shapes, paint);
                ret.add(new CheckedFlawGraphics(flaw, Lists.newArrayList(skeletonGraphics), null));
            }
        }

        return ret;
    }

    /**
     * Maps a flaw type, camera orientation and hand to the shapes that mark it, and returns an
     * empty list for any type not listed in the switch. hand must be non-null for ARMS_ANGLE and
     * LEGS_ANGLE, because checkNotNull throws NullPointerException otherwise. standType only
     * matters for HEAD_MOVEMENTS.
     */
    public static List<SkeletonShape> getShapes(CheckedFlawType flawType, StandType standType, HandType hand) {
        checkNotNull(flawType);
        List<SkeletonShape> ret = Lists.newArrayList();

        SkeletonLine stanceLine = null;
        SkeletonCircle buttCircle = null;
        SkeletonPoint headPoint = null;

        switch (flawType) {
        case SPINE_ANGLE:
            stanceLine = new SkeletonLine(JointName.NECK, JointName.ROOT);
            ret.add(stanceLine);
            break;
        case STANCE_WIDTH:
            stanceLine = new SkeletonLine(JointName.RIGHT_ANKLE, JointName.LEFT_ANKLE);
            ret.add(stanceLine);
            break;
        case ARMS_ANGLE:
            checkNotNull(hand);
            // LEFT selects the right-side shoulder, elbow and wrist chain and RIGHT selects the
            // left side, drawn as two connected lines.
            if (hand == HandType.LEFT) {
                JointName hip = JointName.RIGHT_SHOULDER;
                JointName knee = JointName.RIGHT_ELBOW;
                JointName ankle = JointName.RIGHT_WRIST;
                stanceLine = new SkeletonLine(hip, knee);
                ret.add(stanceLine);
                stanceLine = new SkeletonLine(knee, ankle);
                ret.add(stanceLine);
            } else if (hand == HandType.RIGHT) {
                JointName hip = JointName.LEFT_SHOULDER;
                JointName knee = JointName.LEFT_ELBOW;
                JointName ankle = JointName.LEFT_WRIST;
                stanceLine = new SkeletonLine(hip, knee);
                ret.add(stanceLine);
                stanceLine = new SkeletonLine(knee, ankle);
                ret.add(stanceLine);
            }
            break;
        case LEGS_ANGLE:
            checkNotNull(hand);
            // Same mirroring for the legs: LEFT picks the right hip, knee and ankle, and RIGHT
            // picks the left side.
            if (hand == HandType.LEFT) {
                JointName hip = JointName.RIGHT_HIP;
                JointName knee = JointName.RIGHT_KNEE;
                JointName ankle = JointName.RIGHT_ANKLE;
                stanceLine = new SkeletonLine(hip, knee);
                ret.add(stanceLine);
                stanceLine = new SkeletonLine(knee, ankle);
                ret.add(stanceLine);
            } else if (hand == HandType.RIGHT) {
                JointName hip = JointName.LEFT_HIP;
                JointName knee = JointName.LEFT_KNEE;
                JointName ankle = JointName.LEFT_ANKLE;
                stanceLine = new SkeletonLine(hip, knee);
                ret.add(stanceLine);
                stanceLine = new SkeletonLine(knee, ankle);
                ret.add(stanceLine);
            }
            break;
        // HIPS_SWAY and BUTT_POSITION share one circle of radius 27 around ROOT.
        case HIPS_SWAY:
        case BUTT_POSITION:
            buttCircle = new SkeletonCircle(JointName.ROOT, 27.0f);
            // Sets frameInSegment to 0, so isCurrentFrame becomes false for this circle and it is
            // tied to the segment's first frame.
            buttCircle.setFirstFrameInSegment();
            ret.add(buttCircle);
            break;
        case HIPS_ROTATION:
            // A line across the two hips, also tied to the segment's first frame.
            stanceLine = new SkeletonLine(JointName.LEFT_HIP, JointName.RIGHT_HIP);
            stanceLine.setFirstFrameInSegment();
            ret.add(stanceLine);
            break;
        case HEAD_MOVEMENTS:
            // For FACE_ON, a square of size 42 goes around the nose point. The break leaves the
            // switch before the down-the-line branch.
            if (standType == StandType.FACE_ON) {
                headPoint = new SkeletonPoint(JointName.NOSE, 0.0f);
                ret.add(new SkeletonSquare(headPoint, 42.0));
                break;
            }

            // down the line
            if (standType == StandType.DOWN_THE_LINE) {
                // Centres the square halfway between the nose and the ear on the hand's side,
                // since a ratio of 0.5 gives ((ear.x + nose.x) * 0.5, ...); an ear x of 100 and a
                // nose x of 140 give 120. A null hand leaves this null, and then no square is
                // added.
                SkeletonInterpolationPoint headInterPoint = null;

                if (hand == HandType.LEFT) {
                    headInterPoint = new SkeletonInterpolationPoint(JointName.LEFT_EAR, JointName.NOSE, 0.5f);
                } else if (hand == HandType.RIGHT) {
                    headInterPoint = new SkeletonInterpolationPoint(JointName.RIGHT_EAR, JointName.NOSE, 0.5f);
                }

                if (headInterPoint != null) {
                    ret.add(new SkeletonSquare(headInterPoint, 42.0));
                }
            }
            // With any other stand type, including null, HEAD_MOVEMENTS returns an empty list.
            break;
        default:
            break;
        }

        // Every call creates new shape objects, so a setFirstFrameInSegment on one entry's shape
        // does not reach other entries.
        return ret;
    }
}
