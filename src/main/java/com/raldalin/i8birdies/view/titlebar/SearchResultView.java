package com.raldalin.i8birdies.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.raldalin.i8birdies.view.MyListView;

/** The area under a search bar that holds the list of results. */
public class SearchResultView extends FrameLayout {

    public SearchResultView(Context context) {
        super(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills this area with a new list showing the adapter's results, and returns the list. */
    public MyListView createListView(ListAdapter adapter) {
        removeAllViews();
        MyListView listView = new MyListView(getContext());
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return listView;
    }
}
