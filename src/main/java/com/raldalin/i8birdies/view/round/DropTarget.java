package com.raldalin.i8birdies.view.round;

import android.graphics.Rect;
import android.view.View;

/**
 * A place a slot can be dropped on: the target view, and the value view reported to the
 * controller's listener. It holds at most one slot.
 */
class DropTarget {
    final DragToSlotController controller;
    final View view;
    final View value;
    private final Rect rect = new Rect();
    private SlotItem occupant;

    DropTarget(DragToSlotController controller, View view, View value) {
        this.controller = controller;
        this.view = view;
        this.value = value;
    }

    boolean isOccupied() {
        return occupant != null;
    }

    /** Whether the slot's bounds, in the controller's coordinates, touch this target. */
    boolean overlaps(Rect slotRect) {
        DragToSlotController.measureRect(controller, view, rect);
        return Rect.intersects(rect, slotRect);
    }

    /**
     * Takes the slot: it is centred on the target, a slot already here goes back to its own
     * place, and the listener is told.
     */
    void accept(SlotItem slot) {
        if (occupant != null && occupant != slot) {
            occupant.returnHome();
        }
        occupant = slot;
        slot.target = this;
        slot.listener = this;
        DragToSlotController.measureRect(controller, view, rect);
        slot.placeAt(rect.centerX() - slot.rect.width() / 2, rect.centerY() - slot.rect.height() / 2);
        if (value != null && controller.slotListener != null) {
            controller.slotListener.onSlotChanged(value, slot.view);
        }
        controller.invalidate();
    }

    /** Lets go of its slot; the listener is told the target is empty. */
    void onReset() {
        if (occupant == null) {
            return;
        }
        occupant = null;
        if (value != null && controller.slotListener != null) {
            controller.slotListener.onSlotChanged(value, null);
        }
    }
}
