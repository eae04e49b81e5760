/*
 * Paged response for a premium-intro category. The constructor fixes the page token in
 * BasePageResponseData, and the category and its message list are filled in afterwards through
 * setters. Both read as null until they are set.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumIntroCategory;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetPremiumIntroCategoryInfoResponseData extends BasePageResponseData {
  private static final long serialVersionUID = 1L;
  private PremiumIntroCategory category;
  private List<Message> messages;

  public GetPremiumIntroCategoryInfoResponseData(String pageToken) {
    super(pageToken);
  }

  public PremiumIntroCategory getCategory() {
    return category;
  }

  public List<Message> getMessages() {
    return messages;
  }

  // Setters.

  public void setCategory(PremiumIntroCategory category) {
    this.category = category;
  }

  public void setMessages(List<Message> messages) {
    this.messages = messages;
  }
}
