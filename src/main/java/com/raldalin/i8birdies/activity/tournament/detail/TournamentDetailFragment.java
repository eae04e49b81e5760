/*
 * Shows one tournament's detail screen, built from a server response, a tournament entry and a
 * local round id that putArguments stores as arguments before the view is created.
 * onFragmentViewCreated reads them, binds the card and calls bindData, which fills the leaderboard
 * rows, the player-count row and the round rows. It also shows the lock/unlock row for the owner
 * of an unfinished tournament. A settings-update event rebinds the card, notifies the callback and
 * requests the tournament again, and that response goes back through bindData. The lock and
 * leaderboard listeners read the shared tournamentEntry when clicked, so a replaced entry takes
 * effect without rebuilding them.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.EventRunnable.EventOccurType;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2RequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData.LeaderboardBrief2;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData.RoundTeamEntry;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.leaderboard.LeaderboardActivity;
import com.raldalin.i8birdies.activity.tournament.main.TournamentCardView;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.activity.ViewProgressIndicator;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.tournament.LockTournamentRequestData;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

public class TournamentDetailFragment extends BaseFragment implements EventRunnable {
    
    private TournamentCardView cardView;
    /**
     * Label of the lock/unlock row; its parent row is hidden unless the current user owns a
     * tournament that is not finished.
     */
    TextView actionText;

    private TournamentDetailItemsGroup itemsGroup;

    private TournamentDetailItemView itemView;

    private TournamentDetailRoundGroup roundGroup;

    private TournamentDetailRoundView roundView;

    /**
     * Replaced by tournament events, so the action and leaderboard listeners read it at click time
     * instead of keeping their own copy.
     */
    TournamentEntry tournamentEntry;
    
    /**
     * Taken once from the first response and reused when the card is rebound after a settings
     * update.
     */
    private boolean hasRound;
    
    /**
     * Passed unchanged to every round view, whether one view or the group shows the rounds.
     */
    private LocalRoundId localRoundId;
    
    /**
     * Stays null unless setCallback was called; onEvent checks for null before notifying it.
     */
    private DetailCallback callback;

    /** Bottom margin of the player-count row as laid out, before any extra margin is added. */
    private Integer itemViewBottomMargin;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // The layout is set during creation so that onFragmentViewCreated receives a view that
        // already holds every id it looks up.
        setContentLayout(R.layout.tournament_detail);
    }

    @Override
    protected void onFragmentViewCreated(View v, Bundle savedInstanceState) {
        // These keys must match the ones putArguments writes, because a mismatch yields null and
        // the later calls on body and tournamentEntry depend on it.
        GetTournament2ResponseData body = (GetTournament2ResponseData) 
                getArguments().getSerializable("TOURNAMENT2_RESPONSE_DATA");
        hasRound = body.isHasRound();
        localRoundId = (LocalRoundId) getArguments().getSerializable("LOCAL_ROUND_ID");
        tournamentEntry = (TournamentEntry) 
                getArguments().getSerializable("TOURNAMENT_ENTRY");
        Tournament tournament = tournamentEntry.getTournament();
        // The club is looked up by the tournament's club id, and only its name is used, for the
        // card.
        String clubName = ClubManager.instance.getClub(tournament.getClubId()).getName();
        cardView = (TournamentCardView) ViewHelper.findView(v, R.id.card_view);
        cardView.bindWithListener(tournamentEntry, clubName, hasRound);
        // The card's own actions are hidden here, because this screen supplies its own action row
        // and settings icon.
        cardView.hideActions();
        
        actionText = (TextView) ViewHelper.findView(v, R.id.action_text);
        View parent = (View) actionText.getParent();
        // The action row starts hidden and is shown only in the owner branch below.
        parent.setVisibility(View.GONE);
        
        itemsGroup = (TournamentDetailItemsGroup) ViewHelper.findView(v, R.id.items_group);

        roundGroup = (TournamentDetailRoundGroup) ViewHelper.findView(v, R.id.round_group);
        
        itemView = (TournamentDetailItemView) ViewHelper.findView(v, R.id.item_view);
        // This listener keeps the Tournament object that exists now, so later events that replace
        // tournamentEntry do not change which tournament it opens.
        itemView.setOnClickListener(new ItemClickListener(this, tournament));
        
        roundView = (TournamentDetailRoundView) ViewHelper.findView(v, R.id.round_view);

        // The rows are filled before the owner check; the owner check touches only the action row
        // and the settings icon.
        bindData(body);
        
        // The owner id is compared with equals against the current user id, so the tournament's
        // owner id must be non-null.
        if (tournament.getOwnerId().equals(UserManager.instance.getCurrentUserId())) {
            if (!tournament.isFinished()) {
                parent.setVisibility(View.VISIBLE);
                updateActionText();
            }
            // The settings icon is shown to the owner even for a finished tournament, whereas the
            // lock row needs an unfinished one.
            View settingImage = findViewById(R.id.iv_setting);
            settingImage.setVisibility(View.VISIBLE);
        }
        
        // The event is registered last, after every view field is set, because onEvent uses
        // cardView and the rows.
        registerEvent("EVENT_TORNAMENT", this);
    }

    /**
     * Runs at view creation and again for each refresh response, so it resets every visibility it
     * controls rather than assuming the starting layout state.
     */
    private void bindData(GetTournament2ResponseData body) {
        // Only briefs whose type is enabled in the current tournament settings are kept; the
        // result may be null or empty.
        List<LeaderboardBrief2> leaderboardBriefs = HandicapFormat.filterLeaderboardBriefs(
                tournamentEntry.getTournament().getTournamentSetting().getEnabledLeaderboardTypes(),
                body.getLeaderboardBriefs());
        List<RoundTeamEntry> rounds = body.getRoundTeamEntries();

        itemsGroup.setVisibility(CollectionUtil.isNullOrEmpty(leaderboardBriefs) ? View.GONE : View.VISIBLE);
        // The three arrays are aligned by index, so entry i of each describes the same brief.
        // TournamentDetailItemsGroup.setData pairs them that way. Each array is null when no brief
        // remains, and the group is then hidden.
        String[] titles = getLeaderboardTitles(leaderboardBriefs);
        String[] positions = getLeaderboardPositions(leaderboardBriefs);
        View.OnClickListener[] listeners = getLeaderboardListeners(leaderboardBriefs);
        // setData returns at once when titles is null; the group was just hidden in that case.
        itemsGroup.setData(titles, positions, listeners);

        itemView.setVisibility(View.VISIBLE);
        // The row shows the response's total player count formatted into the num_players string,
        // and tapping it goes to ItemClickListener.
        itemView.setTitle(getString(R.string.num_players, body.getTotalPlayers()));
        itemView.setArrowVisible(true);


        // Both round views are hidden first so that a rebind going from one round to several, or
        // to none, does not leave the other one showing.
        roundView.setVisibility(View.GONE);
        roundGroup.setVisibility(View.GONE);
        if (!CollectionUtil.isNullOrEmpty(rounds)) {
            // With one round a single view titled with the score string is used; with two or more
            // the group builds one view per round, titled "Round 1", "Round 2" and so on.
            if (rounds.size() == 1) {
                roundView.setVisibility(View.VISIBLE);
                roundView.setTitle(getString(R.string.score));
                roundView.setData(rounds.get(0), localRoundId, tournamentEntry);
            } else {
                roundGroup.setVisibility(View.VISIBLE);
                roundGroup.setDatas(rounds, localRoundId, tournamentEntry);
            }
        } else {
            // With no rounds the player-count row becomes the last item, so 15dp is added below
            // it.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // The laid-out margin is saved only once, so repeated rebinds add 15dp to the original
            // value instead of stacking: with 10px saved and 15dp at density 2 the margin is 40px
            // every time, never 70px.
            if (itemViewBottomMargin == null) {
                itemViewBottomMargin = layoutParams.bottomMargin;
            }
            layoutParams.bottomMargin = itemViewBottomMargin + ViewHelper.dpToPx(context, 15f);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The label offers the opposite of the current state: a locked tournament shows
     * unlock_tournament. Called at creation, on an UPDATE_A_TOURNAMENT event and after a
     * successful lock request, and each call attaches a fresh listener.
     */
    private void updateActionText() {
        Tournament tournament = tournamentEntry.getTournament();
        int id = tournament.isLocked()?R.string.unlock_tournament:R.string.lock_tournament;
        actionText.setText(id);
        actionText.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Returns null for a null or empty list, the same as the other two array builders, so all
     * three arrays keep one length or are all null.
     */
    private String[] getLeaderboardTitles(List<LeaderboardBrief2> leaderboardBriefs) {
        String[] titles = null;
        if (!CollectionUtil.isNullOrEmpty(leaderboardBriefs)) {
            titles = new String[leaderboardBriefs.size()];
            int i = 0;
            for (LeaderboardBrief2 brief : leaderboardBriefs) {
                titles[i++] = getLeaderboardTitle(brief.getType());
            }
        }
        return titles;
    }

    /**
     * Maps each listed leaderboard type to its label string; any other type leaves the title null,
     * which the row shows as empty text.
     */
    private String getLeaderboardTitle(TournamentLeaderboardType2 type) {
        String title = null;
        switch(type) {
        case INDIVIDUAL_STROKE_GROSS:
            title = AppUtil.getString(R.string.individual_stroke_play_gross);
            break;
        case INDIVIDUAL_STROKE_NET:
            title = AppUtil.getString(R.string.individual_stroke_play_net);
            break;
        case INDIVIDUAL_STROKE_SKINS_GROSS:
            title = AppUtil.getString(R.string.individual_stroke_skins_gross);
            break;
            
        case INDIVIDUAL_STROKE_SKINS_NET:
            title = AppUtil.getString(R.string.individual_stroke_skins_net);
            break;
        case BEST_BALL_GROSS:
            title = AppUtil.getString(R.string.format_best_ball_gross);
            break;
            
        case BEST_BALL_NET:
            title = AppUtil.getString(R.string.format_best_ball_net);
            break;
            
        case BEST_BALL_SKINS_GROSS:
            title = AppUtil.getString(R.string.format_best_ball_skins_gross);
            break;
            
        case BEST_BALL_SKINS_NET:
            title = AppUtil.getString(R.string.format_best_ball_skins_net);
            break;
        case SCRAMBLE_GROSS:
            title = AppUtil.getString(R.string.scramble);
            break;
        case SCRAMBLE_SKINS_GROSS:
            title = AppUtil.getString(R.string.scramble_skins);
            break;
        default:
            break;
        }
        
        return title;
    }

    /**
     * Position 0 gives an empty hint, which the row treats as no hint. Otherwise the hint reads
     * position/total, for example 3 of 20 gives "3/20", and the row bolds the "3".
     */
    private String[] getLeaderboardPositions(List<LeaderboardBrief2> leaderboardBriefs) {
        String[] result = null;
        if (!CollectionUtil.isNullOrEmpty(leaderboardBriefs)) {
            result = new String[leaderboardBriefs.size()];
            int i = 0;
            for (LeaderboardBrief2 brief : leaderboardBriefs) {
                int position = brief.getPosition();
                result[i++] = position == 0 ?"" : position + "/" + brief.getTotal();
            }
        }
        return result;
    }

    /**
     * Each listener captures its brief's type, so a tap on row i opens the leaderboard for brief
     * i.
     */
    private View.OnClickListener[] getLeaderboardListeners(List<LeaderboardBrief2> leaderboardBriefs) {
        View.OnClickListener[] listeners = null;
        if (!CollectionUtil.isNullOrEmpty(leaderboardBriefs)) {
            listeners = new View.OnClickListener[leaderboardBriefs.size()];
            for (int i = 0; i < leaderboardBriefs.size(); ++i) {
                TournamentLeaderboardType2 type = leaderboardBriefs.get(i).getType();
                listeners[i] = new LeaderboardClickListener(this, type);
            }
        }
        return listeners;
    }

    /**
     * Must be called before the fragment's view is created, because onFragmentViewCreated reads
     * these three values back under the same keys.
     */
    void putArguments(GetTournament2ResponseData body, LocalRoundId localRoundId,
            TournamentEntry tournamentEntry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TOURNAMENT2_RESPONSE_DATA", body);
        bundle.putSerializable("LOCAL_ROUND_ID", localRoundId);
        bundle.putSerializable("TOURNAMENT_ENTRY", tournamentEntry);
        setArguments(bundle);
    }

    void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Only "EVENT_TORNAMENT" is handled; the event object is carried in the extras under
     * "EVENT_BUNDLE_TOURNAMENT".
     */
    @Override
    public void onEvent(String name, Bundle extras) {
        if (name.equals("EVENT_TORNAMENT")) {
            TournamentEvent event = (TournamentEvent) extras
                    .get("EVENT_BUNDLE_TOURNAMENT");
            // A settings change can change which leaderboard types are enabled, so after the card
            // is rebound the tournament is fetched again and bindData filters the new briefs
            // against the new settings.
            if (event.getType() == TournamentEventType.UPDATE_TOURNAMENT_SETTING) {
                tournamentEntry = event.getTournamentEntry();
                Tournament tournament = tournamentEntry.getTournament();
                String clubName = ClubManager.instance.getClub(tournament.getClubId()).getName();
                cardView.bindWithListener(tournamentEntry, clubName, hasRound);
                if (callback != null) {
                    callback.onTournamentUpdated(tournament);
                }
                refreshTournament();
            } else if (event.getType() == TournamentEventType.UPDATE_A_TOURNAMENT) {
                tournamentEntry = event.getTournamentEntry();
                updateActionText();
            }
        }
    }

    /**
     * The request carries only the tournament id; progress is shown through the title bar host,
     * and a successful response is bound by TournamentRefreshCallback.
     */
    private void refreshTournament() {
        Tournament tournament = tournamentEntry.getTournament();
        ApiClient.request(new GetTournament2RequestData(tournament.getId()), 
                new TournamentRefreshCallback(this, getTitleBarHost()));
    }

    @Override
    public EventOccurType getOccurType() {
        return EventOccurType.IMMEDIATELY;
    }

    /** The player-count row opens the list of all players of the tournament. */
    private static final class ItemClickListener implements View.OnClickListener {
        private final TournamentDetailFragment fragment;
        private final Tournament tournament;

        ItemClickListener(TournamentDetailFragment fragment, Tournament tournament) {
            this.fragment = fragment;
            this.tournament = tournament;
        }

        @Override
        public void onClick(View v) {
            // Opens the player list for the tournament captured when the listener was created.
            AllPlayersActivity.start(fragment.getHostActivity(), tournament);
        }
    }

    /**
     * Locks an unlocked tournament or unlocks a locked one; once the server agrees the stored
     * tournament follows and the label is updated.
     */
    private static final class ActionClickListener implements View.OnClickListener {
        private final TournamentDetailFragment fragment;

        ActionClickListener(TournamentDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The tournament is read from the fragment at click time, and the request asks for the
            // opposite of its current lock state.
            final Tournament tournament = fragment.tournamentEntry.getTournament();
            final boolean lock = !tournament.isLocked();
            ApiClient.request(new LockTournamentRequestData(tournament.getId(), lock),
                    new ApiCallback(fragment.getTitleBarHost()) {
                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            // Local state changes only after the server reports success, and then
                            // the same Tournament object is updated and the label flipped.
                            tournament.setLocked(lock);
                            fragment.updateActionText();
                        }
                    });
        }
    }

    /** A leaderboard row opens that leaderboard of the tournament. */
    private static final class LeaderboardClickListener implements View.OnClickListener {
        private final TournamentDetailFragment fragment;
        private final TournamentLeaderboardType2 type;

        LeaderboardClickListener(TournamentDetailFragment fragment, TournamentLeaderboardType2 type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The fragment's current entry is read at click time, so a tournament replaced by an
            // event is the one that opens.
            LeaderboardActivity.startWithTournament(fragment.getHostActivity(),
                    fragment.tournamentEntry.getTournament(), type);
        }
    }

    /** The tournament as requested again: the screen is bound to it. */
    private static final class TournamentRefreshCallback extends ApiCallback {
        private final TournamentDetailFragment fragment;

        TournamentRefreshCallback(TournamentDetailFragment fragment, ViewProgressIndicator indicator) {
            super(indicator);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // The response data is assigned straight to the get-tournament response type and
            // rebinds every row through bindData.
            GetTournament2ResponseData body = response.getApiResponseData();
            fragment.bindData(body);
        }
    }
}
