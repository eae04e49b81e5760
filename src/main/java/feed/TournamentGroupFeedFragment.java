package feed;

import android.os.Bundle;

import com.selvoza.framework.LayoutIds;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;

/**
 * The feed of a tournament's group; the hosting screen sets the title. Posts go to the group,
 * whose feed BaseFeedFragment loads as a TOURNAMENT_GROUP feed.
 */
public class TournamentGroupFeedFragment extends BaseFeedFragment {

    public static TournamentGroupFeedFragment newInstance(GroupId groupId) {
        TournamentGroupFeedFragment fragment = new TournamentGroupFeedFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("BASE_ID", groupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onInitialize(Bundle bundle) {
        super.onInitialize(bundle);
        setLayoutRes(LayoutIds.groupFeed);
        setFeedType(FeedType.TOURNAMENT_GROUP);
    }
}
