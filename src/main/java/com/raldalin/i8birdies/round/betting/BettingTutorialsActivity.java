/*
 * Shows a two-page betting tutorial, an intro page and a grid of all games, in a pager that cannot
 * be swiped. Pages are inflated once into the pages list, and the pager adapter, the indicator
 * dots and the next-button logic all read that list's size. A stored boolean preference makes the
 * tutorial appear once: BettingActivity checks isIntroPending and calls markShownAndStart. Tapping
 * a game in the grid opens its detail screen through GameAdapter, which GameListActivity also uses
 * with smaller black names. Back on the first page closes both this screen and the betting screen.
 */
package com.raldalin.i8birdies.round.betting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;


import app.util.ViewUtils;

import com.raldalin.i8birdies.round.BaseRoundActivity;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.GameResource;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.school.indoor.widget.SwipeableViewPager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import java.util.List;

import titlebar.TitlebarItem;

public class BettingTutorialsActivity extends BaseRoundActivity {

    /**
     * False until markShownAndStart stores TRUE, so the intro is pending exactly while this flag
     * is unset.
     */
    private static final SharedPreferencesManager.PrefKey introShownKey = SharedPreferencesManager.PrefKey.ofBoolean("bettingTutorialsActivity", "introShown");
    private LayoutInflater inflater;
    /**
     * Filled in onInit before the adapter is set, since getCount and the indicator loop depend on
     * its size.
     */
    private final List<View> pages = Lists.newArrayList();
    private SwipeableViewPager pager;

    /**
     * List adapter that binds each Game to an icon, a name and a check mark; a single shared click
     * listener finds the row's ViewHolder through its tagged ancestor and opens GameDetailActivity
     * for that game.
     */
    public static class GameAdapter extends ListBaseAdapter {

        private List<Game> selectedGames;
        private BaseActivity activity;
        private View.OnClickListener clickListener;

        /**
         * The activity is cast to BaseActivity, so passing any other Activity throws
         * ClassCastException.
         */
        public GameAdapter(Activity activity) {
            super(activity);
            this.activity = (BaseActivity) activity;
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) ViewUtils.findTaggedAncestor(v, ViewHolder.class);
                    Game game = holder.game;
                    GameDetailActivity.start(GameAdapter.this.activity, game);
                }
            };
        }

        /**
         * Inside GameListActivity the name text is made smaller and black; elsewhere the layout's
         * style is kept.
         */
        private boolean isInGameList() {
            return activity instanceof GameListActivity;
        }

        private final class ViewHolder {

            private ImageView icon;
            private TextView nameView;
            private ImageView checkMark;
            private Game game;

            public ViewHolder(View rowView) {
                icon = (ImageView) ViewUtils.findChildView(rowView, R.id.img_icon);
                nameView = (TextView) ViewUtils.findChildView(rowView, R.id.txt_game_name);
                checkMark = (ImageView) ViewUtils.findChildView(rowView, R.id.img_check_mark);
                if (isInGameList()) {
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension11);
                    nameView.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }

        /**
         * With no selected list every check mark stays invisible; otherwise membership uses Game
         * equality through contains.
         */
        private boolean isSelected(Game checkedGame) {
            return selectedGames != null ? selectedGames.contains(checkedGame) : false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view is reused only if its tag is a ViewHolder; otherwise a new cell is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_game, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            Game game = (Game) getItem(position);
            GameResource resource = GameResources.getResource(game);
            holder.nameView.setText(resource.name);
            holder.icon.setImageResource(resource.iconResId);
            // Reset on every bind so the shared click listener opens the game now shown, not the
            // one first bound to a recycled row.
            holder.game = game;
            holder.checkMark.setVisibility(isSelected(game) ? View.VISIBLE : View.INVISIBLE);
            convertView.setOnClickListener(clickListener);
            return convertView;
        }

        public void setSelectedGames(List<Game> selectedGames) {
            this.selectedGames = selectedGames;
        }
    }

    private void close() {
        finish();
    }

    private void addIntroPage() {
        View introPage = inflater.inflate(R.layout.betting_tutorials_intro_page, null);
        bindPageButtons(introPage);
        pages.add(introPage);
    }

    private void addGamePage() {
        View gamePage = inflater.inflate(R.layout.betting_tutorials_game_page, null);
        GridView gridView = (GridView) ViewUtils.findChildView(gamePage, R.id.gv_games);
        // Three columns, with the spacing worked out from the width of four cells: on a 1080 px
        // screen with 240 px cells it is (1080 - 960) / 2 = 60 px.
        gridView.setNumColumns(3);
        GameAdapter gameAdapter = new GameAdapter(this);
        gameAdapter.setList(GameResources.ALL_GAMES);
        gridView.setAdapter(gameAdapter);
        gridView.setHorizontalSpacing((AppUtil.displayMetrics.widthPixels - AppUtil.getDimensionOffset(R.dimen.betting_game_cell_width) * 4) / 2);
        bindPageButtons(gamePage);
        pages.add(gamePage);
    }

    private void addPages() {
        addIntroPage();
        addGamePage();
    }

    /**
     * Both buttons are optional per page; next moves forward and on the last page closes, so with
     * two pages it goes from 0 to 1 and then finishes.
     */
    private void bindPageButtons(View root) {
        View nextBtn = ViewUtils.findChildView(root, R.id.btn_next);
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = pager.getCurrentItem();
                    if (position < pages.size() - 1) {
                        pager.setCurrentItem(position + 1, true);
                    } else {
                        close();
                    }
                }
            });
        }
        View closeBtn = ViewUtils.findChildView(root, R.id.btn_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    static boolean isIntroPending() {
        return !SharedPreferencesManager.INSTANCE.getBoolean(introShownKey);
    }

    /**
     * Writes the flag before starting, and reuses the caller's intent with its class changed, so
     * the betting extras travel with it.
     */
    static void markShownAndStart(BaseActivity activity, Intent intent) {
        SharedPreferencesManager.INSTANCE.put(introShownKey, Boolean.TRUE);
        intent.setClass(activity, BettingTutorialsActivity.class);
        activity.startActivity(intent);
    }

    /** This screen keeps no saved state beyond the intent extras BaseRoundActivity reads. */
    @Override
    protected void readSavedState(Bundle savedInstanceState) {
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTitlebarWithButtons(getString(R.string.round_betting_games), TitlebarItem.BACK);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(R.layout.betting_tutorials);
        inflater = LayoutInflater.from(this);
        // Pages are built before the pager adapter is set, because getCount reads pages.size().
        addPages();
        pager = (SwipeableViewPager) findViewById(R.id.pager);
        // Swiping is off, so pages change only through the buttons and back.
        pager.setSwipeable(false);
        pager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Returns the prebuilt view itself, so isViewFromObject can compare by identity and
            // destroyItem only detaches it for later reuse.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View pageView = pages.get(position);
                container.addView(pageView);
                return pageView;
            }
        });
        final LinearLayout pagerIndicator = (LinearLayout) findViewById(R.id.ll_indicator);
        int indicatorSize = AppUtil.getDimensionOffset(R.dimen.indicator_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.setMargins(AppUtil.getDimensionOffset(R.dimen.indicator_margin), 0, 0, 0);
        // Adds one dot per page, each with a left margin.
        for (int i = 0; i < pages.size(); i++) {
            pagerIndicator.addView(new View(this), params);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pages.size(); i++) {
                    boolean enabled = i == position;
                    pagerIndicator.getChildAt(i).setBackgroundResource(enabled ? R.drawable.dot_selected : R.drawable.dot_unselected);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Called by hand to colour the first dot, since the listener does not fire for the page
        // shown at start.
        pageChangeListener.onPageSelected(0);
    }

    @Override
    public void onBackPressed() {
        // On the first page back finishes the tracked BettingActivity as well as this screen; on
        // later pages it steps back one page.
        int position = pager.getCurrentItem();
        if (position == 0) {
            BettingActivity bettingActivity = (BettingActivity) ActivityTracker.findActivity(BettingActivity.class);
            if (bettingActivity != null) {
                bettingActivity.finish();
            }
            finish();
        } else {
            pager.setCurrentItem(position - 1, true);
        }
    }

    @Override
    protected boolean hasTitlebar() {
        return true;
    }
}
