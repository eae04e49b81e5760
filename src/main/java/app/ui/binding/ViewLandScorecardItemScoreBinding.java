/*
 * Inflates or wraps the view_land_scorecard_item_score layout and keeps references to its edit
 * view and its score text, a StrokeTextView. bind must find both children before the private
 * constructor runs, so a built binding always holds both.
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
import com.raldalin.i8birdies.scoring.lscorecard.view.StrokeTextView;

/**
 * Binding for the view_land_scorecard_item_score layout, with the views its callers read.
 */
public final class ViewLandScorecardItemScoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View edit;

  @NonNull
  public final StrokeTextView scoreText;

  private ViewLandScorecardItemScoreBinding(@NonNull View rootView, @NonNull View edit, @NonNull StrokeTextView scoreText) {
    this.rootView = rootView;
    this.edit = edit;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLandScorecardItemScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLandScorecardItemScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout params come from parent, but the root joins parent only through addView below.
    // That call needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_land_scorecard_item_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLandScorecardItemScoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // edit is checked before scoreText, so if both are absent the error names edit.
    missingId: {
      id = R.id.edit;
      View edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.scoreText;
      StrokeTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      return new ViewLandScorecardItemScoreBinding(rootView, edit, scoreText);
    }
    // Only a break reaches here; the name of the missing view's id goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
