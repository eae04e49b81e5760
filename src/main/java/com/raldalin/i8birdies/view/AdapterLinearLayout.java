package com.raldalin.i8birdies.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.google.common.base.Preconditions;

public class AdapterLinearLayout extends LinearLayout {
  private BaseAdapter adapter;
  /**
   * Any change notification from the adapter, whether changed or invalidated, rebinds every item
   * at once.
   */
  private final DataSetObserver dataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      bindViews();
    }

    @Override
    public void onInvalidated() {
      bindViews();
    }
  };

  public AdapterLinearLayout(Context context) {
    super(context);
  }

  public AdapterLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Children are reused by position as the adapter's convertView. A new child is added only when
   * the adapter has more items than there are existing children, and a view the adapter returns in
   * place of the convertView takes that child's place.
   */
  private void bindViews() {
    for (int i = 0; i < adapter.getCount(); i++) {
      View reuseView = null;
      if (i < getChildCount()) {
        reuseView = getChildAt(i);
        // A child hidden by an earlier, shorter bind has to be shown again before it is reused.
        reuseView.setVisibility(View.VISIBLE);
      }
      View view = adapter.getView(i, reuseView, this);
      if (reuseView == null) {
        addView(view);
      } else if (view != reuseView) {
        removeViewAt(i);
        addView(view, i);
      }
    }

    // Surplus children are hidden rather than removed, so they can be reused if the count grows
    // again. An empty adapter hides them all.
    for (int i = adapter.getCount(); i < getChildCount(); i++) {
      getChildAt(i).setVisibility(View.GONE);
    }
  }

  public BaseAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(BaseAdapter adapter) {
    Preconditions.checkArgument(adapter != null);
    // The previous adapter is unregistered so that its later changes no longer rebind this layout.
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(dataSetObserver);
    }
    this.adapter = adapter;
    this.adapter.registerDataSetObserver(dataSetObserver);
    bindViews();
  }
}
