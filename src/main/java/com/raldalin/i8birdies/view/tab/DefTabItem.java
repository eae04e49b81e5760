package com.raldalin.i8birdies.view.tab;

import android.view.View;

import com.raldalin.i8birdies.util.AppUtil;

/**
 * One tab of a tab bar: its title (null for an icon-only tab), the icons for the selected and
 * normal state, its share of the bar's width and the listener its view gets on click.
 */
public class DefTabItem {

    public final String title;
    public final int selectedIconResId;
    public final int iconResId;
    public final float itemWeight;
    /** A button tab reports clicks but never becomes the selected tab. */
    public boolean isButton;
    public View.OnClickListener onClickListener;

    public DefTabItem(int titleResId, int selectedIconResId, int iconResId, float itemWeight) {
        this(titleResId == 0 ? null : AppUtil.getString(titleResId), selectedIconResId, iconResId, itemWeight);
    }

    public DefTabItem(String title, int selectedIconResId, int iconResId, float itemWeight) {
        this.title = title;
        this.selectedIconResId = selectedIconResId;
        this.iconResId = iconResId;
        this.itemWeight = itemWeight;
    }
}
