/*
 * A separate id type for courses that passes its uuid string straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class CourseId extends BaseId {

  private static final long serialVersionUID = 1L;

  public CourseId(String uuid) {
    super(uuid);
  }
}
