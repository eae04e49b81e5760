package com.raldalin.i8birdies.view.round;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * A draggable slot: DragToSlotController draws its (hidden) view at rect. A slot starts on its
 * home target, its own place, which is never occupied; once dropped on a target it stays there.
 */
class SlotItem {
    final DragToSlotController controller;
    final View view;
    /** Where the slot is drawn, in the controller's coordinates. */
    final Rect rect = new Rect();
    /** The target the slot sits on. */
    DropTarget target;
    /** The target told when the slot is dropped outside every target. */
    DropTarget listener;
    private final DropTarget home;
    private boolean initialized;

    SlotItem(DragToSlotController controller, View view) {
        this.controller = controller;
        this.view = view;
        this.home = new DropTarget(controller, view, null);
        this.target = home;
    }

    boolean isSelected() {
        return view.isSelected();
    }

    boolean isInitialized() {
        return initialized;
    }

    /** Takes the position and size of the slot view as laid out. */
    void initialize() {
        DragToSlotController.measureRect(controller, view, rect);
        initialized = true;
    }

    void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(rect.left, rect.top);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Moves the slot so that it is centred on the finger. */
    void drag(int x, int y, boolean start) {
        placeAt(x - rect.width() / 2, y - rect.height() / 2);
    }

    boolean hitTest(int x, int y) {
        return rect.contains(x, y);
    }

    boolean canPlaceAt(int x, int y) {
        return rect.left == x && rect.top == y;
    }

    void placeAt(int x, int y) {
        rect.offsetTo(x, y);
        controller.invalidate();
    }

    /** Leaves its target and goes back to its own place. */
    void returnHome() {
        if (target != home) {
            target.onReset();
        }
        target = home;
        listener = null;
        DragToSlotController.measureRect(controller, view, rect);
        controller.invalidate();
    }
}
