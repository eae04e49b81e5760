/*
 * Binds a ConstraintLayout row that shows a remote avatar image next to a name text. inflate
 * builds the row from its layout and hands it to bind. bind checks the avatar first and then the
 * name, and throws with the resource name of the first one missing.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

public final class AvatarTextBinding2 implements ViewBinding {
  /**
   * The same object getRoot returns. bind casts the passed root to ConstraintLayout only after
   * both children are found, so another root type throws a ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameText;

  private AvatarTextBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarTextBinding2 bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = ViewIds.avatar_view;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AvatarTextBinding2((ConstraintLayout) rootView, avatarView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This is the only inflate overload here. It inflates without attaching, so parent only provides
   * layout params, then adds the root itself, which means parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static AvatarTextBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_text_avatartext2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
