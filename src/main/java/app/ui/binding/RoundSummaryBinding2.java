/*
 * Gives typed access to the round summary's sections: course rating, game, group, stats, recap,
 * photo, score info, tournament and several ColumnView columns. inflate adds the layout's content
 * to the caller's parent and binds that parent, and bind resolves fourteen children in a fixed
 * order, throwing with the first missing view's resource name. The constructor stores each found
 * view and then fills eight alias fields that point at the same objects, so either name reaches
 * one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.summary.SummaryCourseRatingView;
import com.raldalin.i8birdies.round.summary.SummaryGameView;
import com.raldalin.i8birdies.round.summary.SummaryGroupView;
import com.raldalin.i8birdies.round.summary.SummaryPhotoView;
import com.raldalin.i8birdies.round.summary.SummaryRecapView;
import com.raldalin.i8birdies.round.summary.SummaryScoreInfoView;
import com.raldalin.i8birdies.round.summary.SummaryStatsView;
import com.raldalin.i8birdies.round.summary.SummaryTournamentView;
import com.raldalin.i8birdies.ui.view.ColumnView;
import com.raldalin.i8birdies.R;

/**
 * Binding for round_summary_roundsummary2, whose content is attached straight into a caller's
 * parent. The root is whatever view bind receives, typed only as View.
 */
public final class RoundSummaryBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SummaryCourseRatingView courseRating;

  @NonNull
  public final SummaryGameView game;

  @NonNull
  public final ColumnView leftColumn;

  @NonNull
  public final SummaryGroupView group;

  @NonNull
  public final ColumnView middleColumn;

  @NonNull
  public final ColumnView rightColumn;

  @NonNull
  public final SummaryStatsView stats;

  @NonNull
  public final ColumnView statsColumn;

  @NonNull
  public final SummaryRecapView recap;

  @NonNull
  public final SummaryPhotoView photo;

  @NonNull
  public final SummaryScoreInfoView scoreInfo;

  @NonNull
  public final ColumnView bottomLeftColumn;

  @NonNull
  public final ColumnView bottomRightColumn;

  @NonNull
  public final SummaryTournamentView tournament;

  // SummaryHeaderView, whose content this is, reads some of these views under other names.
  @NonNull
  public final SummaryRecapView recapInfo;

  @NonNull
  public final SummaryTournamentView tournamentInfo;

  @NonNull
  public final SummaryStatsView moreStatsInfo;

  @NonNull
  public final ColumnView handicapInfo;

  @NonNull
  public final ColumnView holeGpsInfo;

  @NonNull
  public final ColumnView targetsInfo;

  @NonNull
  public final ColumnView gameStats;

  @NonNull
  public final ColumnView notesInfo;

  /**
   * Takes the fourteen views bind verified; the parameter list follows bind's lookup order, and
   * each alias below is derived from one of these parameters rather than looked up.
   */
  private RoundSummaryBinding2(@NonNull View rootView,
      @NonNull SummaryCourseRatingView courseRating, @NonNull SummaryGameView game,
      @NonNull ColumnView leftColumn, @NonNull SummaryGroupView group,
      @NonNull ColumnView middleColumn, @NonNull ColumnView rightColumn,
      @NonNull SummaryStatsView stats, @NonNull ColumnView statsColumn,
      @NonNull SummaryRecapView recap, @NonNull SummaryPhotoView photo,
      @NonNull SummaryScoreInfoView scoreInfo, @NonNull ColumnView bottomLeftColumn,
      @NonNull ColumnView bottomRightColumn, @NonNull SummaryTournamentView tournament) {
    this.rootView = rootView;
    this.courseRating = courseRating;
    this.game = game;
    this.leftColumn = leftColumn;
    this.group = group;
    this.middleColumn = middleColumn;
    this.rightColumn = rightColumn;
    this.stats = stats;
    this.statsColumn = statsColumn;
    this.recap = recap;
    this.photo = photo;
    this.scoreInfo = scoreInfo;
    this.bottomLeftColumn = bottomLeftColumn;
    this.bottomRightColumn = bottomRightColumn;
    this.tournament = tournament;
    // Aliases share objects with the fields set above: recapInfo is recap, tournamentInfo is
    // tournament, moreStatsInfo is stats, handicapInfo is leftColumn, holeGpsInfo is middleColumn,
    // targetsInfo is rightColumn, gameStats is statsColumn and notesInfo is bottomRightColumn, so
    // configuring one name changes what the other shows; courseRating, game, group, photo,
    // scoreInfo and bottomLeftColumn have none.
    this.recapInfo = recap;
    this.tournamentInfo = tournament;
    this.moreStatsInfo = stats;
    this.handicapInfo = leftColumn;
    this.holeGpsInfo = middleColumn;
    this.targetsInfo = rightColumn;
    this.gameStats = statsColumn;
    this.notesInfo = bottomRightColumn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSummaryBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to inflate into or bind, so it is rejected with an
    // exception naming the argument before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; bind then searches parent, so the
    // binding's root is the caller's own parent view.
    inflater.inflate(R.layout.round_summary_roundsummary2, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundSummaryBinding2 bind(@NonNull View rootView) {
    // id is set before each lookup, so leaving the block with break keeps the ID of the view that
    // was null. For example, with course_rating, game and left_column present but group absent,
    // the exception reports group and the remaining ten lookups are skipped.
    int id;
    missingId: {
      id = R.id.course_rating;
      SummaryCourseRatingView courseRating = ViewBindings.findChildViewById(rootView, id);
      if (courseRating == null) {
        break missingId;
      }

      id = R.id.game;
      SummaryGameView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.left_column;
      ColumnView leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.group;
      SummaryGroupView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.middle_column;
      ColumnView middleColumn = ViewBindings.findChildViewById(rootView, id);
      if (middleColumn == null) {
        break missingId;
      }

      id = R.id.right_column;
      ColumnView rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.stats;
      SummaryStatsView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.stats_column;
      ColumnView statsColumn = ViewBindings.findChildViewById(rootView, id);
      if (statsColumn == null) {
        break missingId;
      }

      id = R.id.recap;
      SummaryRecapView recap = ViewBindings.findChildViewById(rootView, id);
      if (recap == null) {
        break missingId;
      }

      id = R.id.photo;
      SummaryPhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.score_info;
      SummaryScoreInfoView scoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (scoreInfo == null) {
        break missingId;
      }

      id = R.id.bottom_left_column;
      ColumnView bottomLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftColumn == null) {
        break missingId;
      }

      id = R.id.bottom_right_column;
      ColumnView bottomRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightColumn == null) {
        break missingId;
      }

      // tournament is looked up last, so it is reported only when every other view was found.
      id = R.id.tournament;
      SummaryTournamentView tournament = ViewBindings.findChildViewById(rootView, id);
      if (tournament == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; no cast is needed because the root
      // stays a plain View.
      return new RoundSummaryBinding2(rootView, courseRating, game, leftColumn, group, middleColumn,
          rightColumn, stats, statsColumn, recap, photo, scoreInfo, bottomLeftColumn,
          bottomRightColumn, tournament);
    }
    // getResourceName converts the numeric ID into its full resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
