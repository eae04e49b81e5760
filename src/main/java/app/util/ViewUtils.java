/*
 * View helpers for unit conversion, reading and shrinking text, finding views by id or type,
 * deferring work until layout, and measuring or padding for the status bar. When a view is not
 * ready, setSize and whenLaidOut register a one-shot global-layout listener that runs the work and
 * then unregisters itself. The status-bar height is read once from the platform dimen and cached
 * in statusBarHeight; getVisibleRect, hasStatusBar and both padding methods share that cached
 * value. addStatusBarPadding and removeStatusBarPadding shift padding and fixed heights by the
 * same amount, so a matching pair cancels out.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.ExtensionsKt;

import app.util2.CollectionUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * isSpecialDevice compares Build.MODEL against these entries exactly and case-sensitively.
     */
    public final static String[] specialDevices = {"PH-1"};

    /**
     * Scratch rect reused by every getVisibleRect call; it is reset before each use.
     */
    private static Rect tmpRect = new Rect();

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    /**
     * Integer.MIN_VALUE leaves a dimension unchanged, so setSize(v, 100, Integer.MIN_VALUE) sets
     * only the width to 100 px. A view with no layout params yet, because it has no parent, is
     * resized on the first global layout pass instead.
     */
    @Deprecated
    public static void setSize(final View view, final int width, final int height) {
        Preconditions.checkNotNull(view);
        final Consumer2<View> consumer = new Consumer2<View>() {
            @Override
            public void accept(View v) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (width != Integer.MIN_VALUE) {
                    params.width = width;
                }
                if (height != Integer.MIN_VALUE) {
                    params.height = height;
                }
                view.setLayoutParams(params);
            }
        };

        if (view.getLayoutParams() != null) {
            consumer.accept(view);
        } else {
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    consumer.accept(view);
                    // The observer captured earlier can be replaced once the view attaches, and a
                    // dead observer cannot remove listeners, so the view's current observer is
                    // used instead.
                    if (observer.isAlive()) {
                        observer.removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    public static int spToPx(Context context, float spValue) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 14sp at
        // scale 2.75 gives 38.5, then 39.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Once the view has a height, shrinks its text to fit the measured width; passing -1 keeps the
     * current size as the starting point.
     */
    @Deprecated
    public static void autoFitText(final TextView tv) {
        whenLaidOut(tv, new ClickCallback<View>() {
            @Override
            public void accept(View target) {
                int width = target.getWidth();
                fitTextSize(tv, width, -1);
            }
        });
    }

    /**
     * The available width is the given width minus horizontal padding minus a 10 px margin; when
     * that is 0 or less nothing changes. A positive height becomes the starting size in px. The
     * size then drops 1 px at a time on a copy of the paint until the text fits, e.g. width 300
     * with padding 10 on each side gives a 270 px limit. Because the copy is measured, the view is
     * only changed once, at the end. Empty text fits at once and keeps the start size.
     */
    @Deprecated
    public static void fitTextSize(TextView tv, int width, int height) {
        String text = ViewUtils.getTrimmedText(tv);
        int maxWidth = width - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
        if (maxWidth <= 0) {
            return;
        }
        if (height > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
        }
        TextPaint paint = new TextPaint(tv.getPaint());
        float size = paint.getTextSize();
        while (paint.measureText(text) > maxWidth) {
            paint.setTextSize(--size);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Deprecated
    public static <V extends View> void forEachView(View root, Class<V> clazz,
            ClickCallback<V> callback) {
        List<V> list = findViewsInView(root, clazz);
        for (V v : list) {
            callback.accept(v);
        }
    }

    /**
     * A height above 0 counts as laid out and runs the callback now. Otherwise the listener
     * removes itself before calling back, so a callback that triggers another layout does not run
     * again.
     */
    @Deprecated
    public static void whenLaidOut(final View view, final ClickCallback<View> callback) {
        if (view.getHeight() > 0) {
            callback.accept(view);
        } else {
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (observer.isAlive()) {
                        observer.removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                    callback.accept(view);
                }
            });
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel for non-negative values: 15dp at density 1.5 gives 22.5,
        // plus 0.5, which is 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()) + 0.5);
    }

    @Deprecated
    public static <V> V findFirstView(View root, Class<V> clazz) {
        List<V> list = findViewsInView(root, clazz);
        // Returns the first match, or null when there is none.
        return CollectionUtils.getOrDefault(list, 0, null);
    }

    @Deprecated
    public static <V> List<V> findViewsInActivity(Activity root, Class<V> clazz) {
        return ExtensionsKt.findActivityViewsOfType(root, clazz);
    }

    @Deprecated
    public static <V> List<V> findViewsInView(View root, Class<V> clazz) {
        return ExtensionsKt.findViewsOfTypeIn(root, clazz);
    }

    public static <V extends View> V findActivityView(Activity activity, int id) {
        View childView = activity.findViewById(id);
        // The cast is unchecked, so a wrong V only fails where the caller assigns the result; the
        // dialog and child lookups below behave the same way.
        return childView == null ? null : (V) childView;
    }

    public static <V extends View> V findDialogView(Dialog dialog, int id) {
        View childView = dialog.findViewById(id);
        return childView == null ? null : (V) childView;
    }

    public static <V extends View> V findChildView(View parent, int id) {
        View childView = parent.findViewById(id);
        return childView == null ? null : (V) childView;
    }

    public static int generateId() {
        // Platform-generated ids do not clash with ids from resources.
        return View.generateViewId();
    }

    @Deprecated
    public static List<View> getSiblingViews(View view) {
        // Returns the list from flattenViews with the first entry equal to the view itself
        // removed.
        List<View> views = ExtensionsKt.flattenViews(view);
        views.remove(view);
        return views;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics2(context);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** The text color from a color resource. */
    public static void setTextColor(TextView textView, int colorResId) {
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(), colorResId));
    }

    public static void setTextSizeSp(TextView textView, float sizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** The window draws under a translucent status bar. */
    public static boolean isStatusBarTranslucent(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The view's text, trimmed; "" when it has none. */
    public static <T extends TextView> String getTextViewString(T textView) {
        return getTrimmedText(textView);
    }

    public static boolean isAndroid13OrLater() {
        return AppUtils.isAndroid13OrLater();
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // Reads the image's resource id from its private field via reflection
    public static int getResourceId(ImageView image) {
        // Only fields declared by the runtime class itself are searched, not those of its
        // superclasses. The first field whose name ends in "mResource" is read, and the result is
        // 0 when no field matches or reading fails.
        for (Field f : image.getClass().getDeclaredFields()) {
            if (f.getName().endsWith("mResource")) {
                f.setAccessible(true);
                try {
                    return f.getInt(image);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return 0;
    }

    private static int getDimenByName(Resources resources, String name) {
        // getIdentifier returns 0 when the platform has no dimen with this name, and this method
        // returns 0 in that case.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Takes the view's on-screen visible rect and shifts it up by the top of the window's visible
     * frame, or by the status-bar height when that top is 0. Right and bottom come from the view's
     * full size, not its clipped size. Example: frame top 72 and global top 300 give top 228 and
     * bottom 228 plus the view height. It returns null when all four edges are 0.
     */
    public static Rect getVisibleRect(View view) {
        tmpRect.set(0, 0, 0, 0);
        view.getWindowVisibleDisplayFrame(tmpRect);

        Rect winRect = new Rect();
        view.getGlobalVisibleRect(winRect);

        winRect.top -= tmpRect.top;
        if (tmpRect.top == 0) {
            winRect.top -= getStatusBarHeight(view.getContext());
        }
        winRect.right = winRect.left + view.getWidth();
        winRect.bottom = winRect.top + view.getHeight();

        if (winRect.top == 0 && winRect.right == 0 && winRect.bottom == 0 && winRect.left == 0) {
            return null;
        }
        return winRect;
    }

    /**
     * 0 means not read yet; if the platform dimen is missing, the lookup is repeated on every
     * call.
     */
    public static int statusBarHeight;
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            Resources resources = context.getResources();
            statusBarHeight = getDimenByName(resources, "status_bar_height");
        }
        return statusBarHeight;
    }

    /**
     * Starts at the view itself and returns the first tag that is an instance of clazz. It stops
     * with null when the parent is not a View, as at the top of the hierarchy. Each loop pass
     * returns, so the climb happens through recursion, not iteration.
     */
    @Deprecated
    public static <V> V findTaggedAncestor(View view, Class<V> clazz) {
        while (view != null) {
            Object tag = view.getTag();
            if (tag != null && clazz.isInstance(tag)) {
                return (V) tag;
            }
            if (view.getParent() instanceof View) {
                return findTaggedAncestor((View) view.getParent(), clazz);
            } else {
                return null;
            }
        }
        return null;
    }

    public static <T extends TextView> String getTrimmedText(T t) {
        // A null text gives "" so callers can use the result without a null check.
        return t.getText() == null ? "" : t.getText().toString().trim();
    }

    public static <T extends TextView> String getText(T t, boolean trim) {
        if (t.getText() == null) {
            return "";
        }
        String text = t.getText().toString();
        if (trim) {
            text = text.trim();
        }
        return text;
    }

    /**
     * Adds the status-bar height to the top padding, and to a fixed height so the content area
     * keeps its size. MATCH_PARENT and WRAP_CONTENT are negative and are left alone. Example: a
     * height of 168 px with a 72 px status bar becomes 240 px, and top padding 0 becomes 72.
     */
    public static void addStatusBarPadding(View root) {
        int hStatus = getStatusBarHeight(root.getContext());
        int paddingLeft = root.getPaddingLeft();
        int paddingTop = root.getPaddingTop();
        int paddingRight = root.getPaddingRight();
        int paddingBottom = root.getPaddingBottom();

        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null && params.height >= 0) {
            params.height += hStatus;
            root.setLayoutParams(params);
        }

        root.setPadding(paddingLeft, paddingTop + hStatus, paddingRight, paddingBottom);
    }


    public static boolean hasStatusBar(Context context) {
        // Relies on the cached height, which is 0 when the platform defines no status-bar dimen.
        return getStatusBarHeight(context) > 0;
    }

    public static boolean isSpecialDevice() {
        String model = Build.MODEL;
        for (String m : specialDevices) {
            if (m.equals(model)) {
                return true;
            }
        }
        return false;
    }

    public static <T extends TextView> boolean isTextEmpty(T t) {
        return getTrimmedText(t).isEmpty();
    }

    /**
     * Subtracts the same cached height from top padding and from a fixed height, reversing
     * addStatusBarPadding.
     */
    public static void removeStatusBarPadding(View root) {
        int h = getStatusBarHeight(root.getContext());
        int paddingLeft = root.getPaddingLeft();
        int paddingTop = root.getPaddingTop();
        int paddingRight = root.getPaddingRight();
        int paddingBottom = root.getPaddingBottom();

        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null && params.height >= 0) {
            params.height -= h;
            root.setLayoutParams(params);
        }

        root.setPadding(paddingLeft, paddingTop - h, paddingRight, paddingBottom);
    }
}
