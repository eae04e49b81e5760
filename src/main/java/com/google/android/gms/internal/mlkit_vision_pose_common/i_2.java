/*
 * Subclass of x8_2 adding nothing: it passes its map straight to the superclass constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Map;

class i_2 extends x8_2 {
    i_2(Map map) {
        super(map);
    }
}
