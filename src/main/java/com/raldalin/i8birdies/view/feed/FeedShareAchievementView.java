/*
 * Shows a shared achievement card with a badge, a title and the date it was earned.
 * setUserHonorInfo looks up the honor of the given type in the user's honor info and picks the
 * title and badge by type. It makes the card tappable only when that honor exists. onClick then
 * opens the achievement screen for the honor's type, passing the stored honorInfo or values taken
 * from it. getTitleRes, getBadgeRes and onClick each switch over the same ten honor types.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.achievements.BreakActivity;
import com.raldalin.i8birdies.activity.achievements.FirstGameActivity;
import com.raldalin.i8birdies.activity.achievements.FirstRoundActivity;
import com.raldalin.i8birdies.activity.achievements.GolfAddictActivity;
import com.raldalin.i8birdies.activity.achievements.Personal18BirdiesActivity;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;

public class FeedShareAchievementView extends RelativeLayout implements View.OnClickListener {
    private BaseActivity activity;

    private ImageView badgeImage;
    private TextView titleText;
    private TextView timeText;

    private Honor honor;
    private GetFeedInfoResponseData.UserHonorInfo honorInfo;

    public FeedShareAchievementView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedShareAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedShareAchievementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_share_achievement_view, this);

        // The card must sit in a BaseActivity, which the achievement screens are started from.
        activity = (BaseActivity) context;

        titleText = (TextView)findViewById(R.id.topic_title);
        timeText = (TextView)findViewById(R.id.topic_time_tv);
        badgeImage = (ImageView) findViewById(R.id.topic_headshot_iv);
    }

    public void setUserHonorInfo(GetFeedInfoResponseData.UserHonorInfo honorInfo, Honor.Type type) {
        this.honorInfo = honorInfo;
        // findHonor can give null here, and that decides both the time text and clickability
        // below.
        this.honor = FeedUtil.findHonor(honorInfo, type);

        titleText.setText(getTitleRes(type));
        badgeImage.setBackgroundResource(getBadgeRes(type));
        if (honor != null) {
            timeText.setText(TimestampFormatter.formatDate(honor.getTimestamp()));
            timeText.setVisibility(VISIBLE);
            // setOnClickListener also makes the view clickable again, so a card rebound after a
            // missing honor becomes tappable.
            setOnClickListener(this);
        } else {
            // INVISIBLE keeps the time line's space in the layout.
            timeText.setVisibility(INVISIBLE);
            // onClick reads honor without a null check, so turning clickability off is what keeps
            // taps from reaching it when no honor was found; a listener set by an earlier binding
            // stays attached.
            setClickable(false);
        }
    }

    /**
     * Maps each listed honor type to its title string. A type not listed falls to the default
     * branch, which calls Preconditions.checkArgument(false), and the method returns 0 unless that call throws. Keep this
     * in step with getBadgeRes and onClick.
     */
    private int getTitleRes(Honor.Type type) {
        int res = 0;
        switch (type) {
        case ROUNDS_1:
            res = R.string.first_round_title;
            break;
        case GAMES_1:
            res = R.string.first_game_title;
            break;
        case ROUNDS_10:
            res = R.string.play_10_rounds_title;
            break;
        case ROUNDS_50:
            res = R.string.play_50_rounds_title;
            break;
        case ROUNDS_100:
            res = R.string.play_100_rounds_title;
            break;
        case SCORE_BREAKING_100:
            res = R.string.break_100_title;
            break;
        case SCORE_BREAKING_90:
            res = R.string.break_90_title;
            break;
        case SCORE_BREAKING_80:
            res = R.string.break_80_title;
            break;
        case SCORE_BREAKING_70:
            res = R.string.break_70_title;
            break;
        case I8_BIRDIES:
            res = R.string.personal_18_birdies_title;
            break;
        default:
            Preconditions.checkArgument(false);
            break;
        }
        return res;
    }

    /**
     * Covers the same types as getTitleRes; Guava's checkArgument(false) always throws
     * IllegalArgumentException, so an unlisted type ends in that exception rather than a 0 badge.
     */
    private int getBadgeRes(Honor.Type type) {
        int res = 0;
        switch (type) {
        case ROUNDS_1:
            res = R.drawable.badge_release_first_round;
            break;
        case GAMES_1:
            res = R.drawable.badge_release_first_game;
            break;
        case ROUNDS_10:
            res = R.drawable.badge_release_play_10_rounds;
            break;
        case ROUNDS_50:
            res = R.drawable.badge_release_play_50_rounds;
            break;
        case ROUNDS_100:
            res = R.drawable.badge_release_play_100_rounds;
            break;
        case SCORE_BREAKING_100:
            res = R.drawable.badge_release_break100;
            break;
        case SCORE_BREAKING_90:
            res = R.drawable.badge_release_break90;
            break;
        case SCORE_BREAKING_80:
            res = R.drawable.badge_release_break80;
            break;
        case SCORE_BREAKING_70:
            res =  R.drawable.badge_release_break70;
            break;
        case I8_BIRDIES:
            res =  R.drawable.badge_release_18_birdies;
            break;
        default:
            Preconditions.checkArgument(false);
            break;
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        // Zero marks a break score not yet chosen during the fall-through below; every score set
        // there is non-zero.
        int breakScore = 0;
        UserId userId = honor.getUserId();
        String timestamp = TimestampFormatter.formatDate(honor.getTimestamp());
        int lowest = 0;
        if (honorInfo.userHonorStatistics != null) {
            // lowest stays 0 when the statistics are absent.
            lowest = honorInfo.userHonorStatistics.getBestScore();
        }
        switch (honor.getType()) {
        case ROUNDS_1:
            FirstRoundActivity.start(activity, timestamp, userId);
            break;
        case GAMES_1:
            FirstGameActivity.start(activity, timestamp, userId);
            break;
        // The three round-count honors share one screen, which gets the honor and the full info.
        case ROUNDS_10:
        case ROUNDS_50:
        case ROUNDS_100:
            GolfAddictActivity.start(activity, honor, honorInfo);
            break;
        // the score breaking cases fall through until a break score is set
        case SCORE_BREAKING_100:
            // The first case entered sets the score and later cases keep it: SCORE_BREAKING_90
            // sets 89, the 80 and 70 cases see a non-zero value, and BreakActivity starts with 89.
            // SCORE_BREAKING_100 gives 99 and SCORE_BREAKING_70 gives 69.
            breakScore = 99;
        case SCORE_BREAKING_90:
            breakScore = breakScore == 0 ? 89 : breakScore;
        case SCORE_BREAKING_80:
            breakScore = breakScore == 0 ? 79 : breakScore;
        case SCORE_BREAKING_70:
            breakScore = breakScore == 0 ? 69 : breakScore;
            BreakActivity.start(activity, breakScore, lowest, timestamp, userId);
            break;
        case I8_BIRDIES:
            Personal18BirdiesActivity.start(activity, honor, honorInfo);
            break;
        default:
            Preconditions.checkArgument(false);
            break;
        }
    }
}
