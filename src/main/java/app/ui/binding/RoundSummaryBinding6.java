/*
 * Gives typed access to the views of a summary layout: labelled text, two buttons, a score info
 * view and a title. inflate creates the tree and passes its root to bind. bind checks seven
 * required children in order and throws naming the first missing one. Four further fields are
 * filled inside the constructor by looking them up directly under the root, so bind does not check
 * that they are present.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.summary.SummaryScoreInfoView;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * View binding for layout R.layout.i8b_holes_scroll
 */
public final class RoundSummaryBinding6 implements ViewBinding {
  /**
   * Top view, cast to ConstraintLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final SummaryScoreInfoView scoreInfoView;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TitleView titleView;

  /**
   * Looked up by the constructor rather than passed in, together with the next three fields; bind
   * does not stop on these ids.
   */
  @NonNull
  public final View notNow;

  @NonNull
  public final SummaryScoreInfoView scoreInfo;

  @NonNull
  public final TextView shareScorecard;

  @NonNull
  public final TextView startLabel;

  /**
   * Receives the seven views that bind has checked; the remaining four come from lookups under
   * rootView, made before the checked ones are stored.
   */
  private RoundSummaryBinding6(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryLabel,
      @NonNull TextView summaryText, @NonNull RoundedTextView primaryButton,
      @NonNull SummaryScoreInfoView scoreInfoView, @NonNull RoundedTextView secondaryButton,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
    this.scoreInfo = ViewBindings.findChildViewById(rootView, R.id.scoreInfo);
    this.shareScorecard = ViewBindings.findChildViewById(rootView, R.id.shareScorecard);
    this.startLabel = ViewBindings.findChildViewById(rootView, R.id.startLabel);
    this.summaryLayout = summaryLayout;
    this.summaryLabel = summaryLabel;
    this.summaryText = summaryText;
    this.primaryButton = primaryButton;
    this.scoreInfoView = scoreInfoView;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks for the seven required ids in the order written. Because id is set before each lookup,
   * the first one not found is the one reported in the exception message.
   */
  @NonNull
  public static RoundSummaryBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.scoreInfoView;
      SummaryScoreInfoView scoreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (scoreInfoView == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All seven required lookups have succeeded at this point; the cast fixes the root type to
      // ConstraintLayout.
      return new RoundSummaryBinding6((ConstraintLayout) rootView, summaryLayout, summaryLabel,
          summaryText, primaryButton, scoreInfoView, secondaryButton, titleView);
    }
    // Only a break from the labelled block reaches this; the numeric id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundSummaryBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundSummaryBinding6 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.i8b_holes_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
