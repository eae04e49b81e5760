/*
 * Binds the setting_row layout: a rounded root holding an image, a divider, two SlideButton
 * controls and five text views. inflate creates the tree detached, optionally attaches it, and
 * then calls bind. bind looks up nine required children in order and throws a NullPointerException
 * naming the first missing ID. One more view, close, is fetched by the constructor from the root
 * and is not among the views bind requires.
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
import com.raldalin.i8birdies.view.SlideButton;

import com.raldalin.i8birdies.R;

public final class SlideRowBinding implements ViewBinding {
  @NonNull private final RoundedConstraintLayout root;

  @NonNull public final ImageView imageView;

  @NonNull public final View divider;

  @NonNull public final SlideButton firstSlideButton;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView valueText;

  @NonNull public final SlideButton secondSlideButton;

  @NonNull public final TextView firstDetailText;

  @NonNull public final TextView secondDetailText;

  @NonNull
  public final View close;

  private SlideRowBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView imageView,
      @NonNull View divider, @NonNull SlideButton firstSlideButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull SlideButton secondSlideButton, @NonNull TextView firstDetailText,
      @NonNull TextView secondDetailText) {
    this.root = root;
    // Looked up after bind's checks have passed, so a row layout without a close view still binds.
    this.close = ViewBindings.findChildViewById(root, R.id.close);
    this.imageView = imageView;
    this.divider = divider;
    this.firstSlideButton = firstSlideButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.secondSlideButton = secondSlideButton;
    this.firstDetailText = firstDetailText;
    this.secondDetailText = secondDetailText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlideRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the row's own root, so bind receives the RoundedConstraintLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.setting_row, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return SlideRowBinding.bind(root);
  }

  @NonNull
  public static SlideRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Each lookup records its ID first, so a missing view breaks out with id set to it. For
    // example, a row lacking the second slide button leaves id equal to R.id.nY.
    missingId: {
      id = R.id.i7;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any view class with this ID satisfies the lookup.
      id = R.id.vw;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ZR;
      SlideButton firstSlideButton = ViewBindings.findChildViewById(rootView, id);
      if (firstSlideButton == null) {
        break missingId;
      }

      id = R.id.aS;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bS;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cW;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.nY;
      SlideButton secondSlideButton = ViewBindings.findChildViewById(rootView, id);
      if (secondSlideButton == null) {
        break missingId;
      }

      id = R.id.oY;
      TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
      if (firstDetailText == null) {
        break missingId;
      }

      id = R.id.pY;
      TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
      if (secondDetailText == null) {
        break missingId;
      }

      // The cast requires the row root to be a RoundedConstraintLayout; otherwise
      // ClassCastException is thrown after all lookups succeed.
      return new SlideRowBinding((RoundedConstraintLayout) rootView, imageView, divider,
          firstSlideButton, titleText, subtitleText, valueText, secondSlideButton, firstDetailText,
          secondDetailText);
    }
    // Only a failed lookup reaches this point, and the thrown message carries that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
