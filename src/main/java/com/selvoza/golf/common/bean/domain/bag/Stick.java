/*
 * Models one stick in a user's bag: a type plus a number string, checked against a fixed table of
 * allowed pairs, with distance, loft angle and lifecycle timestamps. The static helpers share one
 * normalisation step, getFixedStickTypeAndNumber, which maps user entries onto the P/G/S/L wedge
 * set and a few wood and hybrid substitutions. compareTypeAndNumber and getStickName both build on
 * that result. Instance state is mutable. fixDefaultValues, setIdForCreate and
 * processExtendedWedgeNumberForOldClient rewrite fields in place, so the order in which callers
 * invoke them matters.
 */
package com.selvoza.golf.common.bean.domain.bag;

import static com.google.common.base.Objects.equal;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.newHashMap;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "bag")
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class Stick implements WithId<StickId>, Validatable, Serializable {

    /**
     * These letters are spliced in right after "P" in the compatible wedge list, so that they rank
     * ahead of every numeric wedge.
     */
    private static final ArrayList<String> deprecatedWedgeType = newArrayList("G", "S", "L", "X", "Y");
    public static final ArrayList<String> wedgeNumbers = newArrayList("P", "46", "47", "48", "49", "50", "51", "52", "53",
            "54", "55", "56", "57", "58", "59", "60", "61", "62", "63", "64");
    public static final ArrayList<String> expandedWedgeNumbers = Lists.newArrayList("65", "66", "67", "68", "69", "70",
            "71", "72");
    private static final ArrayList<String> compatibleWedgeNumbers = newArrayList();

    static {
        compatibleWedgeNumbers.addAll(Stick.wedgeNumbers);
        // After these three steps the list reads P, G, S, L, X, Y, 46..64, 65..72. That is 33
        // entries, with P at index 0 and 72 at index 32.
        compatibleWedgeNumbers.addAll(1, Stick.deprecatedWedgeType);
        compatibleWedgeNumbers.addAll(Stick.expandedWedgeNumbers);
    }

    /**
     * The list order doubles as the sort rank within a type in compareTypeAndNumber, so reordering
     * any of these lists changes how sticks sort. UNKNOWN has no entry, so isValid rejects it for
     * every number.
     */
    public static Map<Type, ArrayList<String>> validTypeAndNumberPair = ImmutableMap.<Type, ArrayList<String>>of(
            Type.WOOD, Lists.newArrayList("1", "1-mini", "2", "3", "4", "5", "6", "7", "8", "9", "10"),
            Type.HYBRID, Lists.newArrayList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"),
            Type.IRON, Lists.newArrayList("1", "2", "3", "4", "5", "6", "7", "8", "9", "P"),
            Type.PUTTER, Lists.newArrayList("Putter"),
            Type.WEDGE, Stick.compatibleWedgeNumbers
    );

    public static final Map<IronType, List<String>> IRON_TYPE_MAPPING;

    static {
        // Each iron number sits in exactly one list, so HashMap iteration order cannot change what
        // getIronType returns.
        IRON_TYPE_MAPPING = newHashMap();
        IRON_TYPE_MAPPING.put(IronType.LONG, newArrayList("1", "2", "3", "4"));
        IRON_TYPE_MAPPING.put(IronType.MID, newArrayList("5", "6", "7"));
        IRON_TYPE_MAPPING.put(IronType.SHORT, newArrayList("8", "9", "P"));
    }

    @Primary
    private StickId id;

    @Index
    @NotNull
    private UserId userId;

    @NotNull
    private Type type;

    @NotNull
    private String number;

    /**
     * @deprecated since 6.2.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_2)
    @NotNull
    @Deprecated
    private DistanceType distanceType;

    private float distance;

    @Since(clientVersion = ClientVersion.VERSION_5_7)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_14)
    @Deprecated
    private float shotAverage;

    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private float loftAngle;

    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private long createTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private long deleteTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private long retiredTimestamp;
    @Server // since 13_12
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private boolean needHide;
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private float defaultDistance;
    private StickBrandId stickBrandId;
    private StickModelId stickModelId;
    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private float trueDistance;


    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private boolean disableRecommendByTrueDistance;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private AimOffsetStatistics.AccuracyRangeType lastSelectedAccuracyRangeType;

    /**
     * No type/number pair check is made here; that is left to validate. id stays null until
     * setIdForCreate.
     */
    public Stick(UserId userId, Type type, String number) {
        checkNotNull(userId);
        checkNotNull(type);
        checkNotNull(number);

        this.userId = userId;
        this.type = type;
        this.number = number;
        this.distanceType = DistanceType.CUSTOMIZED;
    }

    public Stick(UserId userId, Type type, String number, float loftAngle) {
        this(userId, type, number);
        this.loftAngle = loftAngle;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_2)
    @Deprecated
    public enum DistanceType {
        UNKNOWN,
        DEFAULT,
        CUSTOMIZED,
        SHOTS_AVERAGE
    }

    public enum Type {
        UNKNOWN,
        WOOD,
        HYBRID,
        IRON,
        WEDGE,
        PUTTER
    }

    public enum IronType {
        UNKNOWN,
        LONG,
        MID,
        SHORT
    }

    public static class StickTypeAndNumber implements Serializable {

        private static final long serialVersionUID = 1L;

        private Stick.Type type;
        private String number;
        @Since(clientVersion = ClientVersion.VERSION_16_11)
        private float loftAngle;

        public StickTypeAndNumber(Stick.Type type, String number) {
            this.type = type;
            this.number = number;
        }

        public StickTypeAndNumber(Stick.Type type, String number, float loftAngle) {
            this.type = type;
            this.number = number;

            // Only a wedge keeps its loft. Any other type keeps 0, so non-wedge pairs compare by
            // type and number alone.
            if (type == Stick.Type.WEDGE) {
                this.loftAngle = loftAngle;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (!(o instanceof StickTypeAndNumber)) {
                return false;
            }

            if (o == this) {
                return true;
            }

            StickTypeAndNumber stickTypeAndNumber = (StickTypeAndNumber) o;

            // Loft angle takes part in equality. WEDGE "P" at 46 and WEDGE "P" at 0 are therefore
            // different keys, and hashCode hashes the same three fields.
            return equal(this.number, stickTypeAndNumber.number) && equal(this.type, stickTypeAndNumber.type)
                    && this.loftAngle == stickTypeAndNumber.loftAngle;
        }

        public Stick.IronType getIronType() {
            // Returns null for any non-iron type, and for an iron number that no group lists. For
            // example, IRON "P" maps to SHORT and IRON "6" to MID.
            if (type == Type.IRON) {
                for (Map.Entry<IronType, List<String>> entry : Stick.IRON_TYPE_MAPPING.entrySet()) {
                    if (entry.getValue().contains(number)) {
                        return entry.getKey();
                    }
                }
            }
            return null;
        }

        public float getLoftAngle() {
            return loftAngle;
        }

        public String getNumber() {
            return number;
        }

        public Stick.Type getType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(type, number, loftAngle);
        }
    }

    public static void checkTypeAndNumberPair(Type type, String number) {
        // Throws through Validator for UNKNOWN, or for a pair missing from validTypeAndNumberPair,
        // e.g. IRON "10".
        Validator.checkArgument("unknown stick type", type != Type.UNKNOWN);
        Validator.checkArgument("invalid stick type and number pair",
                Stick.isValid(type, number));
    }

    public static int compareTypeAndNumber(Type type1, String number1, float loftAngle1,
                                           Type type2, String number2, float loftAngle2) {
        /**
         * Wood 1 > 3W > 3h > 3i;  PW > 50 > Gap > Sand > LW;
         * this method is for list showing inorder (ascending)
         */
        checkNotNull(type1);
        // A null or empty number fails Guava's checkArgument before the pair check runs.
        checkArgument(!Strings.isNullOrEmpty(number1));
        checkTypeAndNumberPair(type1, number1);

        checkNotNull(type2);
        checkArgument(!Strings.isNullOrEmpty(number2));
        checkTypeAndNumberPair(type2, number2);

        // Both sides are normalised first, so different spellings land on the same key. For
        // example, IRON "P" and WEDGE "46" both become WEDGE "P" with loft 46.
        Stick.StickTypeAndNumber stick1FixedTypeAndNumber = getFixedStickTypeAndNumber(type1, number1, loftAngle1);
        Stick.StickTypeAndNumber stick2FixedTypeAndNumber = getFixedStickTypeAndNumber(type2, number2, loftAngle2);

        if (stick1FixedTypeAndNumber.type == stick2FixedTypeAndNumber.type) {
            if (Objects.equal(stick1FixedTypeAndNumber.number, stick2FixedTypeAndNumber.number)) {
                // Equal type and number fall back to loft. Two HYBRID "1" and "2" entries at loft
                // 0 both become "2" and compare as 0.
                return Float.compare(stick1FixedTypeAndNumber.loftAngle, stick2FixedTypeAndNumber.loftAngle);
            } else {
                ArrayList<String> positionList = validTypeAndNumberPair.get(stick1FixedTypeAndNumber.type);
                // The result is the difference of list positions. For example, WEDGE "P" against a
                // WEDGE "50" normalised to "G" gives 0 - 1 = -1; WOOD "1" against "1-mini" also
                // gives -1.
                return positionList.indexOf(stick1FixedTypeAndNumber.number) - positionList.indexOf(stick2FixedTypeAndNumber.number);
            }
        } else {
            // Across types the enum ordinal decides, so WOOD < HYBRID < IRON < WEDGE < PUTTER.
            // WOOD "3" against IRON "3" is therefore negative.
            return stick1FixedTypeAndNumber.type.compareTo(stick2FixedTypeAndNumber.type);
        }

    }

    /**
     * @return if driver/1 iron/1 hybrid -> IN_25,
     *         if 2,3,4 iron/wood/hybrid -> IN_20
     *         if 5,6,7 iron/wood/hybrid -> IN_15
     *         else -> IN_10
     */
    public static AimOffsetStatistics.AccuracyRangeType getDefaultAccuracyRangeType(Stick stick) {
        checkNotNull(stick);

        Stick.Type stickType = stick.getType();
        String stickNumber = stick.getNumber();

        // isDriver covers WOOD "1" and "1-mini". A WEDGE, a PUTTER, or a WOOD "8" falls through to
        // IN_10.
        if (stick.isDriver() || ("1".equals(stickNumber) && (stickType == Type.IRON || stickType == Type.HYBRID))) {
            return AimOffsetStatistics.AccuracyRangeType.IN_25;
        } else if (("2".equals(stickNumber) || "3".equals(stickNumber) || "4".equals(stickNumber)) &&
                (stickType == Stick.Type.WOOD || stickType == Stick.Type.IRON || stickType == Stick.Type.HYBRID)) {
            return AimOffsetStatistics.AccuracyRangeType.IN_20;
        } else if (("5".equals(stickNumber) || "6".equals(stickNumber) || "7".equals(stickNumber)) &&
                (stickType == Stick.Type.WOOD || stickType == Stick.Type.IRON || stickType == Stick.Type.HYBRID)) {
            return AimOffsetStatistics.AccuracyRangeType.IN_15;
        } else {
            return AimOffsetStatistics.AccuracyRangeType.IN_10;
        }
    }

    /**
     * Convert user defined stick type and number to real exist stick type and number, keep same specific loft angle where it exists.
     */
    public static StickTypeAndNumber getFixedStickTypeAndNumber(Stick.Type type, String number, float loftAngle) {
        // WOOD "10" becomes "9" but keeps whatever loft was passed in. Other woods reach the final
        // branch, where loft is reset to 0.
        if (type == Stick.Type.WOOD && "10".equals(number)) {
            number = "9";
        } else if (type == Stick.Type.HYBRID) {
            if ("10".equals(number)) {
                number = "9";
            } else if ("1".equals(number)) {
                number = "2";
            }
        } else if (Stick.isPw(type, number) && Stick.Type.IRON == type) {
            type = Stick.Type.WEDGE;
            number = "P";
            loftAngle = 46f;
        } else if (type == Stick.Type.WEDGE) {
            // Letter wedges, and any wedge with a nonzero loft, skip numeric parsing. For example,
            // WEDGE "56" with loft 55 stays "56" at 55.
            if ("P".equals(number) || "G".equals(number) || "S".equals(number) || "L".equals(number) || "X".equals(number) || "Y".equals(number) || loftAngle != 0) {
                // a specific loft angle entered by the user is kept as it is
                if (loftAngle == 0) {
                    // X and Y get no default here, so with loft 0 they stay at 0.
                    if ("P".equals(number)) {
                        loftAngle = 46f;
                    } else if ("G".equals(number)) {
                        loftAngle = 52f;
                    } else if ("S".equals(number)) {
                        loftAngle = 56f;
                    } else if ("L".equals(number)) {
                        loftAngle = 60f;
                    }
                }
            } else {
                // find the stick in market which has the most similar loft angle.
                try {
                    // Thresholds trace as: "48" to P at 48, "52" to G at 52, "57" to S at 57, "62"
                    // to L at 62. Above 66, such as "70", the result is L with loft forced to 60.
                    loftAngle = Float.parseFloat(number);
                    if (loftAngle <= 49f) {
                        number = "P";
                    } else if (loftAngle <= 54f) {
                        number = "G";
                    } else if (loftAngle <= 58f) {
                        number = "S";
                    } else if (loftAngle > 66f) {
                        number = "L";
                        loftAngle = 60f;
                    } else {
                        number = "L";
                    }
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
        } else {
            // This covers IRON other than "P", WOOD other than "10", and PUTTER. Each of these
            // gets loft 0.
            loftAngle = 0f;
        }

        return new Stick.StickTypeAndNumber(type, number, loftAngle);
    }

    public static List<StickTypeAndNumber> getStickInfosByIronType(IronType ironType) {
        // UNKNOWN has no mapping and throws. For example, MID yields IRON "5", "6" and "7" at loft
        // 0, in that order.
        Preconditions.checkArgument(IRON_TYPE_MAPPING.containsKey(ironType));
        List<String> stickNumbers = IRON_TYPE_MAPPING.get(ironType);
        List<StickTypeAndNumber> stickInfos = Lists.newArrayListWithCapacity(stickNumbers.size());
        for (String stickNumber : stickNumbers) {
            stickInfos.add(new StickTypeAndNumber(Type.IRON, stickNumber, 0f));
        }
        return stickInfos;
    }

    public static String getStickName(Type type, String number, float loftAngle) {
        // Rejects invalid pairs before normalising, so the RuntimeException at the end fires only
        // for a type the branches below do not name.
        Preconditions.checkArgument(Stick.isValid(type, number));

        StickTypeAndNumber fixedTypeNumber = Stick.getFixedStickTypeAndNumber(type, number, loftAngle);

        type = fixedTypeNumber.type;
        number = fixedTypeNumber.number;
        loftAngle = fixedTypeNumber.loftAngle;

        // Names come from the normalised values. WOOD "1" gives "Dr", WOOD "3" gives "3w", HYBRID
        // "10" gives "9hy", IRON "P" gives "PW-46", and WEDGE "52" at loft 0 gives "GW-52".
        if (type == Stick.Type.WOOD) {
            if ("1".equals(number)) {
                return "Dr";
            } else if ("1-mini".equals(number)) {
                return "Dr-m";
            }
            // for others like 3, 5
            return number + "w";
        } else if (type == Stick.Type.IRON) {
            return number + "i";
        } else if (type == Stick.Type.WEDGE) {
            if (loftAngle == 0) {
                // Only X and Y wedges at loft 0 reach this, e.g. "W-X".
                return "W-" + number;
            } else {
                // "%.0f" rounds to whole degrees using the default locale, so 56.5 prints as 56 or
                // 57 according to its rounding mode.
                return number + "W-" + String.format("%.0f", loftAngle);
            }
        } else if (type == Stick.Type.HYBRID) {
            return number + "hy";
        } else if (type == Stick.Type.PUTTER) {
            return "Putter";
        }
        throw new RuntimeException("invalid stick type:" + type.name());
    }

    private boolean isUnknown() {
        return (type == Type.UNKNOWN);
    }

    public static boolean isValid(Stick.Type type, String number) {
        // Membership is an exact string match. " 7", "07" and null are all rejected, while WEDGE
        // "65" through "72" pass thanks to the expanded list.
        return validTypeAndNumberPair.containsKey(type) && validTypeAndNumberPair.get(type).contains(number);
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Deprecated
    private static boolean isValidDriverLoftAngle(Stick stick) {
        float loftAngle = stick.getLoftAngle();
        // Accepts 6 to 12 in half-degree steps. For example, 10.5 doubles to 21 with remainder 0
        // and passes, while 10.25 doubles to 20.5 and fails.
        return loftAngle >= 6 && loftAngle <= 12 && loftAngle * 2 % 1 == 0;
    }

    private boolean isWedge() {
        return type == Type.WEDGE;
    }

    /**
     * Throws with an exception message if the stick data is invalid.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Deprecated
    public static void validateStick(Stick stick) {
        Validator.checkNotNull("stick", stick);
        // This mutates the stick before checking. A driver with loft 0 becomes 10 and passes the
        // loft check, and a null distanceType becomes CUSTOMIZED.
        stick.fixDefaultValues();
        Validator.checkIdNotEmpty("stick.userId", stick.getUserId());
        Validator.checkNotNull("stick.type", stick.getType());
        Validator.checkArgument("stick type should not be unknown", stick.getType() != Type.UNKNOWN);
        if (stick.isPutter()) {
            // A putter must carry distance exactly 0. Every other type must lie in (0, 350].
            Validator.checkObjectEquals("stick.distance", 0F, stick.getDistance());
        } else {
            Validator.checkArgument("stick distance should in range (0,350]", stick.getDistance() > 0 && stick.getDistance() <= 350);
        }
        Validator.checkNotEmptyUntrimmed("stick.number", stick.getNumber());

        // Wedges need a loft between 40 and 72 and drivers a valid driver loft. Every other type
        // must have loft exactly 0.
        if (stick.isWedge()) {
            Validator.checkArgument("wedge's loft angle not in range [40,72]", stick.getLoftAngle() >= 40 && stick.getLoftAngle() <= 72);
        } else if (stick.isDriver()) {
            Validator.checkArgument("Driver's loft angle not in range [6,12]", isValidDriverLoftAngle(stick));
        } else {
            Validator.checkObjectEquals("stick.loftAngle", 0F, stick.getLoftAngle());
        }
        Validator.checkArgument("stick shot average less than 0", stick.getShotAverage() >= 0);
    }

    public static boolean is7i(Type type, String number) {
        return type == Type.IRON && number.equals("7");
    }

    public static boolean isPw(Type type, String number) {
        return (type == Type.IRON && number.equals("P")) ||
                (type == Type.WEDGE && number.equals("P"));
    }

    public void fixDefaultValues() {
        // Null and UNKNOWN both collapse to CUSTOMIZED. Because this runs before the needHide
        // check below, a stick with no distance type also ends up visible.
        this.distanceType = this.distanceType == null || this.distanceType == DistanceType.UNKNOWN ? DistanceType.CUSTOMIZED : this.distanceType;
        if (isDriver() && loftAngle == 0) {
            loftAngle = 10;
        }
        // fix needHide
        if (this.distanceType == DistanceType.CUSTOMIZED) {
            this.needHide = false; // default if user customized distance, don't hide it.
        }
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public float getDefaultDistance() {
        return defaultDistance;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    @Override
    public StickId getId() {
        return id;
    }

    public float getDistance() {
        return distance;
    }

    @Deprecated
    public DistanceType getDistanceType() {
        return distanceType;
    }

    public AimOffsetStatistics.AccuracyRangeType getLastSelectedAccuracyRangeType() {
        return lastSelectedAccuracyRangeType;
    }

    public float getLoftAngle() {
        return loftAngle;
    }

    public String getNumber() {
        return number;
    }

    public long getRetiredTimestamp() {
        return retiredTimestamp;
    }

    public float getShotAverage() {
        return shotAverage;
    }

    public StickBrandId getStickBrandId() {
        return stickBrandId;
    }

    public StickModelId getStickModelId() {
        return stickModelId;
    }

    public float getTrueDistance() {
        return trueDistance;
    }

    public Type getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean is7i() {
        return type == Type.IRON && number.equals("7");
    }

    public boolean isDeleted() {
        // Only a positive deleteTimestamp counts, so the default 0 means not deleted.
        return deleteTimestamp > 0;
    }

    public boolean isDisableRecommendByTrueDistance() {
        return disableRecommendByTrueDistance;
    }

    public boolean isDriver() {
        return (type == Type.WOOD) && (number.equals("1") || number.equals("1-mini"));
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public boolean isPI() {
        return type == Type.IRON && number.equals("P");
    }

    public boolean isPutter() {
        return type == Type.PUTTER;
    }

    public boolean isPw() {
        return isPw(type, number);
    }

    public void markAsDeleted() {
        deleteTimestamp = Clock.now();
    }

    @Server
    public void processExtendedWedgeNumberForOldClient() {
        // Numbers 65 to 72 are rewritten in place to the last entry of wedgeNumbers, "64", for
        // clients that only know that list. The wedge's loft angle is left untouched.
        if ((this.type == Type.WEDGE) && Stick.expandedWedgeNumbers.contains(this.number)) {
            int size = Stick.wedgeNumbers.size();
            this.number = Stick.wedgeNumbers.get(size - 1);
        }
    }

    public void setDefaultDistance(float defaultDistance) {
        this.defaultDistance = defaultDistance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistance(DistanceType distanceType, float distance) {
        this.distanceType = distanceType;
        this.distance = distance;
    }

    public void setDistanceType(DistanceType distanceType) {
        this.distanceType = distanceType;
    }

    @Server
    public void setIdForCreate(StickId id) {
        checkNotNull(id);
        // checkState makes this usable once per stick. A second call throws IllegalStateException
        // and keeps the original id and createTimestamp.
        checkState(this.id == null);
        this.id = id;
        createTimestamp = Clock.now();
        this.disableRecommendByTrueDistance = false; // default, open it.
    }

    public void setLastSelectedAccuracyRangeType(AimOffsetStatistics.AccuracyRangeType lastSelectedAccuracyRangeType) {
        this.lastSelectedAccuracyRangeType = lastSelectedAccuracyRangeType;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setShotAverage(float shotAverage) {
        this.shotAverage = shotAverage;
    }

    public void setStickBrandId(StickBrandId stickBrandId) {
        this.stickBrandId = stickBrandId;
    }

    public void setStickModelId(StickModelId stickModelId) {
        this.stickModelId = stickModelId;
    }

    public void setTrueDistance(float trueDistance) {
        this.trueDistance = trueDistance;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public StickTypeAndNumber typeAndNumber() {
        return new StickTypeAndNumber(type, number, loftAngle);
    }

    @Override
    public void validate() {
        // Only user, type and the pair table are checked here. Distance and loft rules live in
        // validateStick.
        Validator.checkIdNotEmpty("stick.userId", userId);
        Validator.checkArgument("stick type should not be null or unknown", type != null && type != Type.UNKNOWN);
        Validator.checkArgument("invalid type or number", isValid(type, number));
    }
}
