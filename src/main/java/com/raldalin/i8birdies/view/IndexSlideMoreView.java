/*
 * Builds a slide-out menu: it inflates its layout, adds one row per SlideMoreItem to the item
 * container, and gives each row the item's id as its view id so onClick can map a tap to the
 * screen to open. show() makes the view visible and runs three animations at once: the panel rises
 * into place with an overshoot after a delay, the rows slide in from the right one after another,
 * and the main view slides left by the view's width. hide() makes the view gone and puts the panel
 * and main view back at their start offsets, so the next show() plays from the same place. Each
 * animator is built on the first show() and reused after that. Each one also sets a hardware layer
 * on its view, which a LayerResetListener drops on end or cancel.
 */
package com.raldalin.i8birdies.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BackgroundAdjustable;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.achievements.AchievementsWallActivity;
import com.raldalin.i8birdies.activity.community.CommunityActivity;
import com.raldalin.i8birdies.activity.courses.CoursesActivity;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.activity.leaderboard.LeaderboardActivity;
import com.raldalin.i8birdies.activity.setting.FeedbackActivity;
import com.raldalin.i8birdies.activity.setting.SettingActivity;
import com.raldalin.i8birdies.activity.statistics.RoundHistoryActivity;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity;
import com.raldalin.i8birdies.manager.HintManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.List;

/**
 * 首页滑出界面
 */
public class IndexSlideMoreView extends RelativeLayout implements View.OnClickListener, BackgroundAdjustable {

    /**
     * The panel waits and then moves, settling 850 ms after show(); the row timings below end at
     * the same moment for the eight rows.
     */
    private static final long PANEL_ANIMATION_DELAY = 350;
    private static final long PANEL_ANIMATION_DURATION = 500;

    private static final long MAIN_ANIMATION_DURATION = 350;

    /**
     * All rows share one 400 ms duration, and row i starts 100 + 50·i ms after show(); so the last
     * of eight rows starts at 450 ms and ends at 850 ms, together with the panel.
     */
    private static final long LIST_ANIMATION_DURATION = 400;
    private static final long LIST_ANIMATION_DELAY = 50;
    private static final long LIST_ANIMATION_START_DELAY = 100;

    ViewGroup itemContainer;
    View panelView;
    View mainView;
    private LayoutInflater inflater;
    private OnInnerPageOpenedListener innerPageListener;

    private ObjectAnimator panelAnimator;
    //进入动画初始时，间隙
    private int panelOffset;
    private ObjectAnimator mainAnimator;
    private AnimatorSet itemsAnimator;
    /**
     * The main view's translationX as first read by startMainAnimation; hide() restores it, and
     * the slide ends one view width to its left.
     */
    private float mainStartX = 0;

    /**
     * Set by setPrivilegePinVisible; true only when visibility was asked for and the user info
     * from UserManager carries a non-empty privilege pin.
     */
    private boolean privilegePinVisible = false;

    public IndexSlideMoreView(Context context) {
        super(context);
        initViews();
    }

    public IndexSlideMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IndexSlideMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * It must be set before the first tap, since onClick calls it directly before opening any
     * screen.
     */
    public void setOnInnerPageOpenedListener(OnInnerPageOpenedListener listener) {
        this.innerPageListener = listener;
    }

    /**
     * Runs from every constructor: the layout is inflated into this view itself, so the three
     * child references come from it, and the panel's click also goes to onClick, where it opens
     * feedback.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_index_slide_more, this);
        itemContainer = (ViewGroup) findViewById(R.id.item_container);
        panelView = findViewById(R.id.panel_view);
        mainView = findViewById(R.id.main_view);
        panelView.setOnClickListener(this);
        addMenuItems();
    }

    /**
     * Rows appear in the order createMenuItems returns them. Each row is inflated with
     * attachToRoot false so it takes the container's layout params, then added explicitly. Items
     * without hint types keep the row's default hint setup.
     */
    private void addMenuItems() {
        for (SlideMoreItem item : createMenuItems()) {
            View itemView = inflater.inflate(R.layout.list_item_slide_more_info, itemContainer, false);
            ImageViewWithHint imageWithHint = (ImageViewWithHint) itemView.findViewById(R.id.image_with_hint);
            imageWithHint.setImageViewDrawable(getResources().getDrawable(item.iconResId));
            ((TextView) itemView.findViewById(R.id.title)).setText(item.titleResId);
            itemView.setId(item.id);
            if (item.hintTypes != null) {
                imageWithHint.setHintTypes(item.hintTypes);
            }
            itemView.setOnClickListener(this);
            itemContainer.addView(itemView);
        }
    }

    /**
     * The third argument is the row id that onClick switches on, not the position: the first row,
     * which opens RoundHistoryActivity, has id 8, and the statistics row has id 0. Only the rounds
     * and community rows carry hint types.
     */
    private List<SlideMoreItem> createMenuItems() {
        List<SlideMoreItem> items = Lists.newArrayList();
        items.add(new SlideMoreItem(R.drawable.menu_my_rounds, R.string.STR_0240, 8,
                new HintManager.HintType[]{HintManager.HintType.NEW_ROUNDS}));
        items.add(new SlideMoreItem(R.drawable.menu_statistics, R.string.STR_0705, 0));
        items.add(new SlideMoreItem(R.drawable.menu_community, R.string.STR_0115, 1,
                new HintManager.HintType[]{HintManager.HintType.NEW_FRIENDS, HintManager.HintType.NEW_GROUPS}));
        items.add(new SlideMoreItem(R.drawable.menu_achievements, R.string.STR_0047, 2));
        items.add(new SlideMoreItem(R.drawable.menu_leaderboard, R.string.STR_0116, 3));
        items.add(new SlideMoreItem(R.drawable.menu_courses, R.string.STR_0052, 6));
        items.add(new SlideMoreItem(R.drawable.menu_live_leaderboard, R.string.STR_0272, 4));
        items.add(new SlideMoreItem(R.drawable.menu_setting, R.string.STR_0118, 5));
        return items;
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both count as not showing, and isOpened
     * answers the same.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean isOpened() {
        return isShowing();
    }

    /**
     * Resets only the panel and main view; the rows are reset at the start of the next
     * startItemsAnimation. Called before any show(), both offsets are still 0.
     */
    public void hide() {
        setVisibility(View.GONE);
        panelView.setTranslationY(panelOffset);
        mainView.setTranslationX(mainStartX);
    }

    /**
     * All three animations start in this one call, and their own start delays set the order on
     * screen: the main view moves at once, the rows from 100 ms, the panel from 350 ms.
     */
    public void show() {
        setVisibility(View.VISIBLE);

        startPanelAnimation();
        startItemsAnimation();
        startMainAnimation();
    }

    /**
     * The offset is read from a dimension on first use, and the animator is built once to run from
     * that offset to 0. The isStarted check keeps a second show() during the delay or the run from
     * restarting it. The hardware layer is set right before start so the listener can drop it
     * afterwards.
     */
    private void startPanelAnimation() {
        if (panelOffset == 0) {
            panelOffset = getResources().getDimensionPixelSize(R.dimen.index_slide_more_panel_init_offset_top);
        }
        if (panelAnimator == null) {
            panelAnimator = ObjectAnimator.ofFloat(panelView, "translationY", panelOffset, 0);
            panelAnimator.setStartDelay(PANEL_ANIMATION_DELAY);
            panelAnimator.setDuration(PANEL_ANIMATION_DURATION);
            panelAnimator.setInterpolator(new OvershootInterpolator(3f));
            panelAnimator.addListener(new PanelAnimatorListener(this));
        }
        if (!panelAnimator.isStarted()) {
            panelView.setLayerType(LAYER_TYPE_HARDWARE, null);
            panelAnimator.start();
        }
    }

    /**
     * The start X is captured the first time this runs, and the end, one view width left of it,
     * uses getWidth() at that moment; both stay fixed in the reused animator. Example: a start of
     * 0 and a width of 1080 give a slide from 0 to -1080.
     */
    private void startMainAnimation() {
        if (mainStartX == 0) {
            mainStartX = mainView.getTranslationX();
        }
        if (mainAnimator == null) {
            mainAnimator = ObjectAnimator.ofFloat(mainView, "translationX", mainStartX, -getWidth() + mainStartX);
            mainAnimator.setDuration(MAIN_ANIMATION_DURATION);
            mainAnimator.setInterpolator(new AccelerateInterpolator());
            mainAnimator.addListener(new MainAnimatorListener(this));
        }
        if (!mainAnimator.isStarted()) {
            mainView.setLayerType(LAYER_TYPE_HARDWARE, null);
            mainAnimator.start();
        }
    }

    /**
     * 进入item动画
     */
    private void startItemsAnimation() {
        // Every row is placed one view width to the right on each show(), so the rows do not sit
        // in place during the start delay. The set itself is built only once, with that width as
        // its start value.
        int itemCount = itemContainer.getChildCount();
        // 将所有item至于屏幕宽度的相同位置
        int width = getWidth();
        for (int i = 0; i < itemCount; i++) {
            itemContainer.getChildAt(i).setTranslationX(width);
        }

        if (itemsAnimator == null) {
            List<Animator> animators = Lists.newArrayList();

            // A template animator with no target; each clone gets one row and a delay that grows
            // by LIST_ANIMATION_DELAY per row, which gives the staggered entry.
            ObjectAnimator itemAnimator = ObjectAnimator.ofFloat(null, "translationX", width, 0);
            // 创建测item动画
            for (int i = 0; i < itemCount; i++) {
                ObjectAnimator cloneAnimator = itemAnimator.clone();
                cloneAnimator.setTarget(itemContainer.getChildAt(i));
                cloneAnimator.setStartDelay(LIST_ANIMATION_DELAY * i);
                animators.add(cloneAnimator);
            }
            itemsAnimator = new AnimatorSet();
            // The set passes its interpolator and duration to every clone, so the clones need none
            // of their own.
            itemsAnimator.setInterpolator(new DecelerateInterpolator());
            itemsAnimator.setDuration(LIST_ANIMATION_DURATION);
            itemsAnimator.setStartDelay(LIST_ANIMATION_START_DELAY);
            itemsAnimator.playTogether(animators);
            itemsAnimator.addListener(new ItemsAnimatorListener(this));
        }
        if (!itemsAnimator.isStarted()) {
            // 总体采用硬件加速
            itemContainer.setLayerType(LAYER_TYPE_HARDWARE, null);
            itemsAnimator.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The context must be a BaseActivity, or the cast fails. The listener is told before the
        // switch, so it is called even for an id that no case matches.
        BaseActivity activity = (BaseActivity) getContext();
        innerPageListener.onInnerPageOpened();
        // 菜单项的 id 即 createMenuItems 中给出的 id
        switch (v.getId()) {
            case 0:
                StatisticsActivity.start(activity);
                break;
            case 1:
                StatisticsUtil.logEvent("l0l2fm");
                CommunityActivity.startNormal(activity);
                break;
            case 2:
                AchievementsWallActivity.start(activity, UserManager.instance.getSignInUser().getId());
                break;
            case 3:
                LeaderboardActivity.start(activity);
                break;
            case 6:
                StatisticsUtil.logEvent("4lvckn");
                CoursesActivity.start(activity);
                break;
            case 8:
                RoundHistoryActivity.start(activity);
                break;
            case 4:
                GameListActivity.start(activity);
                break;
            case 5:
                SettingActivity.start(activity);
                break;
            // The panel has a resource id rather than a menu id, and it opens the feedback screen.
            case R.id.panel_view:
                FeedbackActivity.start(activity);
                break;
            default:
                break;
        }
    }

    public void setPrivilegePinVisible(boolean visible) {
        privilegePinVisible = visible && !Strings.isNullOrEmpty(UserManager.instance.getUserInfo().getPrivilegePin());
    }

    public void setPrivilegeEnabled(boolean enabled) {
        setPrivilegePinVisible(enabled);
    }

    @Override
    public void adjustBackground() {
        // Only the child with id background is adjusted, through the shared ViewHelper.
        ViewHelper.adjustBackground(findViewById(R.id.background));
    }

    /** One row of the menu: icon, title, the row id that onClick switches on, and its hints. */
    static class SlideMoreItem {
        final int iconResId;
        final int titleResId;
        final int id;
        final HintManager.HintType[] hintTypes;

        SlideMoreItem(int iconResId, int titleResId, int id) {
            this(iconResId, titleResId, id, null);
        }

        SlideMoreItem(int iconResId, int titleResId, int id, HintManager.HintType[] hintTypes) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.id = id;
            this.hintTypes = hintTypes;
        }
    }

    /** Drops the hardware layer set on the view for the length of its animation. */
    private static class LayerResetListener extends AnimatorListenerAdapter {
        private final View view;

        LayerResetListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setLayerType(LAYER_TYPE_NONE, null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            view.setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /**
     * These subclasses pick which of the owner's views to reset. The owner's field is read when
     * the listener is built, which happens after initViews has set it.
     */
    static class PanelAnimatorListener extends LayerResetListener {
        PanelAnimatorListener(IndexSlideMoreView owner) {
            super(owner.panelView);
        }
    }

    static class MainAnimatorListener extends LayerResetListener {
        MainAnimatorListener(IndexSlideMoreView owner) {
            super(owner.mainView);
        }
    }

    static class ItemsAnimatorListener extends LayerResetListener {
        ItemsAnimatorListener(IndexSlideMoreView owner) {
            super(owner.itemContainer);
        }
    }
}
