/*
 * Inflates or wraps the view_player_item layout, whose root is a ConstraintLayout, and keeps
 * references to its name text, photo view and avatar. The inflate overloads lead to bind, which
 * looks up all three children and builds the binding only when none is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the view_player_item layout, with the views its callers read.
 */
public final class ViewPlayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View photo;

  @NonNull
  public final RemoteAvatarImageView playerAvatarIm;

  private ViewPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText, @NonNull View photo, @NonNull RemoteAvatarImageView playerAvatarIm) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.photo = photo;
    this.playerAvatarIm = playerAvatarIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout so callers can use its API on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ViewPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that parent. addView below requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run nameText, photo, then playerAvatarIm, and the first null breaks out with id
    // still pointing at it. A layout missing both photo and playerAvatarIm therefore reports
    // photo.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.playerAvatarIm;
      RemoteAvatarImageView playerAvatarIm = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarIm == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ViewPlayerItemBinding((ConstraintLayout) rootView, nameText, photo, playerAvatarIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
