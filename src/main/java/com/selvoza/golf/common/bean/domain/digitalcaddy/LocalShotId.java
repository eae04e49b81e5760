/*
 * A shot identifier built on BaseLocalId with a UserId parent; both constructors pass straight to
 * the superclass, one with only the string value and one with the parent too.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_5_7)
public class LocalShotId extends BaseLocalId<UserId> {
  private static final long serialVersionUID = 1L;

  public LocalShotId(String value) {
    super(value);
  }

  public LocalShotId(UserId parentId, String value) {
    super(parentId, value);
  }
}
