/*
 * Draws a home-page entry bar with a label, title, avatar and count badge, configured by a
 * ViewType taken either from the XML attribute in initViews or from create. create also restyles
 * the bar as a springboard item with the user's own photo. refreshBadge and refreshMessage both
 * look up the PushMessage from the manager that matches viewType. refreshMessage can hide the
 * whole bar and may fetch the sender's player from the server to show a photo later.
 * scheduleRefresh runs refreshMessage 600 ms later on the UI handler.
 */
package com.raldalin.i8birdies.view;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.util.AppUtil;

public class HomePageBarView extends LinearLayout {
    
    /**
     * A bar built here has no attributes, so its type comes only from applyViewType, which sets
     * the short title but not the label or the default image.
     */
    public static HomePageBarView create(Context context, ViewType viewType) {
        HomePageBarView result = new HomePageBarView(context);
        result.applyViewType(viewType);
        return result;
    }
    
    /**
     * Read once when the class loads, so the application instance must exist before this class is
     * first used.
     */
    private static final Resources resources = MyApplication.getInstance()
            .getResources();
    
    private BaseActivity activity;
    
    RemoteImageView avatarView;
    TextView badgeView;
    
    private TextView labelView;
    private TextView titleView;
    
    private ViewType viewType;
    
    public HomePageBarView(Context context) {
        super(context);
        initViews(context, null);
    }

    public HomePageBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public HomePageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    
    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.page_bar, this);
        if (!isInEditMode()) {
            // The context must be a BaseActivity or this cast throws.
            activity = (BaseActivity) context;
             avatarView = (RemoteImageView) findViewById(R.id.bar_image);
            badgeView = (TextView) findViewById(R.id.badge);
            labelView = (TextView)findViewById(R.id.lbl_main);
            titleView = (TextView)findViewById(R.id.text_title);
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.HomePageBarView);
                // Reads the first attribute of the styleable as an enum index, with -1 when it is
                // absent; toViewType turns -1 into null and the layout's own texts stay.
                int index = a.getInt(0, -1);
                a.recycle();
                viewType = toViewType(index);
                if (viewType != null) {
                    labelView.setText(viewType.labelResId);
                    titleView.setText(viewType.titleResId);
                    avatarView.setDefaultImage(viewType.avatarResId);
                }
            }
        }
    }
    
    /**
     * Values 0 to 3 map to FRIENDS, GROUPS, ADD_FRIENDS and TOURNAMENT, matching the enum's
     * declaration order; any other value gives null.
     */
    private ViewType toViewType(int index) {
        ViewType viewType;
        switch (index) {
        case 0:
            viewType = ViewType.FRIENDS;
            break;
        case 1:
            viewType = ViewType.GROUPS;
            break;
        case 2:
            viewType = ViewType.ADD_FRIENDS;
            break;
        case 3:
            viewType = ViewType.TOURNAMENT;
            break;
        default:
            viewType = null;
        }
        return viewType;
    }
    
    private void applyViewType(ViewType viewType) {
        this.viewType = viewType;
        View layout = findViewById(R.id.layout_main);
        // This cast requires layout_main to sit inside a LinearLayout; the height is changed on
        // the existing params object.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.spring_board_top_bar_height);
        layout.setBackgroundResource(0);
        ViewGroup.LayoutParams imageLayoutParams = avatarView.getLayoutParams();
        imageLayoutParams.height = resources
                .getDimensionPixelSize(R.dimen.spring_board_icon);
        imageLayoutParams.width = resources
                .getDimensionPixelSize(R.dimen.spring_board_icon);
        // Shows the current user's photo, with default_avatar as the placeholder.
        avatarView.setImage(R.drawable.default_avatar, AppUtil.getMyPhotoUrl());
        labelView.setBackgroundColor(resources.getColor(R.color.transparent_green));
        findViewById(R.id.icon_label).setBackgroundResource(R.drawable.icon_region_names);
        setBackgroundResource(R.drawable.bg_spring_board);
        titleView.setText(viewType.shortTitleResId);
        titleView.setTextColor(resources.getColor(R.color.spring_board_text));
        findViewById(R.id.arrow_top_bar).setVisibility(View.VISIBLE);
    }
    
    /**
     * ADD_FRIENDS, or a bar with no type, never gets a message, so its badge stays hidden.
     */
    public void refreshBadge() {
        PushMessage msg = null;
        if (viewType == ViewType.FRIENDS) {
            msg = FriendManager.instance.getPushMessage();
        } else if (viewType == ViewType.GROUPS) {
            msg = GroupManager.instance.getPushMessage();
        } else if (viewType == ViewType.TOURNAMENT) {
            msg = TournamentManager.instance.getPushMessage();
        }
        if (msg == null) {
            badgeView.setVisibility(View.GONE);
        } else {
            int count = msg.getCount();
            // For example, a count of 0 hides the badge, 42 shows "42" and 150 shows "99+".
            badgeView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            badgeView.setText(count > 99 ? "99+" : count + "");
        }
        
    }
    
    /**
     * Unlike refreshBadge, this hides or shows the whole bar: with no message or a zero count the
     * bar disappears, which for ADD_FRIENDS or a missing type is always the case.
     */
    public void refreshMessage() {
        PushMessage msg = null;
        if (viewType == ViewType.FRIENDS) {
            msg = FriendManager.instance.getPushMessage();
        } else if (viewType == ViewType.GROUPS) {
            msg = GroupManager.instance.getPushMessage();
        } else if (viewType == ViewType.TOURNAMENT) {
            // A tournament bar shows a fixed text instead of a count, resized from the
            // badgeTextSize dimension, and returns before touching the bar's own visibility.
            if (TournamentManager.instance.getPushMessage() != null) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(R.string.text_tournament_start);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.badgeTextSize));
            } else {
                badgeView.setVisibility(View.GONE);
            }
            return;
        }

        if (msg == null) {
            setVisibility(View.GONE);
        } else {
            final int count = msg.getCount();
            if (count == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(count > 99 ? "99+" : count + "");
                // The avatar changes to the sender's photo: a cached player is used straight away,
                // otherwise a one-id player request fills it in through HomePagePlayersCallback.
                Player player = AppUtil.getPlayer(msg.getFrom());
                if (player != null) {
                    avatarView.setImage(R.drawable.default_avatar,
                            AppUtil.getPhotoUrl(player.getPhotoId()));
                } else {
                    ApiClient.request(new GetPlayersRequestData(
                            Lists.newArrayList(msg.getFrom()), null),
                            new HomePagePlayersCallback(this));
                }
            }
        }
    }

    /**
     * Each call posts a new refresher, so several calls within 600 ms refresh several times; the
     * posted runnable holds this bar until it runs.
     */
    public void scheduleRefresh() {
        // Run after a 600 ms delay.
        UiHandler.postDelayed(new HomePageBarRefresher(this), 600);
    }

    public enum ViewType {
        FRIENDS(R.string.button_friends, R.string.friends,
                R.string.text_home_friend, R.drawable.icon_friends),
        GROUPS(R.string.button_groups, R.string.groups,
                R.string.text_home_group, 0),
        ADD_FRIENDS(R.string.add_friends, R.string.text_add_friends,
                0, R.drawable.icon_friends),
        TOURNAMENT(R.string.text_tournament, R.string.text_tournament,
                0, R.drawable.bg_spring_board_tournament);

        /**
         * labelResId and titleResId feed initViews, shortTitleResId feeds applyViewType, and
         * avatarResId is the default image; some entries carry 0 where none is given.
         */
        int labelResId;
        int titleResId;
        int shortTitleResId;
        int avatarResId;
        
        ViewType(int labelResId, int titleResId, int shortTitleResId,
                int avatarResId) {
            this.labelResId = labelResId;
            this.titleResId = titleResId;
            this.shortTitleResId = shortTitleResId;
            this.avatarResId = avatarResId;
        }
    }

    /** Shows the photo of the message's sender once the server has sent the player. */
    static class HomePagePlayersCallback extends ActivityApiCallback {
        private final HomePageBarView bar;

        HomePagePlayersCallback(HomePageBarView bar) {
            this.bar = bar;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPlayersResponseData data = response.getApiResponseData();
            // Only the first name card is used, matching the single id requested; null data or an
            // empty list leaves the avatar as it was.
            if (data != null && data.getNameCards() != null && !data.getNameCards().isEmpty()) {
                Player player = data.getNameCards().get(0);
                bar.avatarView.setImage(R.drawable.default_avatar, AppUtil.getPhotoUrl(player.getPhotoId()));
            }
        }
    }

    /** Refreshes the bar's message and badge. */
    static class HomePageBarRefresher implements Runnable {
        private final HomePageBarView bar;

        HomePageBarRefresher(HomePageBarView bar) {
            this.bar = bar;
        }

        @Override
        public void run() {
            bar.refreshMessage();
        }
    }
}
