package com.raldalin.i8birdies.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldalin.i8birdies.util.AppUtil;

/**
 * View helpers with no state; cannot be subclassed.
 */
public final class ViewUtils {

    /** A row of the popup menu: its title and what a tap does. */
    public static class TabItem extends MenuPopup.Item {
        public TabItem(String title, View.OnClickListener onClick) {
            super(title, onClick);
        }
    }

    /** A popup menu under the anchor, one row per item (see MenuPopup). */
    public static void showPopup(View anchor, java.util.List<? extends TabItem> items) {
        MenuPopup.show(anchor, new java.util.ArrayList<MenuPopup.Item>(items));
    }

    /** Closes the popup showPopup opened, if any. */
    public static void dismissPopup() {
        MenuPopup.dismiss();
    }

    /** Shows the text in a small bubble below the anchor, offset down by offsetY pixels; a tap outside closes it. */
    public static PopupWindow showTip(View anchor, CharSequence text, float offsetY) {
        TextView content = new TextView(anchor.getContext());
        int padding = AppUtil.dpToPx(12f);
        content.setPadding(padding, padding, padding, padding);
        content.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(AppUtil.dpToPx(8f));
        content.setBackground(background);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setElevation(AppUtil.dpToPx(4f));
        popup.showAsDropDown(anchor, 0, (int) offsetY);
        return popup;
    }
}
