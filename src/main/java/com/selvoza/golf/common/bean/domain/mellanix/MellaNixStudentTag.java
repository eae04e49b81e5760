package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tag.Type;
import com.selvoza.golf.common.bean.domain.tag.UserDefinedTag;

import app.util2.Validator;

/**
 * Tag a teaching pro defines for students. It keeps its owning mellaNixId in its own field.
 */
@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixStudentTag extends UserDefinedTag<MellaNixId> {

  private static final long serialVersionUID = 1L;
  private MellaNixId mellaNixId;

  /**
   * Leaves mellaNixId null, so validate fails for such an instance unless the field is filled.
   */
  public MellaNixStudentTag() { }

  public MellaNixStudentTag(String name, MellaNixId mellaNixId) {
    super(Type.TEACHING_PRO_STUDENT_TAG, name);
    this.mellaNixId = mellaNixId;
  }

  @Override
  public void validate() {
    super.validate();
    // A student tag without its owning teaching pro is rejected.
    Validator.checkRequired("mellaNixId", mellaNixId);
  }

  @Override
  public Type getType() {
    return Type.TEACHING_PRO_STUDENT_TAG;
  }
}
