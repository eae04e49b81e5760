/*
 * Binds the target_progress_row layout: a rounded row with an image, title, four
 * TargetProgressView bars, a badge, a progress container, a divider and a value text. inflate
 * builds the row detached, optionally adds it to the parent, and passes the root to bind. bind
 * finds ten required children in order and throws a NullPointerException naming the first absent
 * ID. The constructor also resolves nine more views by name-based IDs, four of them further
 * TargetProgressView fields, straight from the root, and bind does not require them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;

import com.raldalin.i8birdies.R;

public final class TargetProgressBinding2 implements ViewBinding {
  @NonNull private final RoundedConstraintLayout root;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView titleText;

  @NonNull public final TargetProgressView firstProgressView;

  @NonNull public final RoundedTextView badgeText;

  @NonNull public final RoundedLinearLayout progressLayout;

  @NonNull public final View divider;

  @NonNull public final TargetProgressView secondProgressView;

  @NonNull public final TargetProgressView thirdProgressView;

  @NonNull public final TargetProgressView fourthProgressView;

  @NonNull public final TextView valueText;

  /**
   * This field and the eight after it are set inside the constructor rather than passed in by
   * bind.
   */
  @NonNull
  public final View breakEdit;

  @NonNull
  public final TextView breakTitle;

  @NonNull
  public final TargetProgressView firstProgress;

  @NonNull
  public final View gotIt;

  @NonNull
  public final View layoutBreak;

  @NonNull
  public final TargetProgressView mainProgress;

  @NonNull
  public final TargetProgressView secondProgress;

  @NonNull
  public final TargetProgressView thirdProgress;

  @NonNull
  public final TextView title;

  private TargetProgressBinding2(@NonNull RoundedConstraintLayout root,
      @NonNull ImageView imageView, @NonNull TextView titleText,
      @NonNull TargetProgressView firstProgressView, @NonNull RoundedTextView badgeText,
      @NonNull RoundedLinearLayout progressLayout, @NonNull View divider,
      @NonNull TargetProgressView secondProgressView,
      @NonNull TargetProgressView thirdProgressView,
      @NonNull TargetProgressView fourthProgressView, @NonNull TextView valueText) {
    this.root = root;
    // These nine lookups follow bind's checks and are never tested, so the holder is built whether
    // or not they exist. They are separate from the four progress views that bind finds by short
    // IDs.
    this.breakEdit = ViewBindings.findChildViewById(root, R.id.breakEdit);
    this.breakTitle = ViewBindings.findChildViewById(root, R.id.breakTitle);
    this.firstProgress = ViewBindings.findChildViewById(root, R.id.firstProgress);
    this.gotIt = ViewBindings.findChildViewById(root, R.id.gotIt);
    this.layoutBreak = ViewBindings.findChildViewById(root, R.id.layoutBreak);
    this.mainProgress = ViewBindings.findChildViewById(root, R.id.mainProgress);
    this.secondProgress = ViewBindings.findChildViewById(root, R.id.secondProgress);
    this.thirdProgress = ViewBindings.findChildViewById(root, R.id.thirdProgress);
    this.title = ViewBindings.findChildViewById(root, R.id.title);
    this.imageView = imageView;
    this.titleText = titleText;
    this.firstProgressView = firstProgressView;
    this.badgeText = badgeText;
    this.progressLayout = progressLayout;
    this.divider = divider;
    this.secondProgressView = secondProgressView;
    this.thirdProgressView = thirdProgressView;
    this.fourthProgressView = fourthProgressView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TargetProgressBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the call return the row root itself; parent, if any, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.target_progress_row, parent, false);
    // Attachment is done here by hand, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return TargetProgressBinding2.bind(root);
  }

  @NonNull
  public static TargetProgressBinding2 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // The search order matches the constructor's parameters. The first missing view ends the
    // block, and its ID stays in id for the message.
    missingId: {
      id = R.id.p5;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.r5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The progress bars are fetched under four separate IDs and kept in order, first to fourth,
      // matching how they are passed to the constructor.
      id = R.id.zi;
      TargetProgressView firstProgressView = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressView == null) {
        break missingId;
      }

      id = R.id.Pk;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.Pt;
      RoundedLinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The divider is held as plain View, so any view type with this ID is accepted.
      id = R.id.vw;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.uy;
      TargetProgressView secondProgressView = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressView == null) {
        break missingId;
      }

      id = R.id.MM;
      TargetProgressView thirdProgressView = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgressView == null) {
        break missingId;
      }

      id = R.id.uV;
      TargetProgressView fourthProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fourthProgressView == null) {
        break missingId;
      }

      id = R.id.cW;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Eleven arguments in constructor order. Swapping two of the same type, such as the progress
      // views, would still compile but bind the wrong bars.
      return new TargetProgressBinding2((RoundedConstraintLayout) rootView, imageView, titleText,
          firstProgressView, badgeText, progressLayout, divider, secondProgressView, thirdProgressView, fourthProgressView, valueText);
    }
    // getResourceName turns the ID of the first missing view into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
