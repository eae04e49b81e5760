/*
 * Defines a group lesson offering of type SEMI_PRIVATE that adds a group capacity to the shared
 * LessonDef fields. Instances come only from the static of factory. equals, hashCode and
 * validateInternal each extend the parent's versions with the capacity.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.mellanix.PackagePrice;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class SemiPrivateLessonDef extends LessonDef {

    private int groupCapacity;

    private SemiPrivateLessonDef(int durationInMinutes, Money unitPrice, PackagePrice packagePrice,
            Ratio taxRatioInPpm, boolean disabled, int groupCapacity) {
        super(LessonType.SEMI_PRIVATE, durationInMinutes, unitPrice, packagePrice, taxRatioInPpm, disabled);
        this.groupCapacity = groupCapacity;
    }

    public static SemiPrivateLessonDef of(int durationInMinutes, Money unitPrice, PackagePrice packagePrice,
            Ratio taxRatioInPpm, boolean disabled, int groupCapacity) {
        return new SemiPrivateLessonDef(durationInMinutes, unitPrice, packagePrice, taxRatioInPpm, disabled,
                groupCapacity);
    }

    /**
     * Compares the parent fields first, then capacity, so two definitions that differ only in
     * capacity are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SemiPrivateLessonDef that = (SemiPrivateLessonDef) o;

        if (groupCapacity != that.groupCapacity) return false;

        return true;
    }

    public int getGroupCapacity() {
        return groupCapacity;
    }

    @Override
    public int hashCode() {
        // Folds capacity into the parent hash, matching equals.
        int result = super.hashCode();
        result = 31 * result + groupCapacity;
        return result;
    }

    /**
     * Requires at least two places: a capacity of 1 fails and 2 passes. Runs last, after
     * LessonDef.validate has checked the shared fields.
     */
    @Override
    protected void validateInternal() {
        Validator.checkGreaterOrEqual("groupCapacity", 2L, this.groupCapacity);
    }

    @Override
    public LessonType getType() {
        return LessonType.SEMI_PRIVATE;
    }
}
