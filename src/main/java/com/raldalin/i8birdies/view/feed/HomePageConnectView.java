package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.FeedUtil;

/**
 * Home-page row for the latest social message. It shows the quoted post text or a title picked by
 * topic type, the author's avatar, and a badge with either the unread count or a "view" label.
 */
public class HomePageConnectView extends LinearLayout {

    private BaseActivity activity;
    RemoteImageView avatarView;
    private TextView titleView;
    private TextView alertView;

    public HomePageConnectView(Context context) {
        super(context);
    }

    public HomePageConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageConnectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Outside edit mode the context must be a BaseActivity, since it is cast here and its request
     * owner is used for club lookups.
     */
    private void initView(Context context) {
        inflate(context, R.layout.home_page_connect_view, this);
        if (!isInEditMode()) {
            activity = (BaseActivity) context;
            avatarView = (RemoteImageView) findViewById(R.id.avatar);
            // The launcher icon is the placeholder until a message binds an avatar; resetToDefault
            // puts it back.
            avatarView.setImageResource(R.drawable.ic_launcher);
            titleView = (TextView) findViewById(R.id.title);
            alertView = (TextView) findViewById(R.id.alert);
        }
    }

    /**
     * A null message leaves the view unchanged. The avatar comes from the cached player or club
     * when present; otherwise a request is sent and its listener fills it in later.
     */
    public void bindMessage(Message latestSocialMessage) {
        if (latestSocialMessage != null) {
            // With no unread messages the badge shows the "view" label instead of a count.
            if (!hasUnreadMessages()) {
                setAlartView(false);
            }

            final Message.Topic topic = latestSocialMessage.getTopic();
            // Null or empty content falls back to a title chosen by topic type.
            if (Strings.isNullOrEmpty(topic.getContent())) {
                if (topic.getType() == Message.Topic.Type.HONOR) {
                    titleView.setText(R.string.new_honor_posted);
                } else if (topic.getType() == Message.Topic.Type.ROUND) {
                    titleView.setText(R.string.new_round_posted);
                } else {
                  titleView.setText(R.string.new_post);
                }
            } else {
                titleView.setText("\"" + topic.getContent() + "\"");
            }

            // A message with no player author is treated as posted by a club.
            if(latestSocialMessage.getAuthorId() != null) {
                final Player p = AppUtil.getPlayer(latestSocialMessage.getAuthorId());
                if(p != null) {
                    avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(p.getPhotoId()));
                } else {
                    final GetPlayersRequestData data = new GetPlayersRequestData(Lists.newArrayList(latestSocialMessage.getAuthorId()), null);
                    ApiClient.send(data, new PlayersResponseListener(this));
                }
            } else {
                final ClubBrief2 c = ClubManager.INSTANCE.getClubBrief(latestSocialMessage.getClubAuthorId());
                if(c != null) {
                    avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(c.getPhotoId()));
                } else {
                    final GetClubBrief2sRequestData data = new GetClubBrief2sRequestData(Lists.newArrayList(latestSocialMessage.getClubAuthorId()));
                    ApiClient.send(data, new ClubBriefsResponseListener(this, activity.getRequestOwner()));
                }
            }
        }
    }

    public void showAlert() {
        setAlartView(true);
    }

    public void resetToDefault() {
        avatarView.setImageResource(R.drawable.ic_launcher);
        titleView.setText(R.string.local_feed);
        setAlartView(true);
    }

    public void hideAlert() {
        alertView.setVisibility(View.GONE);
    }

    public void clear() {
        resetToDefault();
        hideAlert();
    }

    /**
     * true shows the unread count, kept invisible but still taking space when it is zero; false
     * shows the "view" label at label text size.
     */
    private void setAlartView(boolean setBackground) {
        if (setBackground) {
            int count = DataManager.INSTANCE.getUnreadCount();
            if (count != 0) {
                alertView.setText(FeedUtil.formatCount(count));
                alertView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.countTextSize));
                alertView.setVisibility(View.VISIBLE);
            } else {
                alertView.setVisibility(View.INVISIBLE);
            }
        } else {
            alertView.setVisibility(View.VISIBLE);
            alertView.setText(R.string.view);
            alertView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.labelTextSize));
        }
    }

    private boolean hasUnreadMessages() {
        return DataManager.INSTANCE.getUnreadCount() != 0;
    }

    /** Shows the avatar of the message's author once the player is fetched. */
    static class PlayersResponseListener extends com.raldalin.i8birdies.api.ApiCallback {
        private final HomePageConnectView view;

        PlayersResponseListener(HomePageConnectView view) {
            this.view = view;
        }

        @Override
        protected void onSuccess(com.selvoza.framework.api.ApiRequest request, com.selvoza.framework.api.ApiResponse response) {
            com.selvoza.golf.common.bean.request.play.GetPlayersResponseData data =
                    (com.selvoza.golf.common.bean.request.play.GetPlayersResponseData) response.getApiResponseData();
            if (data != null && data.getNameCards() != null && !data.getNameCards().isEmpty()) {
                view.avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(data.getNameCards().get(0).getPhotoId()));
            }
        }
    }

    /** Shows the photo of the club that posted the message once its brief is fetched. */
    static class ClubBriefsResponseListener extends com.raldalin.i8birdies.api.ApiCallback {
        private final HomePageConnectView view;

        ClubBriefsResponseListener(HomePageConnectView view, com.raldalin.i8birdies.activity.ProgressIndicator indicator) {
            super(indicator);
            this.view = view;
        }

        @Override
        protected void onSuccess(com.selvoza.framework.api.ApiRequest request, com.selvoza.framework.api.ApiResponse response) {
            com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData data =
                    (com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData) response.getApiResponseData();
            if (data != null && data.getClubBriefs() != null && !data.getClubBriefs().isEmpty()) {
                view.avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(data.getClubBriefs().get(0).getPhotoId()));
            }
        }
    }
}
