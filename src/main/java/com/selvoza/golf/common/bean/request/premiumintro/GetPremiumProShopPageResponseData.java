/*
 * Response for the premium pro shop page, built with the implicit no-argument constructor and then
 * filled through setters. It holds subscription days, usage statistics, completed tutorial types,
 * messages and partnership modules. Any value not set reads as null, except subscriptionDays,
 * which reads as 0.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.partner.PartnershipModule;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumUsageStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_26)
public class GetPremiumProShopPageResponseData extends ApiResponseData {

  private int subscriptionDays;
  private PremiumUsageStatistics statistics;
  private List<PremiumProShopTutorialType> completedTutorials;
  private List<Message> messages;

  /**
   * This field carries its own Since marker, VERSION_15_34, which is later than the class's
   * VERSION_15_26.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_34)
  private List<PartnershipModule> partnershipModules;

  public List<PremiumProShopTutorialType> getCompletedTutorials() {
    return completedTutorials;
  }

  public List<Message> getMessages() {
    return messages;
  }

  public List<PartnershipModule> getPartnershipModules() {
    return partnershipModules;
  }

  public PremiumUsageStatistics getStatistics() {
    return statistics;
  }

  public int getSubscriptionDays() {
    return subscriptionDays;
  }

  // Setters.

  public void setMessages(List<Message> messages) {
    this.messages = messages;
  }

  public void setPartnershipModules(List<PartnershipModule> partnershipModules) {
    this.partnershipModules = partnershipModules;
  }

  public void setStatistics(PremiumUsageStatistics statistics) {
    this.statistics = statistics;
  }

  /**
   * Writes subscriptionDays, which getSubscriptionDays returns; there is no setter named
   * setSubscriptionDays.
   */
  public void setSubscribedDays(int subscriptionDays) {
    this.subscriptionDays = subscriptionDays;
  }

  /**
   * Stores the list as completedTutorials, which getCompletedTutorials reads back; the reference
   * is kept, not copied.
   */
  public void setTutorialCompleteStatus(List<PremiumProShopTutorialType> types) {
    completedTutorials = types;
  }
}
