/*
 * Holds one club's privilege settings: one optional object per privilege kind plus a reward
 * setting, keyed by the club id marked as primary. asList gathers the non-null privilege settings
 * in a fixed order. The offer count and the best-offer lookup both read from that list, so a null
 * field counts as not offered. fillWithDefaultValue replaces every null field with a newly built
 * setting, and fillAsList relies on it to return a list with no nulls. merge overwrites fields
 * only where the incoming object has a value, and validate checks the club id before validating
 * each setting that is present.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.CollectionUtils;
import app.util2.Validator;

import java.io.Serializable;
import java.util.List;

@Entity(database = "privilege")
public class PrivilegeSettings implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Identity of the stored record: merge refuses settings from another club, and validate
     * requires this to be non-empty.
     */
    @Primary
    private ClubId clubId;

    @Since(2)
    private FreeRoundNoCartSetting freeRoundNoCartSetting;

    @Since(2)
    private FreeRoundWithCartSetting freeRoundWithCartSetting;

    private FreeRangeBallSetting freeRangeBallSetting;

    @Since(4)
    private FreeLessonSetting freeLessonSetting;

    /**
     * Left out of asList, so it counts toward neither the available offers nor the best offer, and
     * on its own it does not satisfy validate; fillAsList and merge still handle it.
     */
    @DeprecatedSince(2)
    private FreeRoundSetting freeRoundSetting;

    private PreferredWeekendTeeTimesSetting preferredWeekendTeeTimesSetting;

    private StandbyPrioritySetting standbyPrioritySetting;

    /**
     * Not placed in any list built here; validate accepts it as the only setting present and
     * validates it separately.
     */
    private RewardSetting rewardSetting;

    public PrivilegeSettings(ClubId clubId) {
        this.clubId = clubId;
    }

    /**
     * Builds a new list on each call holding only the non-null settings, in this order, and the
     * order decides ties in getAvailableOfferWithMaxPoints. With every field null it returns an
     * empty list, never null.
     */
    public List<PrivilegeSetting> asList() {
        List<PrivilegeSetting> list = Lists.newArrayList();
        if (preferredWeekendTeeTimesSetting != null) {
            list.add(preferredWeekendTeeTimesSetting);
        }

        if (standbyPrioritySetting != null) {
            list.add(standbyPrioritySetting);
        }

        if (freeRangeBallSetting != null) {
            list.add(freeRangeBallSetting);
        }

        if (freeRoundNoCartSetting != null) {
            list.add(freeRoundNoCartSetting);
        }

        if (freeRoundWithCartSetting != null) {
            list.add(freeRoundWithCartSetting);
        }

        if (freeLessonSetting != null) {
            list.add(freeLessonSetting);
        }

        return list;
    }

    /**
     * Changes this object first: after fillWithDefaultValue all seven listed fields are non-null,
     * so the list always has seven entries. Unlike asList, it includes freeRoundSetting; the
     * reward setting is filled but not listed.
     */
    public List<PrivilegeSetting> fillAsList() {
        fillWithDefaultValue();

        List<PrivilegeSetting> list = Lists.newArrayList();
        list.add(preferredWeekendTeeTimesSetting);
        list.add(freeRoundSetting);
        list.add(standbyPrioritySetting);
        list.add(freeRangeBallSetting);
        list.add(freeRoundNoCartSetting);
        list.add(freeRoundWithCartSetting);
        list.add(freeLessonSetting);

        return list;
    }


    /**
     * Only null fields are replaced, so settings already configured survive, and a second call
     * changes nothing.
     */
    public void fillWithDefaultValue() {
        if (preferredWeekendTeeTimesSetting == null) {
            preferredWeekendTeeTimesSetting = new PreferredWeekendTeeTimesSetting();
        }

        if (freeRoundSetting == null) {
            freeRoundSetting = new FreeRoundSetting();
        }

        if (standbyPrioritySetting == null) {
            standbyPrioritySetting = new StandbyPrioritySetting();
        }

        if (freeRangeBallSetting == null) {
            freeRangeBallSetting = new FreeRangeBallSetting();
        }

        if (freeRoundNoCartSetting == null) {
            freeRoundNoCartSetting = new FreeRoundNoCartSetting();
        }

        if (freeRoundWithCartSetting == null) {
            freeRoundWithCartSetting = new FreeRoundWithCartSetting();
        }

        if (freeLessonSetting == null) {
            freeLessonSetting = new FreeLessonSetting();
        }

        if (rewardSetting == null) {
            rewardSetting = new RewardSetting();
        }
    }

    /**
     * Returns the Privilege that has the greatest point value and it is
     * available.
     */
    public Privilege getAvailableOfferWithMaxPoints() {
        // Stays null when no setting is enabled with more than zero points, because maxPoints
        // starts at 0 and the test below is strictly greater.
        Privilege bestOffer = null;

        List<PrivilegeSetting> settings = asList();
        if (!CollectionUtils.isEmpty(settings)) {
            int maxPoints = 0;
            for (PrivilegeSetting setting : settings) {
                if (!setting.isEnabled()) {
                    continue;
                }

                int points = setting.getPoints();
                // Strictly greater means a tie keeps the earlier setting in asList order: if
                // standby priority and free range ball are both enabled at 30 points, standby
                // priority wins because asList adds it first.
                if (points > maxPoints) {
                    // A FREE_ROUND privilege is never chosen and does not raise maxPoints, so a
                    // lower-point offer after it can still win.
                    if (setting.getPrivilege() != Privilege.FREE_ROUND) {
                        maxPoints = points;
                        bestOffer = setting.getPrivilege();
                    }
                }
            }
        }
        return bestOffer;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public FreeLessonSetting getFreeLessonSetting() {
        return freeLessonSetting;
    }

    public FreeRangeBallSetting getFreeRangeBallSetting() {
        return freeRangeBallSetting;
    }

    public FreeRoundNoCartSetting getFreeRoundNoCartSetting() {
        return freeRoundNoCartSetting;
    }

    public FreeRoundSetting getFreeRoundSetting() {
        return freeRoundSetting;
    }

    public FreeRoundWithCartSetting getFreeRoundWithCartSetting() {
        return freeRoundWithCartSetting;
    }

    /**
     * Gets the number of privilege options that are enabled and available to
     * members.
     */
    public int getNumOfAvailableOffers() {
        // Counts only enabled entries of asList, so freeRoundSetting and rewardSetting never add
        // to the total; with all fields null the result is 0.
        int numOfAvailableOffer = 0;
        List<PrivilegeSetting> settings = asList();
        if (!CollectionUtils.isEmpty(settings)) {
            for (PrivilegeSetting ts : settings) {
                if (ts.isEnabled()) {
                    numOfAvailableOffer++;
                }
            }
        }
        return numOfAvailableOffer;
    }

    public PreferredWeekendTeeTimesSetting getPreferredWeekendTeeTimesSetting() {
        return preferredWeekendTeeTimesSetting;
    }

    public RewardSetting getRewardSetting() {
        return rewardSetting;
    }

    public StandbyPrioritySetting getStandbyPrioritySetting() {
        return standbyPrioritySetting;
    }

    /**
     * Updates this setting with the values in {@code newSettings}.
     */
    public void merge(PrivilegeSettings newSettings) {
        // Throws NullPointerException for a null argument and IllegalArgumentException when the
        // club ids differ. A null club id on this object fails with NullPointerException in
        // equals.
        Preconditions.checkNotNull(newSettings);
        Preconditions.checkArgument(getClubId().equals(newSettings.getClubId()));

        // A null field in newSettings means keep the current value, so merge can never clear a
        // setting. Incoming objects are assigned by reference, so both instances then share them.
        if (newSettings.preferredWeekendTeeTimesSetting != null) {
            this.preferredWeekendTeeTimesSetting = newSettings.preferredWeekendTeeTimesSetting;
        }
        if (newSettings.freeRoundSetting != null) {
            this.freeRoundSetting = newSettings.freeRoundSetting;
        }
        if (newSettings.standbyPrioritySetting != null) {
            this.standbyPrioritySetting = newSettings.standbyPrioritySetting;
        }
        if (newSettings.freeRangeBallSetting != null) {
            this.freeRangeBallSetting = newSettings.freeRangeBallSetting;
        }
        if (newSettings.freeRoundNoCartSetting != null) {
            this.freeRoundNoCartSetting = newSettings.freeRoundNoCartSetting;
        }
        if (newSettings.freeRoundWithCartSetting != null) {
            this.freeRoundWithCartSetting = newSettings.freeRoundWithCartSetting;
        }
        if (newSettings.freeLessonSetting != null) {
            this.freeLessonSetting = newSettings.freeLessonSetting;
        }
        if (newSettings.rewardSetting != null) {
            this.rewardSetting = newSettings.rewardSetting;
        }
    }

    public void setFreeLessonSetting(FreeLessonSetting freeLessonSetting) {
        this.freeLessonSetting = freeLessonSetting;
    }

    public void setFreeRangeBallSetting(FreeRangeBallSetting freeRangeBallSetting) {
        this.freeRangeBallSetting = freeRangeBallSetting;
    }

    public void setFreeRoundNoCartSetting(FreeRoundNoCartSetting freeRoundNoCartSetting) {
        this.freeRoundNoCartSetting = freeRoundNoCartSetting;
    }

    public void setFreeRoundSetting(FreeRoundSetting freeRoundSetting) {
        this.freeRoundSetting = freeRoundSetting;
    }

    public void setFreeRoundWithCartSetting(FreeRoundWithCartSetting freeRoundWithCartSetting) {
        this.freeRoundWithCartSetting = freeRoundWithCartSetting;
    }

    public void setPreferredWeekendTeeTimesSetting(
            PreferredWeekendTeeTimesSetting preferredWeekendTeeTimesSetting) {
        this.preferredWeekendTeeTimesSetting = preferredWeekendTeeTimesSetting;
    }

    public void setRewardSetting(RewardSetting rewardSetting) {
        this.rewardSetting = rewardSetting;
    }

    public void setStandbyPrioritySetting(StandbyPrioritySetting standbyPrioritySetting) {
        this.standbyPrioritySetting = standbyPrioritySetting;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);

        List<PrivilegeSetting> settings = asList();
        // Passes when at least one setting from asList or the reward setting is present; a
        // freeRoundSetting on its own fails with "no setting found".
        Validator.checkArgument("no setting found", !settings.isEmpty() || rewardSetting != null);

        for (PrivilegeSetting setting : settings) {
            setting.validate();
        }
        if (rewardSetting != null) {
            rewardSetting.validate();
        }
    }
}
