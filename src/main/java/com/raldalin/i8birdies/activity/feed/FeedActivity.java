/*
 * Opens the feed screen and hosts one feed fragment, chosen by the id passed in. Every start
 * method puts the id under BASE_ID, while a tournament feed passes no id but a
 * TOURNAMENT_GROUP_ID. On creation, a null id gives the home feed, the support user id the support
 * feed, and a user, club or group id its own feed. When destroyed, the activity asks the fragment
 * to clear the shared cache if no feed fragment remains.
 */
package com.raldalin.i8birdies.activity.feed;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.DataManager;

public class FeedActivity extends BaseActivity {

    /**
     * The fragment shown; after recreation it is the one the fragment manager restored.
     */
    private BaseFeedFragment feedFragment;

    public static void start(Activity activity) {
        startFeed(activity, null);
    }

    /**
     * A given intent keeps its extras; the class and BASE_ID are set on it, and a null id is put
     * as well.
     */
    private static void startFeedWithIntent(Activity activity, BaseId baseId,
            Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, FeedActivity.class);
        intent.putExtra("BASE_ID", baseId);
        activity.startActivity(intent);
    }

    private static void startFeed(Activity activity, BaseId baseId) {
        startFeedWithIntent(activity, baseId, null);
    }

    public static void startUserFeed(Activity activity, UserId userId) {
        Preconditions.checkNotNull(userId);
        startFeed(activity, userId);
    }

    public static void startFromNameCard(Activity activity, NameCard nameCard) {
        Preconditions.checkNotNull(nameCard);
        // Saved before the feed opens, so the name card is already in DataManager when the user
        // feed loads.
        DataManager.INSTANCE.saveNameCard(nameCard);
        startFeed(activity, nameCard.getId());
    }

    public static void startCourseFeed(Activity activity, ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        startFeed(activity, clubId);
    }

    public static void startGroupFeed(Activity activity, GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        startFeed(activity, groupId);
    }

    public static void startOfficialSupportFeed(Activity activity) {
        startFeed(activity, UserId.SUPPORT_ID);
    }

    public static void startTournamentFeed(Activity activity, GroupId groupId) {
        Intent intent = new Intent();
        intent.putExtra("TOURNAMENT_GROUP_ID", groupId);
        // No BASE_ID value is set, so onActivityCreate builds the home feed with the tournament
        // group.
        startFeedWithIntent(activity, null, intent);
    }

    public FeedType getFeedType() {
        return feedFragment.feedType;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        registerClickViews(new int[]{R.id.titleBarButton});
        setContentView(R.layout.feed_activity);
        BaseId baseId = (BaseId) getIntent().getSerializableExtra("BASE_ID");

        if (baseId == null) {
            feedFragment = MyFeedFragment.newInstance(
                    (GroupId) getIntent().getSerializableExtra("TOURNAMENT_GROUP_ID"));
        } else if (UserId.SUPPORT_ID.equals(baseId)) {
            feedFragment = OfficialSupportFeedFragment.newInstance((UserId) baseId);
        } else if (baseId instanceof UserId) {
            feedFragment = UserFeedFragment.newInstance((UserId) baseId);
        } else if (baseId instanceof ClubId) {
            feedFragment = CourseFeedFragment.newInstance((ClubId) baseId);
        } else if (baseId instanceof GroupId) {
            feedFragment = GroupFeedFragment.newInstance((GroupId) baseId);
        }
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the restored fragment is kept, and the one just built is not added.
        if (fm.findFragmentById(R.id.frameLayoutContent) instanceof BaseFeedFragment) {
            feedFragment = (BaseFeedFragment) fm.findFragmentById(R.id.frameLayoutContent);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frameLayoutContent, feedFragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the cache is cleared only if the shared fragment count has
        // reached zero.
        if (feedFragment != null) {
            feedFragment.clearCacheIfUnused();
        }
    }
}
