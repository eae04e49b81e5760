/*
 * Screen-side lookups that find views by id, collect views of a class under a root, read trimmed
 * text and set sizes, each by one call into ViewUtils with its arguments unchanged. Several names
 * share one target: find, findView and findActivityView on an Activity all reach findActivityView,
 * while find, findView and findChild on a parent view reach findChildView. The class holds no
 * state, so its calls need no order.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * View lookups and text reads under the names screens call, passed on to ViewUtils.
 */
public final class ViewFinder {

    /**
     * No instances; every entry point is static.
     */
    private ViewFinder() {
    }

    /**
     * V is fixed by the caller's assignment; this method adds no check of its own on it.
     */
    public static <V extends View> V find(Activity activity, int id) {
        return ViewUtils.findActivityView(activity, id);
    }

    public static <V extends View> V find(View parent, int id) {
        return ViewUtils.findChildView(parent, id);
    }

    public static <V extends View> V findView(Activity activity, int id) {
        return ViewUtils.findActivityView(activity, id);
    }

    public static <V extends View> V findView(View parent, int id) {
        return ViewUtils.findChildView(parent, id);
    }

    public static <V extends View> V findActivityView(Activity activity, int id) {
        return ViewUtils.findActivityView(activity, id);
    }

    public static <V extends View> V findChild(View parent, int id) {
        return ViewUtils.findChildView(parent, id);
    }

    /**
     * Same target as findViews(View, Class) below, so the two give the same list for the same
     * root.
     */
    public static <V> List<V> findAll(View root, Class<V> clazz) {
        return ViewUtils.findViewsInView(root, clazz);
    }

    public static <V> List<V> findViews(View root, Class<V> clazz) {
        return ViewUtils.findViewsInView(root, clazz);
    }

    /**
     * The Activity overload goes to findViewsInActivity, not findViewsInView, so it starts from
     * the activity rather than from a given view.
     */
    public static <V> List<V> findViews(Activity root, Class<V> clazz) {
        return ViewUtils.findViewsInActivity(root, clazz);
    }

    /** The trimmed text, "" for none. */
    public static String getText(TextView textView) {
        return ViewUtils.getTrimmedText(textView);
    }

    /**
     * Same result as getText above.
     */
    public static String textOf(TextView textView) {
        return ViewUtils.getTrimmedText(textView);
    }

    /** True when the trimmed text is empty. */
    public static boolean isEmpty(TextView textView) {
        return ViewUtils.isTextEmpty(textView);
    }

    /**
     * Width and height reach ViewUtils.setSize in that order.
     */
    public static void setFixedSize(View view, int width, int height) {
        ViewUtils.setSize(view, width, height);
    }

    public static int dpToPx(Context context, float dpValue) {
        return ViewUtils.dpToPx(context, dpValue);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ViewUtils.getDisplayMetrics2(context);
    }

    /**
     * The same call that Activity.statusBarHeight and View.addStatusBarPadding use, so all three
     * give the same height.
     */
    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }
}
