/*
 * Holds typed references to the views of the brief-stats layout, so callers reach them without
 * repeated id lookups. bind searches a root view for nine required children in a fixed order and
 * throws as soon as one is missing. It then hands them to the private constructor, which looks up
 * fourteen more views against the same root without checking them. inflate adds the layout's
 * contents into the given parent and binds against that parent, so the parent becomes the
 * binding's root. All lookups happen once, at construction, and the final fields keep those
 * results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;
import android.widget.ProgressBar;

public final class BriefStatsBinding implements ViewBinding {
  /**
   * The view that was searched. For bindings made by inflate this is the parent group itself, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RoundProgressView circularProgressView;

  @NonNull
  public final BriefStatsValueView circularProgressValueView;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final View line;

  @NonNull
  public final RoundProgressView progressView;

  @NonNull
  public final BriefStatsValueView progressValueView;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final Barrier verticalSplitBarrier;

  /**
   * This field and the ones below it down to upAndDownValue are filled by unchecked lookups in the
   * constructor. Each one is null when the root has no descendant with its id, and bind does not
   * fail for them.
   */
  @NonNull
  public final View leftAction;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final RoundProgressView leftProgress;

  @NonNull
  public final BriefStatsValueView leftStats;

  @NonNull
  public final View rightAction;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final RoundProgressView rightProgress;

  @NonNull
  public final BriefStatsValueView rightStats;

  @NonNull
  public final RoundProgressView sandSaveProgress;

  @NonNull
  public final TextView sandSaveText;

  @NonNull
  public final BriefStatsValueView sandSaveValue;

  @NonNull
  public final RoundProgressView upAndDownProgress;

  @NonNull
  public final TextView upAndDownText;

  @NonNull
  public final BriefStatsValueView upAndDownValue;

  /**
   * Stores the nine views that bind has already verified and resolves the rest against the same
   * root. Because it is private, bind is the only way to build an instance, so the nine checked
   * fields are non-null.
   */
  private BriefStatsBinding(@NonNull View rootView, @NonNull View bottomLine,
      @NonNull RoundProgressView circularProgressView,
      @NonNull BriefStatsValueView circularProgressValueView, @NonNull TextView leftTitle,
      @NonNull View line, @NonNull RoundProgressView progressView,
      @NonNull BriefStatsValueView progressValueView, @NonNull TextView rightTitle,
      @NonNull Barrier verticalSplitBarrier) {
    this.rootView = rootView;
    // A missing id here gives a null field rather than an exception.
    this.leftAction = ViewBindings.findChildViewById(rootView, R.id.leftAction);
    this.leftLabel = ViewBindings.findChildViewById(rootView, R.id.leftLabel);
    this.leftProgress = ViewBindings.findChildViewById(rootView, R.id.leftProgress);
    this.leftStats = ViewBindings.findChildViewById(rootView, R.id.leftStats);
    this.rightAction = ViewBindings.findChildViewById(rootView, R.id.rightAction);
    this.rightLabel = ViewBindings.findChildViewById(rootView, R.id.rightLabel);
    this.rightProgress = ViewBindings.findChildViewById(rootView, R.id.rightProgress);
    this.rightStats = ViewBindings.findChildViewById(rootView, R.id.rightStats);
    this.sandSaveProgress = ViewBindings.findChildViewById(rootView, R.id.sandSaveProgress);
    this.sandSaveText = ViewBindings.findChildViewById(rootView, R.id.sandSaveText);
    this.sandSaveValue = ViewBindings.findChildViewById(rootView, R.id.sandSaveValue);
    this.upAndDownProgress = ViewBindings.findChildViewById(rootView, R.id.upAndDownProgress);
    this.upAndDownText = ViewBindings.findChildViewById(rootView, R.id.upAndDownText);
    this.upAndDownValue = ViewBindings.findChildViewById(rootView, R.id.upAndDownValue);
    this.bottomLine = bottomLine;
    this.circularProgressView = circularProgressView;
    this.circularProgressValueView = circularProgressValueView;
    this.leftTitle = leftTitle;
    this.line = line;
    this.progressView = progressView;
    this.progressValueView = progressValueView;
    this.rightTitle = rightTitle;
    this.verticalSplitBarrier = verticalSplitBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a binding only when every required lookup succeeds. For example, if bottomLine and
   * circularProgressView exist but circularProgressValueView does not, the block is left with id
   * at R.id.circularProgressValueView, and that id's name goes into the exception.
   */
  @NonNull
  public static BriefStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.circularProgressView;
      RoundProgressView circularProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressView == null) {
        break missingId;
      }

      id = R.id.circularProgressValueView;
      BriefStatsValueView circularProgressValueView = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressValueView == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressView;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressValueView;
      BriefStatsValueView progressValueView = ViewBindings.findChildViewById(rootView, id);
      if (progressValueView == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.verticalSplitBarrier;
      Barrier verticalSplitBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalSplitBarrier == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned non-null; otherwise a break leaves
      // the labelled block first.
      return new BriefStatsBinding(rootView, bottomLine, circularProgressView,
          circularProgressValueView, leftTitle, line, progressView, progressValueView, rightTitle,
          verticalSplitBarrier);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Uses the two-argument inflate, which attaches to a non-null root. The layout's views therefore
   * go straight into parent, and parent itself is then bound, so getRoot returns parent.
   */
  @NonNull
  public static BriefStatsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the argument's name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.briefStats, parent);
    // Binding parent means the required views are searched among all of parent's descendants,
    // including any that were there before this inflation.
    return bind(parent);
  }
}
