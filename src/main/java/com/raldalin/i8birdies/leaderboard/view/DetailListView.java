package com.raldalin.i8birdies.leaderboard.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.view.MyRecyclerView;

/**
 * A leaderboard detail panel: a horizontal list of the items of one DetailData. Subclasses
 * inflate their layout into this view and set recyclerView from it.
 */
public abstract class DetailListView<D extends DetailData<?>> extends FrameLayout {

	protected MyRecyclerView recyclerView;

	public DetailListView(Context context) {
		super(context);
	}

	/** Shows the data; by default through bindData. */
	public void setData(D data) {
		bindData(data);
	}

	/** Binds the data to the views; subclasses that show it through setData leave this alone. */
	public void bindData(D data) {
	}
}
