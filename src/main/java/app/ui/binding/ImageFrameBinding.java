package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

/**
 * Holds two image views of image_frame under a RoundedFrameLayout root.
 */
public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final I8BirdiesImageView photoView;

  private ImageFrameBinding(@NonNull RoundedFrameLayout rootView, @NonNull ImageView image,
      @NonNull I8BirdiesImageView photoView) {
    this.rootView = rootView;
    this.image = image;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params without attaching. The returned root is the
    // inflated view, and attaching needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.image_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    int id;
    // If image_view is absent, photo_view is never looked up, and the error names image_view.
    missingId: {
      id = ResourceIds2.image_view;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.photo_view;
      I8BirdiesImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundedFrameLayout.
      return new ImageFrameBinding((RoundedFrameLayout) rootView, image, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
