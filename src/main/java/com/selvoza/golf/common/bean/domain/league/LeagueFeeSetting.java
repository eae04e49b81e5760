/*
 * Holds a league's per-player fee, an optional tax ratio and a server-set transaction fee
 * configuration. validate checks the client-set part and validateServer checks the configuration.
 * Both skip their detailed checks when the fee is zero, so a free league needs no tax ratio or
 * configuration.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;
import com.selvoza.golf.common.bean.request.ServerValidatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueFeeSetting implements Serializable, ServerValidatable {

    /**
     * 50,000 × 100 = 5,000,000 cents.
     */
    public static final long MAX_AMOUNT_IN_CENTS = 50000 * 100L;

    /**
     * On the ppm scale, 500,000 / 1,000,000 is a tax ratio of at most one half.
     */
    public static final long MAX_TAX_RATIO_NUMERATOR = 500000L;

    private static final long serialVersionUID = 1;

    /**
     * How much each player need to pay for the cost of league.
     */
    @NotNull
    private Money amountPerPlayer;

    /**
     * May be null; for a positive fee, validate replaces null with a 0 ppm ratio.
     */
    private Ratio taxRatioInPpm;

    /**
     * Set by the server, and checked only in validateServer.
     */
    @WebServerField
    private TransactionFeeConfiguration transactionFeeConfiguration;

    /**
     * Gives the same zero-fee setting as the no-argument constructor.
     */
    public static LeagueFeeSetting createByDefault() {
        return new LeagueFeeSetting();
    }

    /**
     * A zero fee makes hasValidEntryFee false, so both validations skip their tax and
     * configuration checks.
     */
    public LeagueFeeSetting() {
        amountPerPlayer = Money.of(0L);
    }

    /**
     * All three values are required here, unlike with the setters.
     */
    public LeagueFeeSetting(Money amountPerPlayer, Ratio taxRatioInPpm,
            TransactionFeeConfiguration transactionFeeConfiguration) {
        Preconditions.checkNotNull(amountPerPlayer);
        Preconditions.checkNotNull(taxRatioInPpm);
        Preconditions.checkNotNull(transactionFeeConfiguration);

        setAmountPerPlayer(amountPerPlayer);
        this.taxRatioInPpm = taxRatioInPpm;
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    public Money getAmountPerPlayer() {
        return amountPerPlayer;
    }

    public long getAmountPerPlayerInCents() {
        return amountPerPlayer.getAmountInCents();
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    public TransactionFeeConfiguration getTransactionFeeConfiguration() {
        return transactionFeeConfiguration;
    }

    public boolean hasValidEntryFee() {
        // Only a strictly positive amount counts; 0 means the league is free.
        return amountPerPlayer.getAmountInCents() > 0;
    }

    public void setAmountPerPlayer(Money amountPerPlayer) {
        this.amountPerPlayer = amountPerPlayer;
    }

    public void setTransactionFeeConfiguration(TransactionFeeConfiguration transactionFeeConfiguration) {
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("amountPerPlayer", amountPerPlayer);
        amountPerPlayer.validate();
        // The cap is compared against the amount in cents, not in whole currency units.
        Validator.checkLessOrEqual("amountPerPlayer", MAX_AMOUNT_IN_CENTS, amountPerPlayer.getAmountInCents());

        // For a free league, a null tax ratio is kept as it is and left unchecked.
        if (!hasValidEntryFee()) {
            return;
        }

        /*
         * if null, use 0 tax rate by default.
         */
        if (taxRatioInPpm == null) {
            // Validation mutates the object here, so a later read sees 0 ppm instead of null.
            taxRatioInPpm = Ratio.newRatioInPpm(0);
        }
        Validator.checkNotNull("taxRatioInPpm", taxRatioInPpm);
        taxRatioInPpm.validate();
        Validator.checkArgument("currently precisoinType must be ppm", taxRatioInPpm.isPrecisionTypePpm());
        // For example, a numerator of 80,000 (8%) passes and 600,000 fails.
        Validator.checkLessOrEqual("taxRatioInPpm.numerator", MAX_TAX_RATIO_NUMERATOR, taxRatioInPpm.getNumerator());
    }

    @Override
    public void validateServer() {
        // A free league needs no transaction fee configuration.
        if (!hasValidEntryFee()) {
            return;
        }

        // Failures here are rethrown as ServerValidationException, so they are reported as
        // server-side data errors.
        try {
            Validator.checkNotNull("transactionFeeConfiguration", transactionFeeConfiguration);
            transactionFeeConfiguration.validate();
        } catch (ApiException e) {
            throw ServerValidationException.of(e);
        }
    }

}
