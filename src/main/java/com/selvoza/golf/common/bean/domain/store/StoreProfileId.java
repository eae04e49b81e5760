/*
 * Typed identifier for a store profile that also acts as a chat conversation product and an
 * activity product. Each interface getter passes this ID to the matching static create factory.
 * The conversation type is fixed to STORE.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.WithActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductType;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreProfileId extends BaseId implements WithConversationProductType, WithConversationProductId, WithActivityProductId {

  private static final long serialVersionUID = 1L;

  public StoreProfileId(String id) {
    super(id);
  }

  @Override
  public ActivityProductId getActivityProductId() {
    // Passes this ID object itself to ActivityProductId.create.
    return ActivityProductId.create(this);
  }

  @Override
  public ConversationProductId getConversationProductId() {
    return ConversationProductId.create(this);
  }

  @Override
  public ConversationProductType getConversationProductType() {
    // Constant for every instance, so all store profile IDs report STORE whatever their ID string.
    return ConversationProductType.STORE;
  }
}
