/*
 * Shows a course plan as a title above a remotely loaded image, stacked vertically. setPlan
 * appends the title, then an image view that is cropped to fill its area and is given a
 * transparent placeholder drawable and the URL built from the image id.
 */
package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;

public class ClubPlanView extends LinearLayout {

	public ClubPlanView(Context context) {
		super(context);
		initView(context);
	}

	public ClubPlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		setOrientation(VERTICAL);
		// isInEditMode is true only in the layout editor preview, so the gray background never
		// appears on a device.
		if (isInEditMode()) {
			setBackgroundColor(Color.GRAY);
		}
	}
	
	public void setPlan(ImageId planId) {
		// Nothing is removed first, so every call appends another title and image pair.
		addPlaceholder();
		Context context = getContext();
		Resources res = context.getResources();
		int smallSide = res.getDimensionPixelSize(R.dimen.common_side_margin);
		int bigSide = res.getDimensionPixelSize(R.dimen.common_mid_side_padding);
		RemoteImageView iv = new RemoteImageView(context);
		// The left side takes the larger padding dimension; top, right and bottom take the smaller
		// one.
		iv.setPadding(bigSide, smallSide, smallSide, smallSide);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setImage(R.drawable.image_placeholder_transparent, AppUtil.getImageUrl(planId));
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(iv);
	}
	
	private void addPlaceholder() {
		addView(ViewFactory.createTitleView(getContext(), R.string.club_course_blank_plan_title));
	}
}
