/*
 * A final class with no fields whose only members override equals and hashCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class ValueHolder {
  @Override
  public final boolean equals(Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
