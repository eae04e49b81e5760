/*
 * A tappable title row with a title, an optional subtitle and detail line, a number and an icon.
 * init inflates the layout and assigns the child views that every setter uses, and bind fills them
 * all in one call. bindTo finds the first TitleView inside a given view and binds it, so callers
 * need no reference to the row. number keeps the last raw value passed to setNumber.
 */
package com.raldalin.i8birdies.clubprofile.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.BaseView;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.R;

import app.util.ViewFinder;

public class TitleView extends BaseView {

    private TextView titleText;
    private TextView subTitleText;
    private TextView detailText;
    private TextView numberText;
    private ImageView iconImage;
    private ImageView rightIconImage;

    private int number;

    public static void bindTo(
            View view,
            int title,
            String subTitle,
            String detail,
            int number,
            int iconResId,
            View.OnClickListener onClickListener
    ) {
        // Takes the first TitleView found and assumes the view contains at least one.
        TitleView viewTitle = (TitleView) ViewFinder.findAll(view, TitleView.class).get(0);
        viewTitle.bind(
                title,
                subTitle,
                detail,
                number,
                iconResId,
                onClickListener
        );
    }

    public TitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * A null or empty string hides its text view, so no blank line is left in the row.
     */
    private void setSubTitles(
            String subTitle,
            String detail
    ) {
        subTitleText.setText(subTitle);
        subTitleText.setVisibility(
                Strings.isNullOrEmpty(subTitle) ? View.GONE : View.VISIBLE);
        detailText.setText(detail);
        detailText.setVisibility(
                Strings.isNullOrEmpty(detail) ? View.GONE : View.VISIBLE);

    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    public int getNumber() {
        return number;
    }

    /**
     * -1 shows a placeholder string, 0 shows nothing, and any other value is shown in decimal, so
     * 7 shows "7". getNumber returns the raw value, including -1.
     */
    public void setNumber(int i) {
        number = i;
        String number;
        if (i == -1) {
            number = AppUtil.getString(StringIds.number_placeholder);
        } else {
            number = i == 0 ? "" : String.valueOf(i);
        }
        numberText.setText(number);
    }

    /**
     * Takes a color resource id, resolves it once and applies it to both the subtitle and the
     * detail text.
     */
    public void setSubTitleColorRes(int i) {
        int colorInt = AppUtil.getColor(i);
        subTitleText.setTextColor(colorInt);
        detailText.setTextColor(colorInt);
    }

    /**
     * Assigns the child view fields that bind, setNumber and setSubTitles rely on, so it must run
     * before any of them.
     */
    @Override
    protected void init(
            Context context,
            AttributeSet attributeSet,
            int i
    ) {
        View.inflate(context, LayoutIds.view_club_profile_title, this);

        titleText = (TextView) findView(ViewIds.title_text);
        subTitleText = (TextView) findView(ViewIds.sub_title_text);
        detailText = (TextView) findView(ViewIds.detail_text);
        numberText = (TextView) findView(ViewIds.number_text);
        iconImage = (ImageView) findView(ViewIds.icon_image);
        rightIconImage = (ImageView) findView(ViewIds.right_icon_image);

        setBackgroundResource(R.drawable.title_view_background);
    }

    void bind(
            int title,
            String subTitle,
            String detail,
            int numberInt,
            int iconResId,
            View.OnClickListener onClickListener
    ) {
        titleText.setText(title);
        setSubTitles(subTitle, detail);
        setNumber(numberInt);
        // An id of zero or less means no icon; the drawable is also cleared so an earlier icon
        // does not linger.
        if (iconResId <= 0) {
            iconImage.setVisibility(View.GONE);
            iconImage.setImageDrawable(null);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageResource(iconResId);
        }

        // A null listener keeps any listener set earlier instead of clearing it.
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
    }
}
