/*
 * Shows an achievement (honor) topic as a card with the author's name, the honor's title, its icon
 * and its date, and opens a detail screen on click. bindMessage fetches the author's UserHonorInfo
 * from FeedManager and, only when that info exists, hands it to setHonor. setHonor stores the
 * info, the message and the matching Honor in fields, and fills the views. onClick reads those
 * fields to track the click and pick a screen by honor type. The getIconId and getTitleId switches
 * cover the same ten honor types; any other type fails Preconditions.checkArgument.
 */
package app.feed.cards;

import static com.raldalin.i8birdies.R.drawable.resIdGamesOneIcon;
import static com.raldalin.i8birdies.R.drawable.resIdI8BirdiesIcon;
import static com.raldalin.i8birdies.R.drawable.resIdRoundsFiftyIcon;
import static com.raldalin.i8birdies.R.drawable.resIdRoundsHundredIcon;
import static com.raldalin.i8birdies.R.drawable.resIdRoundsOneIcon;
import static com.raldalin.i8birdies.R.drawable.resIdRoundsTenIcon;
import static com.raldalin.i8birdies.R.drawable.resIdScore100Icon;
import static com.raldalin.i8birdies.R.drawable.resIdScore70Icon;
import static com.raldalin.i8birdies.R.drawable.resIdScore80Icon;
import static com.raldalin.i8birdies.R.drawable.resIdScore90Icon;
import static com.raldalin.i8birdies.R.layout.resIdHonorFeedLayout;
import static com.raldalin.i8birdies.R.string.resIdGamesOneTitle;
import static com.raldalin.i8birdies.R.string.resIdI8BirdiesTitle;
import static com.raldalin.i8birdies.R.string.resIdRoundsFiftyTitle;
import static com.raldalin.i8birdies.R.string.resIdRoundsHundredTitle;
import static com.raldalin.i8birdies.R.string.resIdRoundsOneTitle;
import static com.raldalin.i8birdies.R.string.resIdRoundsTenTitle;
import static com.raldalin.i8birdies.R.string.resIdScore100Title;
import static com.raldalin.i8birdies.R.string.resIdScore70Title;
import static com.raldalin.i8birdies.R.string.resIdScore80Title;
import static com.raldalin.i8birdies.R.string.resIdScore90Title;
import static com.raldalin.i8birdies.R.id.resIdDescriptionView;
import static com.raldalin.i8birdies.R.id.resIdIconView;
import static com.raldalin.i8birdies.R.id.resIdTimeView;
import static com.raldalin.i8birdies.R.id.resIdTitleView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData.UserHonorInfo;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.achievements.BreakActivity;
import com.raldalin.i8birdies.activity.achievements.FirstGameActivity;
import com.raldalin.i8birdies.activity.achievements.FirstRoundActivity;
import com.raldalin.i8birdies.activity.achievements.GolfAddictActivity;
import com.raldalin.i8birdies.activity.achievements.Personal18BirdiesActivity;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.List;

import feed.util.FeedUtil;

public class HonorFeedView extends LinearLayout implements FeedItemView, View.OnClickListener {

    /**
     * Set by casting the constructor's context, so the card must be built with a BaseActivity
     * context or initViews throws ClassCastException.
     */
    private BaseActivity activity;

    private Message message;
    private UserHonorInfo userHonorInfo;
    /**
     * Null when the user's honor list has no entry of the topic's type; the click listener is
     * installed only when it is non-null.
     */
    private Honor honor;

    private TextView titleView;
    private TextView descriptionView;
    private TextView timeView;
    private ImageView iconView;

    public HonorFeedView(Context context) {
        super(context);
        initViews(context);
    }

    public static boolean isHonorMessage(Message message) {
        return message.isTopicMessage() && FeedUtil.hasGroupHonor(message);
    }

    /**
     * Each listed type returns at once and any other throws IllegalArgumentException, so the
     * return 0 after the switch is never reached.
     */
    private int getIconId(Honor.Type honorType) {
        switch (honorType) {
            case ROUNDS_1:
                return resIdRoundsOneIcon;
            case GAMES_1:
                return resIdGamesOneIcon;
            case ROUNDS_10:
                return resIdRoundsTenIcon;
            case ROUNDS_50:
                return resIdRoundsFiftyIcon;
            case ROUNDS_100:
                return resIdRoundsHundredIcon;
            case SCORE_BREAKING_100:
                return resIdScore100Icon;
            case SCORE_BREAKING_90:
                return resIdScore90Icon;
            case SCORE_BREAKING_80:
                return resIdScore80Icon;
            case SCORE_BREAKING_70:
                return resIdScore70Icon;
            case I8_BIRDIES:
                return resIdI8BirdiesIcon;
            default:
                Preconditions.checkArgument(false);
        }
        return 0;
    }

    /**
     * Returns the first honor of the matching type, or null when the list is empty or nothing
     * matches.
     */
    private Honor findHonor(UserHonorInfo userHonorInfo, Honor.Type honorType) {
        List<Honor> listHonor = userHonorInfo.honors;
        if (!CollectionUtils.isEmpty(listHonor)) {
            for (Honor honor : listHonor) {
                if (honor.getType() == honorType) {
                    return honor;
                }
            }
        }
        return null;
    }

    /**
     * Covers the same types as getIconId; when adding a type, update both switches.
     */
    private int getTitleId(Honor.Type honorType) {
        switch (honorType) {
            case ROUNDS_1:
                return resIdRoundsOneTitle;
            case GAMES_1:
                return resIdGamesOneTitle;
            case ROUNDS_10:
                return resIdRoundsTenTitle;
            case ROUNDS_50:
                return resIdRoundsFiftyTitle;
            case ROUNDS_100:
                return resIdRoundsHundredTitle;
            case SCORE_BREAKING_100:
                return resIdScore100Title;
            case SCORE_BREAKING_90:
                return resIdScore90Title;
            case SCORE_BREAKING_80:
                return resIdScore80Title;
            case SCORE_BREAKING_70:
                return resIdScore70Title;
            case I8_BIRDIES:
                return resIdI8BirdiesTitle;
            default:
                Preconditions.checkArgument(false);
        }
        return 0;
    }

    private void initViews(Context context) {
        View.inflate(context, resIdHonorFeedLayout, this);
        activity = (BaseActivity) context;
        titleView = (TextView) findViewById(resIdTitleView);
        descriptionView = (TextView) findViewById(resIdDescriptionView);
        timeView = (TextView) findViewById(resIdTimeView);
        iconView = (ImageView) findViewById(resIdIconView);
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        // When no honor info is available, nothing is rebound, so the card keeps whatever a
        // previous setHonor left in it.
        UserHonorInfo userHonorInfo = FeedManager.instance.getHonorInfo(feedItem.getMessage().getAuthorId());
        if (userHonorInfo != null) {
            setHonor(userHonorInfo, feedItem.getMessage());
        }
    }

    public void setHonor(UserHonorInfo userHonorInfo, Message message) {
        this.userHonorInfo = userHonorInfo;
        this.message = message;
        Honor.Type honorTyep = message.getTopic().getHonorType();
        this.honor = findHonor(userHonorInfo, honorTyep);

        titleView.setText(FeedUtil.getAuthorName(message));
        String description = getContext().getResources().getString(getTitleId(honorTyep));

        String firstLine;
        String secondLine;
        // Splits before the first "(" to move the parenthetical onto a second line, so "Break 90
        // (18 holes)" gives index 9 and becomes "Break 90 " plus a newline plus "(18 holes)". An
        // index of 0 or -1 leaves the text unchanged.
        int index = description.indexOf("(");
        if (index > 0) {
            firstLine = description.substring(0, index);
            secondLine = description.substring(index, description.length());
            description = firstLine + "\n" + secondLine;
        }
        descriptionView.setText(description);
        iconView.setBackgroundResource(getIconId(honorTyep));
        // Only a found honor gives a date and a click target. Otherwise the time goes INVISIBLE,
        // which keeps its space in the layout, and the card is made non-clickable.
        if (this.honor != null) {
            timeView.setText(DateUtil.instance.formatIsoDateDefault(this.honor.getTimestamp()));
            timeView.setVisibility(View.VISIBLE);
            this.setOnClickListener(this);
        }
        else {
            timeView.setVisibility(View.INVISIBLE);
            this.setClickable(false);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {

        // Runs only when setHonor installed this listener, which happens only when honor was
        // non-null.
        StatisticsUtil.trackFeedPostClick(message);

        UserId userId = this.honor.getUserId();
        String date = DateUtil.instance.formatIsoDateDefault(this.honor.getTimestamp());
        UserHonorStatistics userHonorStatistics = this.userHonorInfo.userHonorStatistics;
        // A breakScore of 0 means not yet set, and bestScore stays 0 when the user has no
        // statistics.
        int breakScore = 0;
        int bestScore = 0;
        if (userHonorStatistics != null) {
            bestScore = userHonorStatistics.getBestScore();
        }

        switch (this.honor.getType()) {
            case ROUNDS_1:
                FirstRoundActivity.start(activity, date, userId);
                break;
            case GAMES_1:
                FirstGameActivity.start(activity, date, userId);
                break;
            case ROUNDS_10:
            case ROUNDS_50:
            case ROUNDS_100:
                // All three round-count tiers open the same screen, which receives the whole honor
                // and the info.
                GolfAddictActivity.launchFromFeed(activity, this.honor, this.userHonorInfo);
                break;
            // score-breaking honors fall through until their break score is set
            case SCORE_BREAKING_100:
                breakScore = 99;
            // For example, SCORE_BREAKING_90 enters here with breakScore 0 and sets 89; the 80 and
            // 70 checks then see a non-zero value, so 89 reaches launchBreakOnDate unchanged.
            case SCORE_BREAKING_90:
                if (breakScore == 0) {
                    breakScore = 89;
                }
            case SCORE_BREAKING_80:
                if (breakScore == 0) {
                    breakScore = 79;
                }
            case SCORE_BREAKING_70:
                if (breakScore == 0) {
                    breakScore = 69;
                }
                BreakActivity.launchBreakOnDate(activity, breakScore, bestScore, date, userId);
                break;
            case I8_BIRDIES:
                Personal18BirdiesActivity.startFromFeed(activity, this.honor, this.userHonorInfo);
                break;
            default:
                Preconditions.checkArgument(false);
        }
    }
}
