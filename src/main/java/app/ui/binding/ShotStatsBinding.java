/*
 * Inflates or wraps the shot_stats layout and holds its root together with a ShotTrajectoryView
 * and a title TextView. bind is the single point that checks both ids and creates the object, so
 * an instance exists only when both views were found; a missing one ends in a NullPointerException
 * that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.widget.ShotTrajectoryView;

/**
 * Binding for the shot_stats layout, with the views its callers read.
 */
public final class ShotStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShotTrajectoryView shotTrajectoryView;

  @NonNull
  public final TextView titleView;

  private ShotStatsBinding(@NonNull View rootView, @NonNull ShotTrajectoryView shotTrajectoryView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.shotTrajectoryView = shotTrajectoryView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the returned root is free-standing
    // and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated layout root, not parent.
    View root = inflater.inflate(R.layout.shot_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first absence: if shotTrajectoryView is missing, titleView is never
    // searched and id stays at R.id.shotTrajectoryView.
    missingId: {
      id = R.id.shotTrajectoryView;
      ShotTrajectoryView shotTrajectoryView = ViewBindings.findChildViewById(rootView, id);
      if (shotTrajectoryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when both lookups returned views.
      return new ShotStatsBinding(rootView, shotTrajectoryView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
