/*
 * Shows a title switch above a giving-stroke detail view, shaped by a mode read once from a layout
 * attribute. Mode 0 turns the switch into a "no giving stroke" row and hides the detail. Mode 1
 * hides the switch and shows the detail checked. Any other value keeps the inflated layout as it
 * is. The view listens to its own switch and relays each change to one outside listener, and it
 * passes player stroke data straight through to the detail view.
 */
package com.raldalin.i8birdies.view.game;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.CheckedStateChangeListener;
import com.raldalin.i8birdies.view.round.GivingStrokeDetailView;

import java.util.List;

public class GameGivingStrokeSettingView extends LinearLayout implements
		CheckedStateChangeListener {

	// mode read from the layout attribute; -1 when not set
	private int strokeMode = -1;
	private GameTitleSwitch titleSwitch;
	private GivingStrokeDetailView detailView;
	
	private CheckedStateChangeListener checkedListener; 

	public GameGivingStrokeSettingView(Context context) {
		super(context);
		initView(context, null);
	}

	public GameGivingStrokeSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public GameGivingStrokeSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.game_setting_giving_stoke_view, this);

		// In the layout editor nothing is looked up, so the child fields stay null and the setters
		// below cannot be used there.
		if(!isInEditMode()) {
			final ViewGroup linearLayout = (ViewGroup)findViewById(R.id.giving_stoke_detail_layout);
            // Animates the detail view appearing and disappearing when its visibility changes.
            linearLayout.setLayoutTransition(new LayoutTransition());
			titleSwitch = (GameTitleSwitch)findViewById(R.id.giving_stoke_switch);
			detailView = (GivingStrokeDetailView) findViewById(R.id.giving_stoke_detail_view);
			titleSwitch.setOnCheckedStateChangeListener(this);
			
			if(attrs != null) {
				final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameGivingStrokeSettingView);
				// Index 0 is the first attribute of the styleable; -1 means the attribute is
				// absent.
				strokeMode = typedArray.getInt(0, -1);
				typedArray.recycle();
				
				if(strokeMode == 0) {
					titleSwitch.setTitleResId(R.string.no_giving_stroke);
					titleSwitch.setBottomLineWidthMatchParent(true);
					detailView.setVisibility(View.GONE);
				} else if(strokeMode == 1) {
					// strokeMode is already assigned here, which matters because setChecked reads
					// it to decide what to show.
					setChecked(true);
					titleSwitch.setVisibility(View.GONE);
				}
			}
			
			// This runs in every mode and gives the detail content left gravity and the same
			// padding on all four sides.
			final LinearLayout linear = (LinearLayout) detailView.findViewById(R.id.normal_stroke_content_layout);
			linear.setGravity(Gravity.LEFT);
			linear.setPadding(GameViewConstants.contentPadding, GameViewConstants.contentPadding, GameViewConstants.contentPadding, GameViewConstants.contentPadding);
		}
	}

	public void setChecked(boolean checked) {
		titleSwitch.setChecked(checked);
		// The detail is visible only when checked in mode 1. For example, in mode -1
		// setChecked(true) turns the switch on but still hides the detail.
		detailView.setVisibility((checked && strokeMode == 1) ? View.VISIBLE : View.GONE);
		
		// The two bottom lines are only touched in mode 1 and follow the checked state there.
		if(strokeMode == 1) {
			final View switchBottomLine = findViewById(R.id.title_switch_bottom_line);
			switchBottomLine.setVisibility(checked ? View.VISIBLE : View.GONE);

			final View detailViewBottomLine = findViewById(R.id.detail_view_bottom_line);
			detailViewBottomLine.setVisibility(checked ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setOnCheckedStateChangeListener(CheckedStateChangeListener listener) {
		checkedListener = listener;
	}
	
	public void setDetailViewOnClickListener(OnClickListener listener) {
		detailView.setOnClickListener(listener);
	}
	
	public void setPlayerNormalStrokes(int defaultGivingStroke, List<Player> players, List<Integer> normalStrokes) {
		detailView.setPlayerNormalStrokes(defaultGivingStroke, players, normalStrokes);
	}
	
	public void setPlayerRollingStrokes(List<Player> players, List<Integer> rollingStrokes) {
		detailView.setPlayerRollingStrokes(players, rollingStrokes);
	}
	
	/**
	 * This only relays the change; it does not update the detail's visibility.
	 */
	@Override
	public void onCheckedChanged(boolean isChecked) {
		if(checkedListener != null) {
			checkedListener.onCheckedChanged(isChecked);
		}
	}
}
