/*
 * Binds the player_card layout, which holds text views, an icon, a rounded badge and a media3
 * PlayerView. inflate builds the tree detached and passes its root to bind. bind finds six
 * required children in order and fails with a NullPointerException naming the first missing ID.
 * The contentLayout field is not looked up: it is the root itself, so getRoot and contentLayout
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class PlayerCardBinding7 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final ImageView iconImage;

  @NonNull public final RoundedTextView badgeText;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView captionText;

  @NonNull public final PlayerView playerView;

  private PlayerCardBinding7(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull RoundedTextView badgeText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView captionText, @NonNull PlayerView playerView) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerCardBinding7 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself. The optional addView that
    // follows is what attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.player_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PlayerCardBinding7.bind(root);
  }

  @NonNull
  public static PlayerCardBinding7 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.V8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ji;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Ho;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cG;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is taken as the content layout, so this
      // step cannot trigger the missing-view error. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cW;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.m70;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order, and the root and contentLayout arguments
      // are the same view.
      return new PlayerCardBinding7((ConstraintLayout) rootView, titleText, subtitleText, iconImage,
          badgeText, contentLayout, captionText, playerView);
    }
    // Only a break reaches here, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
