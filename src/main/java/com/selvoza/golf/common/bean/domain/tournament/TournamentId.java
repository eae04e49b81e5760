/*
 * Typed tournament identifier that also lets chat code treat a tournament as a conversation
 * product and an activity product. Each product-id getter passes this id to the matching create
 * factory, and the product type is always TOURNAMENT. Equality and storage of the wrapped string
 * come from BaseId.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.WithActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductType;

public class TournamentId extends BaseId implements WithConversationProductType, WithConversationProductId, WithActivityProductId {
  private static final long serialVersionUID = 1L;

  public TournamentId(String id) {
    super(id);
  }

  @Override
  public ActivityProductId getActivityProductId() {
    // Derives the activity product id from this tournament id.
    return ActivityProductId.create(this);
  }

  @Override
  public ConversationProductId getConversationProductId() {
    return ConversationProductId.create(this);
  }

  @Override
  public ConversationProductType getConversationProductType() {
    // The same constant for every tournament id, whatever string it wraps.
    return ConversationProductType.TOURNAMENT;
  }
}
