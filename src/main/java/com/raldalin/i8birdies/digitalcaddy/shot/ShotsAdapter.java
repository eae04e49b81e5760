/*
 * A list adapter draws one row per round with shots: course name, date, shot count and a singular
 * or plural label over a default course image. Row height and image width are computed once from
 * the parent's width and kept in static fields shared by every instance. Each createItemView
 * applies those sizes and reuses the ViewHolder stored in a recycled row's tag.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.util.ViewUtils;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.MyListView;

public class ShotsAdapter extends MyListView.GenericListAdapter<GetRoundShotsResponseData.RoundShots> {

    /**
     * Finds a row's child views once per inflated row, so recycled rows skip the lookups.
     */
    private static class ViewHolder {

        public RemoteImageView courseImage;
        public TextView dateText;
        public TextView courseNameText;
        public TextView shotCountText;
        public TextView shotLabelText;

        public ViewHolder(View view) {
            courseImage = (RemoteImageView) ViewUtils.findChildView(view, IdRes.courseImage);
            dateText = (TextView) ViewUtils.findChildView(view, IdRes.dateText);
            courseNameText = (TextView) ViewUtils.findChildView(view, IdRes.courseNameText);
            shotCountText = (TextView) ViewUtils.findChildView(view, IdRes.shotCountText);
            shotLabelText = (TextView) ViewUtils.findChildView(view, IdRes.shotLabelText);
        }
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so the first non-zero size is kept for every adapter in the process until it ends.
     */
    private static int itemHeight;
    private static int itemWidth;

    public ShotsAdapter(Activity activity) {
        super(activity);
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Integer math, for example parent width 580 gives height 580 * 12 / 29 = 240 and, if 20dp is
     * 40px, width (240 - 40) * 9 / 5 = 360; while the width is still 0, the guard repeats the work
     * next call.
     */
    private void updateItemSize(Context context, View view) {
        if (itemHeight == 0) {
            itemHeight = view.getWidth() * 12 / 29;
            itemWidth = (itemHeight - ViewUtils.dpToPx(context, 20)) * 9 / 5;
        }
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        updateItemSize(context, parent);
        ViewHolder viewHolder;
        // A row without a tag is treated like a missing one and inflated anew.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Not attached to the parent here; the ListView adds the row itself.
            convertView = inflater.inflate(LayoutRes.round_shot_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = itemHeight;
            convertView.setLayoutParams(layoutParams);
        }

        layoutParams = viewHolder.courseImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            viewHolder.courseImage.setLayoutParams(layoutParams);
        }

        GetRoundShotsResponseData.RoundShots roundShots = getItem(position);
        viewHolder.courseNameText.setText(roundShots.getCourseName());
        viewHolder.dateText.setText(DateUtil.instance.formatIsoDateDefault(roundShots.getTimestamp()));
        // The image is always reset to the default drawable, so a recycled row never keeps another
        // row's image.
        viewHolder.courseImage.setImageResource(R.drawable.default_course_image);
        viewHolder.shotCountText.setText(String.valueOf(roundShots.getShotCount()));
        // Exactly one shot gets the singular label; zero and more than one get the plural.
        if (roundShots.getShotCount() == 1) {
            viewHolder.shotLabelText.setText(StringRes.tips_post_shot);
        } else {
            viewHolder.shotLabelText.setText(StringRes.tips_post_shots);
        }
        return convertView;
    }
}
