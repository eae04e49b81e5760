/*
 * Gives typed access to the reached_goal layout: a GoalDetailView, a plain View named gotIt and a
 * title TextView, stored with the root. Inflating passes the fresh root to bind, which resolves
 * the three ids in order and throws a NullPointerException naming the first missing one.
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

/**
 * Binding for the reached_goal layout, with the views its callers read.
 */
public final class ReachedGoalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final com.raldalin.i8birdies.round.scoring.goal.GoalDetailView goalProgress;

  @NonNull
  public final View gotIt;

  @NonNull
  public final TextView title;

  private ReachedGoalBinding(@NonNull View rootView, @NonNull com.raldalin.i8birdies.round.scoring.goal.GoalDetailView goalProgress, @NonNull View gotIt, @NonNull TextView title) {
    this.rootView = rootView;
    this.goalProgress = goalProgress;
    this.gotIt = gotIt;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReachedGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReachedGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; parent, when given, only
    // provides layout params before the optional addView.
    View root = inflater.inflate(R.layout.reached_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReachedGoalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is set before each search, so a break leaves it on the view that was not found, for
    // example R.id.gotIt when that view is absent.
    missingId: {
      id = R.id.goalProgress;
      // The generic return is cast to GoalDetailView, so a different view class under this id
      // fails with ClassCastException rather than the missing-view error.
      com.raldalin.i8birdies.round.scoring.goal.GoalDetailView goalProgress = ViewBindings.findChildViewById(rootView, id);
      if (goalProgress == null) {
        break missingId;
      }

      id = R.id.gotIt;
      View gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReachedGoalBinding(rootView, goalProgress, gotIt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
