/*
 * Bottom navigation bar built on TabView that tracks one selected tab and recolors every tab's
 * text and icon when the selection changes. setTabItemList gives any item without its own click
 * listener the shared listener, then selects tab 0. A click selects the tab unless the item is
 * marked as a button, and then always notifies the listener with the tapped index.
 */
package com.raldalin.i8birdies.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.tab.DefTabItem;
import com.raldalin.i8birdies.view.tab.TabView;

import com.raldalin.i8birdies.R;

import java.util.List;

import app.util2.CollectionUtils;

public class NavigationTabView extends TabView<DefTabItem, NavigationViewHolder> {

    /**
     * Starts at a value no real tab has, so the first setSelectedIndex(0) passes the inequality
     * check and paints the tabs.
     */
    private int selectedIndex = Integer.MAX_VALUE;
    public OnTabSelectListener onTabSelectListener;

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            TabEntry entry = findEntry(view);
            int index = entry.position;
            DefTabItem tabItem = entry.tabItem;
            // Button items report the click but leave the current highlight in place.
            if (!tabItem.isButton) {
                setSelectedIndex(index);
            }
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(index);
            }
        }
    };


    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public NavigationTabView(Context context) {
        super(context);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * 设置红点状态.
     */
    public void setRedPointStatus(int position, boolean isVisible) {
        NavigationViewHolder holder = getTabViewHolder(position);
        // GONE rather than INVISIBLE, so a hidden red dot takes no layout space.
        holder.imRed.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSelectedIndex(int index) {
        // Selecting the already selected index does nothing; an index outside the list clears
        // every highlight, because no i matches it.
        if (selectedIndex != index) {
            selectedIndex = index;

            List<DefTabItem> tabItems = getTabItemList();
            for (int i = 0; i < tabItems.size(); i++) {
                TabEntry entry = getEntry(i);
                NavigationViewHolder holder = entry.viewHolder;
                DefTabItem tabItem = entry.tabItem;
                holder.tvTab.setTextColor(AppUtil.getColor((i == selectedIndex) ? R.color.selected : R.color.normal));
                holder.imIcon.setImageResource((i == selectedIndex) ? tabItem.selectedIconResId : tabItem.iconResId);
            }
        }
    }


    @Override
    public void setTabItemList(List<DefTabItem> tabItemList) {
        CollectionUtils.checkNotNull(tabItemList);
        if (!CollectionUtils.isEmpty(tabItemList)) {
            for (DefTabItem tabItem : tabItemList) {
                if (tabItem.onClickListener == null) {
                    tabItem.onClickListener = itemClickListener;
                }
            }
            super.setTabItemList(tabItemList);
            // Reset before selecting so tab 0 is repainted on the new holders even when 0 was
            // already selected.
            selectedIndex = Integer.MAX_VALUE;
            setSelectedIndex(0);
        }
        else {
            super.setTabItemList(tabItemList);
        }
    }

}
