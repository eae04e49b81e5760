/*
 * Row view that inflates a fixed layout into itself and adds no behaviour, listeners or state of
 * its own.
 */
package com.raldalin.i8birdies.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.BaseLinearLayout;

public class AddCardItemView extends BaseLinearLayout {

    public AddCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated views directly as children of this row.
        View.inflate(context, ResourceIds3.item_add_card, this);
    }
}
