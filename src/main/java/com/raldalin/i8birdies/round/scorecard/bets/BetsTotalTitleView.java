/*
 * Draws the title strip of a bets total table: a fixed title cell on the left, followed by a row
 * of cells holding the strings passed to setData. The constructor reads the styled attributes
 * before init, because init and both view builders use those sizes and colours. The cells come
 * from TitleAdapter, which sits on the recycler view from the base class and reports the itemCount
 * attribute as its preset count.
 */
package com.raldalin.i8birdies.round.scorecard.bets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.framework.view.ViewHelpers;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.DimenIds;
import com.raldalin.i8birdies.round.scorecard.BaseScorecardTitleView;
import com.raldalin.i8birdies.util.LayoutConstants;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.selvoza.framework.AttrIds;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.raldalin.i8birdies.R;

import java.util.List;

public class BetsTotalTitleView extends BaseScorecardTitleView {

    private String title;
    private int titleHeight, titleWidth, cellWidth, textSize, itemCount, dividerSize,
            backgroundColor;
    private TitleAdapter titleAdapter;

    /**
     * readAttributes must run before init, which uses the background colour and divider size.
     */
    public BetsTotalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(backgroundColor);

        // Each divider is painted in the background colour, so cells look separated by gaps of
        // that colour, dividerSize pixels wide.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).color(backgroundColor)
                .size(dividerSize).build());
        titleAdapter = new TitleAdapter(getContext());
        recyclerView.setAdapter(titleAdapter);
        // Index 0 places the fixed title before the recycler view.
        addView(createTitleView(), 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.BetsTotalTitleView);

        title = a.getString(AttrIds.BetsTotalTitleView_title);

        // Each size falls back to the matching scorecard dimension resource when the attribute is
        // absent.
        titleHeight = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_titleHeight, (int) getResources()
                .getDimension(DimenIds.scorecardTitleHeight));
        titleWidth = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_titleWidth, (int) getResources()
                .getDimension(DimenIds.scorecardTitleWidth));
        // itemCount is read as a pixel dimension, with 0 as the default, and returned unchanged
        // from getPresetItemCount.
        itemCount = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_itemCount, 0);
        cellWidth = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_cellWidth, (int) getResources()
                .getDimension(DimenIds.scorecardCellWidth));
        textSize = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_textSize, (int) getResources().getDimension(
                DimenIds.scorecardTextSize));
        dividerSize = a.getDimensionPixelSize(AttrIds.BetsTotalTitleView_dividerSize, (int) getResources().getDimension(
                DimenIds.scorecardDividerSize));
        backgroundColor = a.getColor(AttrIds.BetsTotalTitleView_backgroundColor,
                getResources().getColor(R.color.scorecardTitleBackground));

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    @Override
    public ViewHelper getIViewHelper() {
        return ViewHelpers.of(this);
    }

    /**
     * The text view has a fixed size of titleWidth by titleHeight. It is padded on the left only,
     * so the title sits at the left edge, centred vertically.
     */
    public View createTitleView() {
        ViewGroup container = new FrameLayout(getContext());

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                titleWidth, titleHeight));
        textView.setBackgroundColor(backgroundColor);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) getResources().getDimension(DimenIds.scorecardTitlePadding), 0, 0, 0);
        textView.setTextColor(getContext().getResources().getColor(R.color.scorecardTitleText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        container.addView(textView);
        return container;
    }

    public void setData(List<String> data) {
        // Replaces the adapter's items with data, one cell per string.
        titleAdapter.setItems(data);
    }

    private class TitleAdapter extends BaseScorecardTitleView.ItemAdapter<String> {

        public TitleAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // name must be non-null. With the 5-character limit, "Skins" (5) keeps textSize, while
            // "Nassau" (6) uses LayoutConstants.smallTextSize.
            String name = getItem(position);
            // longer names get the smaller text size
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    name.length() <= 5 ? textSize : LayoutConstants.smallTextSize);
            viewHolder.textView.setText(name);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            ViewGroup v = new FrameLayout(context);
            // Every cell is cellWidth by titleHeight, so the cells line up in height with the
            // fixed title cell.
            v.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, titleHeight));
            v.setBackgroundColor(backgroundColor);

            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.scorecardTitleText));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A 0.9 line spacing multiplier keeps wrapped names closer together inside the fixed
            // cell height.
            textView.setLineSpacing(0f, 0.9f);
            // TitleViewHolder finds the text by this id, so both places must use the same value.
            textView.setId(1);
            v.addView(textView);

            return new TitleViewHolder(v);
        }

        @Override
        public int getPresetItemCount() {
            // Returns the itemCount attribute as read in readAttributes.
            return itemCount;
        }

        private class TitleViewHolder extends MyRecyclerView.ItemViewHolder {

            public TextView textView;

            public TitleViewHolder(View itemView) {
                super(itemView);
                // The lookup is done once per holder, so binding can use the field directly.
                textView = (TextView) itemView.findViewById(1);
            }
        }
    }
}
