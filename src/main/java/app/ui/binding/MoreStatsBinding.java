package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
  public final View backIm;

  @NonNull
  public final View benchmarksTv;

  @NonNull
  public final View holeInsightsTv;

  @NonNull
  public final View statsTv;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  private MoreStatsBinding(@NonNull View rootView, @NonNull View backIm, @NonNull View benchmarksTv, @NonNull View holeInsightsTv, @NonNull View statsTv, @NonNull LinearLayout switchLayout, @NonNull ConstraintLayout titleLayout) {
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
    missingId: {
      id = R.id.backIm;
      View backIm = ViewBindings.findChildViewById(rootView, id);
      if (backIm == null) {
        break missingId;
      }

      id = R.id.benchmarksTv;
      View benchmarksTv = ViewBindings.findChildViewById(rootView, id);
      if (benchmarksTv == null) {
        break missingId;
      }

      id = R.id.holeInsightsTv;
      View holeInsightsTv = ViewBindings.findChildViewById(rootView, id);
      if (holeInsightsTv == null) {
        break missingId;
      }

      id = R.id.statsTv;
      View statsTv = ViewBindings.findChildViewById(rootView, id);
      if (statsTv == null) {
        break missingId;
      }

      id = R.id.switchLayout;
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
