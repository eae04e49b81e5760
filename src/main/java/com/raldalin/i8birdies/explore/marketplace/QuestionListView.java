/*
 * Shows single-option questions as a vertical list of rows. Tapping a row opens a dialog of that
 * option's details, and the chosen detail is stored as the option's answer and drawn on the row.
 * setQuestions filters its input, reuses row views by index, creates rows as needed and hides
 * extra ones. getQuestionOptions returns the filtered list, whose QuestionOption objects the rows
 * change in place, so callers read the answers from it.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.golf.common.bean.domain.marketplace.QuestionOption;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.feed.DrawableUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.BaseView;

import com.annimon.stream.Stream;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class QuestionListView extends BaseView {
    
    /**
     * Rows are created lazily and never removed; surplus rows are only hidden.
     */
    private List<OptionRowView> optionViews;
    private List<QuestionOption> questionOptions;

    public QuestionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setQuestions(List<QuestionOption> questionOptions) {
        // Null input gives an empty list. Null options and options of any other type are dropped.
        this.questionOptions = Stream.ofNullable(questionOptions)
                .filter(QuestionListView::isSingleOption)
                .toList();
        
        // init optionViews
        if (optionViews == null) {
            optionViews = Lists.newArrayList();
        }
        Stream.of(this.questionOptions).forEachIndexed(this::bindOptionView);
        // Hides rows left over from a longer earlier list, e.g. with 5 rows and 3 options, rows 3
        // and 4 are hidden.
        for (int i = this.questionOptions.size(); i < optionViews.size(); i++) {
            optionViews.get(i).setVisibility(View.GONE);
        }
    }
    
    private static boolean isSingleOption(QuestionOption option) {
        return option != null && option.getOptionType() == QuestionOption.OptionType.SINGLE_OPTION;
    }
    
    private void bindOptionView(int index, QuestionOption option) {
        OptionRowView optionView = CollectionUtil.getOrDefault(optionViews, index, null);
        // No row exists at this index yet, so one is created and appended both to the layout and
        // to optionViews, keeping the two in the same order.
        if (optionView == null) {
            optionView = new OptionRowView(getContext());
            addView(optionView);
            optionViews.add(optionView);
        }
        
        optionView.bindOption(option);
        optionView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    public List<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    @Override
    protected final void init(Context context, AttributeSet attrs,
            int defStyle) {
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(DrawableUtil.getDrawable(R.drawable.line_divider));
    }

    private static final class OptionRowView extends BaseView {

        private OptionRowView(Context context) {
            super(context);
        }
        
        private void bindOption(QuestionOption option) {
            // Only the first answer is shown; with no answers the answer view is hidden and its
            // text cleared.
            boolean hasAnswer = AppUtil.sizeOf(option.getOptionAnswers()) > 0;
            getIViewHelper()
                    .setText(ViewIds.option_title, option.getName())
                    .setVisible(ViewIds.option_answer, hasAnswer)
                    .setText(ViewIds.option_answer, hasAnswer ? option.getOptionAnswers().get(0) : "");
            
            OptionRowView self = this;
            // Rebinding replaces the listener, so the dialog always uses the current option.
            setOnClickListener(view -> self.showOptionDialog(option, view));
        }
        
        private void showOptionDialog(QuestionOption option, View view) {
            List<String> optionDetails = option.getOptionDetails();
            // The one-element array lets the choice lambda reach the dialog, which exists only
            // after showOptionsDialog returns.
            final Dialog[] shown = new Dialog[1];
            shown[0] = DialogUtil.showOptionsDialog(
                    getTActivity(),
                    optionDetails.toArray(new String[optionDetails.size()]),
                    which -> OptionRowView.this.onOptionChosen(option, optionDetails, shown[0], which));
        }
        
        private void onOptionChosen(QuestionOption option, List<String> optionDetails, Dialog dialog, int which) {
            // Replaces any earlier answers with the single chosen detail, then rebinds so the row
            // shows it.
            option.setOptionAnswers(Lists.newArrayList((String) optionDetails.get(which)));
            bindOption(option);
            
            dialog.dismiss();
        }

        @Override
        protected final void init(Context context, AttributeSet attrs,
                int defStyle) {
            // Inflates the row layout into this view, so the ids used in bindOption are found
            // among its children.
            inflate(context, LayoutIds.option_row, this);
            
            setOrientation(LinearLayout.VERTICAL);
            setPadding(AppUtil.dp(15.0F), 0, AppUtil.dp(10.0F), 0);
            setBackgroundResource(R.drawable.option_row_background);
        }
    }
}
