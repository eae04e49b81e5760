/*
 * Gives typed access to the title, avatar, icon and name views of the player_row3 layout. Each
 * inflate path ends in bind, which resolves the four views in a fixed order and aborts on the
 * first missing one with an exception that names it. The constructor only stores what bind found,
 * and the root is kept as a plain View with no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the player_row3 layout, with the views its callers read.
 */
public final class PlayerRowBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  private PlayerRowBinding3(@NonNull View rootView, @NonNull TextView title, @NonNull RemoteAvatarImageView avatarView, @NonNull ImageView iconView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.title = title;
    this.avatarView = avatarView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here parent is used only for layout parameters, and attaching is done separately. Attaching
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.player_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRowBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.title;
      // The lookup result is cast to the declared type. A view under this id that is not a
      // TextView would throw ClassCastException, not reach the null check.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.avatarView;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new PlayerRowBinding3(rootView, title, avatarView, iconView, nameView);
    }
    // For a row that lacks nameView, id is R.id.nameView at this point, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
