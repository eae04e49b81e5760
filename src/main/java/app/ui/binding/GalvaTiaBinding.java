/*
 * Binds the views of a layout that is inflated straight into a caller's parent rather than into a
 * root of its own. bind collects the required views under whatever View it is given, and the
 * constructor adds seven more lookups that are not checked. The inflate overloads add the layout
 * to parent and then bind parent itself, so getRoot returns that parent, not a view created from
 * the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;

public final class GalvaTiaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftBottomText;

  @NonNull
  public final TextView leftTopText;

  @NonNull
  public final RoundedTextView middleBottomText;

  @NonNull
  public final TextView rightBottomText;

  @NonNull
  public final TextView rightTopText;

  @NonNull
  public final RoundedTextView rightText2;

  @NonNull
  public final RoundedTextView textPoints;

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

  /**
   * textStatsScore is the only field typed AppCompatTextView, and the view found under its id must
   * be of that type.
   */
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

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final View coursePreview;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView retry;

  @NonNull
  public final View switchCourse;

  @NonNull
  public final TextView title;

  /**
   * Takes only the views that bind has verified. The seven remaining fields are resolved here
   * against rootView, so they reflect whatever ids rootView contains when the constructor runs.
   */
  private GalvaTiaBinding(@NonNull View rootView, @NonNull TextView leftBottomText,
      @NonNull TextView leftTopText, @NonNull RoundedTextView middleBottomText,
      @NonNull TextView rightBottomText, @NonNull TextView rightTopText,
      @NonNull RoundedTextView rightText2, @NonNull RoundedTextView textPoints,
      @NonNull RoundedTextView buttonCloseHandicapFlow,
      @NonNull ConstraintLayout contentLayout,
      @NonNull StatsChartView chartStats,
      @NonNull Group groupStats,
      @NonNull TextView textStatsDate,
      @NonNull TextView textStatsDayTime,
      @NonNull TextView textStatsHandicap,
      @NonNull TextView textStatsName,
      @NonNull AppCompatTextView textStatsScore,
      @NonNull RoundedTextView buttonShare1,
      @NonNull RoundedTextView buttonShare2,
      @NonNull TextView textStatsNotes,
      @NonNull RoundedView boxStats,
      @NonNull TextView textHandicapStats,
      @NonNull TextView textStatsStrokes) {
    this.rootView = rootView;
    // None of these seven lookups is checked: a field is null when rootView has no descendant with
    // that id, and no exception is raised for it.
    this.clubName = ViewBindings.findChildViewById(rootView, R.id.clubName);
    this.courseName = ViewBindings.findChildViewById(rootView, R.id.courseName);
    this.coursePreview = ViewBindings.findChildViewById(rootView, R.id.coursePreview);
    this.distance = ViewBindings.findChildViewById(rootView, R.id.distance);
    this.retry = ViewBindings.findChildViewById(rootView, R.id.retry);
    this.switchCourse = ViewBindings.findChildViewById(rootView, R.id.switchCourse);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.leftBottomText = leftBottomText;
    this.leftTopText = leftTopText;
    this.middleBottomText = middleBottomText;
    this.rightBottomText = rightBottomText;
    this.rightTopText = rightTopText;
    this.rightText2 = rightText2;
    this.textPoints = textPoints;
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

  @Override
  @NonNull
  public View getRoot() {
    // When the binding is built through inflate, this is the caller's parent, so it holds any
    // children parent already had as well as this layout's views.
    return rootView;
  }

  /**
   * Twenty-two required lookups, and the first absent id is named in a NullPointerException. No cast is
   * made on rootView, so any View is accepted as root.
   */
  @NonNull
  public static GalvaTiaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that was not
    // found. For example, if leftBottomText and leftTopText are found but middleBottomText is not,
    // id equals ResourceIds2.middleBottomText when the message is built.
    missingId: {
      id = ResourceIds2.leftBottomText;
      TextView leftBottomText = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.leftTopText;
      TextView leftTopText = ViewBindings.findChildViewById(rootView, id);
      if (leftTopText == null) {
        break missingId;
      }

      id = ResourceIds2.middleBottomText;
      RoundedTextView middleBottomText = ViewBindings.findChildViewById(rootView, id);
      if (middleBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.rightBottomText;
      TextView rightBottomText = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.rightTopText;
      TextView rightTopText = ViewBindings.findChildViewById(rootView, id);
      if (rightTopText == null) {
        break missingId;
      }

      id = ResourceIds2.rightText2;
      RoundedTextView rightText2 = ViewBindings.findChildViewById(rootView, id);
      if (rightText2 == null) {
        break missingId;
      }

      // The field is named textPoints, but the view is found under ResourceIds2.textDetail.
      // Renaming either side must keep it in step with the layout.
      id = ResourceIds2.textDetail;
      RoundedTextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      // From here on the ids come from R.id rather than ResourceIds2. Both are plain int resource
      // ids, so the lookup and the error path work the same way.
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
      // The declared type of each local fixes the cast that findChildViewById's result undergoes.
      // A view with this id that is not a StatsChartView throws ClassCastException here instead of
      // breaking out.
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

      // textHandicapStats is read from R.id.text_footer, not from an id that matches its name.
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

      // The argument order must match the constructor's parameter list exactly. Several neighbours
      // share the type TextView or RoundedTextView, so a swap would still compile and bind the
      // wrong view to a field.
      return new GalvaTiaBinding(rootView, leftBottomText, leftTopText, middleBottomText,
          rightBottomText, rightTopText, rightText2, textPoints, buttonCloseHandicapFlow,
          contentLayout, chartStats, groupStats, textStatsDate, textStatsDayTime, textStatsHandicap,
          textStatsName, textStatsScore, buttonShare1, buttonShare2, textStatsNotes, boxStats,
          textHandicapStats, textStatsStrokes);
    }
    // getResourceName turns the int id back into its resource name for the message. If the id is
    // not defined in rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GalvaTiaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before any inflation, using "parent" as the exception message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int resId = ResourceIds3.galvaTia;
    // Because parent is non-null, the two-argument inflate attaches the inflated views to parent.
    // Its return value is ignored.
    inflater.inflate(resId, parent);
    // bind runs on parent, not on an inflated root, so each lookup searches all of parent's
    // descendants, including children that were there before this call.
    return bind(parent);
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static GalvaTiaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}
