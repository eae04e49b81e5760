/*
 * Pricing rules for instruction revenue: a tax ratio, a three-way split of access-pass revenue, a
 * two-way split of direct purchases, a discount service fee and optional access-pass fee settings.
 * The constructors reject only nulls. Range and sum rules are enforced by validate(), which
 * cascades into each nested setting's own validate() and stops at the first failure. Shares are
 * Ratio numerators at PPM precision, and both split settings require their parts to total exactly
 * 1000000.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.AccessPass.AccessPassFeeSetting;
import com.selvoza.golf.common.bean.domain.payment.DiscountServiceFee;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionPriceStrategy implements Validatable {

    /**
     * Optional; the constructor leaves it null, and validate skips it when it is null or empty.
     */
    private Set<AccessPassFeeSetting> accessPassFeeSettings;

    @NotNull
    private Ratio taxRatioInPpm;

    @NotNull
    private AccessPassDistributionSetting accessPassDistributionSetting;

    @NotNull
    private DirectPurchaseFeeSetting directPurchaseFeeSetting;

    @NotNull
    private DiscountServiceFee discountServiceFee;

    public InstructionPriceStrategy(AccessPassDistributionSetting accessPassDistributionSetting,
            DirectPurchaseFeeSetting directPurchaseFeeSetting, Ratio taxRatioInPpm,
            DiscountServiceFee discountServiceFee) {
        Preconditions.checkNotNull(accessPassDistributionSetting);
        Preconditions.checkNotNull(directPurchaseFeeSetting);
        Preconditions.checkNotNull(taxRatioInPpm);
        Preconditions.checkNotNull(discountServiceFee);

        this.accessPassDistributionSetting = accessPassDistributionSetting;
        this.directPurchaseFeeSetting = directPurchaseFeeSetting;
        this.taxRatioInPpm = taxRatioInPpm;
        this.discountServiceFee = discountServiceFee;
    }

    public AccessPassDistributionSetting getAccessPassDistributionSetting() {
        return accessPassDistributionSetting;
    }

    public Set<AccessPassFeeSetting> getAccessPassFeeSettings() {
        return accessPassFeeSettings;
    }

    public DirectPurchaseFeeSetting getDirectPurchaseFeeSetting() {
        return directPurchaseFeeSetting;
    }

    public DiscountServiceFee getDiscountServiceFee() {
        return discountServiceFee;
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    public void setAccessPassDistributionSetting(AccessPassDistributionSetting accessPassDistributionSetting) {
        this.accessPassDistributionSetting = accessPassDistributionSetting;
    }

    public void setAccessPassFeeSettings(Set<AccessPassFeeSetting> accessPassFeeSettings) {
        this.accessPassFeeSettings = accessPassFeeSettings;
    }

    public void setDirectPurchaseFeeSetting(DirectPurchaseFeeSetting directPurchaseFeeSetting) {
        this.directPurchaseFeeSetting = directPurchaseFeeSetting;
    }

    public void setDiscountServiceFee(DiscountServiceFee discountServiceFee) {
        this.discountServiceFee = discountServiceFee;
    }

    public void setTaxRatioInPpm(Ratio taxRatioInPpm) {
        this.taxRatioInPpm = taxRatioInPpm;
    }

    @Override
    public void validate() {
        // Settings are checked in the Set's iteration order, so when several are invalid, which
        // one is reported is not fixed.
        if (!CollectionUtils.isEmpty(accessPassFeeSettings)) {
            for (AccessPassFeeSetting setting : accessPassFeeSettings) {
                setting.validate();
            }
        }

        // The null check comes before taxRatioInPpm.validate(), so a missing ratio is reported
        // through Validator rather than as a NullPointerException from the call.
        Validator.checkNotNull("taxRatioInPpm", taxRatioInPpm);
        taxRatioInPpm.validate();
        // The tax numerator must fall within the 0 to 500000 range checked by Validator; unlike
        // the split ratios, its precision type is not compared to PPM here.
        Validator.checkInRange("taxRatioInPpm", 0L, 500000L, taxRatioInPpm.getNumerator());

        Validator.checkNotNull("accessPassDistributionSetting", accessPassDistributionSetting);
        accessPassDistributionSetting.validate();

        Validator.checkNotNull("directPurchaseFeeSetting", directPurchaseFeeSetting);
        directPurchaseFeeSetting.validate();

        Validator.checkNotNull("discountServiceFee", discountServiceFee);
        discountServiceFee.validate();
    }

    /****************************************
     * Inner Types
     *****************************************/

    public static class AccessPassDistributionSetting implements Validatable {

        @NotNull
        private Ratio birdiesInPpm;

        @NotNull
        private Ratio partnerPerformanceInPpm;

        @NotNull
        private Ratio partnerGuaranteedInPpm;

        /**
         * Only nulls are rejected; shares that do not add up can still be constructed and fail
         * later in validate.
         */
        public AccessPassDistributionSetting(Ratio birdiesInPpm, Ratio partnerPerformanceInPpm,
                Ratio partnerGuaranteedInPpm) {
            Preconditions.checkNotNull(birdiesInPpm);
            Preconditions.checkNotNull(partnerPerformanceInPpm);
            Preconditions.checkNotNull(partnerGuaranteedInPpm);

            this.birdiesInPpm = birdiesInPpm;
            this.partnerPerformanceInPpm = partnerPerformanceInPpm;
            this.partnerGuaranteedInPpm = partnerGuaranteedInPpm;
        }

        public Ratio getBirdiesInPpm() {
            return birdiesInPpm;
        }

        public Ratio getPartnerGuaranteedInPpm() {
            return partnerGuaranteedInPpm;
        }

        public Ratio getPartnerPerformanceInPpm() {
            return partnerPerformanceInPpm;
        }

        /**
         * Order matters: birdies is checked first because its numerator caps partnerPerformance,
         * and both feed the final sum. Example: birdies 200000 allows performance from 0 to
         * 800000; with performance 500000, guaranteed must be exactly 300000 to reach 1000000. The
         * guaranteed share has no range check of its own, because the sum check alone fixes its
         * value.
         */
        @Override
        public void validate() {
            Validator.checkNotNull("birdiesInPpm", birdiesInPpm);
            Validator.checkInRange("birdiesInPpm", 0L, 1000000L, birdiesInPpm.getNumerator());
            Validator.checkObjectEquals("birdiesInPpm.precisionType", PrecisionType.PPM,
                    birdiesInPpm.getPrecisionType());

            Validator.checkNotNull("partnerPerformanceInPpm", partnerPerformanceInPpm);
            Validator.checkInRange("partnerPerformanceInPpm", 0L, 1000000 - birdiesInPpm.getNumerator(),
                    partnerPerformanceInPpm.getNumerator());
            Validator.checkObjectEquals("partnerPerformanceInPpm.precisionType", PrecisionType.PPM,
                    partnerPerformanceInPpm.getPrecisionType());

            Validator.checkNotNull("partnerGuaranteedInPpm", partnerGuaranteedInPpm);
            Validator.checkIntEquals("partnerGuaranteedInPpm", 1000000, birdiesInPpm.getNumerator()
                    + partnerPerformanceInPpm.getNumerator() + partnerGuaranteedInPpm.getNumerator());
            Validator.checkObjectEquals("partnerGuaranteedInPpm.precisionType", PrecisionType.PPM,
                    partnerGuaranteedInPpm.getPrecisionType());
        }

    }

    /**
     * Two-way split of direct-purchase revenue plus a flat premium discount in cents; the class
     * has no setters, so its fields keep their constructor values.
     */
    public static class DirectPurchaseFeeSetting implements Validatable {

        @NotNull
        private Ratio birdiesInPpm;

        @NotNull
        private Ratio partnerGuaranteedInPpm;

        @NotNull
        private Money discountForPremium;

        public DirectPurchaseFeeSetting(Ratio birdiesInPpm, Ratio partnerGuaranteedInPpm, Money discountForPremium) {
            Preconditions.checkNotNull(birdiesInPpm);
            Preconditions.checkNotNull(partnerGuaranteedInPpm);
            Preconditions.checkNotNull(discountForPremium);

            this.birdiesInPpm = birdiesInPpm;
            this.partnerGuaranteedInPpm = partnerGuaranteedInPpm;
            this.discountForPremium = discountForPremium;
        }

        public Money getDiscountForPremium() {
            return discountForPremium;
        }

        public Ratio getbirdiesInPpm() {
            return birdiesInPpm;
        }

        public Ratio getpartnerGuaranteedInPpm() {
            return partnerGuaranteedInPpm;
        }

        /**
         * No null checks are done here because the constructor already rejected nulls and nothing
         * reassigns the fields. The birdies share must be at least 100000, and the guaranteed
         * share must make up the rest of 1000000. Example: birdies 300000 requires guaranteed
         * 700000, and at the 100000 floor guaranteed must be 900000.
         */
        @Override
        public void validate() {
            Validator.checkInRange("birdiesInPpm", 100000L, 1000000L, birdiesInPpm.getNumerator());
            Validator.checkObjectEquals("birdiesInPpm.precisionType", PrecisionType.PPM,
                    birdiesInPpm.getPrecisionType());

            Validator.checkIntEquals("partnerGuaranteedInPpm", 1000000, partnerGuaranteedInPpm.getNumerator()
                    + birdiesInPpm.getNumerator());
            Validator.checkObjectEquals("partnerGuaranteedInPpm.precisionType", PrecisionType.PPM,
                    partnerGuaranteedInPpm.getPrecisionType());

            // The Money is validated before its range, so malformed money reports its own error
            // first; the discount must then lie between 0 and 300 cents.
            discountForPremium.validate();
            Validator.checkInRange("discountForPremium", 0L, 300L, discountForPremium.getAmountInCents());
        }

    }

}
