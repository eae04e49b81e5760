/*
 * Opens a feed screen for a group, a tournament or a league, and each static starter puts exactly
 * one serializable extra into the intent before starting the activity. In onInit2 the extras are
 * read in the order group, tournament, league, and each one found overwrites the title and group
 * id set before it. It then sets the title bar and layout, and adds a feed fragment for the
 * resolved group id unless the container already holds one.
 */
package com.raldalin.i8birdies.tournament.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import feed.TournamentGroupFeedFragment;
import com.raldalin.i8birdies.tournament2.ViewExtensionsKt;
import com.raldalin.i8birdies.util.StatisticsUtil;
import titlebar.TitlebarItem;

import feed.util.FeedUtil;

public class TournamentFeedActivity extends BaseActivity {

    static public void startFromLeague(Activity causeActivity, League2 league) {
        Intent intent = new Intent(causeActivity, TournamentFeedActivity.class);
        intent.putExtra("LEAGUE2",league);
        causeActivity.startActivity(intent);
    }

    /**
     * Only this starter records a statistics event, and it does so after the activity is started.
     */
    static public void startFromTournament(Activity causeActivity, Tournament tournament) {
        Intent intent = new Intent(causeActivity, TournamentFeedActivity.class);
        intent.putExtra("TOURNAMENT",tournament);
        causeActivity.startActivity(intent);
        StatisticsUtil.trackViewTournamentFeed();
    }

    static public void startFromGroup(Activity causeActivity, GroupId groupId) {
        Intent intent = new Intent(causeActivity, TournamentFeedActivity.class);
        intent.putExtra("GROUP_ID",groupId);
        causeActivity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);

        GroupId groupId = (GroupId)getIntent().getSerializableExtra("GROUP_ID");

        // The title stays empty when no extra supplies one.
        String title = "";
        if (groupId != null) {
            Group group = ViewExtensionsKt.findGroup(groupId);
            // If the group cannot be found, a fixed string resource is used as the title;
            // otherwise the group name is shortened by FeedUtil.truncateText with a limit of 15.
            if (group == null) {
                title = getString(ResourceIds4.resIdOk);
            } else {
                title = FeedUtil.truncateText(group.getName(),15);
            }
        }

        Tournament tournament = (Tournament)getIntent().getSerializableExtra("TOURNAMENT");
        // The tournament's title and group id replace whatever GROUP_ID gave.
        if (tournament !=null) {
            title = getString(ResourceIds4.resIdVq);
            groupId = tournament.getGroupId();
        }

        League2 league2 = (League2)getIntent().getSerializableExtra("LEAGUE2");
        // Read last, so if an intent carried both TOURNAMENT and LEAGUE2, the league's title and
        // group id win.
        if (league2 !=null) {
            title = getString(ResourceIds4.resIdBq);
            groupId = league2.getGroupId();
        }

        setTitlebarWithButtons(title, TitlebarItem.BACK);

        setToolbarItems(ResourceIds2.resIdNu);
        // The layout must be set before the fragment is added into its container resIdJu.
        setContentView(ResourceIds3.resIdLowerY0);
        // After recreation the fragment manager has restored the feed, so none is added again.
        if (getSupportFragmentManager().findFragmentById(ResourceIds2.resIdJu) != null) {
            return;
        }

        // groupId is passed on as is, so it is null when no extra supplied one.
        TournamentGroupFeedFragment hostedUIFragment = TournamentGroupFeedFragment.newInstance(groupId);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(ResourceIds2.resIdJu, hostedUIFragment);
        tx.commit();
    }
}
