/*
 * Collects thirty-one required views of one layout into a typed object, mixing platform views,
 * app-specific views and a ColumnChartView from the hellocharts library. inflate builds the tree
 * and hands the root to bind. bind looks up the children one after another and throws, naming the
 * first one it cannot find. Only when all are found does the private constructor store them. The
 * root must be a ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.bag.ShotAccuracyView;
import com.raldalin.i8birdies.round.stats.statistics.ClubContactView;
import com.raldalin.i8birdies.round.stats.statistics.ClubTrajectoryView;
import com.raldalin.i8birdies.ui.view.ColumnView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SlideButton;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Every public field is final and set once, so a binding cannot be pointed at a different tree;
 * binding a new root gives a new object.
 */
public final class StatisticsScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is set once in the constructor from a value that bind has already checked for null.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ClubContactView contactChart;

  @NonNull
  public final ClubTrajectoryView trajectoryView;

  @NonNull
  public final RobotoCondensedMediumTextView statTitle;

  @NonNull
  public final TextView statLabel;

  @NonNull
  public final ImageView statIcon;

  @NonNull
  public final TextView statValue;

  @NonNull
  public final TextView statUnit;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RoundedTextView resetButton;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RoundedTextView applyButton;

  @NonNull
  public final RoundedTextView closeButton;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ShotAccuracyView accuracyView;

  @NonNull
  public final ColumnView columnView;

  @NonNull
  public final RobotoCondensedMediumTextView heroLabel;

  @NonNull
  public final SlideButton toggleButton;

  @NonNull
  public final TextView legendText;

  @NonNull
  public final ColumnChartView columnChart;

  @NonNull
  public final TextView axisLabel;

  @NonNull
  public final TitleView titleBar;

  @NonNull
  public final RoundedTextView infoButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the argument order
   * must match the call at the end of bind, since many parameters share a type and a swap would
   * still compile.
   */
  private StatisticsScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ClubContactView contactChart,
      @NonNull ClubTrajectoryView trajectoryView, @NonNull RobotoCondensedMediumTextView statTitle,
      @NonNull TextView statLabel, @NonNull ImageView statIcon, @NonNull TextView statValue,
      @NonNull TextView statUnit, @NonNull RoundedTextView primaryButton,
      @NonNull ImageView arrowIcon, @NonNull View separator, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RoundedTextView resetButton, @NonNull TextView noteText,
      @NonNull RoundedTextView applyButton, @NonNull RoundedTextView closeButton,
      @NonNull DefaultView emptyView, @NonNull ScrollView contentScroll,
      @NonNull ShotAccuracyView accuracyView, @NonNull ColumnView columnView,
      @NonNull RobotoCondensedMediumTextView heroLabel, @NonNull SlideButton toggleButton,
      @NonNull TextView legendText, @NonNull ColumnChartView columnChart,
      @NonNull TextView axisLabel, @NonNull TitleView titleBar, @NonNull RoundedTextView infoButton,
      @NonNull TextView summaryText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contactChart = contactChart;
    this.trajectoryView = trajectoryView;
    this.statTitle = statTitle;
    this.statLabel = statLabel;
    this.statIcon = statIcon;
    this.statValue = statValue;
    this.statUnit = statUnit;
    this.primaryButton = primaryButton;
    this.arrowIcon = arrowIcon;
    this.separator = separator;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.resetButton = resetButton;
    this.noteText = noteText;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.emptyView = emptyView;
    this.contentScroll = contentScroll;
    this.accuracyView = accuracyView;
    this.columnView = columnView;
    this.heroLabel = heroLabel;
    this.toggleButton = toggleButton;
    this.legendText = legendText;
    this.columnChart = columnChart;
    this.axisLabel = axisLabel;
    this.titleBar = titleBar;
    this.infoButton = infoButton;
    this.summaryText = summaryText;
    this.detailText = detailText;
  }

  /**
   * Returns the same root every time, the ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no layout params from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attach is false here; the view is
    // then added by hand if attachToParent is set, which requires parent to be non-null.
    View rootView = inflater.inflate(R.layout.x3, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }

    // Binding is done against the new root, so ids are searched only inside this inflated tree.
    return bind(rootView);
  }

  @NonNull
  public static StatisticsScreenBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so that, after a break, the code below the block knows
    // which view was missing.
    int id;
    // The labelled block lets every failed check jump to one shared error path with break, so no
    // lookup needs error handling of its own.
    missingId: {
      id = R.id.U1;
      // The lookups run in this fixed order and the first null ends the search; a view found under
      // an id but of another class throws ClassCastException at the assignment, because the
      // lookup's return type is inferred from the variable.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.J7;
      // If contactChart is the first missing view, titleText and subtitleText have been found, id
      // holds R.id.J7, the thrown message names that resource, and nothing after it is searched.
      ClubContactView contactChart = ViewBindings.findChildViewById(rootView, id);
      if (contactChart == null) {
        break missingId;
      }

      id = R.id.m8;
      ClubTrajectoryView trajectoryView = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryView == null) {
        break missingId;
      }

      id = R.id.Kc;
      RobotoCondensedMediumTextView statTitle = ViewBindings.findChildViewById(rootView, id);
      if (statTitle == null) {
        break missingId;
      }

      id = R.id.Sc;
      TextView statLabel = ViewBindings.findChildViewById(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      id = R.id.Tc;
      ImageView statIcon = ViewBindings.findChildViewById(rootView, id);
      if (statIcon == null) {
        break missingId;
      }

      id = R.id.Vc;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      id = R.id.Xc;
      TextView statUnit = ViewBindings.findChildViewById(rootView, id);
      if (statUnit == null) {
        break missingId;
      }

      id = R.id.Pf;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.Fo;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.xw;
      // Taken as a plain View, so this check only needs some view under the id, of any class.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.gy;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.wC;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.GF;
      RoundedTextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.UF;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.WF;
      RoundedTextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.oJ;
      RoundedTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.uJ;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.qM;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.TO;
      ShotAccuracyView accuracyView = ViewBindings.findChildViewById(rootView, id);
      if (accuracyView == null) {
        break missingId;
      }

      id = R.id.rY;
      ColumnView columnView = ViewBindings.findChildViewById(rootView, id);
      if (columnView == null) {
        break missingId;
      }

      id = R.id.IY;
      RobotoCondensedMediumTextView heroLabel = ViewBindings.findChildViewById(rootView, id);
      if (heroLabel == null) {
        break missingId;
      }

      id = R.id.JY;
      SlideButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.LY;
      TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      id = R.id.MY;
      // Looked up like the others; it needs only that the view under this id be a ColumnChartView.
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.QY;
      TextView axisLabel = ViewBindings.findChildViewById(rootView, id);
      if (axisLabel == null) {
        break missingId;
      }

      id = R.id.q50;
      TitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.R50;
      RoundedTextView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.U50;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Last required view; once it is found, the block ends with the return below and the error
      // path is skipped.
      id = R.id.s60;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws if the root passed to bind is of another layout class.
      return new StatisticsScreenBinding((ConstraintLayout) rootView, titleText, subtitleText,
          contactChart, trajectoryView, statTitle, statLabel, statIcon, statValue, statUnit,
          primaryButton, arrowIcon, separator, leftIcon, rightIcon, resetButton, noteText,
          applyButton, closeButton, emptyView, contentScroll, accuracyView, columnView, heroLabel,
          toggleButton, legendText, columnChart, axisLabel, titleBar, infoButton, summaryText,
          detailText);
    }
    // getResourceName maps the numeric id left in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying that name reports the first required view the tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
