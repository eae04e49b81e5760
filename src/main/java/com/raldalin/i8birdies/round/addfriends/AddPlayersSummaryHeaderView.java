/*
 * LinearLayout that inflates one layout resource into itself from each constructor.
 * AddPlayersSummaryActivity adds it as the list header and finds its add buttons inside it by id.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AddPlayersSummaryHeaderView extends LinearLayout {
    public AddPlayersSummaryHeaderView(final Context context) {
        super(context);
        this.initView(context);
    }

    public AddPlayersSummaryHeaderView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context);
    }

    public AddPlayersSummaryHeaderView(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        this.initView(context);
    }

    /**
     * inflate with this as root attaches the inflated views as children here, so a second call
     * would add a second copy of them.
     */
    private void initView(final Context context) {
        inflate(context, 2130968868, this);
        if (this.isInEditMode()) {
            return;
        }
    }
}
