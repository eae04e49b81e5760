/*
 * Concrete Stripe charge request that adds league, marketplace and MellaNix payment extras on top
 * of the shared base fields. The extras are optional, set through setters after construction, and
 * none of them is checked by validate. validate runs the base checks first. Only for the gift card
 * product id does it also require the confirmation email info.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeaguePaymentExtra;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplacePaymentExtra;
import com.selvoza.golf.common.bean.domain.payment.LocalPaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixPaymentExtra;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class StripeChargeRequestData extends BaseStripeChargeRequestData {

  private static final long serialVersionUID = 1L;

  // league payment
  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private LeaguePaymentExtra leaguePaymentExtra;

  // marketplace payment
  @Since(clientVersion = ClientVersion.VERSION_7_0)
  private MarketplacePaymentExtra marketplacePaymentExtra;

  // teaching pro payment
  private MellaNixPaymentExtra mellaNixPaymentExtra;

  /**
   * Passes both ids to the base constructor, which rejects nulls, so every instance has a product
   * id to compare against in validate.
   */
  public StripeChargeRequestData(ProductId productId,
      LocalPaymentOrderId localPaymentOrderId) {
    super(productId, localPaymentOrderId);
  }

  /**
   * @return the leaguePaymentExtra
   */
  public LeaguePaymentExtra getLeaguePaymentExtra() {
    return leaguePaymentExtra;
  }

  /**
   * @return the marketplacePaymentExtra
   */
  public MarketplacePaymentExtra getMarketplacePaymentExtra() {
    return marketplacePaymentExtra;
  }

  /**
   * @return the mellaNixPaymentExtra
   */
  public MellaNixPaymentExtra getMellaNixPaymentExtra() {
    return mellaNixPaymentExtra;
  }

  /**
   * @param leaguePaymentExtra
   *          the leaguePaymentExtra to set
   */
  public void setLeaguePaymentExtra(LeaguePaymentExtra leaguePaymentExtra) {
    this.leaguePaymentExtra = leaguePaymentExtra;
  }

  /**
   * @param marketplacePaymentExtra
   *          the marketplacePaymentExtra to set
   */
  public void setMarketplacePaymentExtra(
      MarketplacePaymentExtra marketplacePaymentExtra) {
    this.marketplacePaymentExtra = marketplacePaymentExtra;
  }

  /**
   * @param mellaNixPaymentExtra
   *          the mellaNixPaymentExtra to set
   */
  public void setMellaNixPaymentExtra(
      MellaNixPaymentExtra mellaNixPaymentExtra) {
    this.mellaNixPaymentExtra = mellaNixPaymentExtra;
  }

  @Override
  public void validate() {
    // The base checks cover the product id, the total amount and any email info that is present.
    // The rule below only adds the requirement that the email info exist.
    super.validate();

    // gift cards need a confirmation e-mail
    if (ProductId.GIFT_CARD_ONE_YEAR_PREMIUM_PRODUCT_ID.equals(getProductId())) {
      validateConfirmEmailInfo();
    }

  }

}
