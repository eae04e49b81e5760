/*
 * Holds a tournament's pay-to-join settings: the fee per player, an optional tax ratio, whether
 * fees are collected, and the server-side fee configuration. Payout and platform-fee getters pass
 * the per-player amount to that configuration, while the card-processing fee comes from
 * StripeFeeConstants. Totals multiply a per-player cents value by the player count.
 * validate(Tournament) must run before the settings are used: it adjusts the tournament's round
 * ownership, defaults a missing tax ratio to zero and rejects out-of-range values.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeFeeConstants;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class TournamentFeeSetting implements Serializable {
  private static final long serialVersionUID = 1L;

  /** defines the amount the player should pay */
  private Money amountPerPlayer;

  /** defines the tax ratio in PPM */
  @Since(clientVersion = ClientVersion.VERSION_6_6)
  private Ratio taxRatioInPpm;

  /** indicates this tournament will collect any payment */
  private boolean collectFeeEnabled;

  /**
   * Supplies the minimum amount, payout and platform fee; the per-player fee getters and validate
   * need it set whenever collection is enabled.
   */
  @ServerField
  private TransactionFeeConfiguration transactionFeeConfiguration;

  /**
   * With the no-arg constructor, amount and configuration stay null, so only validate and the
   * plain getters work until the setters are called.
   */
  public TournamentFeeSetting() {
    collectFeeEnabled = false;
  }

  /**
   * Static so callers can check a fee against the minimum before any setting exists; a null
   * configuration throws instead of returning null.
   */
  public static Money getMinimumAmount(TransactionFeeConfiguration transactionFeeConfiguration) {
    Preconditions.checkNotNull(transactionFeeConfiguration);

    return transactionFeeConfiguration.getMinimumAmount();
  }

  /**
   * return default tournament fee setting
   */
  public static TournamentFeeSetting newDefaultTournamentFeeSetting() {
    // Gives the same state as the no-arg constructor: fee collection off.
    return new TournamentFeeSetting();
  }

  public Money getAmountPerPlayer() {
    return amountPerPlayer;
  }

  /**
   * Throws a NullPointerException when no amount has been set.
   */
  public long getAmountPerPlayerInCents() {
    return amountPerPlayer.getAmountInCents();
  }

  /**
   * Asks the fee configuration for what remains of the per-player amount after fees; a null
   * configuration throws here.
   */
  public Money getPayoutAmountPerPlayer() {
    return transactionFeeConfiguration.getPayoutAmount(amountPerPlayer);
  }

  public Money getPlatformFeePerPlayer() {
    return transactionFeeConfiguration.getPlatformFee(amountPerPlayer);
  }

  /**
   * Unlike the payout and platform fee, this does not use transactionFeeConfiguration.
   */
  public Money getStripeFeePerPlayer() {
    return StripeFeeConstants.getStripeFee(amountPerPlayer);
  }

  public Ratio getTaxRatioInPpm() {
    return taxRatioInPpm;
  }

  /**
   * Multiplies in cents; for example 2500 cents for 4 players gives 10000. A count of zero or less
   * is rejected.
   */
  public long getTotalCollectAmount(int numPlayers) {
    Preconditions.checkArgument(numPlayers > 0);

    return getAmountPerPlayerInCents() * numPlayers;
  }

  /**
   * Uses the per-player payout, not the collected fee, so the result is at most what
   * getTotalCollectAmount returns when fees are non-negative.
   */
  public long getTotalPayoutAmount(int numPlayers) {
    Preconditions.checkArgument(numPlayers > 0);

    return getPayoutAmountPerPlayer().getAmountInCents() * numPlayers;
  }

  public TransactionFeeConfiguration getTransactionFeeConfiguration() {
    return transactionFeeConfiguration;
  }

  public boolean isCollectFeeEnabled() {
    return collectFeeEnabled;
  }

  public void setAmountPerPlayer(Money entryFeePerPlayer) {
    this.amountPerPlayer = entryFeePerPlayer;
  }

  public void setCollectFeeEnabled(boolean collectFeeEnabled) {
    this.collectFeeEnabled = collectFeeEnabled;
  }

  public void setTaxRatioInPpm(Ratio taxRatioInPpm) {
    this.taxRatioInPpm = taxRatioInPpm;
  }

  public void setTransactionFeeConfiguration(TransactionFeeConfiguration transactionFeeConfiguration) {
    this.transactionFeeConfiguration = transactionFeeConfiguration;
  }

  /**
   * Settings without fee collection pass at once, after only the null checks on the tournament and
   * its setting.
   */
  public void validate(Tournament tournament) {
    Preconditions.checkNotNull(tournament);

    TournamentSetting tournamentSetting = tournament.getTournamentSetting();
    Preconditions.checkNotNull(tournamentSetting);

    if (!isCollectFeeEnabled()) {
      return; // nothing to do
    }

    // This runs before the checks below, so the tournament's round ownership is changed even when
    // a later check throws.
    tournamentSetting.setRoundOwnershipType(TournamentSetting.RoundOwnershipType.OWNED_BY_TOURNAMENT_OWNER);
    Validator.checkArgument("pay-2-join is currently not applicable to promotional tournament", !tournament.isTypePromotional());

    Preconditions.checkState(transactionFeeConfiguration != null, "transactionFeeConfiguration is not set");
    Validator.checkNotNull("amountPerPlayer", amountPerPlayer);

    amountPerPlayer.validate();
    // A zero fee skips the minimum check, so an amount of 0 passes validation even with collection
    // enabled.
    if (amountPerPlayer.greaterThan(new Money(0L))) {
      Validator.checkArgument("[1].amountPerPlayer:" + amountPerPlayer.getAmountInBasic() + " must greater than minimum amount" + getMinimumAmount(transactionFeeConfiguration).getAmountInBasic(),
          amountPerPlayer.greaterThanOrEqual(getMinimumAmount(transactionFeeConfiguration)));
    }

    // A missing tax ratio is replaced in place, so after validation getTaxRatioInPpm never returns
    // null.
    if (taxRatioInPpm == null) {
      taxRatioInPpm = Ratio.newRatioInPpm(0);
    }

    // tax ratio must be in PPM and between 0 and half of the denominator
    Validator.checkEnumEquals("taxRatioInPpm.precisionType", taxRatioInPpm.getPrecisionType(), PrecisionType.PPM);
    // The numerator may be at most half the denominator, which limits the tax to 50%.
    Validator.checkInRange("taxRatioInPpm", 0L, taxRatioInPpm.getPrecisionType().getDenominator() / 2,
        taxRatioInPpm.getNumerator());
  }

  /**
   * Converts the cents to Money and delegates, which turns fee collection on.
   */
  public TournamentFeeSetting(long feePerPlayerInCents, TransactionFeeConfiguration transactionFeeConfiguration) {
    this(Money.of(feePerPlayerInCents), transactionFeeConfiguration);
  }

  /**
   * Both fee constructors enable collection; the configuration may still be null here, and
   * validate reports that later.
   */
  public TournamentFeeSetting(Money feePerPlayerInCents, TransactionFeeConfiguration transactionFeeConfiguration) {
    Preconditions.checkNotNull(feePerPlayerInCents);
    this.collectFeeEnabled = true;
    this.amountPerPlayer = feePerPlayerInCents;
    this.transactionFeeConfiguration = transactionFeeConfiguration;
  }
}
