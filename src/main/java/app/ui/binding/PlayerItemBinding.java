/*
 * Binds the player_item layout. bind checks six views in order and fails fast on the first one
 * that is missing, while the constructor looks up two more views that are allowed to be absent.
 * Both inflate overloads end in bind, so every path goes through the same checks.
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
 * Binding for the player_item layout, with the views its callers read.
 */
public final class PlayerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RemoteAvatarImageView playerAvatarIm;

  @NonNull
  public final ImageView selectIv;

  /**
   * toParTv and playerNameTv are optional. The constructor sets them by a lookup with no null
   * check, so either may be null and callers must test them.
   */
  public final TextView toParTv;

  public final TextView playerNameTv;

  /**
   * Takes the six required views that bind has already checked, then resolves the two optional
   * ones itself from rootView.
   */
  private PlayerItemBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatarView, @NonNull TextView descTv, @NonNull TextView nameText, @NonNull TextView nameTv, @NonNull RemoteAvatarImageView playerAvatarIm, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.playerNameTv = ViewBindings.findChildViewById(rootView, R.id.playerNameTv);
    this.toParTv = ViewBindings.findChildViewById(rootView, R.id.toParTv);
    this.avatarView = avatarView;
    this.descTv = descTv;
    this.nameText = nameText;
    this.nameTv = nameTv;
    this.playerAvatarIm = playerAvatarIm;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added to parent only when asked. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null check breaks out of this labeled block. The block cannot finish normally because
    // its last statement returns.
    missingId: {
      id = R.id.avatarView;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.playerAvatarIm;
      RemoteAvatarImageView playerAvatarIm = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarIm == null) {
        break missingId;
      }

      id = R.id.selectIv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // The root stays a plain View, so this binding places no requirement on the layout's root
      // type.
      return new PlayerItemBinding(rootView, avatarView, descTv, nameText, nameTv, playerAvatarIm, selectIv);
    }
    // This is reached only by a break, with id set to the first missing view. For example, it is
    // R.id.descTv when avatarView was found but descTv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
