/*
 * A header row for a category topic. It shows a fixed title, a 1-based position and the number of
 * messages, and it hides itself when there is no data or no messages.
 */
package com.raldalin.i8birdies.explore.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.BaseCustomView;

import com.raldalin.i8birdies.util.CollectionUtil;

public class CategoryTopicTitleView extends BaseCustomView {
    private TextView titleText, indexText, countText;

    public CategoryTopicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void onInitView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.category_topic_title_view, this);
        titleText = (TextView) findSubview(ViewIds.title);
        // The title is a fixed string resource, set once at init rather than per bind.
        titleText.setText(StringIds.category_topic_title);
        indexText = (TextView) findSubview(ViewIds.index);
        countText = (TextView) findSubview(ViewIds.count);
    }

    public void bindData(ExploreTopEntryData exploreTopEntryData) {
        // A null entry or an empty message list hides the row; the else branch sets VISIBLE again,
        // so a reused view that was hidden earlier reappears.
        if (null == exploreTopEntryData || CollectionUtil.isEmpty(exploreTopEntryData.getMessages())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int totalCount = exploreTopEntryData.getMessages().size();
            // The count is the size of the message list, so 12 messages show "12".
            countText.setText(String.valueOf(totalCount));
        }
    }

    public void setPosition(int position) {
        // Positions are zero-based, so position 0 is shown as "1".
        indexText.setText(String.valueOf(position + 1));
    }

}
