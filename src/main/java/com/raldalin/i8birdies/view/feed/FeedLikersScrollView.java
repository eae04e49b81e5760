/*
 * Shows a horizontal strip of users who liked an item, hidden at first and backed by a
 * RecyclerView and a FeedLikersAdapter. setData trims the list and passes it to the adapter
 * together with the user set by setUnclickableUser. It shows the strip only when likers remain.
 * Because setData reads that user when it runs, setUnclickableUser has to come before setData to
 * take effect. The view must be built with an Activity context, which initViews casts.
 */
package com.raldalin.i8birdies.view.feed;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.adapter.FeedLikersAdapter;
import com.raldalin.i8birdies.manager.DataManager;

import java.util.Iterator;
import java.util.List;

public class FeedLikersScrollView extends LinearLayout {
    private RecyclerView recyclerView;
    private FeedLikersAdapter adapter;
    private Activity activity;
    private UserId unclickableUserId;

    public FeedLikersScrollView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedLikersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedLikersScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_likers_scroll_view, this);

        setOrientation(HORIZONTAL);

        setVisibility(GONE);

        activity = (Activity) context;

        recyclerView = (RecyclerView) findViewById(R.id.liker_recycler_view);
        adapter = new FeedLikersAdapter(activity);

        final LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Trimming stops at the first liker whose player is cached, so later uncached likers stay:
     * with three likers where the first and third are uncached, only the first is removed. Removal
     * goes through the iterator, so it changes the caller's list itself.
     */
    public void setData(List<UserId> likers) {
        // remove leading likers without user data
        if (!CollectionUtil.isEmpty(likers)) {
            for (Iterator<UserId> iter = likers.iterator(); iter.hasNext();) {
                UserId userId = iter.next();
                if (DataManager.instance.getPlayer((PlayerId) userId) == null) {
                    // no user data found
                    iter.remove();
                } else {
                    break;
                }
            }
        }
        adapter.setData(likers, unclickableUserId);
        // A null list, or one emptied by the trim, hides the strip again.
        setVisibility(CollectionUtil.isEmpty(likers) ? GONE : VISIBLE);
    }

    public void setUnclickableUser(UserId userId) {
        unclickableUserId = userId;
    }
}
