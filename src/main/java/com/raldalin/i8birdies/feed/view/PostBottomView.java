/*
 * A horizontal bar holding a course tag and a clear button. setCourseTag shows a course name with
 * the tagged icon and reveals the clear button, while clear() restores the unselected icon,
 * empties the text and hides the button. Clicks on either child reach onClick, which dispatches by
 * view id to the listener the caller registered.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import app.util.ViewFinder;

public class PostBottomView extends LinearLayout implements View.OnClickListener {

	private TextView courseTag;
	private ImageView clearButton;
	private OnClickListener courseTagClickListener;
	private OnClickListener clearListener;

	public void clear() {
		courseTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.courseTagSelect, 0, 0, 0);
		courseTag.setText(null);
		// INVISIBLE rather than GONE keeps the button's space, so the tag does not shift when the
		// button hides.
		clearButton.setVisibility(INVISIBLE);
	}
	
	public void setCourseTagClickListener(OnClickListener listener) {
		this.courseTagClickListener = listener;
	}
	
	public void setCourseTag(String course) {
		courseTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.courseTag, 0, 0, 0);
		courseTag.setText(course);
		clearButton.setVisibility(VISIBLE);
	}
	
	private void init(Context context) {
		inflate(context, LayoutIds.postBottomView, this);
		setOrientation(HORIZONTAL);
		
		// Adds 15dp of padding on the left and right, converted to pixels for the screen density.
		setPadding(ViewFinder.dpToPx(context, 15.0F), 0, ViewFinder.dpToPx(context, 15.0F), 0);
		setGravity(Gravity.CENTER_VERTICAL);
		
		courseTag = (TextView)ViewFinder.findView(this, ViewIds.courseTag);
		clearButton = (ImageView)ViewFinder.findView(this, ViewIds.clearCourseTag);
		clearButton.setOnClickListener(this);
		courseTag.setOnClickListener(this);
	}
	
	/**
	 * Only the XML inflation constructor exists; init inflates the child layout into this view.
	 */
	public PostBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ViewIds.clearCourseTag) {
			// The view is cleared before the listener runs, so the listener already sees the empty
			// tag.
			clear();
			if(this.clearListener != null) {
				this.clearListener.onClick(v);
			}
		}else if(id == ViewIds.courseTag) {
			if(this.courseTagClickListener != null) {
				this.courseTagClickListener.onClick(v);
			}
		}
	}
	
	public void setOnClearListener(OnClickListener listener) {
		this.clearListener = listener;
	}

}
