/*
 * A reusable row with a title, a content text and an edit icon, inflated from a layout into
 * itself. The title can come from an XML attribute, and the content is set from code. setEditable
 * shows or hides the icon and turns clicks on or off in a single call.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

public class TournamentSummaryItemView extends RelativeLayout {
	private TextView titleView;
	private TextView contentView;
	private View editIcon;

	public TournamentSummaryItemView(Context context) {
		super(context);
		initView(context, null);
	}

	public TournamentSummaryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TournamentSummaryItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.view_tournament_summary_item, this);
		// In the layout editor, initialization stops once the layout is inflated. The child fields
		// then stay null, so setEditable and setContent are not usable there.
		if (isInEditMode()) {
			return;
		}
		this.titleView = (TextView) ViewHelper.findChildView(this, R.id.title);
		this.contentView = (TextView) ViewHelper.findChildView(this, R.id.content);
		this.editIcon = findViewById(R.id.edit_icon);

		if (attrs != null) {
			// Reads the custom title attribute. If the attribute is not set, getString yields null
			// and the title shows no text.
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.TournamentSummaryItemView);
			String title = array
					.getString(R.styleable.TournamentSummaryItemView_title);
			this.titleView.setText(title);
			// The TypedArray must be recycled once read, so this comes after the title is taken
			// from it.
			array.recycle();
		}
	}

	public void setEditable(boolean editable) {
		// INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
		// when editing is switched.
		editIcon.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
		setClickable(editable);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}
}
