/*
 * Binds the remote_image_row layout, whose root is a LinearLayout, to four required fields: a
 * container layout, a remote image and two texts. bind checks them in that order and throws on the
 * first missing id; otherwise it casts the root and builds the binding. inflate inflates the
 * layout, adds it to a parent when asked, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;

import com.raldalin.i8birdies.R;

public final class RemoteImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is looked up by id under image_row_container rather than taken from the root, unlike
   * getRoot's value.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RemoteImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Every argument was found and checked by bind, and there are no extra lookups here, so every
   * field of this binding is one that bind required.
   */
  private RemoteImageRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout container, @NonNull final RemoteImageView image,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteImageRowBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.image_row_container;
      final LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.image_row_image;
      final RemoteImageView image = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.image_row_title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.image_row_subtitle_text;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      return new RemoteImageRowBinding((LinearLayout) rootView, container, image, titleText,
          subtitleText);
    }
    // Example: if image_row_container is found but image_row_image is not, the exception reads
    // "Missing required view with ID: " followed by that id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout root; addView runs only
   * when attachToParent is true.
   */
  @NonNull
  public static RemoteImageRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.remote_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
