/*
 * A view that draws slot items and lets the user drag them onto drop targets. Slots and targets
 * are registered with addSlot and addTarget. onDraw sets up each slot lazily and records its
 * starting point in slotPoints, which runs parallel to slots. During a touch, down picks a slot
 * and move drags it while highlighting the target it overlaps. Up or cancel hands the slot to that
 * target, or else calls the reset listener and resetSlots. placeSelected places the selected slot
 * without a drag.
 */
package com.raldalin.i8birdies.view.round;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Lets slot views be dragged onto target views. Slots dropped outside any
 * target are put back to their initial positions.
 */
public class DragToSlotController extends View {
	/**
	 * Package-private so the slot and target classes can reach it.
	 */
	OnSlotChangedListener slotListener;
	private List<SlotItem> slots;
	private List<Point> slotPoints;
	private List<DropTarget> targets;
	private SlotItem draggedSlot;
	private DropTarget hoveredTarget;
	/**
	 * Scratch rect holding this view's global bounds; toLocalRect overwrites it on every call.
	 */
	Rect parentRect;

	/** Lets the slot and target classes of this package measure a view in local coordinates. */
	static void measureRect(DragToSlotController controller, View view, Rect out) {
		controller.measureViewRect(view, out);
	}

	public DragToSlotController(Context context) {
		super(context);
		init(context);
	}

	public DragToSlotController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragToSlotController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		slots = Lists.newArrayList();
		slotPoints = Lists.newArrayList();
		targets = Lists.newArrayList();
		parentRect = new Rect();
	}

	public void setOnSlotChangedListener(OnSlotChangedListener listener) {
		this.slotListener = listener;
	}

	public void addSlot(View slot) {
		// Only the first slot added starts selected, and that makes it the default for
		// placeSelected.
		slot.setVisibility(View.INVISIBLE);
		if (slots.isEmpty()) {
			slot.setSelected(true);
		}
		slots.add(new SlotItem(this, slot));
		// Filled with the slot's starting top-left corner on the first draw after the slot is
		// added.
		slotPoints.add(new Point());
	}

	public void addTarget(View target, View value) {
		targets.add(new DropTarget(this, target, value));
	}

	/**
	 * Places the currently selected slot onto the given target view.
	 * 
	 * @param target
	 *          The target value to place the selected slot drawable on.
	 */
	public void placeSelected(View target) {
		// When no slot is selected, fillTarget receives null and nothing changes.
		SlotItem selectedSlot = findSelectedSlot();
		fillTarget(selectedSlot, target);
	}

	private SlotItem findSelectedSlot() {
		for (SlotItem slot : slots) {
			if (slot.isSelected()) {
				return slot;
			}
		}
		return null;
	}

	private void fillTarget(SlotItem slot, View targetView) {
		if (slot != null) {
			DropTarget target = findTargetFor(targetView);
			if (target != null) {
				// The slot is deselected before the target accepts it.
				slot.view.setSelected(false);
				target.accept(slot);
			}
		}
	}

	private DropTarget findTargetFor(View targetView) {
		for (DropTarget target : targets) {
			// Matches by identity, so the view must be the same instance that was given to
			// addTarget.
			if (target.view == targetView) {
				return target;
			}
		}
		return null;
	}

	/**
	 * Straight-line distance; for example, (0,0) to (3,4) gives sqrt(9+16) = 5.
	 */
	public static float distance(float x, float y, float x2, float y2) {
		float xx = x - x2;
		float yy = y - y2;
		return (float) Math.sqrt(xx * xx + yy * yy);
	}

	private void measureViewRect(View view, Rect out) {
		// out must not be parentRect, because toLocalRect fills parentRect while it still reads
		// out.
		Preconditions.checkArgument(out != parentRect);

		// The rect is converted only when the view is at least partly visible.
		if (view.getGlobalVisibleRect(out)) {
			toLocalRect(out);
		}
	}

	private void toLocalRect(Rect globalRect) {
		getGlobalVisibleRect(parentRect);

		// For example, a view at global (120,300) inside this view at global (20,100) becomes
		// local (100,200), and its width and height are kept.
		int l = globalRect.left - parentRect.left;
		int t = globalRect.top - parentRect.top;
		globalRect.set(l, t, l + globalRect.width(), t + globalRect.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int slotIndex = 0;
		for (SlotItem slot : slots) {
			if (!slot.isInitialized()) {
				// Set-up happens on draw, once the slot's layout position can be measured; its
				// top-left corner becomes the home point that resetSlots moves it back to.
				slot.initialize();
				slotPoints.get(slotIndex).set(slot.rect.left, slot.rect.top);

				Log.i("onDraw", "do init:" + slotIndex);
				slotIndex++;
			}

			if (slot != draggedSlot) {
				slot.draw(canvas);
			}
		}
		// The dragged slot is drawn last so that it stays on top of the others.
		if (draggedSlot != null) {
			draggedSlot.draw(canvas);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean consumed = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			draggedSlot = findSlotAt(x, y);

			// A slot whose target is occupied cannot be dragged. Returning false on a down event
			// means the rest of the gesture is not delivered to this view.
			consumed = (draggedSlot != null) && !draggedSlot.target.isOccupied();
			if (consumed) {
				draggedSlot.view.setSelected(true);
				draggedSlot.drag(x, y, true);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (draggedSlot != null) {
				consumed = true;

				// Moves outside this view's bounds are ignored, so the slot stays at its last
				// position inside.
				if (x >= 0 && x <= getWidth() && y >= 0
						&& y <= getHeight()) {
					draggedSlot.drag(x, y, true);
					// When the slot overlaps several targets, the one added first wins.
					DropTarget target = findTargetAt(draggedSlot.rect);
					if (target != null) {
						target.view.setSelected(true);
						// Only one target is highlighted at a time; the one hovered before is
						// cleared when another takes its place.
						if (hoveredTarget != null && hoveredTarget != target) {
							hoveredTarget.view.setSelected(false);
						}
						hoveredTarget = target;
					} else if (hoveredTarget != null) {
						hoveredTarget.view.setSelected(false);
						hoveredTarget = null;
					}
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		// A cancelled gesture is finished in the same way as a release.
		case MotionEvent.ACTION_UP:
			if (draggedSlot != null) {
				consumed = true;
				draggedSlot.view.setSelected(false);
				if (hoveredTarget != null) {
					hoveredTarget.view.setSelected(false);
					hoveredTarget.accept(draggedSlot);
					hoveredTarget = null;
				} else {
					// Without a hovered target the drop counts as a miss: the slot's listener
					// hears onReset before the slots are moved back.
					if (draggedSlot.listener != null) {
						draggedSlot.listener.onReset();
					}
					resetSlots();
				}
				draggedSlot = null;
			}
			break;
		}

		return consumed;
	}

	private SlotItem findSlotAt(int x, int y) {
		for (SlotItem slot : slots) {
			if (slot.hitTest(x, y)) {
				return slot;
			}
		}
		return null;
	}

	private DropTarget findTargetAt(Rect rect) {
		for (DropTarget target : targets) {
			if (target.overlaps(rect)) {
				return target;
			}
		}
		return null;
	}

	/**
	 * Collects the slots that report isSelected, in the order they were added. The i-th of them
	 * goes back to slotPoints[i] unless canPlaceAt already accepts that point. Afterwards only the
	 * first of them keeps the selected view state.
	 */
	final void resetSlots() {
		List<SlotItem> children = Lists.newArrayList();
		for (SlotItem child : slots) {
			if (!child.isSelected()) {
				continue;
			}
			children.add(child);
		}

		int i = 0;
		for (SlotItem slot : children) {
			Point pos = slotPoints.get(i);
			if (!slot.canPlaceAt(pos.x, pos.y)) {
				slot.placeAt(pos.x, pos.y);
			}
			if (i == 0) {
				slot.view.setSelected(true);
			} else {
				slot.view.setSelected(false);
			}
			i++;
		}
	}
}
