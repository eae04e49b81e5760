/*
 * Gives typed access to six child views of a small layout. The single inflate method builds the
 * tree and hands its root to bind. bind checks each child in order and throws naming the first one
 * missing. It then casts the root to ConstraintLayout and stores all six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedView;

/**
 * View binding for layout R.layout.i8b_chip_time
 */
public final class ScoreSummaryBinding4 implements ViewBinding {
  /**
   * Root of the layout as passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * bind fetches this as a TextView, so a view of another class under this id fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView chartView;

  @NonNull
  public final RoundedView headerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView summaryTitleText;

  @NonNull
  public final TextView summaryValueText;

  private ScoreSummaryBinding4(@NonNull ConstraintLayout root, @NonNull TextView chartView,
      @NonNull RoundedView headerView, @NonNull TextView headerText,
      @NonNull TextView replyText, @NonNull TextView summaryTitleText,
      @NonNull TextView summaryValueText) {
    this.root = root;
    this.chartView = chartView;
    this.headerView = headerView;
    this.headerText = headerText;
    this.replyText = replyText;
    this.summaryTitleText = summaryTitleText;
    this.summaryValueText = summaryValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Six lookups in a fixed order. id is updated before each one, so the throw after the labelled
   * block names whichever lookup failed first.
   */
  @NonNull
  public static ScoreSummaryBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartView;
      TextView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.headerView;
      RoundedView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.replyText;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.summaryTitleText;
      TextView summaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleText == null) {
        break missingId;
      }

      id = R.id.summaryValueText;
      TextView summaryValueText = ViewBindings.findChildViewById(rootView, id);
      if (summaryValueText == null) {
        break missingId;
      }

      return new ScoreSummaryBinding4((ConstraintLayout) rootView, chartView, headerView,
          headerText, replyText, summaryTitleText, summaryValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The only factory for this binding, so callers always supply a parent and the attach choice.
   * Passing null with attachToParent false inflates a detached view.
   */
  @NonNull
  public static ScoreSummaryBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i8b_chip_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
