/*
 * A string-backed identifier, built through the BaseId constructor, that can also act as a
 * conversation product id and as an activity product id. Both are wrapped from this instance by
 * their create factories. The conversation product type it reports is always TEACHING_PRO.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.WithActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductType;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixId extends BaseId implements WithConversationProductId, WithConversationProductType,
        WithActivityProductId {

  private static final long serialVersionUID = 1L;

  public MellaNixId(String id) {
    super(id);
  }

  @Override
  public ConversationProductId getConversationProductId() {
    // Wraps this id itself, so the product id is rebuilt from the current instance on each call
    // and no copy is kept in a field.
    return ConversationProductId.create(this);
  }

  @Override
  public ConversationProductType getConversationProductType() {
    // This is a constant that does not depend on the id string, so any code that branches on
    // conversation product type treats every id of this class the same way.
    return ConversationProductType.TEACHING_PRO;
  }

  @Override
  public ActivityProductId getActivityProductId() {
    return ActivityProductId.create(this);
  }
}
