/*
 * Builds the header above a leaderboard: a title with the player count, then a row with the
 * current player's rank, avatar, extra number, name, and a description or a progress bar. Each
 * create factory takes one of three ranking kinds. The matching setContent finds the player's own
 * entry, computes a rank through RankCalculator, wraps it in LeaderboardPlayerData and passes it
 * to bindEntry, which calls bindTitle. When the player has no entry, only the title shows and the
 * rank row is hidden. The constructor is private, so the factories are the only way to build one.
 */
package com.raldalin.i8birdies.view.leaderboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.NewProfileActivity;
import com.raldalin.i8birdies.activity.leaderboard.RankCalculator;
import com.raldalin.i8birdies.data.LeaderboardPlayerData;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

public class LeaderboardDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private LinearLayout rankContainer;
    private TextView titleView;
    private TextView rankView;
    private RemoteImageView avatarView;
    private TextView extraView;
    private TextView nameView;
    private TextView descriptionView;
    
    
    private FrameLayout progressContainer;
    private ProgressBar progressBar;
    private TextView progressText;
    
    private LinearLayout clickContainer;

    /**
     * A null ranking leaves the inflated layout with its default content.
     */
    public static LeaderboardDetailHeaderView create(Context context,
            GroupRanking.Entry entry) {
        LeaderboardDetailHeaderView headerView = new LeaderboardDetailHeaderView(context);
        headerView.setContent(entry);
        return headerView;
    }

    public static LeaderboardDetailHeaderView create(Context context,
            FriendsRanking friendsRanking) {
        LeaderboardDetailHeaderView headerView = new LeaderboardDetailHeaderView(context);
        headerView.setContent(friendsRanking);
        return headerView;
    }

    public static LeaderboardDetailHeaderView create(Context context,
            CourseRanking courseRanking) {
        LeaderboardDetailHeaderView headerView = new LeaderboardDetailHeaderView(context);
        headerView.setContent(courseRanking);
        return headerView;
    }

    private LeaderboardDetailHeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Unlike the game rows, the inflate itself is skipped in edit mode, so the editor shows an
     * empty layout.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            inflate(context, R.layout.view_leaderboard_detail_header, this);
            rankContainer = (LinearLayout) findViewById(R.id.header_entry_rank_container);
            titleView = (TextView) findViewById(R.id.header_title_view);
            rankView = (TextView) findViewById(R.id.header_entry_rank);
            avatarView = (RemoteImageView) findViewById(R.id.header_entry_avatar);
            extraView = (TextView) findViewById(R.id.header_entry_extra);
            nameView = (TextView) findViewById(R.id.header_entry_player_name);
            descriptionView = (TextView) findViewById(R.id.header_entry_description);
            progressContainer = (FrameLayout) findViewById(R.id.header_entry_progress_container);
            progressBar = (ProgressBar) findViewById(R.id.header_entry_progress_bar);
            progressText = (TextView) findViewById(R.id.header_entry_progress_text);
            clickContainer = (LinearLayout) findViewById(R.id.header_entry_click_container);
        }
    }

    private void setContent(GroupRanking.Entry entry) {
        if (entry != null) {
            GroupRanking.SubEntry mySubEntry = entry.getMySubEntry();
            if (mySubEntry != null) {
                List<GroupRanking.SubEntry> subEntries = entry.getSubEntries();
                // An own entry with an empty sub-entry list binds nothing at all, unlike the
                // no-own-entry case below, which still sets the title.
                if (!CollectionUtil.isEmpty(subEntries)) {
                    // The rank is computed twice, once by score value and once by handicap, and
                    // both are handed to ofEntry.
                    int rank = RankCalculator.calculateGroupRank(subEntries, mySubEntry.getValue());
                    int rankHandicap = RankCalculator.calculateGroupRank(subEntries, mySubEntry.getHandicap());
                    LeaderboardPlayerData data = LeaderboardPlayerData.ofEntry(entry.getType(), mySubEntry, rank, rankHandicap);
                    bindEntry(data, subEntries.size(), RankingType.GROUP_RANKING);
                }
            } else {
                // Without an own entry, the header shows the group size as the title and hides the
                // rank row.
                bindTitle(entry.getSubEntries().size(), RankingType.GROUP_RANKING);
                this.rankContainer.setVisibility(View.GONE);
            }
        }
    }
    
    private void setContent(FriendsRanking friendsRanking) {
        if (friendsRanking != null) {
            FriendsRanking.Entry myEntry = friendsRanking.getMyEntry();
            if (myEntry != null) {
                List<FriendsRanking.Entry> friendEntries = friendsRanking.getEntries();
                if (!CollectionUtil.isEmpty(friendEntries)) {
                    LeaderboardPlayerData data = null;
                    FriendsRanking.Type type = friendsRanking.getType();
                    // Handicap rankings rank the player by handicap; every other friends type
                    // ranks by value.
                    int rank = type != FriendsRanking.Type.HANDICAP ? RankCalculator.calculateFriendsRank(friendEntries, myEntry.getValue())
                            : RankCalculator.calculateFriendsRank(friendEntries, myEntry.getHandicap());
                    data = LeaderboardPlayerData.ofEntry(type, myEntry, rank);
                    bindEntry(data, friendEntries.size(), RankingType.FRIENDS_RANKING);
                }
            } else {
                bindTitle(friendsRanking.getEntries().size(), RankingType.FRIENDS_RANKING);
                this.rankContainer.setVisibility(View.GONE);
            }
        }
    }
    
    private void setContent(CourseRanking courseRanking) {
        if (courseRanking != null) {
            CourseRanking.Entry myEntry = courseRanking.getMyEntry();
            if (myEntry != null) {
                List<CourseRanking.Entry> courseEntries = courseRanking.getEntries();
                if (!CollectionUtil.isEmpty(courseEntries)) {
                    LeaderboardPlayerData data = null;
                    int myRank = 0;
                    // The two 18-birdies types skip RankCalculator; their data is built from the
                    // entry with the club and course ids, and the cast needs a BaseActivity
                    // context. Other course types rank by value.
                    if(courseRanking.getType() == CourseRanking.Type.ALL_18_BIRDIES || courseRanking.getType() == CourseRanking.Type.THIS_MONTH_18_BIRDIES) {
                        data = LeaderboardPlayerData.ofEntry((BaseActivity) this.getContext(), myEntry, courseRanking.getClubId(), courseRanking.getCourseId());
                        bindEntry(data, courseEntries.size(), RankingType.COURSE_RANKING);
                    } else {
                        myRank = RankCalculator.calculateCourseRank(courseEntries, myEntry.getValue());
                        data = LeaderboardPlayerData.ofEntry(myEntry, myRank);
                        bindEntry(data, courseEntries.size(), RankingType.COURSE_RANKING);
                    }
                }
            } else {
                bindTitle(courseRanking.getEntries().size(), RankingType.COURSE_RANKING);
                this.rankContainer.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * totalPlayers only feeds the title; a null data hides the whole header instead.
     */
    private void bindEntry(LeaderboardPlayerData data, int totalPlayers, RankingType type) {
        if(data != null) {
            bindTitle(totalPlayers, type);

            // -1 means no rank; 0 is shown as "50+"
            if(data.getRank() != -1){
                if(data.getRank() == 0) {
                    rankView.setText("50+");
                } else {
                    rankView.setText("" + data.getRank());
                }
            } else {
                rankView.setVisibility(View.INVISIBLE);
            }
            // Falls back to the no_avatar drawable; a tap on the avatar reaches onClick below.
            avatarView.setImage(R.drawable.no_avatar, AppUtil.getAvatarUrl(data.getAvatarId()));
            avatarView.setTag(data.getPlayer());
            avatarView.setOnClickListener(this);
            // An extra of -1 removes the extra view and its space.
            if(data.getExtra() != -1) {
                extraView.setText(data.getExtra() + "");
            } else {
                extraView.setVisibility(View.GONE);
            }
            nameView.setText(data.getName());
            descriptionView.setText(data.getDescription());
            
            // no rank and no extra: show progress toward 18 instead
            if(data.getRank() == -1 && data.getExtra() == -1) {
                // Switches the INVISIBLE set above to GONE, so the row closes up when the progress
                // bar takes over.
                rankView.setVisibility(View.GONE);
                int progress = data.getProgress();
                if(progress < 18) {
                    progressBar.setMax(18);
                    progressBar.setProgress(progress);
                    progressText.setText(getContext().getString(R.string.st_progress, progress, 18));
                    progressContainer.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    progressContainer.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(data.getDescription());
                }
                // A row click handler and its pressed-state background are set only in this
                // no-rank, no-extra case.
                if (data.getOnClickListener() != null) {
                    clickContainer.setOnClickListener(data.getOnClickListener());
                    clickContainer.setBackgroundResource(R.drawable.timeline_item_selector);
                }
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) getContext();
        // Opens the profile of the player held by UserManager.instance; the tapped view and its
        // tag are not used.
        NewProfileActivity.launch(activity, UserManager.instance.getPlayer());
    }
    
    /**
     * Friend and group titles use a fixed singular string for exactly one player and a formatted
     * count otherwise; for example, 5 friends formats st_friend_leaderboard with 5. Course titles
     * always format the count and are hidden when it is 0.
     */
    private void bindTitle(int totalPlayers, RankingType type) {
        switch(type) {
        case FRIENDS_RANKING:
            String leaderboardTitle = totalPlayers == 1 ? getResources().getString(
                    R.string.friend_ranking) : getResources().getString(
                    R.string.st_friend_leaderboard, totalPlayers);
            titleView.setText(leaderboardTitle);
            break;
        case GROUP_RANKING:
            leaderboardTitle = totalPlayers == 1 ? getResources().getString(
                    R.string.group_ranking) : getResources().getString(
                    R.string.st_group_leaderboard, totalPlayers);
            titleView.setText(leaderboardTitle);
            break;
        case COURSE_RANKING:
            leaderboardTitle = getResources().getString(R.string.st_course_player_count, totalPlayers);
            titleView.setText(leaderboardTitle);
            titleView.setVisibility(totalPlayers == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Which leaderboard a header row belongs to. */
    enum RankingType {
        FRIENDS_RANKING,
        GROUP_RANKING,
        COURSE_RANKING
    }
}
