/*
 * Binds a square tile built on a SquareRelativeLayout: an overlay, a remote photo, a footer and a
 * caption. inflate creates the layout unattached, adds it to parent when asked, and passes the
 * root to bind. bind finds the four required views in order and throws a NullPointerException
 * naming the first missing id. The constructor looks up four more views without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.feed.view.SquareRelativeLayout;
import android.widget.ImageView;

/**
 * Square tile view with photo and caption.
 */
public final class SquareTileBinding implements ViewBinding {

  @NonNull
  private final SquareRelativeLayout root;

  @NonNull
  public final View overlay;

  @NonNull
  public final RemoteImageView photo;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView caption;

  public final RemoteImageView imageView;

  public final ImageView checkIm;

  public final TextView tvDuration;

  public final View maskView;

  private SquareTileBinding(@NonNull SquareRelativeLayout root, @NonNull View overlay,
      @NonNull RemoteImageView photo, @NonNull View footer, @NonNull TextView caption) {
    this.root = root;
    this.maskView = ViewBindings.findChildViewById(root, R.id.maskView);
    this.tvDuration = ViewBindings.findChildViewById(root, R.id.tvDuration);
    this.checkIm = ViewBindings.findChildViewById(root, R.id.checkIm);
    this.imageView = ViewBindings.findChildViewById(root, R.id.imageView);
    this.overlay = overlay;
    this.photo = photo;
    this.footer = footer;
    this.caption = caption;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SquareTileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a null result exits with that id; for example, a found
    // overlay and a missing tilePhotoId produce a message naming tilePhotoId.
    missingId: {
      id = R.id.overlayId;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tilePhotoId;
      RemoteImageView photo = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.tileFooterId;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.captionId;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // rootView must be a SquareRelativeLayout or the cast throws ClassCastException.
      return new SquareTileBinding((SquareRelativeLayout) rootView, overlay, photo, footer, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SquareTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the view detached while parent supplies layout params; the view is
    // added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.squareTileLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
