/*
 * Gives typed access to the views of a layout whose root is a LinearLayout. inflate builds the
 * tree and passes its root to bind. bind requires four children, checked in order, and throws
 * naming the first missing one. The constructor looks up three more ids directly under the root
 * and stores the results as returned, so bind does not check those three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView;
import com.raldalin.i8birdies.dialog.base.ScrollVerticalLinearLayout;

/**
 * View binding for layout R.layout.i8b_fragment_leaderboard_scorecard
 */
public final class ScorecardBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scorecardContainer;

  @NonNull
  public final NestedScrollingView scorecardScrollView;

  @NonNull
  public final RoundedTextView firstOptionText;

  @NonNull
  public final RoundedTextView secondOptionText;

  /**
   * First of three fields set by the constructor's own lookups; bind never checks these ids.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RoundedTextView rightButton;

  @NonNull
  public final NestedScrollingView scrollLayout;

  /**
   * Takes only the four checked views; headerLayout, rightButton and scrollLayout are fetched here
   * from rootView before the arguments are stored.
   */
  private ScorecardBinding3(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scorecardContainer, @NonNull NestedScrollingView scorecardScrollView,
      @NonNull RoundedTextView firstOptionText, @NonNull RoundedTextView secondOptionText) {
    this.rootView = rootView;
    this.headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);
    this.rightButton = ViewBindings.findChildViewById(rootView, R.id.rightButton);
    this.scrollLayout = ViewBindings.findChildViewById(rootView, R.id.scrollLayout);
    this.scorecardContainer = scorecardContainer;
    this.scorecardScrollView = scorecardScrollView;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, because it is cast after the four lookups succeed. A missing
   * id ends the labelled block early and leads to the throw below.
   */
  @NonNull
  public static ScorecardBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scorecardContainer;
      LinearLayout scorecardContainer = ViewBindings.findChildViewById(rootView, id);
      if (scorecardContainer == null) {
        break missingId;
      }

      id = R.id.scorecardScrollView;
      NestedScrollingView scorecardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (scorecardScrollView == null) {
        break missingId;
      }

      id = R.id.firstOptionText;
      RoundedTextView firstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionText == null) {
        break missingId;
      }

      id = R.id.secondOptionText;
      RoundedTextView secondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      return new ScorecardBinding3((LinearLayout) rootView, scorecardContainer,
          scorecardScrollView, firstOptionText, secondOptionText);
    }
    // Reached only through a break; id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScorecardBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.i8b_fragment_leaderboard_scorecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
