/*
 * Binds the video_player layout, whose root is a FrameLayout. bind requires only poster_image and
 * player_view. The constructor looks up controlsLayout, gestureMask, overlayView, thumbnailImage
 * and playBtn without checks, so each is null when the layout lacks it. Only the three-argument
 * inflate exists, so callers always pass a parent argument, which may be null only with
 * attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.video.GestureMaskView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View playBtn;

  @NonNull
  public final View controlsLayout;

  @NonNull
  public final GestureMaskView gestureMask;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView thumbnailImage;

  private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView posterImage,
      @NonNull PlayerView playerView) {
    // These lookups use the constructor's rootView parameter, so their position before
    // this.rootView is assigned does not affect them.
    this.controlsLayout = ViewBindings.findChildViewById(rootView, R.id.controlsLayout);
    this.gestureMask = ViewBindings.findChildViewById(rootView, R.id.gestureMask);
    this.overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
    this.thumbnailImage = ViewBindings.findChildViewById(rootView, R.id.thumbnailImage);
    this.rootView = rootView;
    this.playBtn = ViewBindings.findChildViewById(rootView, R.id.playBtn);
    this.posterImage = posterImage;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root for bind. A non-null parent
    // is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // poster_image is checked first, so if both required views are absent the message names
    // poster_image.
    missingId: {
      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new VideoPlayerBinding((FrameLayout) rootView, posterImage, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
