/*
 * Binds the player-avatar layout, a RelativeLayout holding an avatar image, a name text and two
 * icons. bind looks up those four children in order and stops at the first one that is absent,
 * throwing with that child's resource name. Otherwise it builds the binding around the cast root.
 * The inflate overloads only create the view tree and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.I8BirdiesImageView;

/**
 * View binding for the player avatar layout.
 */
public final class PlayerAvatarBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final I8BirdiesImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView badgeIcon;

  private PlayerAvatarBinding2(@NonNull RelativeLayout root,
      @NonNull I8BirdiesImageView avatarView, @NonNull TextView nameText,
      @NonNull ImageView flagIcon, @NonNull ImageView badgeIcon) {
    this.root = root;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.flagIcon = flagIcon;
    this.badgeIcon = badgeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerAvatarBinding2 bind(@NonNull View view) {
    // id keeps the last id tried. If, say, the avatar and name are found but the flag is not, the
    // exception names ViewIds.playerAvatarFlag and the badge is never looked up.
    int id;
    missingId: {
      id = ViewIds.playerAvatarImage;
      I8BirdiesImageView avatarView = ViewBindings.findChildViewById(view, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.playerAvatarName;
      TextView nameText = ViewBindings.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.playerAvatarFlag;
      ImageView flagIcon = ViewBindings.findChildViewById(view, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = ViewIds.playerAvatarBadge;
      ImageView badgeIcon = ViewBindings.findChildViewById(view, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root itself must be a
      // RelativeLayout or the cast throws.
      return new PlayerAvatarBinding2((RelativeLayout) view, avatarView, nameText, flagIcon,
          badgeIcon);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerAvatarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the root is returned unattached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerAvatarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation rather than by the inflater, so this method
    // always binds the layout root, never parent.
    View root = inflater.inflate(LayoutIds.playerAvatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
