/*
 * Estimates golf club distances and builds default club sets. There are two estimation paths. The
 * deprecated one looks up a fixed distance in DEFAULT_DISTANCES_2, scales it by a handicap band
 * and, for female users, by a per-type factor, then rounds it to a multiple of 5. The current one
 * interpolates from the user's own driver and 7-iron distances using STICK_DISTANCE_RATIO. The
 * default-list methods build a new list on each call, and getDefaultSticks runs each built stick
 * through the deprecated estimate.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick.StickTypeAndNumber;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;
import java.util.Map;

import static com.selvoza.golf.common.bean.domain.bag.Stick.DistanceType.DEFAULT;
import static com.selvoza.golf.common.bean.domain.bag.Stick.Type.HYBRID;
import static com.selvoza.golf.common.bean.domain.bag.Stick.Type.IRON;
import static com.selvoza.golf.common.bean.domain.bag.Stick.Type.PUTTER;
import static com.selvoza.golf.common.bean.domain.bag.Stick.Type.WEDGE;
import static com.selvoza.golf.common.bean.domain.bag.Stick.Type.WOOD;
import static com.selvoza.golf.common.bean.domain.user.Gender.FEMALE;

public final class StickUtil {
    // 用于距离比例计算的球杆
    private static final StickTypeAndNumber WOOD_3 = new StickTypeAndNumber(WOOD, "3", 0f);
    private static final StickTypeAndNumber HY_4 = new StickTypeAndNumber(HYBRID, "4", 0f);
    private static final StickTypeAndNumber I_5 = new StickTypeAndNumber(IRON, "5", 0f);
    private static final StickTypeAndNumber I_6 = new StickTypeAndNumber(IRON, "6", 0f);
    private static final StickTypeAndNumber I_8 = new StickTypeAndNumber(IRON, "8", 0f);
    private static final StickTypeAndNumber I_9 = new StickTypeAndNumber(IRON, "9", 0f);
    /**
     * Wedges are keyed by letter plus loft angle, unlike the zero-loft woods and irons above. The
     * same letter/loft pairs appear in DEFAULT_DISTANCES_2 and
     * getDefaultStickTypeAndNumbersInWarehouse2.
     */
    private static final StickTypeAndNumber PW = new StickTypeAndNumber(WEDGE,"P", 46F);
    private static final StickTypeAndNumber GW = new StickTypeAndNumber(WEDGE,"G", 52F);
    private static final StickTypeAndNumber SW = new StickTypeAndNumber(WEDGE,"S", 56F);
    private static final StickTypeAndNumber LW = new StickTypeAndNumber(WEDGE,"L", 60F);

    // Weighted by the driver and the 7th iron, the ratio used to predict the true distance
    public static final Map<StickTypeAndNumber, Float> STICK_DISTANCE_RATIO = Maps.newHashMap();
    static {
        // For WOOD_3, HY_4, I_5 and I_6 the ratio is a fraction of the driver-to-7-iron gap added
        // to the 7-iron distance. For every other entry it is a fraction taken off the 7-iron
        // distance.
        STICK_DISTANCE_RATIO.put(WOOD_3, 0.76f); // Ratio to driver
        STICK_DISTANCE_RATIO.put(HY_4, 0.44f);
        STICK_DISTANCE_RATIO.put(I_5, 0.25f);
        STICK_DISTANCE_RATIO.put(I_6, 0.14f);
        STICK_DISTANCE_RATIO.put(I_8, 0.07f); // Ratio to 7th
        STICK_DISTANCE_RATIO.put(I_9, 0.14f);
        STICK_DISTANCE_RATIO.put(PW, 0.23f);
        STICK_DISTANCE_RATIO.put(GW, 0.3f);
        STICK_DISTANCE_RATIO.put(SW, 0.4f);
        STICK_DISTANCE_RATIO.put(LW, 0.5f);
    }

    /**
     * Multiplier applied after the handicap ratio for female users. It is only read for keys found
     * in DEFAULT_DISTANCES_2, none of which is a putter, so the missing PUTTER entry is never
     * looked up.
     */
    private static final Map<Stick.Type, Double> FEMALE_RATIO = ImmutableMap.of(
            WOOD, 0.8696,
            HYBRID, 0.875,
            IRON, 0.875,
            WEDGE, 0.7143
    );

    /**
     * These distances come out unchanged, apart from rounding, for a male user with handicap 6 to
     * 10, where the handicap ratio is 1.0. Clubs absent here, including hybrids and the putter,
     * get 0 from defaultDistanceOf.
     */
    private static final Map<StickTypeAndNumber, Integer> DEFAULT_DISTANCES_2 = new ImmutableMap.Builder<StickTypeAndNumber, Integer>()
            .put(new StickTypeAndNumber(WOOD, "1", 0f), 259)
            .put(new StickTypeAndNumber(WOOD, "3", 0f), 218)
            .put(new StickTypeAndNumber(WOOD, "5", 0f), 203)
            .put(new StickTypeAndNumber(IRON, "3", 0f), 201)
            .put(new StickTypeAndNumber(IRON, "4", 0f), 190)
            .put(new StickTypeAndNumber(IRON, "5", 0f), 176)
            .put(new StickTypeAndNumber(IRON, "6", 0f), 164)
            .put(new StickTypeAndNumber(IRON, "7", 0f), 151)
            .put(new StickTypeAndNumber(IRON, "8", 0f), 143)
            .put(new StickTypeAndNumber(IRON, "9", 0f), 132)
            .put(new StickTypeAndNumber(WEDGE, "P", 46f), 105)
            .put(new StickTypeAndNumber(WEDGE, "G", 52f), 86)
            .put(new StickTypeAndNumber(WEDGE, "S", 56f), 58)
            .put(new StickTypeAndNumber(WEDGE, "L", 60f), 43)
            .build();

    @Deprecated public static int defaultDistanceOf(Stick stick, Gender gender,
                                                    String userHmiap) {
        // The lookup key uses type, number and loft angle, so a match depends on how
        // StickTypeAndNumber equality treats those fields.
        StickTypeAndNumber typeAndNumber = new StickTypeAndNumber(stick.getType(), stick.getNumber(), stick.getLoftAngle());
        Integer distance = DEFAULT_DISTANCES_2.get(typeAndNumber);
        // Example: a 7-iron for a female user with handicap "12" gives 151 × 0.9334 × 0.875 ≈
        // 123.3, which rounds to 125.
        return distance != null ?
                recommendDistanceByDriverAndI7(distance, gender, stick.getType(), userHmiap) :
                0;
    }

    /**
     * 默认球杆列表
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_11)
    @Deprecated
    public static List<StickTypeAndNumber> getDefaultStickTypeAndNumbersInWarehouse() {
        // Wedges here are numbered "52", "56" and "60" with zero loft, so they do not match the
        // letter-keyed wedges in the distance tables.
        StickTypeAndNumber[] sticksAll = {
                new StickTypeAndNumber(WOOD, "1", 0f),
                new StickTypeAndNumber(WOOD, "3", 0f),
                new StickTypeAndNumber(WOOD, "5", 0f),
                new StickTypeAndNumber(IRON, "3", 0f),
                new StickTypeAndNumber(IRON, "4", 0f),
                new StickTypeAndNumber(IRON, "5", 0f),
                new StickTypeAndNumber(IRON, "6", 0f),
                new StickTypeAndNumber(IRON, "7", 0f),
                new StickTypeAndNumber(IRON, "8", 0f),
                new StickTypeAndNumber(IRON, "9", 0f),
                new StickTypeAndNumber(WEDGE, "P", 0f),
                new StickTypeAndNumber(WEDGE, "52", 0f),
                new StickTypeAndNumber(WEDGE, "56", 0f),
                new StickTypeAndNumber(WEDGE, "60", 0f),
                new StickTypeAndNumber(PUTTER, "Putter", 0f)
        };
        return Lists.newArrayList(sticksAll);
    }

    /**
     * 默认球杆列表
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    public static List<StickTypeAndNumber> getDefaultStickTypeAndNumbersInWarehouse2() {
        // Replaces the 5-wood and the 3- and 4-irons with a 4-hybrid and keys wedges by letter and
        // loft. Every entry except the driver, the 7-iron and the putter then has a
        // STICK_DISTANCE_RATIO key.
        StickTypeAndNumber[] sticksAll = {
                new StickTypeAndNumber(WOOD, "1", 0f),
                new StickTypeAndNumber(WOOD, "3", 0f),
                new StickTypeAndNumber(HYBRID, "4", 0f),
                new StickTypeAndNumber(IRON, "5", 0f),
                new StickTypeAndNumber(IRON, "6", 0f),
                new StickTypeAndNumber(IRON, "7", 0f),
                new StickTypeAndNumber(IRON, "8", 0f),
                new StickTypeAndNumber(IRON, "9", 0f),
                new StickTypeAndNumber(WEDGE, "P", 46f),
                new StickTypeAndNumber(WEDGE, "G", 52f),
                new StickTypeAndNumber(WEDGE, "S", 56f),
                new StickTypeAndNumber(WEDGE, "L", 60f),
                new StickTypeAndNumber(PUTTER, "Putter", 0f)
        };
        return Lists.newArrayList(sticksAll);
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Deprecated
    public static List<Stick> getDefaultSticks(UserId userId, Gender gender, String userHmiap) {
        Stick[] sticksAll = {
                new Stick(userId, WOOD, "1"),
                new Stick(userId, WOOD, "3"),
                new Stick(userId, WOOD, "5"),
                new Stick(userId, IRON, "3"),
                new Stick(userId, IRON, "4"),
                new Stick(userId, IRON, "5"),
                new Stick(userId, IRON, "6"),
                new Stick(userId, IRON, "7"),
                new Stick(userId, IRON, "8"),
                new Stick(userId, IRON, "9"),
                new Stick(userId, WEDGE, "P", 46f),
                new Stick(userId, WEDGE, "S", 56f),
                new Stick(userId, WEDGE, "L", 60f),
                new Stick(userId, PUTTER, "Putter")
        };

        List<Stick> result = Lists.newArrayList(sticksAll);
        for(Stick s : result) {
            // The putter has no DEFAULT_DISTANCES_2 entry, so its DEFAULT distance is set to 0.
            s.setDistance(DEFAULT, defaultDistanceOf(s, gender, userHmiap));
        }
        return result;
    }

    /*
    按差点取击球距离系数
     */
    private static double getHandicapRatio(String userHmiap) {
        float userHandicap;
        if(!Strings.isNullOrEmpty(userHmiap)) {
            // Non-numeric text makes Float.valueOf throw NumberFormatException.
            userHandicap = Float.valueOf(userHmiap);
        } else { // 无差点时默认按10计算
            userHandicap = 10;
        }
        final double SCRATCH_RATIO = 1.0861;
        final double TEN_RATIO = 1.0;
        final double NINETEEN_RATIO = 0.9334;
        final double TWENTY_EIGHT_RATIO = 0.848;

        double ratio2;
        // Each band includes its upper bound. For example, "5" gives 1.0861, "10" gives 1.0, "19"
        // gives 0.9334, "28" gives 0.848, and "30" gives 0.7682.
        if(userHandicap <= 5) {
            ratio2 = SCRATCH_RATIO;
        } else if(userHandicap <= 10) {
            ratio2 = TEN_RATIO;
        } else if(userHandicap <= 19) {
            ratio2 = NINETEEN_RATIO;
        } else if(userHandicap <= 28) {
            ratio2 = TWENTY_EIGHT_RATIO;
        } else {
            ratio2 = 0.7682;
        }

        return ratio2;
    }

    private static int getNumber(Stick stick) {
        // Rejects a null or empty number with IllegalArgumentException before any parsing.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(stick.getNumber()));
        // PI is checked before parsing, so its non-numeric number never reaches Integer.parseInt.
        if(stick.isPI()) {
            return 10; // PI 按10号计算
        }
        int number = Integer.parseInt(stick.getNumber());
        // Anything outside 1 to 9, such as "10", fails here.
        Preconditions.checkArgument(number >= 1 && number <= 9);
        return number;
    }

    private static int mRoundWithFive(final double dd) {
        // Rounds to the nearest multiple of 5, with halves going up: 140.94 becomes 140, and 142.5
        // becomes 145.
        return (int) (Math.round(dd/5)*5);
    }

    public static StickTypeAndNumber putterStick() {
        return new StickTypeAndNumber(PUTTER, "Putter", 0f);
    }

    /**
     * 已过时
     */
    @Deprecated
    private static int recommendDistanceByDriverAndI7(final Integer distance, Gender gender, Stick.Type stickType,
                                                      String userHmiap) {
        // With no handicap the ratio is 1.0, so distance × 1.0 is returned rounded; a 5-wood gives
        // 203, which rounds to 205.
        double distanceDouble = distance * getHandicapRatio(userHmiap);
        return mRoundWithFive(
                gender == FEMALE ? distanceDouble * FEMALE_RATIO.get(stickType) : distanceDouble);
    }

    /**
     *
     * @param driverDistance 1号木的击球距离
     * @param i7Distance 7号铁的击球距离
     */
    public static float recommendDistanceByDriverAndI7(
            StickTypeAndNumber stickTypeAndNumber, float driverDistance,
            float i7Distance) {
        Preconditions.checkNotNull(stickTypeAndNumber);
        // If either input is 30 or less, the method falls through and returns 0.
        if (driverDistance > 30f && i7Distance > 30f) { // 1号木和7号铁不能太短
            Map<StickTypeAndNumber, Float> stickDistanceMap = STICK_DISTANCE_RATIO;
            // Clubs without a ratio entry, such as the driver, the 7-iron and the putter, also
            // fall through to 0.
            if (stickDistanceMap.containsKey(stickTypeAndNumber)) {
                if (stickTypeAndNumber.equals(WOOD_3) || stickTypeAndNumber.equals(HY_4)
                        || stickTypeAndNumber.equals(I_5) || stickTypeAndNumber.equals(I_6)) { // 相对driver分別预测
                    // Example: with a driver at 250 and a 7-iron at 150, WOOD_3 gives 150 + 0.76 ×
                    // 100 = 226.
                    return i7Distance + stickDistanceMap.get(stickTypeAndNumber) * (driverDistance - i7Distance);
                } else { // 剩餘球杆相对7i预测
                    // Example: with a 7-iron at 150, I_8 gives 150 − 0.07 × 150 = 139.5 and PW
                    // gives 115.5.
                    return i7Distance - stickDistanceMap.get(stickTypeAndNumber) * i7Distance;
                }
            }
        }

        // 0 means no estimate, either because the inputs were too short or because the club has no
        // ratio.
        return 0f;
    }
}
