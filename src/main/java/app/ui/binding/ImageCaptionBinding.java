package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.AdjustableImageView;

/**
 * Image with caption and subtitle layout.
 */
public final class ImageCaptionBinding implements ViewBinding {

  /**
   * Set to the parent given to inflateInto, so it is a view owned by the caller.
   */
  @NonNull
  private final View root;

  @NonNull
  public final AdjustableImageView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ImageCaptionBinding(@NonNull View root, @NonNull AdjustableImageView photo,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Fails with a NullPointerException naming the first of photo, title and subtitle that is
   * absent. The root is stored without a cast.
   */
  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoId;
      AdjustableImageView photo = (AdjustableImageView) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.titleId;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitleId;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageCaptionBinding(rootView, photo, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageCaptionBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the inflated layout to parent. bind then searches parent's children, so parent
    // becomes the binding root.
    inflater.inflate(R.layout.imageCaptionLayout, parent);
    return bind(parent);
  }

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}
