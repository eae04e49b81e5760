/*
 * M9_2 logger wired for the "shared-remote-config" name, using an fa_2 built from the context, an
 * l6.l_2 and a Z9_2. Each public method forwards an L9_2 event to the inherited a() with its own
 * zzpp type.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.content.Context;

public final class Ea_2 extends M9_2 {
  public Ea_2(Context context) {
    super(
        new fa_2(
            context,
            new l6.l_2(context),
            new Z9_2(
                context,
                Y9_2
                    .d("shared-remote-config")
                    .c()),
            "shared-remote-config"));
  }

  public final void b(L9_2 event) {
    a(zzpp.REMOTE_CONFIG_ACTIVATE, event);
  }

  public final void c(L9_2 event) {
    a(zzpp.REMOTE_CONFIG_FETCH, event);
  }

  public final void d(L9_2 event) {
    a(zzpp.REMOTE_CONFIG_FRC_FETCH, event);
  }

  public final void e(L9_2 event) {
    a(zzpp.REMOTE_CONFIG_LOAD, event);
  }
}
