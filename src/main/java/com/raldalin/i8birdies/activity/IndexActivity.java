/*
 * Drives the home screen: on creation it wires the profile card, the round button, the home-page
 * bars, the connect view and a slide-out panel, then fills them from the user, round and
 * push-message singletons. Later changes arrive as named events in onEvent, which re-run the same
 * refresh methods (refreshRoundCard, updateNameCard, the bars' refreshMessage) instead of holding
 * copies of the data. Two animation paths share fields: the round button's touch listener pulses,
 * resets or swipes it with animators built here, and the swipe ends in openCurrentRoundOrCourse.
 * The more button and the overlay toggle the panel through openSlidePanel and closeSlidePanel,
 * whose cached animators are guarded by isSlideAnimating. Static nested listeners and runnables
 * hold the activity and call back into its package-visible members.
 */
package com.raldalin.i8birdies.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.common.base.Strings;
import com.localytics.android.Localytics;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.courses.CourseCardActivity;
import com.raldalin.i8birdies.activity.feed.FeedActivity;
import com.raldalin.i8birdies.activity.me.MeActivity;
import com.raldalin.i8birdies.activity.round.CourseSearchActivity;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.GetServerTimestampUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.push.PushService;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.HomePageBarView;
import com.raldalin.i8birdies.view.IndexSlideMoreView;
import com.raldalin.i8birdies.view.OnInnerPageOpenedListener;
import com.raldalin.i8birdies.view.TextViewWithHint;
import com.raldalin.i8birdies.view.feed.HomePageConnectView;

/**
 * Serves as the click listener for the views whose ids onClick switches on, and as the panel's
 * inner-page listener so the tap-catching overlay appears when an inner page opens.
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener, OnInnerPageOpenedListener {

    /**
     * Builds a plain explicit intent with no extras or flags; the caller decides how to start it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, IndexActivity.class);
    }

    /**
     * Profile card views filled by updateNameCard; profileView is hidden and the login entry shown
     * when no user or no name card is available.
     */
    private View profileView;
    private RemoteImageView avatarView;
    private TextView nameText;
    private TextView handicapText;

    /**
     * roundButton starts or resumes a round and is animated by touch; resumeButton is shown only
     * when the card shows a round the signed-in player takes part in (see refreshRoundCard).
     */
    View roundButton;
    View resumeButton;

    /**
     * Shows the latest feed message and an alert; bound from the saved push message at creation
     * and from EVENT_NEW_FEEDS later.
     */
    HomePageConnectView connectView;

    /**
     * Panel content whose isOpened state decides whether a tap or back opens or closes the panel;
     * slidingPanel is the view that moves aside, and moreHintText swaps its label between open and
     * closed.
     */
    IndexSlideMoreView slideMoreView;
    TextViewWithHint moreHintText;
    View slidingPanel;
    /**
     * Each bar's hint text opens its own list activity through a nested click listener.
     */
    private HomePageBarView tournamentBar;
    HomePageBarView groupBar, friendBar;
    private HomePageBarView roundBar;

    ObjectAnimator firstAnimator, secondAnimator;
    /**
     * Built on the first swipe and reused for every later one; RoundButtonTouchListener reads it
     * to skip the reset while a swipe runs.
     */
    private ObjectAnimator swipeAnimator;
    /**
     * Swipe sound, created in onCreateActivity and released in onDestroy; null after release.
     */
    private MediaPlayer player;
    /**
     * Created lazily on the first open or close and cached; slideOutAnimator keeps the end offset
     * computed from the panel width at that first use.
     */
    private ObjectAnimator slideOutAnimator, slideInAnimator;

    /**
     * Drawable chosen by refreshRoundCard for the round button; comparing it with the playing
     * drawable also decides resumeButton's visibility.
     */
    int backgroundResId;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        int[] viewIds = {R.id.slide_more_layout, R.id.top_view, 2131558781};
        this.registerViewIds(viewIds);
        setContentView(R.layout.index_activity);
        // Queues a server-timestamp task on the shared upload manager each time this activity is
        // created.
        UploadManager.INSTANCE.addTask(new GetServerTimestampUploadTask());

        // Every name registered here has a branch in this class's onEvent except
        // EVENT_FOLLOWING_CLUBS_CHANGED and EVENT_NEW_POST, which this class does not match.
        registerEvent("EVENT_FINISH");
        registerEvent("EVENT_LOGIN_SUCCESS");
        registerEvent("EVENT_FOLLOWING_CLUBS_CHANGED");
        registerEvent("EVENT_ROUND_START");
        registerEvent("EVENT_ROUND_DELETED");
        registerEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");
        registerEvent("EVENT_PLAYING_ROUND_UPDATED");
        registerEvent("EVENT_PRIVILEGE_ENROLLED");
        registerEvent("EVENT_NAMECARD_UPDATED");
        registerEvent("EVENT_NEW_MESSAGE_NOTIFICATION");

        registerEvent("EVENT_NEW_GROUP_INVITATION_UPDATE");
        registerEvent("EVENT_NEW_FRIEND_INVITATION_UPDATE");
        registerEvent("EVENT_NEW_TOURNAMENT_UPDATE");

        registerEvent("EVENT_NEW_FEEDS");
        registerEvent("EVENT_NEW_POST");
        registerEvent("EVENT_NEW_HIDE_HOME_PAGE_FEED");

        // The tournament and round bars are made visible here, while the group and friend bars
        // instead load their content with refreshMessage.
        tournamentBar = (HomePageBarView) findViewById(2131558766);
        tournamentBar.setVisibility(View.VISIBLE);
        // Only the bar's hint text gets the listener, not the whole bar.
        tournamentBar.findViewById(R.id.hint_text).setOnClickListener(new TournamentBarClickListener(this));

        groupBar = (HomePageBarView) findViewById(2131558768);
        groupBar.refreshMessage();
        groupBar.findViewById(R.id.hint_text).setOnClickListener(new GroupBarClickListener(this));

        friendBar = (HomePageBarView) findViewById(2131558769);
        friendBar.refreshMessage();
        friendBar.findViewById(R.id.hint_text).setOnClickListener(new FriendBarClickListener(this));

        roundBar = (HomePageBarView) findViewById(2131558767);
        roundBar.setVisibility(View.VISIBLE);
        roundBar.findViewById(R.id.hint_text).setOnClickListener(new RoundBarClickListener(this));

        // The alert is shown on every creation and again on login; FeedOpenedRunnable hides it
        // after the feed is opened.
        connectView = (HomePageConnectView) findViewById(R.id.connect_view);
        connectView.showAlert();
        connectView.setOnClickListener(this);

        // A saved push message, if any, seeds the connect view before any EVENT_NEW_FEEDS arrives.
        final PushMessage messageOnDisk = DataManager.INSTANCE.getSavedPushMessage();
        if (messageOnDisk != null) {
            connectView.bindMessage(messageOnDisk.getMessage());
        }

        profileView = findViewById(R.id.profile_info_layout);
        profileView.setOnClickListener(this);
        avatarView = (RemoteImageView) findViewById(R.id.avatar_view);
        nameText = (TextView) findViewById(R.id.name_text);
        handicapText = (TextView) findViewById(R.id.handicap_text);
        // Must follow the lookups above, since updateNameCard writes to profileView, avatarView,
        // nameText and handicapText.
        updateNameCard(UserManager.INSTANCE.isLoggedIn());
        roundButton = findViewById(R.id.round_button);
        roundButton.setOnClickListener(this);
        resumeButton = findViewById(R.id.resume_icon);
        resumeButton.setOnClickListener(this);
        // refreshRoundCard sets the visibility of resumeButton and the background of roundButton,
        // so it runs only after both are assigned.
        refreshRoundCard();
        slideMoreView = (IndexSlideMoreView) findViewById(R.id.slide_more_layout);
        slideMoreView.setOnInnerPageOpenedListener(this);
        // A name card with a privilege pin enables the privilege entry; a missing card or a null
        // pin disables it. slideMoreView must already be assigned here.
        NameCard nameCard = UserManager.INSTANCE.getNameCard();
        if (nameCard != null) {
            setPrivilegeEnabled(nameCard.getPrivilegePin() != null);
        } else {
            setPrivilegeEnabled(false);
        }
        moreHintText = (TextViewWithHint) findViewById(R.id.more);
        moreHintText.showHint(true);
        moreHintText.setOnClickListener(new MoreClickListener(this));
        findViewById(R.id.search_course_nearby).setOnClickListener(this);
        // The overlay and the more button share one toggle case in onClick.
        findViewById(R.id.padding_background).setOnClickListener(this);
        // Assigned before the touch listener can fire, because slideRoundButton and the slide
        // animators read its width.
        slidingPanel = findViewById(R.id.top_view);

        initRoundButtonTouch();

        initMediaPlayer();

        // Both location permissions use request code 0; each request is skipped when the
        // permission is already held or when the system says a rationale should be shown.
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 0);
        requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 0);

        // Location monitoring is switched on only if both permissions are held at creation time;
        // any exception it throws is swallowed so creation still completes.
        if (AppUtil.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                Localytics.setLocationMonitoringEnabled(true);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * A hardware layer on the button keeps its repeated scale, rotation and translation animations
     * cheap to redraw.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRoundButtonTouch() {
        roundButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        roundButton.setOnTouchListener(new RoundButtonTouchListener(this));
    }

    /**
     * Asks for one permission only when it is missing and no rationale is due; in every other case
     * it returns without showing anything.
     */
    private void requestPermission(String permission, int requestCode) {
        if (!AppUtil.hasPermission(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;

        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, so playSound can call start directly.
     */
    private void initMediaPlayer() {
        player = MediaPlayer.create(this, R.raw.swipe);
    }

    /**
     * Called by slideRoundButton only when the swipe animator is not already started, so one swipe
     * plays the sound once.
     */
    private void playSound() {
        player.start();
    }

    /**
     * The field is nulled after release, so a second call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The keyframes overshoot and settle: scale goes 1, 1.14, 1.08, 1.113, 1.093 and ends at 1.1,
     * while rotation leans to -9.6 degrees and ends at -6, so the button stays 10% larger and
     * tilted until reset. Pivot example: a 160 by 80 px button gives pivotY 80*7/8 = 70 and pivotX
     * 160/3 = 53 by integer division, near the lower left, so it grows from there. A new animator
     * is built on each press.
     */
    final ObjectAnimator createPulseAnimator() {
        float[] scaleValues = { 1f, 1.14f, 1.08f, 1.113f, 1.093f, 1.1f };

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", scaleValues);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", scaleValues);
        PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofFloat("rotation", 0f, -9.6f, -4.8f, -6.8f, -5.6f, -6.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(roundButton, scaleXHolder, scaleYHolder, rotationValuesHolder);
        animator.setDuration(750);
        animator.setInterpolator(new DecelerateInterpolator());
        roundButton.setPivotY(roundButton.getHeight() * 7 / 8);
        roundButton.setPivotX(roundButton.getWidth() / 3);
        return animator;
    }

    /**
     * Only end values are given, so it animates from whatever the pulse left, for example 1.1 and
     * -6 degrees, back to scale 1 and rotation 0 within 150 ms; translation is not touched here,
     * resetRoundButton clears that.
     */
    final ObjectAnimator createResetAnimator() {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f);
        PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofFloat("rotation", 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(roundButton, scaleXHolder, scaleYHolder, rotationValuesHolder);
        animator.setDuration(150);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * The target is computed from the button's on-screen position at the first swipe and cached
     * with the animator. Example: a 1080 px wide panel and a button whose left edge is at 200 px
     * give a horizontal move of 880 px and a vertical move of -440 px, so the button leaves the
     * panel to the right and rises by half that distance. The isStarted guard keeps repeated move
     * events from replaying the sound or restarting the animation.
     */
    final void slideRoundButton() {
        if (swipeAnimator == null) {
            final int[] location = new int[2];
            roundButton.getLocationOnScreen(location);
            float roundButtonTranslationX = slidingPanel.getWidth() - location[0];
            float roundButtonTranslationY = -roundButtonTranslationX / 2;
            PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("translationY", roundButtonTranslationY);
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("translationX", roundButtonTranslationX);
            swipeAnimator = ObjectAnimator.ofPropertyValuesHolder(roundButton, xHolder, yHolder);
            swipeAnimator.setDuration(150);
            swipeAnimator.addListener(new SwipeAnimatorListener(this));

        }
        if (!swipeAnimator.isStarted()) {
            playSound();
            swipeAnimator.start();
        }
    }

    /**
     * A signed-out user is sent to the guide on every resume. Otherwise the button is put back
     * from any earlier swipe, which leaves it translated off the panel, the push service is
     * started, and the profile check is posted with a 300 ms delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserManager.INSTANCE.isLoggedIn()) {
            GuideActivity.startWithConfirm(this, true);
        } else {
            resetRoundButton();
            PushService.start(this);
            if (UserManager.INSTANCE.isLoggedIn() && !UserManager.INSTANCE.isProfileCompleted()) {
                UiHandler.postDelayed(new ProfileCheckRunnable(this), 300);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown; releasePlayer tolerates a player that
        // is already null.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Instantly undoes every property the pulse, reset and swipe animators change, then recomputes
     * the card so the background and resume icon match the current round.
     */
    private void resetRoundButton() {
        roundButton.setScaleX(1f);
        roundButton.setScaleY(1f);
        roundButton.setTranslationX(0);
        roundButton.setTranslationY(0);
        roundButton.setRotation(0f);
        resumeButton.setAlpha(1f);
        refreshRoundCard();
    }

    /**
     * The view looked up here fades its alpha from 0 to 0.3 on every call, even when the slide
     * itself is skipped because an open or close is running. The end offset leaves small_padding
     * of the panel on screen: a 1080 px panel with a 24 px padding gives -1056 px.
     */
    private void openSlidePanel() {
        final ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(findViewById(2131558780), "alpha", 0, 0.3f);
        backgroundAnimator.setDuration(350).start();
        com.raldalin.i8birdies.util.StatisticsUtil.tagEvent("eycwut");
        if (slideOutAnimator == null) {
            float pixels = -slidingPanel.getWidth() + getResources().getDimensionPixelSize(R.dimen.small_padding);
            slideOutAnimator = ObjectAnimator.ofFloat(slidingPanel, "translationX", 0, pixels);
            slideOutAnimator.setDuration(350);
            slideOutAnimator.setInterpolator(new AccelerateInterpolator());
            slideOutAnimator.addListener(new SlideOutAnimatorListener(this));
        }
        // The panel content is shown before the slide starts, while on close it is hidden only at
        // the end of the slide by SlideInAnimatorListener; the hardware layer is set only for the
        // duration of the slide.
        if (!isSlideAnimating()) {
            slidingPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            moreHintText.setText(R.string.arrow_left);
            moreHintText.showHint(false);
            slideMoreView.show();
            slideOutAnimator.start();
        }
    }

    /**
     * slideInAnimator has only an end value, so it animates from the panel's current translation
     * back to 0 whatever offset the panel was left at; the more hint stays hidden until the close
     * ends.
     */
    private void closeSlidePanel() {
        final ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(findViewById(2131558780), "alpha", 0.3f, 0).setDuration(300);
        backgroundAnimator.start();
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(slidingPanel, "translationX", 0);
            slideInAnimator.setDuration(300);
            slideInAnimator.setInterpolator(new AccelerateInterpolator());
            slideInAnimator.addListener(new SlideInAnimatorListener(this));
        }
        if (!isSlideAnimating()) {
            slidingPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            moreHintText.setText(R.string.icon_more);
            slideInAnimator.start();
        }
    }

    /**
     * True while either slide animator is started; open and close both check it, so a tap during a
     * slide does not start the opposite slide on top of it.
     */
    private boolean isSlideAnimating() {
        return (slideInAnimator != null && slideInAnimator.isStarted()) ||
                (slideOutAnimator != null && slideOutAnimator.isStarted());
    }

    /**
     * Jumps straight to the closed state with no animation, for the deep-link finish reason in
     * onEvent; it does nothing when the panel is already closed.
     */
    private void resetSlidePanel() {
        if (slideMoreView.isOpened()) {
            slidingPanel.setTranslationX(0f);
            moreHintText.setText(R.string.icon_more);
            moreHintText.showHint(true);
            slideMoreView.hide();
        }
    }

    /**
     * Handles the views that registered this activity as their listener, plus the more button
     * through MoreClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_info_layout: {
                com.raldalin.i8birdies.util.StatisticsUtil.tagEvent("6lunb6");
                MeActivity.start((Activity) this);
                break;
            }
            case R.id.round_button: {
                openCurrentRoundOrCourse();
                break;
            }
            // A finished round is shown as finished and an unfinished one is resumed; with no
            // playing round id nothing happens.
            case R.id.resume_icon: {
                LocalRoundId localRoundId = getCurrentLocalRoundId();
                if (localRoundId != null) {
                    Round round = RoundManager.INSTANCE.getRound(localRoundId);
                    if (round != null) {
                        if (RoundManager.INSTANCE.isRoundFinished(round)) {
                            ScoringUtil.showFinishedRound(round);
                        } else {
                            ScoringUtil.resumeRound(round);
                        }
                    } else {
                        // the playing round is no longer available locally
                        resetRoundButton();
                    }
                }
                break;
            }
            // The nearby search needs Google Play services; without them a message is shown
            // instead of launching the search.
            case R.id.search_course_nearby: {
                if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    CourseSearchActivity.launchWithGps(this);
                } else {
                    DialogUtil.showMessage(this, getString(R.string.no_map_hint));
                }
                break;
            }
            case R.id.padding_background:
            case R.id.more: {
                // The overlay's visibility is set from the state before the toggle: an open panel,
                // which is about to close, hides it, and a closed panel, about to open, shows it.
                findViewById(R.id.padding_background).setVisibility(slideMoreView.isOpened() ? View.GONE : View.VISIBLE);
                if (slideMoreView.isOpened()) {
                    closeSlidePanel();
                } else {
                    openSlidePanel();
                }
                break;
            }
            // The connect view's alert is hidden 300 ms after the feed is started, not at once.
            case R.id.connect_view: {
                com.raldalin.i8birdies.util.StatisticsUtil.tagEvent("ip9q4p");
                FeedActivity.start(this);
                UiHandler.postDelayed(new FeedOpenedRunnable(this), 300L);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared by a tap on the round button and the end of a swipe: with no playing round id it
     * opens the nearest course card, otherwise scoring for that round.
     */
    private void openCurrentRoundOrCourse() {
        LocalRoundId localRoundId = getCurrentLocalRoundId();
        if (localRoundId == null) {
            CourseCardActivity.startNearest(this);
        } else {
            ScoringActivity.start(this, localRoundId);
        }
    }

    /**
     * Asks the round manager on every call, so each caller sees the current playing round rather
     * than a cached id.
     */
    private LocalRoundId getCurrentLocalRoundId() {
        return RoundManager.INSTANCE.getPlayingLocalRoundId();
    }

    /**
     * Three states: no playing round id gives the start-round hint, the first background and no
     * top padding; an id whose round is not stored locally gives the have-a-round-to-resume hint;
     * a stored round gives the resume title and its score, with the playing background only if the
     * signed-in player is in it. Both id cases push the text down 20 dp. The resume icon appears
     * only with the playing background, so a round of other players shows none.
     */
    final void refreshRoundCard() {
        LocalRoundId localRoundId = getCurrentLocalRoundId();
        final Round round = localRoundId != null ? RoundManager.INSTANCE.getRound(localRoundId) : null;
        backgroundResId = 2130837956;
        final TextView titleText = (TextView) findViewById(R.id.round_card_title);
        final TextView subtitleText = (TextView) findViewById(R.id.round_card_subtitle);
        int paddingTop;
        if (localRoundId == null) {
            titleText.setText(2131166257);
            subtitleText.setText(R.string.index_start_round_hint);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.startRoundHintTextSize));
            paddingTop = 0;
        } else {
            boolean hasRound = round != null;
            titleText.setText(hasRound ? R.string.icon_resume_round : 2131165931);
            backgroundResId = 2130837957;
            if (hasRound && round.containsPlayer(UserManager.INSTANCE.getPlayerId())) {
                backgroundResId = R.drawable.index_quick_actions_bg_playing;
            }
            paddingTop = ViewHelper.dpToPx(this, 20);
            // The subtitle for a stored round embeds the running score from getRoundScore and uses
            // a different text size than the hint shown without a stored round.
            subtitleText.setText(hasRound ? getString(R.string.resume_round_hint, getRoundScore(round)) : getString(R.string.index_have_round_to_resume));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(hasRound ? R.dimen.roundScoreTextSize : R.dimen.resumeRoundHintTextSize));
        }
        findViewById(R.id.padding_top_view).setPadding(0, paddingTop, 0, 0);
        resumeButton.setVisibility(backgroundResId == R.drawable.index_quick_actions_bg_playing ? View.VISIBLE : View.GONE);
        roundButton.setBackgroundResource(backgroundResId);
    }

    /**
     * Totals only the holes scored so far, so a round in progress shows its running score.
     */
    private int getRoundScore(Round round) {
        return ScoringUtil.getTotalScore(round, ScoringUtil.getScoredHoles(round));
    }

    /**
     * The profile card is shown only when the caller passes true and a name card exists; otherwise
     * the login entry replaces it, whatever the caller passed.
     */
    private void updateNameCard(boolean isLoggedIn) {
        final NameCard nameCard = UserManager.INSTANCE.getNameCard();
        if (isLoggedIn && nameCard != null) {
            findViewById(R.id.login_entry).setVisibility(View.GONE);
            profileView.setVisibility(View.VISIBLE);
            // When the view has its own default image the avatar URL is loaded directly; otherwise
            // default_avatar is given along with the URL.
            if (avatarView.getDefaultImageResId() > 0) {
                avatarView.loadImage(AppUtil.getAvatarUrl());
            } else {
                avatarView.setImage(R.drawable.default_avatar, AppUtil.getAvatarUrl());
            }
            String name = nameCard.getName();
            // A null or empty name falls back to default_user_name.
            if (Strings.isNullOrEmpty(name)) {
                nameText.setText(getString(R.string.default_user_name));
            } else {
                nameText.setText(name);
            }

            final String handicapInString = AppUtil.formatHandicap(nameCard.getHandicap());
            // An empty formatted handicap hides the text but keeps its space, since INVISIBLE is
            // used rather than GONE.
            if (Strings.isNullOrEmpty(handicapInString)) {
                handicapText.setVisibility(View.INVISIBLE);
            } else {
                handicapText.setVisibility(View.VISIBLE);
                handicapText.setText(getString(R.string.handicap, handicapInString));
            }
        } else {
            findViewById(R.id.login_entry).setVisibility(View.VISIBLE);
            profileView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards to the panel, which holds the privilege entry; called at creation, on enrollment
     * and on logout.
     */
    private void setPrivilegeEnabled(boolean enabled) {
        slideMoreView.setPrivilegeEnabled(enabled);
    }

    /**
     * The base handler runs first, then the event name is matched; each branch redraws only the
     * views that event affects.
     */
    @Override
    protected void onEvent(String event, Bundle data) {
        super.onEvent(event, data);
        // Login refreshes everything that depends on the user, because creation may have run while
        // signed out and filled the screen with the signed-out state.
        if ("EVENT_LOGIN_SUCCESS".equals(event)) {
            PushService.start(this);
            updateNameCard(true);
            refreshRoundCard();
            groupBar.refreshMessage();
            friendBar.refreshMessage();
            connectView.showAlert();
        } else if ("EVENT_ROUND_START".equals(event) || "EVENT_PLAYING_ROUND_UPDATED".equals(event)
                || "EVENT_ROUND_DELETED".equals(event) || "EVENT_ROUND_DELETED_BY_TAKE_OVER".equals(event)) {
            refreshRoundCard();
        } else if ("EVENT_PRIVILEGE_ENROLLED".equals(event)) {
            setPrivilegeEnabled(true);
        } else if ("EVENT_NAMECARD_UPDATED".equals(event)) {
            updateNameCard(true);
        } else if ("EVENT_NEW_FEEDS".equals(event)) {
            // Unlike the saved push message at creation, which is bound through getMessage, this
            // event carries the Message itself in its bundle.
            Message message = (Message) data.getSerializable("EVENT_BUNDLE_NEW_FEED_MESSAGE");
            connectView.bindMessage(message);
        } else if ("EVENT_NEW_MESSAGE_NOTIFICATION".equals(event)){
            connectView.showAlert();
        } else if ("EVENT_NEW_HIDE_HOME_PAGE_FEED".equals(event)) {
            connectView.resetToDefault();
        } else if ("EVENT_FINISH".equals(event)) {
            // Every finish clears the scoring cache and redraws the round card before the reason
            // in the bundle selects any follow-up.
            ScoringUtil.clearCache();
            refreshRoundCard();
            String finishReason = data.getString("EVENT_BUNDLE_FINISH_REASON");
            // Logout resets all user-dependent views and sends the user to the guide, with the
            // bundle's hint flag defaulting to false when absent.
            if ("FINISH_REASON_LOGOUT".equals(finishReason)) {
                updateNameCard(false);
                setPrivilegeEnabled(false);
                connectView.clear();
                GuideActivity.startWithConfirm(this, data.getBoolean("EVENT_BUNDLE_LOGOUT_SHOW_HINT", false));
            } else if ("FINISH_REASON_SCORING".equals(finishReason)) {
                // The scoring reason reopens a round: the summary when asked, else scoring with
                // the tournament and its handicap flag when a tournament is present, else plain
                // scoring; with the delay flag the same choice runs 300 ms later.
                boolean needDelay = data.getBoolean("EVENT_BOOLEAN_NEED_DELAY");
                Tournament tournament = (Tournament) data.getSerializable("EVENT_BUNDLE_TOURNAMENT");
                LocalRoundId localRoundId = (LocalRoundId) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
                boolean gotoSummary = data.getBoolean("EVENT_BUNDLE_GOTO_SUMMARY");
                if (needDelay) {
                    UiHandler.postDelayed(new ScoringStartRunnable(this, gotoSummary, localRoundId, tournament, data), 300);
                } else {
                    if (gotoSummary) {
                        ScorecardActivity.launchForSharer(this, localRoundId, null);
                    } else {
                        if (tournament != null) {
                            ScoringActivity.start(this, localRoundId, tournament, data.getBoolean("EVENT_BUNDLE_HANDICAP_ASSIGNED"));
                        } else {
                            ScoringActivity.start(this, localRoundId);
                        }
                    }
                }
            } else if ("FINISH_REASON_DEEP_LINK".equals(finishReason)) {
                // A deep-link finish only snaps the slide panel closed.
                resetSlidePanel();
            }
        } else if ("EVENT_NEW_FRIEND_INVITATION_UPDATE".equals(event)) {
            // Each invitation or tournament update refreshes only its own bar.
            friendBar.refreshMessage();
        } else if ("EVENT_NEW_GROUP_INVITATION_UPDATE".equals(event)) {
            groupBar.refreshMessage();
        } else if ("EVENT_NEW_TOURNAMENT_UPDATE".equals(event)) {
            tournamentBar.refreshMessage();
        }
    }

    /**
     * Back closes an open panel and hides the overlay at once; otherwise the whole task moves to
     * the background instead of this screen finishing, so it stays alive.
     */
    @Override
    public void onBackPressed() {
        if (slideMoreView.isOpened()) {
            findViewById(R.id.padding_background).setVisibility(View.GONE);
            closeSlidePanel();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Called through the listener set at creation; showing the overlay lets a tap outside the
     * inner page reach onClick's toggle case.
     */
    @Override
    public void onInnerPageOpened() {
        findViewById(R.id.padding_background).setVisibility(View.VISIBLE);
    }

    /**
     * Returns true unconditionally for this screen.
     */
    protected boolean isRootPage() {
        return true;
    }

    /** The more button toggles the slide-out panel, as onClick does for it. */
    static class MoreClickListener implements View.OnClickListener {
        private final IndexActivity activity;

        MoreClickListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Delegating keeps one toggle path, shared with the overlay's click.
            activity.onClick(v);
        }
    }

    /** The friend bar opens the friend invitations. */
    static class FriendBarClickListener implements View.OnClickListener {
        private final IndexActivity activity;

        FriendBarClickListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.raldalin.i8birdies.activity.community.invitations.FriendInvitationsActivity.start(activity);
        }
    }

    /** The group bar opens the group invitations. */
    static class GroupBarClickListener implements View.OnClickListener {
        private final IndexActivity activity;

        GroupBarClickListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.raldalin.i8birdies.activity.community.invitations.GroupInvitationsActivity.start(activity);
        }
    }

    /** Opens the summary or the scoring of the round, as onEvent does without the delay. */
    static class ScoringStartRunnable implements Runnable {
        /**
         * The values are captured when the runnable is posted, so later events cannot change which
         * round opens.
         */
        private final IndexActivity activity;
        private final boolean gotoSummary;
        private final LocalRoundId localRoundId;
        private final Tournament tournament;
        private final Bundle data;

        ScoringStartRunnable(IndexActivity activity, boolean gotoSummary, LocalRoundId localRoundId, Tournament tournament, Bundle data) {
            this.activity = activity;
            this.gotoSummary = gotoSummary;
            this.localRoundId = localRoundId;
            this.tournament = tournament;
            this.data = data;
        }

        @Override
        public void run() {
            if (gotoSummary) {
                ScorecardActivity.launchForSharer(activity, localRoundId, null);
            } else if (tournament != null) {
                // The handicap flag is read from the bundle when the runnable runs, not when it is
                // posted.
                ScoringActivity.start(activity, localRoundId, tournament, data.getBoolean("EVENT_BUNDLE_HANDICAP_ASSIGNED"));
            } else {
                ScoringActivity.start(activity, localRoundId);
            }
        }
    }

    /** The tournament bar opens the tournaments list. */
    static class TournamentBarClickListener implements View.OnClickListener {
        private final IndexActivity activity;

        TournamentBarClickListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.raldalin.i8birdies.activity.tournament.main.TournamentListActivity.start(activity);
        }
    }

    /** The round bar opens the round history. */
    static class RoundBarClickListener implements View.OnClickListener {
        private final IndexActivity activity;

        RoundBarClickListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.raldalin.i8birdies.activity.statistics.RoundHistoryActivity.start(activity);
        }
    }

    /**
     * Pressing the round button pulses it and releasing resets it; dragging it right by more
     * than half its width swipes it off, which opens the round. Clicks still reach onClick.
     */
    static class RoundButtonTouchListener implements View.OnTouchListener {
        private final IndexActivity activity;
        /**
         * Raw screen x of the press; moves are compared against it, so the threshold does not
         * shift while the button itself is translated.
         */
        private float downX;
        /**
         * The pulse of the current press, kept so a swipe or a release can cancel it.
         */
        private ObjectAnimator pulseAnimator;

        RoundButtonTouchListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    pulseAnimator = activity.createPulseAnimator();
                    pulseAnimator.start();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a 200 px wide button starts the swipe once the finger is more than
                    // 100 px right of where it went down; moves to the left or shorter moves do
                    // nothing. Later moves past the threshold call slideRoundButton again, which
                    // ignores them while the swipe runs.
                    if (event.getRawX() - downX > v.getWidth() / 2f) {
                        if (pulseAnimator != null) {
                            pulseAnimator.cancel();
                        }
                        activity.slideRoundButton();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulseAnimator != null) {
                        pulseAnimator.cancel();
                    }
                    // The reset is skipped while the swipe runs so the button is not pulled back
                    // mid-swipe; after a finished swipe isStarted is false again and the reset
                    // runs.
                    if (activity.swipeAnimator == null || !activity.swipeAnimator.isStarted()) {
                        activity.createResetAnimator().start();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /** Once the round button is swiped off, the round (or the nearest course) opens. */
    static class SwipeAnimatorListener extends AnimatorListenerAdapter {
        private final IndexActivity activity;

        SwipeAnimatorListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The button stays off the panel after this; onResume puts it back through
            // resetRoundButton.
            activity.openCurrentRoundOrCourse();
        }
    }

    /** Asks a signed-in user with an incomplete profile to complete it. */
    static class ProfileCheckRunnable implements Runnable {
        private final IndexActivity activity;

        ProfileCheckRunnable(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Checked again after the delay because the activity may have finished or the user
            // signed out during those 300 ms.
            if (!activity.isFinishing() && UserManager.INSTANCE.isLoggedIn()
                    && !UserManager.INSTANCE.isProfileCompleted()) {
                com.raldalin.i8birdies.activity.login.YourProfileActivity.launch(activity);
            }
        }
    }

    /** The panel is open: the hardware layer used for the slide is dropped. */
    static class SlideOutAnimatorListener extends AnimatorListenerAdapter {
        private final IndexActivity activity;

        SlideOutAnimatorListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also fires after a cancel, so the layer is dropped either way.
            activity.slidingPanel.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** The panel is closed: the more hint shows again and the panel content hides. */
    static class SlideInAnimatorListener extends AnimatorListenerAdapter {
        private final IndexActivity activity;

        SlideInAnimatorListener(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The panel content stays visible for the whole slide and is hidden only once the
            // panel is back at translation 0.
            activity.slidingPanel.setLayerType(View.LAYER_TYPE_NONE, null);
            activity.moreHintText.showHint(true);
            activity.slideMoreView.hide();
        }
    }

    /** Once the feed is open, the connect view drops its alert. */
    static class FeedOpenedRunnable implements Runnable {
        private final IndexActivity activity;

        FeedOpenedRunnable(IndexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs 300 ms after the feed activity is started from the connect view's click.
            activity.connectView.hideAlert();
        }
    }
}
