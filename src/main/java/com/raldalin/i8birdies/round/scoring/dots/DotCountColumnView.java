/*
 * Shows a narrow column on the right of the dots scorecard, with one dot count per player for the
 * current hole. The constructor sets up the vertical layout, the header row and a touch listener.
 * bind must then be called; its first call builds one value row per player, with dividers between
 * rows. Every bind, including the first, rereads each player's count from the scoring context's
 * round result. It then recolours the text and a small round marker to show whether the player has
 * any dots.
 */
package com.raldalin.i8birdies.round.scoring.dots;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.DimenRes;
import app.resources.StringRes;

import app.scoring.ui.ScoringPanelView;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;


import java.util.List;

class DotCountColumnView extends LinearLayout implements ScoringPanelView
{
    /**
     * Width in pixels of this column. The header and player row adapters return it from
     * getItemWidth, so both sides use the same figure.
     */
    static final int sideWidth = AppUtil.dpToPx(50);

    public DotCountColumnView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * One TextView per player row, in the order of the game's player indexes. It is null until the
     * first bind and is not replaced afterwards.
     */
    private List<TextView> valueViews;

    /**
     * Later in this method, the centered gravity set first is replaced by right-aligned,
     * vertically centered gravity. The 5dp right padding keeps the number and its marker off the
     * column edge.
     */
    private TextView createValueView(Context context, int width, int height)
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.textSize);
        textView.setMaxLines(2);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        textView.setLayoutParams(lp);

        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        textView.setPadding(0, 0, AppUtil.dpToPx(5), 0);
        return textView;
    }

    /**
     * Set by the first bind so rows are built only once. Later binds reuse those rows even if the
     * player list changes size.
     */
    private boolean initialized = false;

    protected void init(Context context)
    {
        this.setOrientation(VERTICAL);
        // These layout params assume the parent is a RelativeLayout; they pin the column to the
        // right edge at sideWidth wide.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sideWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(lp);

        // The title row uses the dots header height so it lines up with the header row beside it.
        TextView titleView = createValueView(context, ViewGroup.LayoutParams.MATCH_PARENT, DotsBaseView.headerHeight);
        titleView.setText(StringRes.resIdCountTitle);
        titleView.setBackgroundColor(AppUtil.resources.getColor(R.color.colorHighlightBackground));

        // Consume all touches on this column
        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        // Index 0 keeps the title above the player rows, which bind appends later.
        this.addView(titleView, 0);
    }

    /**
     * Fills in each player's dot count for holeIndex. For example, with three players the first
     * call adds three value rows and two dividers, so the column has six children counting the
     * title.
     */
    void bind(ScoringContext scoringContext, BettingGame game, int holeIndex)
    {
        List<Integer> playerIndexes = BettingGameHelper.getPlayerIndexes(game);

        if (!initialized)
        {
            initialized = true;
            valueViews = Lists.newArrayList();

            int playerCount = playerIndexes.size();
            for (int i = 0; i < playerCount; i++)
            {
                TextView valueView = createValueView(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, DotsBaseView.rowHeight);
                valueView.setBackgroundColor(AppUtil.resources.getColor(R.color.resIdCountBackground));
                addView(valueView);

                valueViews.add(valueView);

                // A divider goes only between rows, never after the last one.
                if (i < playerCount - 1)
                {
                    View dividerView = new View(getContext());
                    dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil
                            .getDimensionOffset(DimenRes.dividerWidth)));
                    dividerView.setBackgroundResource(R.color.resIdDivider);
                    addView(dividerView);
                }
            }
        }

        // This walks the rows built on the first bind, up to the number of entries in
        // playerIndexes.
        int playerCount = Math.min(valueViews.size(), playerIndexes.size());
        for (int i = 0; i < playerCount; i++)
        {
            TextView valueView = valueViews.get(i);
            // Index 2 is the right-hand compound drawable. After the first bind it is the
            // GradientDrawable set below, so the cast further down holds.
            Drawable dotDrawable = valueView.getCompoundDrawables()[2];
            if (dotDrawable == null)
            {
                // A 4dp square whose corner radius is half its side (2dp) draws as a filled
                // circle.
                int size = AppUtil.dpToPx(2) * 2;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(size / 2);
                gradientDrawable.setBounds(0, 0, size, size);
                dotDrawable = gradientDrawable;
            }

            RoundResult roundResult = scoringContext.roundResult;
            DotsResult dotsResult = roundResult == null ? null : (DotsResult) roundResult.getGameResult(game
                    .getLocalId());

            // A missing round result or game result counts as zero dots.
            int count = dotsResult == null ? 0 : dotsResult.getDots(playerIndexes.get(i), holeIndex);
            valueView.setText(String.valueOf(count));

            int colorId = count >= 1 ? R.color.colorDotActive : R.color.colorDotInactive;
            ((GradientDrawable) dotDrawable).setColor(getResources().getColor(colorId));

            valueView.setCompoundDrawables(null, null, dotDrawable, null);

            valueView.setCompoundDrawablePadding(AppUtil.dpToPx(5));
            // The text uses the active text colour at one or more dots, and otherwise the same
            // colour as an inactive marker.
            colorId = count >= 1 ? R.color.colorTextActive : R.color.colorDotInactive;
            valueView.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    @Override
    public View getView()
    {
        return this;
    }

}
