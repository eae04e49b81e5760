/*
 * Binds a FrameLayout-rooted layout holding a media3 PlayerView. bind requires only the PlayerView
 * and throws with its resource name when it is absent. The constructor also looks up videoView by
 * R.id.videoView, outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

/**
 * View binding for the player view layout.
 */
public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ExoVideoPlayerView videoView;

  private PlayerViewBinding(@NonNull FrameLayout root, @NonNull PlayerView playerView) {
    this.root = root;
    // This lookup is made on the root inside the constructor, so bind's missing-id exception does
    // not cover it.
    this.videoView = ViewBindings.findChildViewById(root, R.id.videoView);
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(view, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new PlayerViewBinding((FrameLayout) view, playerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.playerView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
