package roundui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.BettingTutorialsActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.play.Game;

import betting.BaseScoringFragment;

/**
 * The "all games" tab of the betting screen: every game in one grid, the games already in the
 * round checked. Tapping a game opens its detail. The game picked by the caller is scrolled to.
 */
public class AllGamesFragment extends BaseScoringFragment {

    private BettingTutorialsActivity.GameAdapter gameAdapter;

    public static AllGamesFragment newInstance(ScoringContext scoringContext, Game game) {
        AllGamesFragment fragment = new AllGamesFragment();
        Bundle args = new Bundle();
        args.putSerializable("SCORING_CONTEXT", scoringContext);
        args.putSerializable("EXTRA_GAME", game);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        gridView.setBackgroundResource(R.color.colorBackground);
        // As on the game list screen: 20dp at the sides and the bottom, three columns, the width
        // left over spread over the two gaps.
        int padding = AppUtil.dpToPx(20.0F);
        gridView.setPadding(padding, 0, padding, padding);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing((AppUtil.displayMetrics.widthPixels
                - AppUtil.dimenToPx(R.dimen.game_item_width) * 3 - padding * 2) / 2);
        gameAdapter = new BettingTutorialsActivity.GameAdapter(requireActivity());
        gameAdapter.setSelectedGames(scoringContext == null ? null : BettingGameHelper.getGamesInRound(scoringContext));
        gameAdapter.setList(GameResources.ALL_GAMES);
        gridView.setAdapter(gameAdapter);
        Game game = getArgument("EXTRA_GAME");
        if (game != null && GameResources.ALL_GAMES.contains(game)) {
            gridView.setSelection(GameResources.ALL_GAMES.indexOf(game));
        }
        return gridView;
    }

    @Override
    public void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        super.onScoringContextChanged(scoringContext);
        if (gameAdapter != null) {
            gameAdapter.setSelectedGames(BettingGameHelper.getGamesInRound(scoringContext));
            gameAdapter.notifyDataSetChanged();
        }
    }
}
