/*
 * Inflates the tournament list header layout into itself from each constructor, so the view works
 * when built in code or from XML. In the layout editor, initView returns right after inflating.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.R;

public class TournamentListHeaderView extends LinearLayout {
    public TournamentListHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public TournamentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TournamentListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_tournament_list_header, this);
        
        if (isInEditMode()) {
            return;
        }        
    }

}
