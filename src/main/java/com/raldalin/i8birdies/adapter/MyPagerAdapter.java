/*
 * Shows a list of ready-made views as ViewPager pages; each page object is the view itself, so
 * instantiateItem only attaches the view and destroyItem detaches it.
 */
package com.raldalin.i8birdies.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class MyPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> items;

    public MyPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemPosition(Object object) {
        // A page whose view is no longer in the list gets POSITION_NONE, so after
        // notifyDataSetChanged the pager removes it; a view still present moves to its new index.
        int index = items.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list may have changed since the page was created, so the destroyed object itself
        // is removed rather than the view now at that position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = items.get(position);
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that already has one, so it is first detached from wherever it sits.
        ViewGroup vp = (ViewGroup) v.getParent();
        if (vp != null)
            vp.removeView(v);
        container.addView(v);
        return v;
    }

    public List<T> getViews() {
        return getItems();
    }

    public List<T> getItems() {
        return items;
    }
}
