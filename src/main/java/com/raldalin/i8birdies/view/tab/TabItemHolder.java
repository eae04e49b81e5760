package com.raldalin.i8birdies.view.tab;

import android.content.Context;

import com.selvoza.framework.view.BaseViewHolder;

/**
 * The views of one tab; a subclass inflates them and shows a tab item in them.
 */
public abstract class TabItemHolder<T> extends BaseViewHolder {

    public TabItemHolder(Context context) {
        super(context);
    }

    public abstract void setTabItem(T tabItem);
}
