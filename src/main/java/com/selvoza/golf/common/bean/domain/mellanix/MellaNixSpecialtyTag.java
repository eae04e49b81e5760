/*
 * System tag that always reports type TEACHING_PRO_INSTRUCTOR_SPECIALTY. The named constructor
 * passes that type to SystemTag, and getType returns the constant rather than reading any stored
 * value.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tag.SystemTag;
import com.selvoza.golf.common.bean.domain.tag.Type;

@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixSpecialtyTag extends SystemTag {

  private static final long serialVersionUID = 1L;

  /**
   * Sets nothing here, but getType still returns the specialty type because it returns the
   * constant.
   */
  public MellaNixSpecialtyTag() { }

  public MellaNixSpecialtyTag(String name) {
    super(Type.TEACHING_PRO_INSTRUCTOR_SPECIALTY, name);
  }

  @Override
  public void validate() {
    // Adds no checks beyond SystemTag's own validation.
    super.validate();
  }

  @Override
  public Type getType() {
    return Type.TEACHING_PRO_INSTRUCTOR_SPECIALTY;
  }
}
