/*
 * Binds a card layout with a RoundedLinearLayout root. bind requires twelve views, one of which is
 * an included layout that gets its own IncludedStatsBinding, and stops with a NullPointerException
 * at the first one missing. The constructor then looks up nine more views by R.id without
 * requiring them. It wraps labelLayout in a ThreeButtonBarBinding only when that view exists. The
 * class offers only bind, so the caller must inflate the layout and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding22 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RoundedTextView badgeOne;

  @NonNull
  public final RoundedTextView badgeTwo;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedTextView chipOne;

  @NonNull
  public final RoundedTextView chipTwo;

  /**
   * A nested binding over the view with id includedStats, created during bind.
   */
  @NonNull
  public final IncludedStatsBinding includedStats;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RoundedTextView actionButton;

  /**
   * This field and the following ones up to startRoundTv are filled in the constructor by R.id
   * lookups that bind never requires. Any that are not found stay null.
   */
  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final TextView coursePreviewTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView declineTv;

  @NonNull
  public final TextView invitePlayersTv;

  @NonNull
  public final TextView joinTournamentTv;

  /**
   * Holds null when no labelLayout view exists under the root. Otherwise it holds a
   * ThreeButtonBarBinding over that view.
   */
  @NonNull
  public final ThreeButtonBarBinding labelLayout;

  @NonNull
  public final TextView startRoundTv;

  private RoundedCardBinding22(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView titleText, @NonNull LinearLayout detailsLayout,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull RoundedTextView badgeOne,
      @NonNull RoundedTextView badgeTwo, @NonNull View divider, @NonNull RoundedTextView chipOne,
      @NonNull RoundedTextView chipTwo, @NonNull IncludedStatsBinding includedStats,
      @NonNull TextView footerText, @NonNull RoundedTextView actionButton) {
    this.rootView = rootView;
    this.acceptTv = ViewBindings.findChildViewById(rootView, R.id.acceptTv);
    this.actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
    this.coursePreviewTv = ViewBindings.findChildViewById(rootView, R.id.coursePreviewTv);
    this.dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);
    this.declineTv = ViewBindings.findChildViewById(rootView, R.id.declineTv);
    this.invitePlayersTv = ViewBindings.findChildViewById(rootView, R.id.invitePlayersTv);
    this.joinTournamentTv = ViewBindings.findChildViewById(rootView, R.id.joinTournamentTv);
    // The view is looked up first so that ThreeButtonBarBinding.bind is never called with null.
    View labelLayoutView = ViewBindings.findChildViewById(rootView, R.id.labelLayout);
    // If labelLayout is present but lacks one of its own required children,
    // ThreeButtonBarBinding.bind can throw here, inside the constructor.
    this.labelLayout = labelLayoutView == null ? null : ThreeButtonBarBinding.bind(labelLayoutView);
    this.startRoundTv = ViewBindings.findChildViewById(rootView, R.id.startRoundTv);
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.badgeOne = badgeOne;
    this.badgeTwo = badgeTwo;
    this.divider = divider;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.includedStats = includedStats;
    this.footerText = footerText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  /**
   * The checks follow field order from titleText to actionButton, so the error always names the
   * earliest missing view.
   */
  @NonNull
  public static RoundedCardBinding22 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // titleText, labelOne and labelTwo are found under the ids cardTitle, cardLabelOne and
      // cardLabelTwo.
      id = ResourceIds2.cardTitle;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds2.cardLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.cardLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.badgeOne;
      RoundedTextView badgeOne = ViewBindings.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = ResourceIds2.badgeTwo;
      RoundedTextView badgeTwo = ViewBindings.findChildViewById(rootView, id);
      if (badgeTwo == null) {
        break missingId;
      }

      id = ResourceIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.chipOne;
      RoundedTextView chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = ResourceIds2.chipTwo;
      RoundedTextView chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = ResourceIds2.includedStats;
      // The included view is first required as a plain View. It is bound on its own only after it
      // is known to exist.
      View includedStats = ViewBindings.findChildViewById(rootView, id);
      if (includedStats == null) {
        break missingId;
      }
      // The nested bind can throw for a missing child inside the included layout. That happens
      // before footerText and actionButton are checked, and the message then names the inner view.
      IncludedStatsBinding includedStats_binding = IncludedStatsBinding.bind(includedStats);

      id = ResourceIds2.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds2.actionButton;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RoundedLinearLayout.
      return new RoundedCardBinding22((RoundedLinearLayout) rootView, titleText, detailsLayout,
          labelOne, labelTwo, badgeOne, badgeTwo, divider, chipOne, chipTwo, includedStats_binding,
          footerText, actionButton);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
