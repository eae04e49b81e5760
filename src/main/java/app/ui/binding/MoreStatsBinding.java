/*
 * Wraps the more_stats layout: bind looks up six views (a back image, three text views, a linear
 * switch layout and a constraint title layout) and builds the holder, throwing if any lookup
 * fails. Both inflate overloads end in bind, so the checks are the same whichever entry point is
 * used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the more_stats layout, with the views its callers read.
 */
public final class MoreStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final TextView benchmarksTv;

  @NonNull
  public final TextView holeInsightsTv;

  @NonNull
  public final TextView statsTv;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  private MoreStatsBinding(@NonNull View rootView, @NonNull ImageView backIm, @NonNull TextView benchmarksTv, @NonNull TextView holeInsightsTv, @NonNull TextView statsTv, @NonNull LinearLayout switchLayout, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.backIm = backIm;
    this.benchmarksTv = benchmarksTv;
    this.holeInsightsTv = holeInsightsTv;
    this.statsTv = statsTv;
    this.switchLayout = switchLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned tree is the inflated
    // layout itself; the parent only shapes its LayoutParams, and attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.more_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run as backIm, benchmarksTv, holeInsightsTv, statsTv, switchLayout, titleLayout;
    // a break leaves id set to the first one that failed, which the code after the block turns
    // into its resource name.
    missingId: {
      id = R.id.backIm;
      ImageView backIm = ViewBindings.findChildViewById(rootView, id);
      if (backIm == null) {
        break missingId;
      }

      id = R.id.benchmarksTv;
      TextView benchmarksTv = ViewBindings.findChildViewById(rootView, id);
      if (benchmarksTv == null) {
        break missingId;
      }

      id = R.id.holeInsightsTv;
      TextView holeInsightsTv = ViewBindings.findChildViewById(rootView, id);
      if (holeInsightsTv == null) {
        break missingId;
      }

      id = R.id.statsTv;
      TextView statsTv = ViewBindings.findChildViewById(rootView, id);
      if (statsTv == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      // The generic result is cast to LinearLayout at this assignment, so a view with this id but
      // another class throws ClassCastException instead of the missing-view error.
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new MoreStatsBinding(rootView, backIm, benchmarksTv, holeInsightsTv, statsTv, switchLayout, titleLayout);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
