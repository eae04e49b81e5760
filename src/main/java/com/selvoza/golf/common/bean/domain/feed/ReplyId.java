/*
 * Identifies a Reply by a uuid string, passing it to BaseId, which holds the value.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(3)
public class ReplyId extends BaseId {
   @SuppressWarnings("hiding")
   private static final long serialVersionUID = 1L;

   public ReplyId(final String uuid) {
      super(uuid);
   }

}
