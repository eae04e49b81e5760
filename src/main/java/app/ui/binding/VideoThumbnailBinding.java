/*
 * Binds a thumbnail layout that holds a still image and a video player inside a rounded frame.
 * bind requires both views, and the constructor also looks up an imageView that bind does not
 * check. inflate creates the layout, attaches it on request, and delegates to bind.
 */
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
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.R;

public final class VideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout root;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ExoVideoPlayerView videoPlayer;

  /**
   * Found in the constructor; the absence of this view raises no error.
   */
  @NonNull
  public final ImageView imageView;

  private VideoThumbnailBinding(@NonNull RoundedFrameLayout root, @NonNull ImageView thumbnail,
      @NonNull ExoVideoPlayerView videoPlayer) {
    this.root = root;
    this.imageView = ViewBindings.findChildViewById(root, R.id.imageView);
    this.thumbnail = thumbnail;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching happens only below. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.videoThumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Checked after the thumbnail, so if both are absent the error names R.id.thumbnail.
      id = R.id.videoPlayer;
      ExoVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a RoundedFrameLayout, or this cast throws.
      return new VideoThumbnailBinding((RoundedFrameLayout) rootView, thumbnail, videoPlayer);
    }
    // Reached only by a break, with id holding whichever of the two required IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
