/*
 * Shows the detail panel of one leaderboard entry: a summary row, a toggleable grid of the team's
 * players, a horizontal header list and one of two score areas. init inflates the layout once and
 * wires four lists to their adapters. bind then fills everything from a LeaderboardItemDetailModel
 * and may be called again on the same view. The model's showRoundTotal flag picks the score area:
 * either a hole grid with one name row per player, or a horizontal list of round scores. The
 * nested listener classes keep a back reference so they can reach playerRecycler and
 * headerRecycler, and a finger down on either score list halts any header scroll in progress.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import rx.functions.Func0;
import rx.functions.Func2;

public class LeaderboardItemDetailView extends LinearLayout {

    /**
     * Last model passed to bind; it is assigned before any view is filled, so the rest of bind
     * reads from it.
     */
    LeaderboardItemDetailModel item;

    private PlayerListAdapter playerAdapter;

    private RoundScoreAdapter roundAdapter;

    private HoleScoreAdapter holeAdapter;

    private ScorecardHeaderAdapter headerAdapter;

    private TextView nameView;

    private StrokeTextView scoreView;

    private TextView statusView;

    private GridLayoutManager holeLayoutManager;

    /**
     * Top margin of the bottom shadow as first read from the layout. It stays null until the first
     * round-total bind with hole scores, then is kept so later binds add to this base instead of
     * to an already shifted margin.
     */
    private Integer shadowBaseTopMargin;

    private View toggleView;

    private RecyclerView playerRecycler;
    /**
     * Package-visible so ScoreInterceptTouchListener can stop its scroll.
     */
    RecyclerView headerRecycler;

    public LeaderboardItemDetailView(Context context) {
        super(context);
        init(context);
    }

    public LeaderboardItemDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeaderboardItemDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_leaderboard_item_detail, this);
        setOrientation(VERTICAL);

        playerAdapter = new PlayerListAdapter(context);
        playerRecycler = ViewHelper.findView(this, R.id.player_recycler);
        // Two-column vertical grid for the team's players.
        playerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        playerRecycler.setHasFixedSize(true);
        playerRecycler.setAdapter(playerAdapter);

        // The toggle button flips the player grid, but the next bind sets its visibility again
        // from the model.
        ViewHelper.findView(this, R.id.toggle_player_panel).setOnClickListener(
                new ItemClickListener(this));

        // Puts a title into each summary column by id; the views it returns are not kept here.
        Func2<Integer, Integer, TextView> textViewSupplier =
                new ColumnBinder(this, ViewHelper.findView(this, R.id.sid_summary_layout));
        textViewSupplier.call(R.id.position_view, R.string.cn_position);
        textViewSupplier.call(R.id.score_view, R.string.cn_score);
        textViewSupplier.call(R.id.name_subtitle_view, R.string.cn_name);
        textViewSupplier.call(R.id.status_view, R.string.cn_total);
        // The score cell's inner text view gets the default typeface and is allowed up to two
        // lines.
        scoreView = ViewHelper.findView(this, R.id.score_view);
        scoreView.textView.setTypeface(Typeface.DEFAULT);
        scoreView.textView.setMaxLines(2);
        statusView = ViewHelper.findView(this, R.id.status_view);
        toggleView = ViewHelper.findView(this, R.id.toggle_view);
        nameView = ViewHelper.findView(this, R.id.name_view);

        headerAdapter = new ScorecardHeaderAdapter(getContext());
        headerRecycler = ViewHelper.findView(this, R.id.scorecard_header_view);
        headerRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Header items are drawn with sticky section headers taken from the same adapter, so
        // headerAdapter must also serve as the decoration's header source.
        headerRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration(headerAdapter));
        headerRecycler.setOnTouchListener(new HeaderTouchListener(this));
        headerRecycler.setAdapter(headerAdapter);

        roundAdapter = new RoundScoreAdapter(context);
        MyRecyclerView roundRecyclerView = ViewHelper.findView(this, R.id.round_score_recycler);
        roundRecyclerView.setAdapter(roundAdapter);
        roundRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        roundRecyclerView.setHasFixedSize(true);
        // A finger down on this list halts any header scroll in progress. The touch listener below
        // returns false, so the list still scrolls itself.
        roundRecyclerView.setOnInterceptTouchListener(new RoundInterceptTouchListener(this));
        roundRecyclerView.setOnTouchListener(new RoundTouchListener(this));
        // One-pixel divider between round columns.
        roundRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(context).colorResId(
                R.color.color_divider).size(
                1).build());

        holeAdapter = new HoleScoreAdapter(context);
        MyRecyclerView holeRecyclerView = ViewHelper.findView(this, R.id.hole_score_recycler);
        holeRecyclerView.setAdapter(holeAdapter);
        // In a horizontal GridLayoutManager the span count is the number of rows per column. Eight
        // is only the starting value, because bind resets it from the player count in round-total
        // mode.
        holeLayoutManager = new GridLayoutManager(context, 8, GridLayoutManager.HORIZONTAL, false);
        holeRecyclerView.setLayoutManager(holeLayoutManager);
        holeRecyclerView.setHasFixedSize(true);
        holeRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(context).colorResId(R.color.color_divider2)
                .size(1).build());
        holeRecyclerView.setOnInterceptTouchListener(new HoleInterceptTouchListener(this));
        holeRecyclerView.setOnTouchListener(new HoleTouchListener(this));
    }

    /**
     * Scrolls the round, hole and header lists back to their first item and leaves the player grid
     * as it is. The two score lists are looked up again because only the header list is kept in a
     * field.
     */
    public void resetScroll() {
        MyRecyclerView roundRecyclerView = ViewHelper.findView(this, R.id.round_score_recycler);
        MyRecyclerView holeRecyclerView = ViewHelper.findView(this, R.id.hole_score_recycler);
        roundRecyclerView.scrollToPosition(0);
        holeRecyclerView.scrollToPosition(0);
        headerRecycler.scrollToPosition(0);
    }

    /**
     * Fills the panel in a fixed order: summary row, which score area is visible, player grid,
     * header items, title width, then the chosen score area. Visibilities are set on every call
     * rather than only when they change, so a reused view does not keep the previous model's
     * layout.
     */
    public void bind(LeaderboardItemDetailModel newItem) {
        // Non-zero when the team has no players or round totals are shown; in that case the name
        // row takes the header background colour. It reads newItem because item still holds the
        // previous model at this point.
        int noPlayers = CollectionUtil.isEmpty(newItem.team.getTournamentPlayers()) || newItem.showRoundTotal ? 1 : 0;
        item = newItem;
        nameView.setText(item.name);
        scoreView.setText(item.score);
        statusView.setVisibility(item.showTotal ? VISIBLE : GONE);
        toggleView.setVisibility(item.showTotal ? VISIBLE : GONE);

        ((View) nameView.getParent()).setBackgroundResource(noPlayers != 0 ? R.color.item_view_header_background : R.color.bg_selector_white);
        ((View) headerRecycler.getParent()).setVisibility(item.roundCount > 1 ? VISIBLE : GONE);

        // The two score areas exclude each other: round-total mode shows the hole grid and names,
        // and any other mode shows the round list.
        ViewHelper.findView(this, R.id.round_and_total_layout).setVisibility(item.showRoundTotal ? View.VISIBLE : View.GONE);
        ViewHelper.findView(this, R.id.round_score_layout).setVisibility(item.showRoundTotal ? View.GONE : View.VISIBLE);

        // The player grid shows only when there are players and the view is outside round-total
        // mode, which is exactly the opposite of noPlayers.
        int showPlayers = !CollectionUtil.isEmpty(item.team.getTournamentPlayers()) && !item.showRoundTotal ? 1 : 0;
        playerRecycler.setVisibility(showPlayers != 0 ? VISIBLE : GONE);
        if (showPlayers != 0) {
            playerAdapter.setPlayers(item.team.getTournamentPlayers());
        }
        TextView totalView = ViewHelper.findView(this, R.id.total_score_view);
        // The column label reads the total string when showTotal is set, and the front string
        // otherwise.
        totalView.setText(AppUtil.getString(item.showTotal ? R.string.cn_total : R.string.cn_front));
        headerAdapter.setItems(item.headerItems);

        View titleView = ViewHelper.findView(this, R.id.title_layout);
        // The title column is 105dp wide in round-total mode and 50dp otherwise.
        LayoutParams lp = new LayoutParams(AppUtil.dpToPx(item.showRoundTotal ? 105.0F : 50.0F),
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(lp);

        if (item.showRoundTotal) {
            if (!CollectionUtil.isEmpty(item.holeScores)) {
                // Rows per grid column are the player count plus three. For example, two players
                // give 5 rows, so each column takes five consecutive items from holeScores.
                holeLayoutManager.setSpanCount(item.team.getTournamentPlayers().size() + 2 + 1);
                holeAdapter.setItems(item.holeScores);
                holeAdapter.setShowTotal(item.showTotal);

                LinearLayout layout = ViewHelper.findView(this, R.id.round_total_name_layout);
                // The layout is cleared first because each bind re-adds one name row and one
                // divider per player; without this, rows from earlier binds would stack up.
                layout.removeAllViews();
                Func0<View> viewFactory = new DividerViewFactory(this);

                for (TournamentPlayer entry : item.team.getTournamentPlayers()) {
                    String handicap = entry.getHandicap();
                    // A missing handicap shows the cn_no string, while any other value goes
                    // through AppUtil.formatHandicap before being put into the template.
                    if (TextUtils.isEmpty(handicap)) {
                        handicap = getContext().getResources().getString(R.string.cn_no);
                    } else {
                        handicap = AppUtil.formatHandicap(handicap);
                    }
                    String text = getContext().getResources().getString(R.string.sid_handicap_template, handicap);
                    layout.addView(createPlayerView(entry.getName(), text));
                    // A divider follows every player row, including the last one.
                    layout.addView(viewFactory.call());
                }

                View bottomShadowView = findViewById(R.id.bottom_shadow_view);

                ViewGroup.MarginLayoutParams lytp =
                        (ViewGroup.MarginLayoutParams) bottomShadowView.getLayoutParams();
                // The margin is cached only once, so repeated binds always place the shadow at
                // base + 1. A base of 10px gives 11px on the first bind and still 11px on later
                // ones, rather than 12, 13 and so on.
                if (shadowBaseTopMargin == null) {
                    shadowBaseTopMargin = lytp.topMargin;
                }
                lytp.setMargins(lytp.leftMargin, shadowBaseTopMargin + 1, lytp.rightMargin,
                        lytp.bottomMargin);
                bottomShadowView.setLayoutParams(lytp);
            } else {
                // With no hole scores, the round-total area made visible above is hidden again.
                // Since round_score_layout is also gone, neither score area shows.
                ViewHelper.findView(this, R.id.round_and_total_layout).setVisibility(View.GONE);
            }
        } else {
            // Round mode: showTotal is set on the adapter before the items.
            roundAdapter.setShowTotal(item.showTotal);
            roundAdapter.setItems(item.roundScores);
        }
    }

    /**
     * Builds one row of the name column, with the name in the dark colour on the first line and
     * the handicap text on the second line in the view's regular colour.
     */
    private TextView createPlayerView(String playerName, String handicap) {
        // Names of 14 or more characters keep their first 11 and get "..." appended. A
        // 20-character name therefore comes out as 14 characters, and a name of exactly 14 is cut
        // the same way.
        if (playerName.length() >= 14) {
            playerName =
                    playerName.substring(0,
                            14 - "...".length())
                            + "...";
        }
        String fullString = playerName + "\n" + handicap;
        SpannableStringBuilder spannableText = new SpannableStringBuilder(fullString);
        // The span covers only the name as it stands after shortening; the rest of the text falls
        // back to the view's text colour.
        spannableText.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.cw_dark)), 0,
                playerName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView view = new TextView(getContext());
        // Each row has a fixed 32dp height and 15dp left padding.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(32.0F)));
        view.setPadding(AppUtil.dpToPx(15.0F), 0, 0, 0);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The dimension is read in pixels, so it is passed with COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.listItemTextSize));
        view.setText(spannableText);
        view.setTextColor(getContext().getResources().getColor(R.color.cw_regular));
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Gives a StrokeTextView's inner text view the score style: the score dimension size in
     * pixels, one centred line, no extra font padding and the default typeface.
     */
    static void setupStrokeTextView(StrokeTextView stextView) {
        stextView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                stextView.textView.getContext().getResources().getDimension(R.dimen.scoreTextSize));
        stextView.textView.setMaxLines(1);
        stextView.textView.setGravity(Gravity.CENTER);
        stextView.textView.setIncludeFontPadding(false);
        stextView.textView.setTypeface(Typeface.DEFAULT);
    }
    /** Shows or hides the team's player list. */
    static class ItemClickListener implements View.OnClickListener {
        private final LeaderboardItemDetailView view;

        ItemClickListener(LeaderboardItemDetailView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Toggles between VISIBLE and GONE; a grid that is INVISIBLE becomes VISIBLE.
            view.playerRecycler.setVisibility(view.playerRecycler.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    /** Gives a column of the summary row its title; hands back the column's text view, or null when it is none. */
    static class ColumnBinder implements Func2<Integer, Integer, TextView> {
        private final LeaderboardItemDetailView view;
        private final View summaryLayout;

        ColumnBinder(LeaderboardItemDetailView view, View summaryLayout) {
            this.view = view;
            this.summaryLayout = summaryLayout;
        }

        @Override
        public TextView call(Integer viewId, Integer titleRes) {
            // Looks the id up inside the summary layout only. An id that is not found there gives
            // null, which fails both checks and returns null without setting anything.
            View column = summaryLayout.findViewById(viewId);
            if (column instanceof TextView) {
                ((TextView) column).setText(titleRes);
                return (TextView) column;
            }
            // A StrokeTextView takes the title too, but null is still returned for it.
            if (column instanceof StrokeTextView) {
                ((StrokeTextView) column).setText(titleRes);
            }
            return null;
        }
    }

    /** A one-pixel divider between the name rows. */
    static class DividerViewFactory implements Func0<View> {
        private final LeaderboardItemDetailView view;

        DividerViewFactory(LeaderboardItemDetailView view) {
            this.view = view;
        }

        @Override
        public View call() {
            // Full width with a fixed height of 1px.
            View divider = new View(view.getContext());
            divider.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundResource(R.color.color_divider);
            return divider;
        }
    }

    /** Touches on a score list are left to the list itself. */
    static class PassThroughTouchListener implements View.OnTouchListener {
        final LeaderboardItemDetailView view;

        PassThroughTouchListener(LeaderboardItemDetailView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    static class HeaderTouchListener extends PassThroughTouchListener {
        HeaderTouchListener(LeaderboardItemDetailView view) {
            super(view);
        }
    }

    static class RoundTouchListener extends PassThroughTouchListener {
        RoundTouchListener(LeaderboardItemDetailView view) {
            super(view);
        }
    }

    static class HoleTouchListener extends PassThroughTouchListener {
        HoleTouchListener(LeaderboardItemDetailView view) {
            super(view);
        }
    }

    /** While a score list is touched, the header list stops its own scrolling. */
    static class ScoreInterceptTouchListener implements MyRecyclerView.OnInterceptTouchListener {
        final LeaderboardItemDetailView view;

        ScoreInterceptTouchListener(LeaderboardItemDetailView view) {
            this.view = view;
        }

        @Override
        public void onInterceptTouch(View v, MotionEvent event) {
            // Only the down event acts; move and up events leave the header list alone.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.headerRecycler.stopScroll();
            }
        }
    }

    static class RoundInterceptTouchListener extends ScoreInterceptTouchListener {
        RoundInterceptTouchListener(LeaderboardItemDetailView view) {
            super(view);
        }
    }

    static class HoleInterceptTouchListener extends ScoreInterceptTouchListener {
        HoleInterceptTouchListener(LeaderboardItemDetailView view) {
            super(view);
        }
    }
}
