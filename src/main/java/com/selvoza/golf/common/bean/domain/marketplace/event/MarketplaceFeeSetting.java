/*
 * Per-player price settings for a marketplace listing: the amount charged, optional discount
 * groups, a tax ratio in parts per million, and the fee configuration used on the server. Payout
 * and platform fee come from the fee configuration and the Stripe fee from a shared helper, and
 * the totals multiply a per-player figure by a player count. validate checks the client-supplied
 * values against the owning entity and stores a zero tax ratio when none is set. validateServer
 * then checks the fee configuration and the minimum price, and it reads taxRatioInPpm whenever a
 * positive course service fee is present.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.marketplace.DiscountGroup;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeFeeConstants;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceFeeSetting implements Serializable {

    /**
     * Lower bound for a positive course service fee: 30000 parts per million, which is 30000 /
     * 1000000 = 3%.
     */
    public static final int MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 30000; // 3%

    private static final long serialVersionUID = 1L;

    @NotNull
    private Money amountPerPlayer;

    private List<DiscountGroup> discountGroups;

    @NotNull
    private Ratio taxRatioInPpm;

    @WebServerField
    private TransactionFeeConfiguration transactionFeeConfiguration;

    public MarketplaceFeeSetting(long amountPerPlayerInCents, TransactionFeeConfiguration transactionFeeConfiguration) {
        this(Money.of(amountPerPlayerInCents), transactionFeeConfiguration);
    }

    /**
     * Static so a price floor can be checked before a fee setting exists; a null configuration
     * fails at once with a NullPointerException.
     */
    public static Money getMinimumAmount(TransactionFeeConfiguration configuration) {
        checkNotNull(configuration);
        return configuration.getMinimumAmount();
    }

    //--------------------------------------------------------------------------------
    // Getters
    //--------------------------------------------------------------------------------

    public Money getAmountPerPlayer() {
        return amountPerPlayer;
    }

    public long getAmountPerPlayerInCents() {
        return amountPerPlayer.getAmountInCents();
    }

    public List<DiscountGroup> getDiscountGroups() {
        return discountGroups;
    }

    /**
     * Needs transactionFeeConfiguration to be set; the constructors accept it as null, and in that
     * case this call throws a NullPointerException.
     */
    public Money getPayoutAmountPerPlayer() {
        return transactionFeeConfiguration.getPayoutAmount(amountPerPlayer);
    }

    public Money getPlatformFeePerPlayer() {
        return transactionFeeConfiguration.getPlatformFee(amountPerPlayer);
    }

    public Money getStripeFeePerPlayer() {
        return StripeFeeConstants.getStripeFee(amountPerPlayer);
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    /**
     * Requires at least one player, and the int count is widened to long before it multiplies.
     * Example: 4 players at 2500 cents gives 4 * 2500 = 10000 cents.
     */
    public long getTotalCollectAmount(int count) {
        checkArgument(count > 0);
        return count * getAmountPerPlayerInCents();
    }

    /**
     * Unlike the collect total, zero players is allowed and yields 0; the per-player payout is
     * computed again from the fee configuration on every call.
     */
    public long getTotalPayoutAmount(int count) {
        checkArgument(count >= 0);
        return count * getPayoutAmountPerPlayer().getAmountInCents();
    }

    public TransactionFeeConfiguration getTransactionFeeConfiguration() {
        return transactionFeeConfiguration;
    }

    //--------------------------------------------------------------------------------
    // Setters
    //--------------------------------------------------------------------------------

    public void setAmountPerPlayer(Money amountPerPlayer) {
        this.amountPerPlayer = amountPerPlayer;
    }

    public void setDiscountGroups(List<DiscountGroup> discountGroups) {
        this.discountGroups = discountGroups;
    }

    public void setTransactionFeeConfiguration(TransactionFeeConfiguration transactionFeeConfiguration) {
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    //--------------------------------------------------------------------------------
    // Validation
    //--------------------------------------------------------------------------------

    public void validate(MarketplaceEntity<?> marketplaceEntity) {
        checkNotNull(marketplaceEntity);
        Validator.checkNotNull("amountPerPlayer", amountPerPlayer);
        amountPerPlayer.validate();

        // A missing tax ratio is replaced with 0 ppm and stored, so validation changes this
        // object's state.
        if (taxRatioInPpm == null) {
            taxRatioInPpm = Ratio.newRatioInPpm(0);
        }
        Validator.checkEnumEquals("taxRatioInPpm.precisionType", taxRatioInPpm.getPrecisionType(), PrecisionType.PPM);
        // Tax must be between 0 and half the PPM denominator, which for a million-part scale means
        // 0 to 500000 ppm, or 0% to 50%.
        Validator.checkInRange(
                "taxRatioInPpm",
                0L,
                taxRatioInPpm.getPrecisionType().getDenominator() / 2,
                taxRatioInPpm.getNumerator()
                              );

        // Only registrations for league tournaments go on to the discount check; every other kind
        // of entity returns here.
        if (!marketplaceEntity.isTournamentRegistration()) {
            return;
        }
        if (!marketplaceEntity.toTournamentRegistration().isRegistrationForLeagueTournament()) {
            return;
        }
        // League tournament registrations must not carry discount groups; a null or empty list
        // passes.
        Validator.checkArgument("discountGroups is not supported for league tournament",
                                CollectionUtils.isEmpty(discountGroups));
    }

    public void validateServer() {
        // Any ApiException thrown by these checks is rethrown as a ServerValidationException, so
        // callers see it as a server validation failure.
        try {
            Validator.checkNotNull("transactionFeeConfiguration", transactionFeeConfiguration);
            transactionFeeConfiguration.validate();
            // The percentage bound applies only when a course service fee exists and is above
            // zero; a zero fee skips it. The upper bound reuses the tax ratio's denominator, so a
            // positive fee must fall between 30000 and 500000 ppm on a million-part scale.
            if (transactionFeeConfiguration.getCourseServiceFee() != null && transactionFeeConfiguration.getCourseServiceFee().getPercentageInPpm().getNumerator() > 0) {
                Validator.checkInRange(
                        "transactionFeeRatioInPpm",
                        MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM,
                        taxRatioInPpm.getPrecisionType().getDenominator() / 2,
                        transactionFeeConfiguration.getCourseServiceFee().getPercentageInPpm().getNumerator()
                );
            }

        } catch (ApiException e) {
            throw ServerValidationException.of(e);
        }

        // A price of zero skips the minimum check, so free listings are allowed, but any positive
        // price must be at least the configuration's minimum amount. This check sits outside the
        // try block, so its failure is not wrapped.
        if (amountPerPlayer.greaterThan(new Money(0L))) {
            Validator.checkArgument(
                    "AmountPerPlayer:" + amountPerPlayer.getAmountInBasic() + " must greater than minimum amount"
                            + MarketplaceFeeSetting.getMinimumAmount(transactionFeeConfiguration).getAmountInBasic(),
                    amountPerPlayer.greaterThanOrEqual(MarketplaceFeeSetting.getMinimumAmount(transactionFeeConfiguration))
                                   );
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    public MarketplaceFeeSetting(Money amountPerPlayer, TransactionFeeConfiguration transactionFeeConfiguration) {
        // Rejects a null amount at once and leaves taxRatioInPpm null until validate fills it in.
        checkNotNull(amountPerPlayer);
        this.amountPerPlayer = amountPerPlayer;
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    public MarketplaceFeeSetting(Money amountPerPlayer, Ratio taxRatioInPpm, TransactionFeeConfiguration transactionFeeConfiguration) {
        // Unlike the two-argument form, this constructor accepts a null amount and stores the
        // given tax ratio as it is; both are checked only in validate.
        this.amountPerPlayer = amountPerPlayer;
        this.taxRatioInPpm = taxRatioInPpm;
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

}
