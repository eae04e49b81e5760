package com.raldalin.i8birdies.view.titlebar;

import android.graphics.drawable.Drawable;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

/**
 * A title bar button as the older screens name it: a TitlebarItem (slot, text or icon, Back or
 * not), known by its text resource (resId), or showing a drawable made at run time. Screens compare
 * the tapped button with the constants or with the button they made.
 */
public class TitleBarButton extends TitlebarItem {

    /** The text resource the button shows, 0 for an icon. */
    public int resId;

    /** A drawable shown instead of a text or an icon resource, or null. */
    public final Drawable drawable;

    protected TitleBarButton(int viewId, int textResId, int iconResId, Drawable drawable, boolean isBack) {
        super(viewId, textResId, 0, iconResId, isBack);
        this.resId = textResId;
        this.drawable = drawable;
    }

    private static TitleBarButton left(int textResId, boolean isBack) {
        return new TitleBarButton(R.id.leftViewId, textResId, 0, null, isBack);
    }

    private static TitleBarButton rightText(int textResId) {
        return new TitleBarButton(R.id.rightViewId, textResId, 0, null, false);
    }

    private static TitleBarButton rightIcon(int iconResId) {
        return new TitleBarButton(R.id.rightViewId, 0, iconResId, null, false);
    }

    // Left buttons

    public static final TitleBarButton BACK = left(R.string.back, true);

    /** A screen's default buttons: Back alone. */
    public static final TitleBarButton DEFAULT = BACK;

    /** No button on the left: the slot stays empty and a tap does nothing. */
    public static final TitleBarButton NONE = left(0, false);

    public static final TitleBarButton CLOSE = left(R.string.close, false);

    public static final TitleBarButton CANCEL = left(R.string.cancel, false);

    /** The close cross, on the left. */
    public static final TitleBarButton CROSSING = new TitleBarButton(R.id.leftViewId, 0, R.drawable.close, null, false);

    // Right buttons

    public static final TitleBarButton NEXT = rightText(R.string.next);

    public static final TitleBarButton DONE = rightText(R.string.done);

    public static final TitleBarButton SAVE = rightText(R.string.save);

    public static final TitleBarButton SEARCH = rightText(R.string.search);

    public static final TitleBarButton ADD = rightIcon(R.drawable.ic_add);

    public static final TitleBarButton MENU = rightIcon(R.drawable.ic_titlebar_more_normal);

    // Right buttons the screens make, from a text resource

    public static TitleBarButton of(int textResId) {
        return rightText(textResId);
    }

    public static TitleBarButton ofText(int textResId) {
        return rightText(textResId);
    }

    public static TitleBarButton ofId(int textResId) {
        return rightText(textResId);
    }

    public static TitleBarButton fromResId(int textResId) {
        return rightText(textResId);
    }

    public static TitleBarButton create(int textResId) {
        return rightText(textResId);
    }

    /** A right button showing the given drawable. */
    public static TitleBarButton fromDrawable(Drawable drawable) {
        return new TitleBarButton(R.id.rightViewId, 0, 0, drawable, false);
    }
}
