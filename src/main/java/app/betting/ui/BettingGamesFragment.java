/*
 * Shows the round's betting games as a swipeable gallery with a detail panel for the selected
 * game. onContentViewCreated builds the detail holder and pager, routes page changes to showGame,
 * loads the games through onScoringContextChanged and then selects the game named in the
 * arguments. showGame clamps an index into the list, moves the pager, records the selected game's
 * id and rebinds the panel. When the scoring context changes the list is rebuilt and the selection
 * is restored by id. Game-created and game-deleted events reselect a game through the same path.
 */
package app.betting.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.R;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameGallery;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.GalleryViewPager;
import com.raldalin.i8birdies.round.betting.SixesSettingView;
import com.raldalin.i8birdies.round.betting.playing.GameSettingSummaryView;
import com.raldalin.i8birdies.round.betting.playing.GivingStrokeSummaryView;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.GivingStrokeSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.RollingStrokeSettingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import app.round.givingstroke.GivingStrokeViewKt;
import app.dialog2.ItemClickListener;

import betting.BaseScoringFragment;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BettingGamesFragment extends BaseScoringFragment {
  /**
   * Kept so the same game can be found again after the list is rebuilt, since its position may
   * shift; selectedIndex is only the fallback.
   */
  private LocalBettingGameId selectedGameId;
  private int selectedIndex;
  private BettingGameHolder summaryHolder;
  private GalleryViewPager galleryPager;
  private List<BettingGameInfo> bettingGames;

  /**
   * Looks up its views once in the constructor, so it can only be created after the content view
   * exists; bindInfo then reuses those views for whichever game is selected.
   */
  private class BettingGameHolder {
    private TextView nameText;
    private TextView scoreText;
    private TextView teamText;
    /**
     * The delete listener reads this when clicked, so it always acts on the game bound most
     * recently.
     */
    private BettingGameInfo currentInfo;
    private GivingStrokeSummaryView givingStrokeSummary;
    private GameSettingSummaryView gameSummary;
    private TextView settingsLink;
    private TextView deleteButton;
    private TextView rollingStrokeLink;

    BettingGameHolder() {
      nameText = findTextView(R.id.tv_name);
      scoreText = findTextView(R.id.game_team1);
      teamText = findTextView(R.id.game_team2);
      deleteButton = (TextView) findView(R.id.btn_delete);
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogUtil.showConfirmDialog(getHostActivity(), R.string.delete_game, R.string.confirm_message, R.string.delete, new ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
              dialog.dismiss();
              // Only choice position 1 deletes the game; any other choice just closes the dialog.
              if (position == 1) BettingGameHelper.deleteBettingGame(currentInfo);
            }
          });
        }
      });
      givingStrokeSummary = (GivingStrokeSummaryView) findView(R.id.givingstroke_summary);
      gameSummary = (GameSettingSummaryView) findView(R.id.game_summary);
      settingsLink = (TextView) findView(R.id.settings_link);
      // The settings link has no action of its own and forwards the tap to the summary view's
      // click handler.
      settingsLink.setOnClickListener(v -> gameSummary.callOnClick());
      rollingStrokeLink = (TextView) findView(R.id.rollingstroke_link);
    }

    private void bindInfo(BettingGameInfo info) {
      currentInfo = info;
      // Edit mode controls the delete button, the summary's enabled state and the visibility of
      // both links.
      boolean isEditMode = RoundUtil.isEditable(info);
      nameText.setText(info.getName());
      BettingGame bettingGame = info.bettingGame;
      boolean isSixesGame = bettingGame.getGame() == Game.SIXES;
      findView(R.id.sixes_team_setting).setVisibility(isSixesGame ? View.VISIBLE : View.GONE);
      findView(R.id.other_team_setting).setVisibility(!isSixesGame ? View.VISIBLE : View.GONE);
      // Sixes games never show the delete button; their setting view gets a callback instead that
      // triggers the same hidden button.
      deleteButton.setVisibility(isEditMode && !isSixesGame ? View.VISIBLE : View.GONE);

      if (isSixesGame) {
        SixesSettingView sixesSettingView = (SixesSettingView) findView(R.id.sixes_team_setting);
        sixesSettingView.bind(scoringContext, bettingGame, new Function0<Unit>() {
          @Override
          public Unit invoke() {
            // callOnClick runs the listener even though the button is GONE, so sixes deletion goes
            // through the same confirmation dialog.
            deleteButton.callOnClick();
            return null;
          }
        });
      } else {
        GivingStrokeViewKt.updateGivingStrokeSwitch(findView(R.id.givingstroke_setting), new SettingContext(scoringContext, info));
        bindPlayerLabels(info, scoreText, teamText);
        gameSummary.bindGame(scoringContext, info);
        gameSummary.setEnabled(isEditMode);
        settingsLink.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);

        Game game = info.game;
        boolean rollingStrokeGame = Game.ROLLING_STROKE == game;
        findView(R.id.rollingstroke_setting).setVisibility(rollingStrokeGame ? View.VISIBLE : View.GONE);
        // The stroke section is shown only for rolling-stroke games and then has two modes: a
        // giving-stroke summary when giving stroke is enabled, otherwise a plain text entry.
        if (rollingStrokeGame) {
          boolean givingStroke = BettingGameHelper.isGivingStrokeEnabled(info);
          TextView strokeText = (TextView) findView(R.id.rolling_stroke_text);
          givingStrokeSummary.setVisibility(givingStroke ? View.VISIBLE : View.GONE);
          strokeText.setVisibility(!givingStroke ? View.VISIBLE : View.GONE);
          givingStrokeSummary.setEnabled(isEditMode);
          strokeText.setEnabled(isEditMode);
          rollingStrokeLink.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);

          if (givingStroke) {
            givingStrokeSummary.bindGame(scoringContext, info);
            rollingStrokeLink.setOnClickListener(v -> givingStrokeSummary.callOnClick());
          } else {
            boolean rollingStroke = Game.ROLLING_STROKE == info.game;
            strokeText.setText(rollingStroke ? R.string.round_setting_rolling_stroke : R.string.round_setting_giving_stroke);
            View.OnClickListener strokeOnClick = null;
            // When not editable the listener stays null, so taps on the text, and on the link that
            // forwards to it, do nothing.
            if (isEditMode) {
              strokeOnClick = v -> {
                if (rollingStroke) {
                  RollingStrokeSettingActivity.start((BaseActivity) getHostActivity(), new SettingContext(scoringContext, info));
                } else {
                  GivingStrokeSettingActivity.start((BaseActivity) getHostActivity(), new SettingContext(scoringContext, info));
                }
              };
            }
            strokeText.setOnClickListener(strokeOnClick);
            rollingStrokeLink.setOnClickListener(v -> strokeText.callOnClick());
          }
        }
      }
    }
  }

  /**
   * Formats each listed player with the score label formatter and joins them with ", ".
   */
  public static String joinNames(List<Integer> indexList, Round round) {
    return BettingGameHelper.joinWithSeparator(indexList, round, BettingGameHelper.scoreLabelFormatter, i -> ", ").toString();
  }

  public static BettingGamesFragment newInstance(ScoringContext context, LocalBettingGameId id) {
    BettingGamesFragment fragment = new BettingGamesFragment();
    Bundle args = new Bundle();
    args.putSerializable("SCORING_CONTEXT", context);
    args.putSerializable("EXTRA_BETTING_GAME_ID", id);
    fragment.setArguments(args);
    return fragment;
  }

  private void showGame(int index) {
    if (bettingGames.size() <= 0) return;
    // Clamps into the list, e.g. with 3 games an index of 5 becomes 2 and an index of -1 (game not
    // found) becomes 0.
    selectedIndex = Math.max(0, Math.min(index, bettingGames.size() - 1));
    BettingGameInfo info = bettingGames.get(selectedIndex);
    // If this moves the pager, its page listener calls showGame again with the same position,
    // which binds the same game.
    galleryPager.setCurrentItem(selectedIndex, true);
    selectedGameId = info.bettingGame.getLocalId();
    summaryHolder.bindInfo(info);
  }

  /**
   * In team mode, team 1 is the configured team and team 2 is every other player in the game. Each
   * label is bolded from its start to where the names begin. Otherwise all players share the first
   * label and the second is hidden.
   */
  public static void bindPlayerLabels(BettingGameInfo info, TextView team1, TextView team2) {
    BettingGame bettingGame = info.bettingGame;
    boolean teamMode = bettingGame.getBettingGameSetting().isTeamMode();
    team2.setVisibility(teamMode ? View.VISIBLE : View.GONE);
    List<Integer> indexList = BettingGameHelper.getPlayerIndexList(bettingGame);
    team1.setMaxLines(2);
    team2.setMaxLines(2);
    if (teamMode) {
      List<Integer> team1IndexList = BettingGameHelper.toSortedList(bettingGame.getBettingGameSetting().getTeam1());
      List<Integer> team2IndexList = Lists.newArrayList(indexList);
      // Team 2 has no stored list of its own; it is what is left after removing team 1 from all
      // the game's players.
      team2IndexList.removeAll(team1IndexList);
      String names1 = joinNames(team1IndexList, info.round);
      String names2 = joinNames(team2IndexList, info.round);
      String label1 = AppUtil.getFormattedString(R.string.team1_label, names1);
      String label2 = AppUtil.getFormattedString(R.string.team2_label, names2);
      SpannableString label1Span = new SpannableString(label1);
      // Bold covers only the text before the names. For example, if the formatted label were "Team
      // 1: Ann, Bob", the span would cover "Team 1: ".
      int start1 = label1.indexOf(names1);
      label1Span.setSpan(new StyleSpan(Typeface.BOLD), 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      team1.setText(label1Span);
      SpannableString label2Span = new SpannableString(label2);
      int start2 = label2.indexOf(names2);
      label2Span.setSpan(new StyleSpan(Typeface.BOLD), 0, start2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      team2.setText(label2Span);
    } else {
      team1.setText(joinNames(indexList, info.round));
    }
  }

  @Override
  public void onScoringContextChanged(@NonNull ScoringContext context) {
    super.onScoringContextChanged(context);
    // This method is also called before the view exists; without the pager there is nothing to
    // bind, so it returns early.
    if (galleryPager == null) return;
    bettingGames = RoundUtil.getBettingGameInfos(context);
    // A new gallery is attached to the same pager each time the data changes.
    BettingGameGallery gallery = new BettingGameGallery(galleryPager, false);
    gallery.setGameData(bettingGames, null);
    int size = bettingGames.size();
    findView(R.id.game_content).setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    if (size > 0) {
      // Reselects the previously chosen game at its new position. If that game is gone, the old
      // index is kept and showGame clamps it.
      if (selectedGameId != null) {
        int index = BettingGameHelper.indexOfBettingGame(bettingGames, selectedGameId);
        if (index >= 0) selectedIndex = index;
      }
      showGame(selectedIndex);
    }
  }

  @Override
  protected void onEvent(String event, Bundle data) {
    super.onEvent(event, data);
    switch (event) {
      case "EVENT_DELETE_GAME":
        // Reshows the current index against the current list, so removing the last game falls back
        // to the one before it, and an empty list binds nothing.
        showGame(selectedIndex);
        return;
      case "EVENT_NEW_GAME":
        LocalBettingGameId localId = (LocalBettingGameId) data.getSerializable("EVENT_BUNDLE_BASE_ID");
        // An id that is not in the list gives -1, which showGame clamps to the first game.
        showGame(BettingGameHelper.indexOfBettingGame(bettingGames, localId));
        return;
    }
  }

  @Override
  protected void onInitialize(Bundle bundle) {
    super.onInitialize(bundle);
    setContentLayout(R.layout.fragment_scoreboard_betting_games);
    setEventEnabled(true);

  }

  @Override
  protected void onContentViewCreated(View view, Bundle bundle) {
    super.onContentViewCreated(view, bundle);
    LocalBettingGameId id = (LocalBettingGameId) getArgument("EXTRA_BETTING_GAME_ID");
    subscribeEvent("EVENT_NEW_GAME");
    registerEvent("EVENT_DELETE_GAME");
    // The holder is created before the pager and before the data load, so its views are already
    // bound when showGame first runs.
    summaryHolder = new BettingGameHolder();
    galleryPager = (GalleryViewPager) findView(R.id.gallery_pager);
    galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showGame(position);
      }
    });
    // Loads bettingGames first, because the index lookup on the next line searches that list.
    onScoringContextChanged(scoringContext);
    int index = BettingGameHelper.indexOfBettingGame(bettingGames, id);
    showGame(index);
  }
}
