/*
 * Tracks side awards ("dots") within a round, indexed by player position. Long drive and closest
 * to pin each have one winner, stored as a player index (-1 for none) plus one timestamp. The five
 * other awards are parallel Boolean lists with matching Long timestamp lists, one entry per
 * player. The constructor, roundPlayersAdded and clearAndFix keep all ten lists at the player
 * count, and validate checks them against an expected count. The by-name accessors find fields by
 * name through reflection, so renaming any field breaks those string lookups at runtime.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import app.util2.ListUtils;
import app.util2.Validator;

/**
 * Dots Configuration
 * Long Drive
 * Closest To Pin
 * Sand Save
 * Chip In
 * One Putt
 * Greenie
 * Arnie
 */
@Since(10)
public class DotsRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    // if the number is -1, it means that no one has won the
    // prize yet.
    private int longDrivePlayerIndex = -1;
    private int closestToPinPlayerIndex = -1;
    // this indicate the last time when the dots is earned
    private long longDriveTimestamp;
    private long closestToPinTimestamp;

    // the following data is the dots for each user
    private List<Boolean> sandSave;
    private List<Boolean> chipIn;
    private List<Boolean> onePutt;
    private List<Boolean> greenie;
    private List<Boolean> arnie;

    /**
     * Each timestamp list holds one entry per player, aligned with the Boolean list of the same
     * award, and every entry starts at 0.
     */
    @NotNull
    private List<Long> sandSaveTimestamps;
    @NotNull
    private List<Long> chipInTimestamps;
    @NotNull
    private List<Long> onePuttTimestamps;
    @NotNull
    private List<Long> greenieTimestamps;
    @NotNull
    private List<Long> arnieTimestamps;

    /**
     * Sizes all ten lists to playerNum, filling them with false or 0L; for 4 players every list
     * becomes four entries long. A negative count makes Guava's capacity check throw, and 0 leaves
     * the lists empty, which validate's non-empty checks later reject.
     */
    public DotsRecord(int playerNum) {
        sandSave = Lists.newArrayListWithCapacity(playerNum);
        chipIn = Lists.newArrayListWithCapacity(playerNum);
        onePutt = Lists.newArrayListWithCapacity(playerNum);
        greenie = Lists.newArrayListWithCapacity(playerNum);
        arnie = Lists.newArrayListWithCapacity(playerNum);
        sandSaveTimestamps = Lists.newArrayListWithCapacity(playerNum);
        chipInTimestamps = Lists.newArrayListWithCapacity(playerNum);
        onePuttTimestamps = Lists.newArrayListWithCapacity(playerNum);
        greenieTimestamps = Lists.newArrayListWithCapacity(playerNum);
        arnieTimestamps = Lists.newArrayListWithCapacity(playerNum);

        for(int index = 0; index < playerNum; index++) {
            sandSave.add(false);
            chipIn.add(false);
            onePutt.add(false);
            greenie.add(false);
            arnie.add(false);
            sandSaveTimestamps.add(0L);
            chipInTimestamps.add(0L);
            onePuttTimestamps.add(0L);
            greenieTimestamps.add(0L);
            arnieTimestamps.add(0L);
        }
    }

    // given the mutex filed name, return the corresponding timestamp field name
    public static String getTimestampFieldNameByFieldName(String fieldName) {
        // For a single-winner field, cuts the 11 characters of "PlayerIndex" and adds the singular
        // suffix, so "longDrivePlayerIndex" becomes "longDriveTimestamp". Any other name gets the
        // plural suffix, so "sandSave" becomes "sandSaveTimestamps".
        if(isMutexField(fieldName)) {
            // strips the trailing "PlayerIndex"
            return fieldName.substring(0, fieldName.length() -11) + "Timestamp";
        }
        return fieldName + "Timestamps";
    }

    public static boolean isMutexField(String fieldName) {
        // Only the two award fields that hold a single winner index count here, and the match is
        // exact and case-sensitive.
        if(fieldName.equals("longDrivePlayerIndex") ||
                fieldName.equals("closestToPinPlayerIndex")) {
            return true;
        }
        return false;
    }

    // other timestamp contents are all list
    private static boolean isMutexTimestampField(String fieldName) {
        // get/setTimestampByFieldName use this to choose between a scalar long and a per-player
        // list.
        if(fieldName.equals("longDriveTimestamp") ||
                fieldName.equals("closestToPinTimestamp")) {
            return true;
        }
        return false;
    }

    // @param playerNum expected player num
    protected void clearAndFix(int playerNum, int fixNum) {
        // Resets both single-winner awards to none (-1 with timestamp 0) and passes each
        // per-player list to ListUtils.fillTo with its default and playerNum. The results are not
        // assigned back, so any change happens on the existing list objects.
        longDrivePlayerIndex = -1;
        closestToPinPlayerIndex = -1;
        ListUtils.fillTo(sandSave, false, playerNum);
        ListUtils.fillTo(chipIn, false, playerNum);
        ListUtils.fillTo(onePutt, false, playerNum);
        ListUtils.fillTo(greenie, false, playerNum);
        ListUtils.fillTo(arnie, false, playerNum);
        longDriveTimestamp = 0L;
        closestToPinTimestamp = 0L;
        ListUtils.fillTo(sandSaveTimestamps, 0L, playerNum);
        ListUtils.fillTo(chipInTimestamps, 0L, playerNum);
        ListUtils.fillTo(onePuttTimestamps, 0L, playerNum);
        ListUtils.fillTo(greenieTimestamps, 0L, playerNum);
        ListUtils.fillTo(arnieTimestamps, 0L, playerNum);
    }

    public List<Boolean> getArnie() {
        return arnie;
    }

    public List<Long> getArnieTimestamps() {
        return arnieTimestamps;
    }

    public List<Boolean> getChipIn() {
        return chipIn;
    }

    public List<Long> getChipInTimestamps() {
        return chipInTimestamps;
    }

    public int getClosestToPinPlayerIndex() {
        return closestToPinPlayerIndex;
    }

    public long getClosestToPinTimestamp() {
        return closestToPinTimestamp;
    }

    /**
     * Only the two single-winner fields are allowed; any other name fails the precondition with
     * IllegalArgumentException. The private field can be read without setAccessible because the
     * read happens inside this class. Reflection failures are rethrown wrapped in
     * RuntimeException.
     */
    public int getDotPlayerIndexByFieldName(String fieldName) {
        Preconditions.checkArgument(DotsRecord.isMutexField(fieldName));
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            return (int) field.get(this);
        } catch (Exception e) {
           throw  new RuntimeException(e);
        }
    }

    public List<Boolean> getGreenie() {
        return greenie;
    }

    public List<Long> getGreenieTimestamps() {
        return greenieTimestamps;
    }

    public int getLongDrivePlayerIndex() {
        return longDrivePlayerIndex;
    }

    public long getLongDriveTimestamp() {
        return longDriveTimestamp;
    }

    public List<Boolean> getOnePutt() {
        return onePutt;
    }

    public List<Long> getOnePuttTimestamps() {
        return onePuttTimestamps;
    }

    public List<Boolean> getSandSave() {
        return sandSave;
    }

    public List<Long> getSandSaveTimestamps() {
        return sandSaveTimestamps;
    }

    /**
     * Takes a timestamp field name, such as one produced by getTimestampFieldNameByFieldName. For
     * the two scalar timestamps playerIndex is ignored; for lists it selects an entry, so
     * ("chipInTimestamps", 2) returns the third player's time. A bad name or an out-of-range index
     * ends up as a RuntimeException.
     */
    public long getTimestampByFieldName(int playerIndex, String fieldName) {
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            Object value = field.get(this);
            if (DotsRecord.isMutexTimestampField(fieldName)) {
                return (long) value;
            } else {
                return ((List<Long>) value).get(playerIndex);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // fieldName must indicates a boolean type
    public boolean isHasDotByFieldName(int playerIndex, String fieldName) {
        // The single-winner fields are rejected up front because they hold an int, not a
        // per-player list.
        Preconditions.checkArgument(!DotsRecord.isMutexField(fieldName));
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            Object value = field.get(this);
            List<Boolean> booleanObj = (List<Boolean>) value;
            return booleanObj.get(playerIndex);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void roundPlayersAdded(int playerNums) {
        // A single winner whose index no longer fits is cleared along with its timestamp; for
        // example, index 3 with 3 players becomes -1 and 0.
        if (longDrivePlayerIndex >= playerNums) {
            longDrivePlayerIndex = -1;
            longDriveTimestamp = 0;
        }
        if (closestToPinPlayerIndex >= playerNums) {
            closestToPinPlayerIndex = -1;
            closestToPinTimestamp = 0;
        }
        // sandSave's size stands in for all ten lists, which relies on them always sharing one
        // length. When resizing, each field is replaced by the list ListUtils.copyWithDefault
        // returns, with false or 0L as the default.
        if (sandSave.size() != playerNums) {
            sandSave = ListUtils.copyWithDefault(sandSave, false, playerNums);
            chipIn = ListUtils.copyWithDefault(chipIn, false, playerNums);
            onePutt = ListUtils.copyWithDefault(onePutt, false, playerNums);
            greenie = ListUtils.copyWithDefault(greenie, false, playerNums);
            arnie = ListUtils.copyWithDefault(arnie, false, playerNums);
            sandSaveTimestamps = ListUtils.copyWithDefault(sandSaveTimestamps, 0L, playerNums);
            chipInTimestamps = ListUtils.copyWithDefault(chipInTimestamps, 0L, playerNums);
            onePuttTimestamps = ListUtils.copyWithDefault(onePuttTimestamps, 0L, playerNums);
            greenieTimestamps = ListUtils.copyWithDefault(greenieTimestamps, 0L, playerNums);
            arnieTimestamps = ListUtils.copyWithDefault(arnieTimestamps, 0L, playerNums);
        }
    }

    /**
     * Like the other list setters, this stores the caller's list as given; its size is checked
     * only by validate.
     */
    public void setArnie(List<Boolean> arnie) {
        this.arnie = arnie;
    }

    public void setArnieTimestamps(List<Long> arnieTimestamps) {
        this.arnieTimestamps = arnieTimestamps;
    }

    public void setChipIn(List<Boolean> chipIn) {
        this.chipIn = chipIn;
    }

    public void setChipInTimestamps(List<Long> chipInTimestamps) {
        this.chipInTimestamps = chipInTimestamps;
    }

    public void setClosestToPinPlayerIndex(int closestToPinPlayerIndex) {
        this.closestToPinPlayerIndex = closestToPinPlayerIndex;
    }

    public void setClosestToPinTimestamp(long closestToPinTimestamp) {
        this.closestToPinTimestamp = closestToPinTimestamp;
    }

    public void setDotPlayerIndexByFieldName(String fieldName, int playerIndex) {
        // Stores the index without a range check; validate later requires a value from -1 up to
        // playerNum - 1.
        Preconditions.checkArgument(DotsRecord.isMutexField(fieldName));
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, playerIndex);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void setGreenie(List<Boolean> greenie) {
        this.greenie = greenie;
    }

    public void setGreenieTimestamps(List<Long> greenieTimestamps) {
        this.greenieTimestamps = greenieTimestamps;
    }

    public void setHasDotByFieldName(int playerIndex, String fieldName, boolean hasDot) {
        // Changes the existing list in place, so playerIndex must already be within its size or
        // List.set throws, which surfaces as a RuntimeException. Writing the same list back to the
        // field leaves the reference unchanged.
        Preconditions.checkArgument(!DotsRecord.isMutexField(fieldName));
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            List<Boolean> hasDots = (List<Boolean>) field.get(this);
            hasDots.set(playerIndex, hasDot);
            field.set(this,hasDots);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setLongDrivePlayerIndex(int longDrivePlayerIndex) {
        this.longDrivePlayerIndex = longDrivePlayerIndex;
    }

    public void setLongDriveTimestamp(long longDriveTimestamp) {
        this.longDriveTimestamp = longDriveTimestamp;
    }

    public void setOnePutt(List<Boolean> onePutt) {
        this.onePutt = onePutt;
    }

    public void setOnePuttTimestamps(List<Long> onePuttTimestamps) {
        this.onePuttTimestamps = onePuttTimestamps;
    }

    public void setSandSave(List<Boolean> sandSave) {
        this.sandSave = sandSave;
    }

    public void setSandSaveTimestamps(List<Long> sandSaveTimestamps) {
        this.sandSaveTimestamps = sandSaveTimestamps;
    }

    public void setTimestampByFieldName(int playerIndex, String fieldName, long timestamp){
        try {
            Field field = this.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // A scalar timestamp field takes the value directly and ignores playerIndex. Otherwise
            // the list entry at playerIndex is replaced in place.
            if(DotsRecord.isMutexTimestampField(fieldName)) {
                field.set(this, timestamp);
            } else {
                List<Long> timestamps = (List<Long>) field.get(this);
                timestamps.set(playerIndex, timestamp);
                field.set(this, timestamps);
            }
        } catch (Exception e){
           throw new RuntimeException(e);
        }

    }

    // @param playerNum the expected player number
    public void validate(int playerNum){
        // Indices may run from -1 up to playerNum - 1: with 4 players, -1 through 3 pass and 4
        // fails. Every list must also be non-empty and exactly playerNum long, so playerNum 0
        // never validates. The two scalar timestamps go through checkTimestampOptional, while list
        // entries are checked only for count.
        Validator.checkArgument("invalid longDrivePlayerIndex", longDrivePlayerIndex >= -1 && longDrivePlayerIndex < playerNum);
        Validator.checkArgument("invalid closestToPinPlayerIndex",closestToPinPlayerIndex >= -1 && closestToPinPlayerIndex < playerNum);
        Validator.checkNotEmptyCollection("sandSave", sandSave);
        Validator.checkArgument("sandSave size error", sandSave.size() == playerNum);
        Validator.checkNotEmptyCollection("chipIn", chipIn);
        Validator.checkArgument("chipIn size error", chipIn.size() == playerNum);
        Validator.checkNotEmptyCollection("onePutt", onePutt);
        Validator.checkArgument("onePutt size error", onePutt.size() == playerNum);
        Validator.checkNotEmptyCollection("greenie", greenie);
        Validator.checkArgument("greenie size error", greenie.size() == playerNum);
        Validator.checkNotEmptyCollection("arnie", arnie);
        Validator.checkArgument("arnie size error", arnie.size() == playerNum);
        Validator.checkTimestampOptional(longDriveTimestamp);
        Validator.checkTimestampOptional(closestToPinTimestamp);

        Validator.checkNotEmptyCollection("sandSaveTimestamps", sandSaveTimestamps);
        Validator.checkArgument("sandSaveTimestamps size error", sandSaveTimestamps.size() == playerNum);
        Validator.checkNotEmptyCollection("chipInTimestamps", chipInTimestamps);
        Validator.checkArgument("chipInTimestamps size error", chipInTimestamps.size() == playerNum);
        Validator.checkNotEmptyCollection("onePuttTimestamps", onePuttTimestamps);
        Validator.checkArgument("onePuttTimestamps size error", onePuttTimestamps.size() == playerNum);
        Validator.checkNotEmptyCollection("greenieTimestamps", greenieTimestamps);
        Validator.checkArgument("greenieTimestamps size error", greenieTimestamps.size() == playerNum);
        Validator.checkNotEmptyCollection("arnieTimestamps", arnieTimestamps);
        Validator.checkArgument("arnieTimestamps size error", arnieTimestamps.size() == playerNum);
    }

}
