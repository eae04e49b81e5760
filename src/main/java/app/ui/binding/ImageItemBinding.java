/*
 * Binds an image list item. bind requires four child views and throws if any is missing, while the
 * constructor separately looks up two more views, arrowIm and coverIm, from the root. inflate
 * builds the item layout and feeds its root through bind, so both paths end in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RemoteImageView photoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView arrowIm;

  @NonNull
  public final RemoteImageView coverIm;

  private ImageItemBinding(@NonNull final ConstraintLayout root,
      @NonNull final ImageView iconView, @NonNull final RemoteImageView photoView,
      @NonNull final TextView titleView, @NonNull final TextView subtitleView) {
    this.root = root;
    // arrowIm and coverIm are looked up from the root parameter here instead of in bind. Their
    // absence does not raise the missing-view exception, and the fields hold whatever the lookup
    // returns.
    this.arrowIm = ViewBindings.findChildViewById(root, R.id.arrowIm);
    this.coverIm = ViewBindings.findChildViewById(root, R.id.coverIm);
    this.iconView = iconView;
    this.photoView = photoView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_icon;
      final ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_photo;
      final RemoteImageView photoView = (RemoteImageView) ViewBindings.findChildViewById(view, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.item_title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      // subtitleView is found under R.id.status_text, not an item_ id, so a failed lookup here
      // reports that name.
      id = R.id.status_text;
      final TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      // This call is reached only once all four required lookups succeed. For example, a missing
      // item_photo breaks out with id set to R.id.item_photo.
      return new ImageItemBinding((ConstraintLayout) view, iconView, photoView, titleView,
          subtitleView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens via addView when attachToParent
    // is true, which then needs a non-null parent.
    final View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
