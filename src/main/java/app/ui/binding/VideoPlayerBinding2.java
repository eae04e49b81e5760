/*
 * Binds the videoPlayer layout, a FrameLayout root holding a thumbnail, a gesture mask, an overlay
 * and a media3 PlayerView, to typed fields. bind requires four children in order and throws naming
 * the first absent one. The fifth field, controlsLayout, is the root itself rather than a child.
 * inflate builds the tree detached, attaches it on request, then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.video.GestureMaskView;

import com.raldalin.i8birdies.R;

public final class VideoPlayerBinding2 implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView thumbnailImage;

  @NonNull public final GestureMaskView gestureMask;

  @NonNull public final View overlayView;

  @NonNull public final PlayerView playerView;

  /**
   * Refers to the same FrameLayout object as the root returned by getRoot.
   */
  @NonNull public final FrameLayout controlsLayout;

  /**
   * Private; only bind calls it, after the four lookups succeed.
   */
  private VideoPlayerBinding2(@NonNull FrameLayout rootView, @NonNull ImageView thumbnailImage,
      @NonNull GestureMaskView gestureMask, @NonNull View overlayView,
      @NonNull PlayerView playerView, @NonNull FrameLayout controlsLayout) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.gestureMask = gestureMask;
    this.overlayView = overlayView;
    this.playerView = playerView;
    this.controlsLayout = controlsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.videoPlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break reports the missing view.
      id = R.id.videoThumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.videoGestureMask;
      GestureMaskView gestureMask = ViewBindings.findChildViewById(rootView, id);
      if (gestureMask == null) {
        break missingId;
      }

      id = R.id.videoOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root layout itself carries this id
      FrameLayout controlsLayout = (FrameLayout) rootView;

      // Both values come from the same root, so controlsLayout and rootView are one object; the
      // cast above already required a FrameLayout root.
      return new VideoPlayerBinding2((FrameLayout) rootView, thumbnailImage, gestureMask,
          overlayView, playerView, controlsLayout);
    }
    // Example: a missing videoOverlay stops after two successful lookups, and the message ends in
    // id/videoOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
