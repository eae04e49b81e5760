/*
 * Binds the views of the assessment_trend layout to typed fields so callers reach them without
 * repeated lookups. bind looks up fourteen required children in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Three of those children are wrapped in
 * their own binding classes. The constructor then looks up ten more views by id itself, outside
 * those checks. Both inflate overloads create the layout and hand its root to bind, so every path
 * to an instance passes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.main.widget.AssessmentTrendChartView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one reference per view. The root is private and exposed through getRoot typed as a
 * RoundedFrameLayout.
 */
public final class AssessmentTrendBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout chartContainer;

  /**
   * Holds a ProgressFrameBinding built from the trend_header view rather than the view itself, so
   * that view's children are reached through this nested binding.
   */
  @NonNull
  public final ProgressFrameBinding trendHeader;

  @NonNull
  public final AssessmentTrendChartView trendChart;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final FrameLayout trendFrame;

  @NonNull
  public final RoundedTextView valueView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RoundedTextView labelView;

  @NonNull
  public final ThreeOptionRowBinding summaryHeader;

  @NonNull
  public final TextView leftLabel;

  /**
   * Found under R.id.secondary_text, so the field name does not match the id. ItemCardBinding4
   * binds the same id as courseView.
   */
  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final ThreeLabelBinding statsRow;

  @NonNull
  public final TextView footerView;

  /**
   * This field and the nine after it are filled in the constructor from rootView by id. None of
   * them is among the views bind requires, so their absence does not make bind throw.
   */
  @NonNull
  public final View assessmentLayout;

  @NonNull
  public final ProgressFrameBinding assessmentProgressLayout;

  @NonNull
  public final ImageView hintArrowIm;

  @NonNull
  public final View hintLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ThreeOptionRowBinding premiumLayout;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final ThreeLabelBinding titleLayout;

  @NonNull
  public final TextView totalPracticeTimeTv;

  /**
   * Private, so instances come only from bind, which passes in fourteen views it has already
   * checked for null.
   */
  private AssessmentTrendBinding(@NonNull RoundedFrameLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout chartContainer, @NonNull ProgressFrameBinding trendHeader,
      @NonNull AssessmentTrendChartView trendChart, @NonNull ImageView trendIcon,
      @NonNull FrameLayout trendFrame, @NonNull RoundedTextView valueView,
      @NonNull LottieAnimationView animationView, @NonNull RoundedTextView labelView,
      @NonNull ThreeOptionRowBinding summaryHeader, @NonNull TextView leftLabel,
      @NonNull TextView rightLabel, @NonNull ThreeLabelBinding statsRow,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    // findChildViewById searches below the root, not the root itself, and yields null when no
    // descendant has the id.
    this.assessmentLayout = ViewBindings.findChildViewById(rootView, R.id.assessmentLayout);
    // Unlike the lookups around it, this one uses rootView.findViewById, which can also match the
    // root itself, and hands the result straight to ProgressFrameBinding.bind.
    this.assessmentProgressLayout = ProgressFrameBinding.bind(rootView.findViewById(R.id.assessmentProgressLayout));
    this.hintArrowIm = ViewBindings.findChildViewById(rootView, R.id.hintArrowIm);
    this.hintLayout = ViewBindings.findChildViewById(rootView, R.id.hintLayout);
    this.lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottieAnimationView);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.premiumLayout = ThreeOptionRowBinding.bind(rootView.findViewById(R.id.premiumLayout));
    this.skipTv = ViewBindings.findChildViewById(rootView, R.id.skipTv);
    this.titleLayout = ThreeLabelBinding.bind(rootView.findViewById(R.id.titleLayout));
    this.totalPracticeTimeTv = ViewBindings.findChildViewById(rootView, R.id.totalPracticeTimeTv);
    this.titleView = titleView;
    this.chartContainer = chartContainer;
    this.trendHeader = trendHeader;
    this.trendChart = trendChart;
    this.trendIcon = trendIcon;
    this.trendFrame = trendFrame;
    this.valueView = valueView;
    this.animationView = animationView;
    this.labelView = labelView;
    this.summaryHeader = summaryHeader;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.statsRow = statsRow;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessmentTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the root is created with no parent, so it
    // gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessmentTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching is done
    // separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.assessment_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null result breaks out of the labelled block with id still holding that child's id. Only
   * the first missing view is reported, and the views after it are never looked up.
   */
  @NonNull
  public static AssessmentTrendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.assessment_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.chart_container;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.trend_header;
      View trendHeader = ViewBindings.findChildViewById(rootView, id);
      if (trendHeader == null) {
        break missingId;
      }
      // Reached only when trend_header exists. ProgressFrameBinding.bind then works on that view's
      // own children.
      ProgressFrameBinding binding_trendHeader = ProgressFrameBinding.bind(trendHeader);

      id = R.id.trend_chart;
      AssessmentTrendChartView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.trend_frame;
      FrameLayout trendFrame = ViewBindings.findChildViewById(rootView, id);
      if (trendFrame == null) {
        break missingId;
      }

      id = R.id.trend_value;
      RoundedTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.trend_label;
      RoundedTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.summary_header;
      View summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }
      ThreeOptionRowBinding binding_summaryHeader = ThreeOptionRowBinding.bind(summaryHeader);

      id = R.id.left_label;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.stats_row;
      View statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }
      ThreeLabelBinding binding_statsRow = ThreeLabelBinding.bind(statsRow);

      id = R.id.footer_text;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedFrameLayout, even when
      // every child was found.
      return new AssessmentTrendBinding((RoundedFrameLayout) rootView, titleView, chartContainer,
          binding_trendHeader, trendChart, trendIcon, trendFrame, valueView, animationView,
          labelView, binding_summaryHeader, leftLabel, rightLabel, binding_statsRow, footerView);
    }
    // getResourceName turns the id left by the break into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
