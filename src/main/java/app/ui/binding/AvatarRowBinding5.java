/*
 * Wraps the avatar row layout in a binding that exposes a photo, a remote avatar image and a name
 * label. inflate builds the layout detached and adds it to parent only when asked. It then passes
 * the new root to bind, which finds the three views in order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binds R.layout.avatar_row_avatarrow12. Three views are required, and the root must be a ConstraintLayout.
 */
public final class AvatarRowBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  private AvatarRowBinding5(@NonNull ConstraintLayout rootView, @NonNull ImageView photo,
      @NonNull RemoteAvatarImageView avatar, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.photo = photo;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRowBinding5 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own top view and parent only
    // supplies layout params. Attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.avatar_row_avatarrow12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id records the view being looked up, so the message names the first of photo, user_avatar
    // and user_name that is absent.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast runs only after all three children were found. A root of any other type throws
      // ClassCastException here.
      return new AvatarRowBinding5((ConstraintLayout) rootView, photo, avatar, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
