/*
 * View holder for one navigation tab. It inflates the tab layout, looks up the text, icon, red-dot
 * and tag views once, and binds a DefTabItem's click listener, title, unselected icon and width
 * weight onto them.
 */
package com.raldalin.i8birdies.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.view.tab.DefTabItem;
import com.raldalin.i8birdies.view.tab.TabItemHolder;

public class NavigationViewHolder extends TabItemHolder<DefTabItem> {

    public final TextView tvTab;
    public final RemoteImageView imIcon;
    public final ImageView imRed;
    public final ImageView imTag;

    public NavigationViewHolder(Context context) {
        super(context);
        tvTab = (TextView) findView(ViewIds.tv_tab);
        imIcon = (RemoteImageView) findView(ViewIds.im_icon);
        imRed = (ImageView) findView(ViewIds.im_red);
        imTag = (ImageView) findView(ViewIds.im_tag);
    }

    @Override
    protected View createView(Context context) {
        // Inflated without a parent, so the layout root's own layout params are dropped;
        // setTabItem sets them explicitly.
        return LayoutInflater.from(context).inflate(LayoutIds.navigation_tab_item, null);
    }

    @Override
    public void setTabItem(DefTabItem tabItem) {

        convertView.setOnClickListener(tabItem.onClickListener);
        // A null title hides the label entirely so the tab shows its icon only.
        if (tabItem.title == null) {
            tvTab.setVisibility(View.GONE);
        }
        else {
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setText(tabItem.title);
        }

        imIcon.setImageResource(tabItem.iconResId);

        // Zero width with a weight splits the bar's width by weight: weights 1, 1 and 2 give a
        // quarter, a quarter and a half.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, tabItem.itemWeight));

    }

}
