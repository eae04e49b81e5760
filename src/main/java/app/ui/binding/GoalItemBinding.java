/*
 * Binds the goal item layout, whose top view must be a RoundedConstraintLayout. inflate builds it
 * and hands the top view to bind, which checks four children by id and throws on the first absent
 * one. The constructor keeps three of them and fetches the fourth, progressView, from the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.scoring.goal.GoalDetailView;
import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;

public final class GoalItemBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final GoalDetailView goalDetail;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TargetProgressView progressView;

  private GoalItemBinding(@NonNull RoundedConstraintLayout root, @NonNull GoalDetailView goalDetail,
      @NonNull RoundedTextView titleText, @NonNull TextView valueText) {
    this.root = root;
    // Fetched again from the root. The R.id.progressView check in bind ensures this view was found
    // when construction goes through bind.
    this.progressView = ViewBindings.findChildViewById(root, R.id.progressView);
    this.goalDetail = goalDetail;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoalItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated view itself is returned and bound. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.goalItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.goalDetail;
      GoalDetailView goalDetail = (GoalDetailView) ViewBindings.findChildViewById(rootView, id);
      if (goalDetail == null) {
        break missingId;
      }

      // The field and id names differ here: titleText comes from R.id.goalTitle and valueText from
      // R.id.caption.
      id = R.id.goalTitle;
      RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.progressView;
      // Only checked for presence; the view itself is not kept at this step.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new GoalItemBinding((RoundedConstraintLayout) rootView, goalDetail, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
