/*
 * A CompoundButton that keeps its own checked flag and listener in place of the superclass's.
 * toggle, which CompoundButton calls on a click, flips the flag, swaps the background between the
 * marked and unmarked drawables, and then notifies the listener. setChecked only stores the flag
 * and does not redraw or notify.
 */
package com.raldalin.i8birdies.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.raldalin.i8birdies.R;

public class LeaderboardHintCheckbox extends CompoundButton {

	/**
	 * Shadows the superclass listener; only toggle calls it.
	 */
	private OnCheckedChangeListener listener;
	
	private boolean checked;
	
	public LeaderboardHintCheckbox(Context context){
		this(context, null);
		init(context);
	}
	
	public LeaderboardHintCheckbox(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	
	private void init(Context context){
		// The layer-list background is shown until the first toggle replaces it.
		this.setBackgroundResource(R.drawable.checkbox_background_layer_list);
	}


	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void setChecked(boolean checked){
		this.checked = checked;
	}


	@Override
	public boolean isChecked() {
		return checked;
	}


	@Override
	public void toggle() {
		checked = !checked;
		this.setBackgroundResource(checked ? R.drawable.checkbox_marked : R.drawable.checkbox_unmarked);
		if(listener != null) listener.onCheckedChanged(this, checked);
	}
	
	
}
