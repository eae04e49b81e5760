/*
 * Builds the adapter's list by putting the category's top messages ahead of the loaded page ids
 * and dropping duplicates. setEntryData and setList both go through the overridden setList, which
 * keeps its own copy of the page ids. That copy lets a new entry data rebuild the merged list
 * without the pages being passed again.
 */
package com.raldalin.i8birdies.explore.category;

import com.selvoza.framework.activity.EventActivity;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;
import com.raldalin.i8birdies.manager.FeedManager;

import java.util.ArrayList;
import java.util.List;

import app.feed.FeedAdapter;
import feed.util.FeedUtil;

/**
 * The feed of an explore category: the category's top posts first, then the posts of the pages
 * loaded, each post once.
 */
public class ExploreTopEntryAdapter extends FeedAdapter {

    private ExploreTopEntryData entryData;

    private List<LocalMessageId> pageMessageIds = new ArrayList<>();

    public ExploreTopEntryAdapter(EventActivity activity) {
        super((BaseActivity) activity, BaseFeedFragment.FeedType.EXPLORE_CATEGORY);
    }

    public ExploreTopEntryData getEntryData() {
        return entryData;
    }

    public void setEntryData(ExploreTopEntryData entryData) {
        this.entryData = entryData;
        // Rebuilds with the last page ids, so new top posts replace the old ones while the loaded
        // pages stay.
        setList(pageMessageIds);
    }

    @Override
    public void setList(List<LocalMessageId> messages) {
        // A copy is kept so that setEntryData can replay it later; null gives an empty page list.
        pageMessageIds = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
        List<LocalMessageId> all = new ArrayList<>();
        List<Message> topMessages = entryData == null ? null : entryData.getMessages();
        if (topMessages != null && !topMessages.isEmpty()) {
            // The top messages are handed to FeedManager before the list refers to them by id.
            FeedManager.INSTANCE.updateMessages(topMessages, false);
            // Only the ids FeedUtil.getValidLocalMessageIds returns are listed, so a top message
            // it leaves out is not shown.
            all.addAll(FeedUtil.getValidLocalMessageIds(topMessages));
        }
        for (LocalMessageId id : pageMessageIds) {
            // A page id already listed as a top post is skipped. For example, top [A, B] and pages
            // [B, C] give [A, B, C].
            if (!all.contains(id)) {
                all.add(id);
            }
        }
        super.setList(all);
    }
}
