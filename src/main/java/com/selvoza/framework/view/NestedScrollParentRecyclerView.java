package com.selvoza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list a layout places under a scrolling parent; a RecyclerView, which passes its nested
 * scrolls up to that parent.
 */
public class NestedScrollParentRecyclerView extends RecyclerView {

    public NestedScrollParentRecyclerView(Context context) {
        super(context);
    }

    public NestedScrollParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
