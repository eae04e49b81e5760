/*
 * Provides typed access to the views of the shadow_image layout, whose root is a ShadowLayout.
 * inflate builds the layout and hands its root to bind, which requires the image and title and
 * throws naming the first missing ID. The constructor then requires captionText and iconImage
 * through requireChild, so construction can still fail after bind's own checks pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class ShadowImageBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconImage;

  private ShadowImageBinding(@NonNull ShadowLayout rootView, @NonNull ImageView image,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    // A missing caption or icon throws here rather than leaving the field null.
    this.captionText = requireChild(rootView, R.id.captionText);
    this.iconImage = requireChild(rootView, R.id.iconImage);
    this.image = image;
    this.titleText = titleText;
  }

  /**
   * The view type comes from the caller's assignment, so a view of another class fails there with
   * ClassCastException; a missing ID throws with the ID's full resource name.
   */
  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shadow_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = R.id.shadow_image_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shadow_image_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ShadowLayout cast happens before the constructor's own lookups, so a wrongly typed
      // root is reported ahead of a missing caption or icon.
      return new ShadowImageBinding((ShadowLayout) rootView, image, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
