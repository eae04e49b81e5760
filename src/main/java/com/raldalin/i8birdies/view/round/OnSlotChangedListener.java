package com.raldalin.i8birdies.view.round;

import android.view.View;

/** Told by DragToSlotController when a slot lands on a target or leaves it. */
public interface OnSlotChangedListener {

    /**
     * @param target the value view registered with the target
     * @param slot   the slot view placed on it, or null when the target was cleared
     */
    void onSlotChanged(View target, View slot);
}
