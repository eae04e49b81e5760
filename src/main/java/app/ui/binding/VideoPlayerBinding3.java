/*
 * Binds a video-player layout with a ConstraintLayout root, a media3 PlayerView and a rounded
 * frame. Every field is required: bind checks all seven child views in a fixed order, and the
 * constructor only stores what bind found, so no field can hold null. inflate creates the root
 * without attaching it unless asked, then runs the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class VideoPlayerBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RoundedTextView exitButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RoundedFrameLayout frameLayout;

  /**
   * Every argument comes from bind after its null check, so the constructor does no lookups of its
   * own.
   */
  private VideoPlayerBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull RoundedTextView exitButton, @NonNull ImageView imageView, @NonNull Space spacer,
      @NonNull TextView textView5, @NonNull PlayerView playerView,
      @NonNull RoundedFrameLayout frameLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.exitButton = exitButton;
    this.imageView = imageView;
    this.spacer = spacer;
    this.textView5 = textView5;
    this.playerView = playerView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the new root itself; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(ResourceIds3.videoPlayerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding3 bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first view not found; if playerView is missing, the message names
    // playerViewId and frameLayout is not searched.
    missingId: {
      id = ResourceIds2.textViewId;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds2.exitButtonId;
      RoundedTextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = ResourceIds2.playerImageViewId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.spacerId;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds2.textView5Id;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds2.playerViewId;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ResourceIds2.frameLayoutId;
      RoundedFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise, after all
      // seven lookups have passed.
      return new VideoPlayerBinding3((ConstraintLayout) rootView, textView, exitButton, imageView,
          spacer, textView5, playerView, frameLayout);
    }
    // The first missing view's resource name goes into a NullPointerException, so no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
