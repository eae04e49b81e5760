/*
 * Shows a shared round card with total strokes, club name, player names and the round's start
 * date, bound by setRoundBrief. A RoundClickListener set once in initViews reads the bound round
 * at tap time. A card tapped before binding therefore does nothing, and a rebound card opens the
 * latest round's scorecard. Club and player names come from DataManager and FeedUtil lookups.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.text.StringJoiner;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;

import java.util.List;

public class FeedShareRoundView extends RelativeLayout {

    /**
     * Package-private so RoundClickListener can read the current round when tapped.
     */
    RoundBrief roundBrief;
    private TextView scoreText;
    private TextView clubText;
    private TextView playersText;
    private TextView dateText;

    public FeedShareRoundView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedShareRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedShareRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.shared_round_view, this);

        scoreText = (TextView)findViewById(R.id.in_avatar);
        clubText = (TextView)findViewById(R.id.shared_round_club_name_tv);
        playersText = (TextView)findViewById(R.id.topic_comment_tv);
        dateText = (TextView)findViewById(R.id.top_share_text);

        // The listener keeps the context so it can start the scorecard only when that context is a
        // BaseActivity.
        setOnClickListener(new RoundClickListener(this, context));
    }

    public void setRoundBrief(RoundBrief roundBrief) {
        this.roundBrief = roundBrief;

        final boolean isRoundCanceled = roundBrief.canceled;
        scoreText.setText(String.valueOf(roundBrief.totalStrokes));
        final ClubBrief2 clubBrief = DataManager.instance.getClubBrief(roundBrief.clubId);
        // When the club is not cached, the club text is not touched, so a reused card keeps
        // whatever it showed before.
        if (clubBrief != null) {
            clubText.setText(clubBrief.getName());
        }

        // Names keep the order of playerIds; a null or empty list of ids joins an empty list of
        // names.
        final List<PlayerId> playerIds = roundBrief.playerIds;
        List<String> playerNames = Lists.newArrayList();
        if (!CollectionUtil.isEmpty(playerIds)) {
            for (PlayerId playerId : playerIds) {
                playerNames.add(FeedUtil.getPlayerName(playerId));
            }
        }
        this.playersText.setText(StringJoiner.join(playerNames));
        this.dateText.setText(TimestampFormatter.formatDate(roundBrief.startTimestamp));
    }

    /** A tap opens the shared round's scorecard (nothing before a round is bound). */
    static class RoundClickListener implements OnClickListener {
        private final FeedShareRoundView view;
        private final Context context;

        RoundClickListener(FeedShareRoundView view, Context context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(android.view.View v) {
            // Both checks must pass: with no round bound, or a context that is not a BaseActivity,
            // the tap is ignored.
            if (view.roundBrief != null && context instanceof com.raldalin.i8birdies.activity.BaseActivity) {
                com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity.launchForSharer(
                        (com.raldalin.i8birdies.activity.BaseActivity) context, view.roundBrief.localRoundId, null);
            }
        }
    }
}
