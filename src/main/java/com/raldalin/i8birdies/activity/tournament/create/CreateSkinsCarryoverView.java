/*
 * Wraps a GameTitleSwitch that toggles skins carryover in the tournament creation form. initView
 * inflates the layout and styles the switch, and isChecked and setData read and set the switch
 * state directly.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;

public class CreateSkinsCarryoverView extends LinearLayout {
    private GameTitleSwitch titleSwitch;

    public CreateSkinsCarryoverView(Context context) {
        super(context);
        initView(context);
    }

    public CreateSkinsCarryoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CreateSkinsCarryoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public boolean isChecked() {
        return titleSwitch.isChecked();
    }

    public void setData(boolean checked) {
        titleSwitch.setChecked(checked);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_create_tourname_skins_carryover, this);

        // In a layout preview titleSwitch stays null, so isChecked and setData work only in the
        // running app.
        if (isInEditMode()) {
            return;
        }

        LinearLayout root = (LinearLayout)ViewHelper.findChildView(this, R.id.root);
        // Animates the root's child views when they are added, removed or change visibility.
        root.setLayoutTransition(new LayoutTransition());

        titleSwitch = (GameTitleSwitch)ViewHelper.findChildView(this, R.id.skinsCarryoverSwitch);
        titleSwitch.setTitleViewBold(true);
        titleSwitch.setHintColor(getResources().getColor(R.color.i8_c9));
        titleSwitch.setTitleResId(R.string.skins_carryover);
        titleSwitch.setHintResId(R.string.skins_carryover_hint);
        titleSwitch.setHintVisible(true);
        titleSwitch.setBottomLineWidthMatchParent(true);
    }
}
