/*
 * Defines a one-on-one lesson offering whose type is always PRIVATE. It is built only through the
 * static of factory and adds no fields or checks beyond LessonDef.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.mellanix.PackagePrice;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class PrivateLessonDef extends LessonDef {

    /**
     * The stepPrice argument becomes the inherited package price.
     */
    private PrivateLessonDef(int durationInMinutes, Money unitPrice, PackagePrice stepPrice,
            Ratio taxRatioInPpm, boolean disabled) {
        super(LessonType.PRIVATE, durationInMinutes, unitPrice, stepPrice, taxRatioInPpm, disabled);
    }

    public static PrivateLessonDef of(int durationInMinutes, Money unitPrice, PackagePrice packagePrice,
            Ratio taxRatioInPpm, boolean disabled) {
        return new PrivateLessonDef(durationInMinutes, unitPrice, packagePrice, taxRatioInPpm, disabled);
    }

    /**
     * Nothing beyond the shared LessonDef checks applies to private lessons.
     */
    @Override
    protected void validateInternal() {
        // empty
    }
    private static final long serialVersionUID = 1L;
    /**
     * Returns the same constant the constructor passes up, so getLessonType and the stored type
     * agree.
     */
    @Override
    public LessonType getType() {
        return LessonType.PRIVATE;
    }
}
