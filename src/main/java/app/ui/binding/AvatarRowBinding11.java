/*
 * Binds the two child views of an avatar row layout to typed fields, keeping the ConstraintLayout
 * root private behind getRoot(). inflate builds the layout and hands its root to bind. bind looks
 * up each child by id and either builds the binding or throws, naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarRowBinding11 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameView;

  private AvatarRowBinding11(@NonNull final ConstraintLayout root,
      @NonNull final RemoteAvatarImageView avatarView, @NonNull final TextView nameView) {
    this.root = root;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarRowBinding11 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed. For example, if
    // row_avatar is found but row_name is not, the exception names row_name.
    missingId: {
      id = R.id.row_avatar;
      final RemoteAvatarImageView avatarView = (RemoteAvatarImageView) ViewBindings.findChildViewById(view, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.row_name;
      final TextView nameView = (TextView) ViewBindings.findChildViewById(view, id);
      if (nameView == null) {
        break missingId;
      }

      return new AvatarRowBinding11((ConstraintLayout) view, avatarView, nameView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AvatarRowBinding11 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. The view is added by hand
    // only when asked, and attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.avatar_row11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
