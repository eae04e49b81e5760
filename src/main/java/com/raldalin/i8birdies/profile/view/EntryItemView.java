/*
 * A rounded, vertical list row that shows an icon, a title, an optional subtitle and a trailing
 * slot holding either a checkmark or a detail text. The constructor inflates the row layout,
 * caches the child views, and applies the optional XML attributes for the badge dot, the divider
 * line and the detail text color. Callers fill the row through bindIcon, bindWithCode or bindAll;
 * the first two forward to bindAll. They flip selection with setSelectedState. Both paths end in
 * updateViews, which decides the trailing slot from the selected flag and the stored detail
 * string.
 */
package com.raldalin.i8birdies.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.AspectRatioViewHelper;
import com.selvoza.framework.view.CornerRadii;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedViewHelper;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.ViewHelpers;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.AttrIds;


import org.jetbrains.annotations.NotNull;

import com.raldalin.i8birdies.R;

public class EntryItemView extends RoundedLinearLayout {

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView detail;
    public ImageView checkmark;
    /**
     * Keeps the last bound detail string so updateViews can show it again once selection is
     * cleared.
     */
    private String detailValue;

    public EntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating into this view attaches the children first, and every findViewById below depends
        // on that.
        View.inflate(context, LayoutIds.view_entry_item, this);
        setOrientation(LinearLayout.VERTICAL);

        this.icon = (ImageView) findViewById(ViewIds.entry_icon);
        this.title = (TextView) findViewById(ViewIds.entry_title);
        this.subtitle = (TextView) findViewById(ViewIds.entry_subtitle);
        this.detail = (TextView) findViewById(ViewIds.entry_detail);
        this.checkmark = (ImageView) findViewById(ViewIds.entry_check);

        boolean showBadge = false;
        boolean showLine = true;
        // Fallback color used when the view is built without XML attributes (attrs is null) or
        // when the detailColor attribute is absent.
        int detailColor = getResources().getColor(R.color.detail_text);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.EntryItemView);
            showBadge = a.getBoolean(AttrIds.EntryItemView_showBadge, false);
            showLine = a.getBoolean(AttrIds.EntryItemView_showDivider, true);
            detailColor = a.getColor(AttrIds.EntryItemView_detailColor, getResources().getColor(R.color.detail_text));
            // A TypedArray must be recycled after use; the values read above are plain copies and
            // stay valid.
            a.recycle();
        }

        // Badge and divider visibility are set only here, at construction; no method of this class
        // changes them later.
        View dotView = findViewById(ViewIds.entry_badge);
        dotView.setVisibility(showBadge ? VISIBLE : GONE);

        View divider = findViewById(ViewIds.entry_divider);
        divider.setVisibility(showLine ? VISIBLE : GONE);

        detail.setTextColor(detailColor);
    }

    /**
     * When true, the checkmark takes the trailing slot even if a detail string is bound.
     */
    private boolean selected = false;

    /**
     * INVISIBLE rather than GONE keeps the trailing slot's space, so the row's layout does not
     * shift between states. Example: with detail "5", selected shows only the checkmark, and
     * unselecting shows "5" again.
     */
    private void updateViews() {
        if (selected) {
            checkmark.setVisibility(VISIBLE);
            detail.setVisibility(INVISIBLE);
        } else {
            if (detailValue != null) {
                checkmark.setVisibility(INVISIBLE);
                detail.setVisibility(VISIBLE);
                detail.setText(detailValue);
            } else {
                checkmark.setVisibility(INVISIBLE);
                detail.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Binds no detail, so the trailing slot stays empty unless the row is selected.
     */
    public void bindIcon(int iconResId, int titleStringCode, View.OnClickListener onClickListener) {
        bindWithCode(iconResId, titleStringCode, null, onClickListener);
    }

    /**
     * The title arrives as a string resource code resolved through AppUtil. The subtitle is always
     * null here, so it is hidden.
     */
    public void bindWithCode(int iconResId, int title, String detail, View.OnClickListener onClickListener) {
        bindAll(iconResId, AppUtil.getString(title), null, detail, onClickListener);
    }

    public void bindAll(int iconResId, String title, String subtitle, String detail, View.OnClickListener onClickListener) {
        icon.setImageResource(iconResId);
        this.title.setText(title);
        // A null or empty subtitle is collapsed with GONE, so the title row takes the full height
        // without a blank line.
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitle.setVisibility(GONE);
        } else {
            this.subtitle.setVisibility(VISIBLE);
            this.subtitle.setText(subtitle);
        }
        this.setOnClickListener(onClickListener);
        this.detailValue = detail;
        updateViews();
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        updateViews();
    }

    @NotNull
    @Override
    public AspectRatioViewHelper getAspectRationViewHelper() {
        return super.getAspectRationViewHelper();
    }

    /**
     * Unlike the surrounding overrides, which only delegate to the superclass, this one obtains
     * its helper from ViewHelpers for this view.
     */
    @Override
    public ViewHelper getIViewHelper() {
        return ViewHelpers.getIViewHelper(this);
    }

    @NotNull
    @Override
    public CornerRadii getRoundRadius() {
        return super.getRoundRadius();
    }

    @NotNull
    @Override
    public RoundedViewHelper getRoundedViewHelper() {
        return super.getRoundedViewHelper();
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        super.setAspectRatio(aspectRatio);
    }

    @Override
    public void setCornerPercentage(float cornerPercentage) {
        super.setCornerPercentage(cornerPercentage);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        super.setCornerRadius(cornerRadius);
    }
}
