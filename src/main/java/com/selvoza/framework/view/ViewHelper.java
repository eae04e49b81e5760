/*
 * Implements IViewHelper for a ViewHelperProvider. Instance lookups search the owner's view and
 * keep each result by id in a SparseArray, and the chained setters resolve their views through
 * that cache and return this. The activity accessors all reduce to one lookup from the owner's
 * view context. The static helpers walk view trees, measure text and resize views, and use no
 * cache.
 */
package com.selvoza.framework.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import app.util.AppUtils;
import app.util.ViewUtils;

/**
 * 通用实现
 */
public final class ViewHelper implements IViewHelper {

    private final ViewHelperProvider owner;
    /**
     * Cache by view id; an entry stays for the life of this helper even if that view later leaves
     * the tree.
     */
    private final SparseArray<View> views;

    ViewHelper(ViewHelperProvider owner) {
        this.owner = owner;
        views = new SparseArray<>();
    }

    private <T extends View> T findCachedView(View parentView, int id) {
        // The owner's view must exist; a null view throws NullPointerException here.
        Preconditions.checkNotNull(parentView);
        T viewById = (T) views.get(id);
        if (viewById == null) {
            viewById = parentView.findViewById(id);
            // A null result is stored too, but SparseArray.get returns null for it, so the next
            // call searches again.
            views.put(id, viewById);
        }
        return viewById;
    }

    public static int dipToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public Context getContext() {
        return owner.getView().getContext();
    }

    public Context getContext2() {
        return getContext();
    }

    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    /** The view's text, trimmed; "" when it has none. */
    public static String getText(TextView textView) {
        return ViewUtils.getTrimmedText(textView);
    }

    public static View findChildView(View parent, int id) {
        return ViewUtils.findChildView(parent, id);
    }

    /** The views under root (root included) that are instances of type, depth first. */
    public static <T> java.util.List<T> findViewsByType(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collectViewsByType(root, type, found);
        return found;
    }

    private static <T> void collectViewsByType(View view, Class<T> type, java.util.List<T> found) {
        // The view is checked before its children, so the list is in pre-order: root, first child,
        // that child's children, then the next child.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViewsByType(group.getChildAt(i), type, found);
            }
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ViewUtils.getDisplayMetrics2(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }

    /** Width in pixels of the text drawn with the text view's paint. */
    public static int measureTextWidth(String text, TextView textView) {
        // The cast drops the fraction, e.g. 42.7 becomes 42.
        return (int) textView.getPaint().measureText(text);
    }

    /**
     * Sizes a background view to the whole screen, so that its image keeps its scale when the
     * layout around it shrinks (keyboard, bars). A null view is ignored.
     */
    public static void adjustBackground(View background) {
        // Without layout params there is nothing to size, so the call does nothing.
        if (background == null || background.getLayoutParams() == null) {
            return;
        }
        DisplayMetrics metrics = getDisplayMetrics(background.getContext());
        // Uses the display's full pixel size, not the parent's size.
        background.getLayoutParams().width = metrics.widthPixels;
        background.getLayoutParams().height = metrics.heightPixels;
        // Changing the params fields alone does not schedule a layout.
        background.requestLayout();
    }

    /** Hands the root and every view under it that is of the given type to the action. */
    public static <T extends View> void forEachViewOfType(View root, Class<T> type, java.util.function.Consumer<T> action) {
        if (type.isInstance(root)) {
            action.accept(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                forEachViewOfType(group.getChildAt(i), type, action);
            }
        }
    }

    /** The views under the root (the root itself not included) that are of the given type. */
    public static <T> java.util.List<T> findViewsByType(android.view.ViewGroup root, Class<T> type) {
        // A ViewGroup argument picks this overload and leaves the root out; a View argument picks
        // the one above, which includes the root.
        java.util.List<T> found = new java.util.ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Walking with View.class visits every view and the filter is done here by type.
            forEachViewOfType(root.getChildAt(i), View.class, view -> {
                if (type.isInstance(view)) {
                    found.add(type.cast(view));
                }
            });
        }
        return found;
    }

    /** The activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        // Tests the single FLAG_FULLSCREEN bit of the window flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public <T extends View> T findView(int id) {
        // Searches only under the owner's view, through the cache.
        return findCachedView(owner.getView(), id);
    }

    /**
     * Looks the view up under root each time; nothing is cached.
     */
    public static <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Looks the view up in the activity's window each time; nothing is cached.
     */
    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public <T extends Activity> T getActivity() {
        // The result type is an unchecked cast, so a wrong T fails at the caller.
        return AppUtils.findActivity(owner.getView().getContext());
    }

    public Activity getTActivity() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Activity getHost() {
        return getActivity();
    }

    public Activity findActivity() {
        return getActivity();
    }

    public ViewHelper setBackgroundRes(int viewId, int resid) {
        View view = findView(viewId);
        // An id not found under the owner's view gives null, and this line then throws
        // NullPointerException.
        view.setBackgroundResource(resid);
        return this;
    }

    public ViewHelper setImageRes(int viewId, int resid) {
        // The view type comes from the assignment, so an id of a view that is not an ImageView
        // throws ClassCastException.
        ImageView view = findView(viewId);
        view.setImageResource(resid);
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHelper setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHelper setTextRes(int viewId, int textId) {
        TextView view = findView(viewId);
        view.setText(textId);
        return this;
    }

    public ViewHelper setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /** Runs the action once, after the view's next layout. */
    public static void runAfterLayout(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the action runs, so it runs once even if the action starts
                // another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    public ViewHelper setValue(int viewId, int value) {
        // The number is shown as text, e.g. 42 shows "42"; unlike setTextRes it is never taken as
        // a string resource id.
        return setText(viewId, String.valueOf(value));
    }

    public ViewHelper setText2(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ViewHelper setProgress2(int viewId, int progress) {
        return setProgress(viewId, progress);
    }

    public ViewHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ViewHelper setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE, not INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
