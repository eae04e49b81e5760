/*
 * Binds the selectable_image layout, whose root is a ConstraintLayout. bind requires a thumbnail,
 * a SelectConstraintLayout and a caption text. The constructor adds an unchecked lookup for image,
 * which is null when the layout has no such view. Only the three-argument inflate exists, so
 * callers always pass a parent argument, which may be null only with attachToParent false.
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

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.ui.view.SelectConstraintLayout;
import android.widget.ImageView;

public final class SelectableImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView thumbnailImage;

  @NonNull
  public final SelectConstraintLayout selectLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView image;

  private SelectableImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView thumbnailImage, @NonNull SelectConstraintLayout selectLayout,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    // This field is the only unchecked lookup, so it is null where the layout lacks an image view.
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.thumbnailImage = thumbnailImage;
    this.selectLayout = selectLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root for bind. The parent is used
    // only to build layout params.
    View root = inflater.inflate(R.layout.selectable_image, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported: if select_layout and caption_text are both
    // absent, the message names select_layout.
    missingId: {
      id = R.id.thumbnail_image;
      RoundedImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.select_layout;
      SelectConstraintLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SelectableImageBinding((ConstraintLayout) rootView, thumbnailImage, selectLayout,
          captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
