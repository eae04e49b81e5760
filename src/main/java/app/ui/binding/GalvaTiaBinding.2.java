package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;

/**
 * Holds the views of R.layout.round_stats, each looked up once by id. Every field is non-null once
 * the object exists, because bind refuses to build it if any view is missing.
 */
public final class GalvaTiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView buttonCloseHandicapFlow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StatsChartView chartStats;

  @NonNull
  public final Group groupStats;

  @NonNull
  public final TextView textStatsDate;

  @NonNull
  public final TextView textStatsDayTime;

  @NonNull
  public final TextView textStatsHandicap;

  @NonNull
  public final TextView textStatsName;

  @NonNull
  public final AppCompatTextView textStatsScore;

  @NonNull
  public final RoundedTextView buttonShare1;

  @NonNull
  public final RoundedTextView buttonShare2;

  @NonNull
  public final TextView textStatsNotes;

  @NonNull
  public final RoundedView boxStats;

  @NonNull
  public final TextView textHandicapStats;

  @NonNull
  public final TextView textStatsStrokes;

  /**
   * Only bind creates instances, so each view is checked for null before it is stored.
   */
  private GalvaTiaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView buttonCloseHandicapFlow, @NonNull ConstraintLayout contentLayout,
      @NonNull StatsChartView chartStats, @NonNull Group groupStats,
      @NonNull TextView textStatsDate, @NonNull TextView textStatsDayTime,
      @NonNull TextView textStatsHandicap, @NonNull TextView textStatsName,
      @NonNull AppCompatTextView textStatsScore, @NonNull RoundedTextView buttonShare1,
      @NonNull RoundedTextView buttonShare2, @NonNull TextView textStatsNotes,
      @NonNull RoundedView boxStats, @NonNull TextView textHandicapStats,
      @NonNull TextView textStatsStrokes) {
    this.rootView = rootView;
    this.buttonCloseHandicapFlow = buttonCloseHandicapFlow;
    this.contentLayout = contentLayout;
    this.chartStats = chartStats;
    this.groupStats = groupStats;
    this.textStatsDate = textStatsDate;
    this.textStatsDayTime = textStatsDayTime;
    this.textStatsHandicap = textStatsHandicap;
    this.textStatsName = textStatsName;
    this.textStatsScore = textStatsScore;
    this.buttonShare1 = buttonShare1;
    this.buttonShare2 = buttonShare2;
    this.textStatsNotes = textStatsNotes;
    this.boxStats = boxStats;
    this.textHandicapStats = textHandicapStats;
    this.textStatsStrokes = textStatsStrokes;
  }

  /**
   * Returns the top view of the layout, the same view bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no overload without a parent. For a detached view, callers pass null and false.
   */
  @NonNull
  public static GalvaTiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root rather than
    // parent, which is what bind needs. A non-null parent still supplies layout params. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.round_stats, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated round_stats root. Ids are checked in field order, and the first
   * missing one ends the search. When several views are missing, only the earliest is named in the
   * exception.
   */
  @NonNull
  public static GalvaTiaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_close_handicap_flow;
      RoundedTextView buttonCloseHandicapFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseHandicapFlow == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.chart_stats;
      StatsChartView chartStats = ViewBindings.findChildViewById(rootView, id);
      if (chartStats == null) {
        break missingId;
      }

      id = R.id.group_stats;
      Group groupStats = ViewBindings.findChildViewById(rootView, id);
      if (groupStats == null) {
        break missingId;
      }

      id = R.id.text_stats_date;
      TextView textStatsDate = ViewBindings.findChildViewById(rootView, id);
      if (textStatsDate == null) {
        break missingId;
      }

      id = R.id.text_stats_day_time;
      TextView textStatsDayTime = ViewBindings.findChildViewById(rootView, id);
      if (textStatsDayTime == null) {
        break missingId;
      }

      id = R.id.text_stats_handicap;
      TextView textStatsHandicap = ViewBindings.findChildViewById(rootView, id);
      if (textStatsHandicap == null) {
        break missingId;
      }

      id = R.id.text_stats_name;
      TextView textStatsName = ViewBindings.findChildViewById(rootView, id);
      if (textStatsName == null) {
        break missingId;
      }

      id = R.id.text_stats_score;
      AppCompatTextView textStatsScore = ViewBindings.findChildViewById(rootView, id);
      if (textStatsScore == null) {
        break missingId;
      }

      id = R.id.button_share_1;
      RoundedTextView buttonShare1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare1 == null) {
        break missingId;
      }

      id = R.id.button_share_2;
      RoundedTextView buttonShare2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare2 == null) {
        break missingId;
      }

      id = R.id.text_stats_notes;
      TextView textStatsNotes = ViewBindings.findChildViewById(rootView, id);
      if (textStatsNotes == null) {
        break missingId;
      }

      id = R.id.box_stats;
      RoundedView boxStats = ViewBindings.findChildViewById(rootView, id);
      if (boxStats == null) {
        break missingId;
      }

      // textHandicapStats is filled from R.id.text_footer, not an id named after the field.
      // Renaming that id in the layout breaks this lookup.
      id = R.id.text_footer;
      TextView textHandicapStats = ViewBindings.findChildViewById(rootView, id);
      if (textHandicapStats == null) {
        break missingId;
      }

      id = R.id.text_stats_strokes;
      TextView textStatsStrokes = ViewBindings.findChildViewById(rootView, id);
      if (textStatsStrokes == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root throws ClassCastException here, even
      // when every child was found.
      return new GalvaTiaBinding((ConstraintLayout) rootView, buttonCloseHandicapFlow,
          contentLayout, chartStats, groupStats, textStatsDate, textStatsDayTime,
          textStatsHandicap, textStatsName, textStatsScore, buttonShare1, buttonShare2,
          textStatsNotes, boxStats, textHandicapStats, textStatsStrokes);
    }
    // Turns the numeric id into its full resource name, in the form package:id/chart_stats, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
