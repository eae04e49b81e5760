package com.raldalin.i8birdies.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar with one view per tab item. Each tab's holder is made from the holder class
 * the subclass names as its second type argument, through that class's (Context) constructor.
 */
public abstract class TabView<T, H extends TabItemHolder<T>> extends LinearLayout {

    /** A tab's position, item and holder. */
    public class TabEntry {
        public final int position;
        public final T tabItem;
        public final H viewHolder;

        TabEntry(int position, T tabItem, H viewHolder) {
            this.position = position;
            this.tabItem = tabItem;
            this.viewHolder = viewHolder;
        }
    }

    private final List<T> tabItemList = new ArrayList<>();
    private final List<TabEntry> entries = new ArrayList<>();

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public List<T> getTabItemList() {
        return tabItemList;
    }

    /** Replaces every tab with one view per item, in list order. */
    public void setTabItemList(List<T> tabItems) {
        removeAllViews();
        tabItemList.clear();
        entries.clear();
        if (tabItems == null) {
            return;
        }
        tabItemList.addAll(tabItems);
        for (int i = 0; i < tabItemList.size(); i++) {
            T item = tabItemList.get(i);
            H holder = createViewHolder(getContext());
            holder.setTabItem(item);
            entries.add(new TabEntry(i, item, holder));
            addView(holder.convertView);
        }
    }

    public TabEntry getEntry(int position) {
        return entries.get(position);
    }

    public H getTabViewHolder(int position) {
        return entries.get(position).viewHolder;
    }

    /** The entry whose tab view is [view] or holds it; null for a view of no tab. */
    public TabEntry findEntry(View view) {
        for (TabEntry entry : entries) {
            View tabView = entry.viewHolder.convertView;
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == tabView) {
                    return entry;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected H createViewHolder(Context context) {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != TabView.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        Type holderType = ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            return ((Class<H>) holderType).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create tab holder " + holderType, e);
        }
    }
}
