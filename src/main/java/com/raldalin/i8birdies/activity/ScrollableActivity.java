/*
 * A base screen that can wrap its content in a ScrollView and reacts to the soft keyboard.
 * setContentView does the wrapping when shouldScroll is true and attaches a global layout
 * listener. On each layout pass that listener compares the content container's height with the
 * bottom of the visible window frame, and reports the keyboard shown or hidden through hooks
 * subclasses override. The editor helpers bring a field into view through scrollToChild when the
 * keyboard's action key is pressed or the keyboard appears. Scrolling needs the ScrollView created
 * by setContentView and does nothing before then.
 */
package com.raldalin.i8birdies.activity;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;
import com.raldalin.i8birdies.view.EditorField;

/**
 * A screen that is scrollable and handles soft input mode correctly.
 */
public class ScrollableActivity extends OverlayTrackingActivity {
    public interface EditorDoneListener {
        void onDone();
    }

    private ScrollView scrollView;

    protected void setEditorDoneListener(EditorField editor, EditorDoneListener listener) {
        if (listener != null) {
            // Handles only the Done, Go and Send actions. A null event comes from the soft
            // keyboard; a hardware Enter sends both down and up, so only the down event counts,
            // and the listener fires once.
            editor.getEditText().setOnEditorActionListener((v, actionId, event) -> {
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    listener.onDone();
                    return true;
                }
                return false;
            });
        }
    }

    protected void scrollOnEditorDone(EditorField editor, EditorField next) {
        // Replaces any action listener already on the field, including one set by
        // setEditorDoneListener.
        editor.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_SEND)
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                next.setFocusAndKeyboard(true, false);
                // Scrolls to the field's parent, so the field's surrounding view, not only the
                // bare edit text, comes into view.
                scrollToChild((View) next.getParent());
                return true;
            }
            return false;
        });
    }

    protected void scrollOnFocusChange(final EditorField editor) {
        // Scrolls only when the keyboard becomes visible while this editor holds focus.
        SoftKeyboardUtil.addKeyboardVisibilityListener(this, visible -> {
            if (visible) {
                if (editor.hasFocus()) {
                    scrollToChild((View) editor.getParent());
                }
            }
        });
    }

    /**
     * The global layout of the content changed.
     */
    protected void onLayoutChanged() {
    }

    protected void onKeyboardShown() {
    }

    protected void onKeyboardHidden() {
    }

    /**
     * Reused on every scroll call to avoid allocating; only touched on the UI thread.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Scroll to the specified child. This will be used only when {#shouldScroll() returns true}.
     * @param child the child
     * @param smooth false to scroll immediately; true to scroll gradually
     * @param bottomPadding extra padding for the child's bottom.
     */
    public void scrollToRect(View child, boolean smooth, int bottomPadding) {
        // The child's own bounds are converted below into the ScrollView's coordinates, so nested
        // children are placed correctly.
        child.getDrawingRect(visibleRect);

        if (shouldScroll() && scrollView != null) {
            scrollView.offsetDescendantRectToMyCoords(child, visibleRect);

            // A child above the viewport is aligned to the top, always without animation.
            if (visibleRect.top < scrollView.getScrollY()) {
                scrollView.scrollTo(0, visibleRect.top);
            } else if (visibleRect.bottom > scrollView.getScrollY() + scrollView.getHeight()) {
                // A child taller than the viewport is aligned by its top, so its start stays
                // visible.
                if (visibleRect.height() > scrollView.getHeight()) {
                    if (smooth) {
                        scrollView.smoothScrollTo(0, visibleRect.top);
                    } else {
                        scrollView.scrollTo(0, visibleRect.top);
                    }
                } else {
                    // Otherwise the child's bottom plus bottomPadding is aligned to the viewport
                    // bottom. For example, with scrollY 0, height 800, a child at 900 to 1000 and
                    // padding 20, the view scrolls to 220.
                    if (smooth) {
                        scrollView.smoothScrollTo(0,
                                visibleRect.bottom + bottomPadding - scrollView.getHeight());
                    } else {
                        scrollView.scrollTo(0,
                                visibleRect.bottom + bottomPadding - scrollView.getHeight());
                    }
                }
            }
        }
    }

    /**
     * Read once in setContentView and again on every scroll, so it must give the same answer both
     * times.
     */
    protected boolean shouldScroll() {
        return isScrollEnabled();
    }

    /** False keeps the content from scrolling. */
    protected boolean isScrollEnabled() {
        return true;
    }

    /** False ignores Back. */
    protected boolean isBackAllowed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isBackAllowed()) {
            super.onBackPressed();
        }
    }

    /**
     * Scroll to the specified child without animation. This will be used only when
     * {#shouldScroll() returns true}.
     * @param child the child
     */
    public void scrollToChild(View child) {
        scrollToRect(child, false, 0);
    }

    @Override
    public void setContentView(View view) {
        View content = view;

        // The ScrollView fills the viewport so short content still stretches. Padding is not
        // clipped, so content can draw into it.
        if (shouldScroll()) {
            scrollView = new ScrollView(this);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.setScrollContainer(true);
            scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.setFillViewport(true);
            scrollView.setClipToPadding(false);

            content = scrollView;
        }

        setExcludedViewIds(-1);
        super.setContentView(content);

        // The parent that setContentView placed the view in is resized, not the view itself.
        if (content.getParent() != null) {
            content = (View) content.getParent();
        }

        final View contentView = content;

        // Check if soft input is visible or hidden
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int newBottom = r.bottom;
            ViewGroup.LayoutParams params  = contentView.getLayoutParams();
            if (params.height != newBottom) {
                // A shrinking frame means the keyboard opened. For example, a bottom going from
                // 1920 to 1100 calls onKeyboardShown, and the height becomes 1100.
                if (params.height > newBottom) {
                    onKeyboardShown();
                } else {
                    onKeyboardHidden();
                }

                // Match contentView's height to the visible frame.
                params.height = newBottom;
                // The next layout pass sees equal values and does nothing, so the resize does not
                // loop.
                contentView.setLayoutParams(params);
                onLayoutChanged();
            }
        });
    }
}
