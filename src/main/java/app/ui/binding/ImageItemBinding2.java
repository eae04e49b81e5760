/*
 * Binds a media item layout rooted in a FrameLayout: a thumbnail, a play image, an overlay, an
 * info area and a caption. bind finds those five children in a fixed order, throwing an exception
 * that names the first absent one. It then hands them to the private constructor. The constructor
 * also looks up a back image, a share image and a status layout with ids from R. bind does not
 * require those three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

public final class ImageItemBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final ImageView shareIm;

  @NonNull
  public final LinearLayout statusLayout;

  private ImageItemBinding2(@NonNull FrameLayout rootView, @NonNull TextView captionText,
      @NonNull LinearLayout infoLayout, @NonNull FrameLayout overlayLayout,
      @NonNull ImageView playImage, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    // These three are found by the constructor with no presence check, unlike the five views bind
    // insists on, so they never cause the missing-view exception.
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.shareIm = ViewBindings.findChildViewById(rootView, R.id.shareIm);
    this.statusLayout = ViewBindings.findChildViewById(rootView, R.id.statusLayout);
    this.captionText = captionText;
    this.infoLayout = infoLayout;
    this.overlayLayout = overlayLayout;
    this.playImage = playImage;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving an unattached root with no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind can run on the new root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(ResourceIds3.resIdImageItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run play image, overlay, thumbnail, info layout, caption; if both the overlay and
    // the caption were missing, the message would name the overlay.
    missingId: {
      id = ResourceIds2.resIdPlayImage;
      ImageView playImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = ResourceIds2.resIdOverlayLayout;
      FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds2.resIdThumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds2.resIdInfoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds2.resIdCaptionText;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout; any other root type throws ClassCastException here even
      // though every child was found.
      return new ImageItemBinding2((FrameLayout) rootView, captionText, infoLayout, overlayLayout,
          playImage, thumbnailImage);
    }
    // Only a break reaches this, with id still set to the view that was not found; getResourceName
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
