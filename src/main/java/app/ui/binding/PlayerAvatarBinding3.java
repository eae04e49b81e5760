/*
 * Binds the player_avatar layout: a FrameLayout root with avatar and badge images, name, handicap
 * and status RoundedTextViews, and a caption TextView. inflate inflates the layout and delegates
 * to bind, which checks six child ids in order and throws naming the first one not found. The
 * container field is the root itself rather than a looked-up child. goPremiumTv and nextFeatureTv
 * are looked up separately in the constructor, outside bind's checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class PlayerAvatarBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RoundedTextView nameText;

  @NonNull
  public final RoundedTextView handicapText;

  /**
   * Always the same object as root, because bind casts rootView for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundedTextView statusText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView goPremiumTv;

  @NonNull
  public final TextView nextFeatureTv;

  private PlayerAvatarBinding3(@NonNull FrameLayout root, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull RoundedTextView nameText,
      @NonNull RoundedTextView handicapText, @NonNull FrameLayout container,
      @NonNull RoundedTextView statusText, @NonNull TextView captionText) {
    // These lookups use the root parameter, so running them before this.root is assigned makes no
    // difference. bind does not require these two views, so each field holds whatever its lookup
    // returns.
    this.goPremiumTv = ViewBindings.findChildViewById(root, R.id.goPremiumTv);
    this.nextFeatureTv = ViewBindings.findChildViewById(root, R.id.nextFeatureTv);
    this.root = root;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.handicapText = handicapText;
    this.container = container;
    this.statusText = statusText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerAvatarBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerAvatarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise it only contributes
    // LayoutParams to the inflated root.
    View root = inflater.inflate(R.layout.player_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerAvatarBinding3 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handicap_text;
      RoundedTextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      // No lookup is made here, so this step cannot take the missing-id path. The cast does throw
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.status_text;
      RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and container refer to one FrameLayout.
      return new PlayerAvatarBinding3((FrameLayout) rootView, avatarImage, badgeImage, nameText,
          handicapText, container, statusText, captionText);
    }
    // Example: if avatar_image, badge_image and name_text are found but handicap_text is not, id
    // still holds handicap_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
