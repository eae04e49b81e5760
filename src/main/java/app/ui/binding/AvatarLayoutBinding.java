/*
 * Binds the views of the avatar_layout resource to typed fields so callers reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind. bind finds seven
 * required children in a fixed order and passes them to the private constructor, which also looks
 * up three more children itself. A failed required lookup stops bind at once and throws, naming
 * the resource ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final RemoteAvatarImageView secondAvatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View line;

  @NonNull
  public final View redDot;

  /**
   * Takes the seven children that bind already found. desc, line and redDot are searched here
   * instead, and bind never checks them, so a layout without those IDs still binds.
   */
  private AvatarLayoutBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull RemoteAvatarImageView avatarView,
      @NonNull RemoteAvatarImageView secondAvatarView, @NonNull TextView nameText,
      @NonNull View divider, @NonNull TextView subtitleText, @NonNull ImageView badgeView) {
    this.rootView = rootView;
    this.desc = ViewBindings.findChildViewById(rootView, R.id.desc);
    this.line = ViewBindings.findChildViewById(rootView, R.id.line);
    this.redDot = ViewBindings.findChildViewById(rootView, R.id.redDot);
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.secondAvatarView = secondAvatarView;
    this.nameText = nameText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false and adds the root by hand because LayoutInflater with attachToRoot set returns
    // the parent rather than the new view, while the parent is still used to build layout params.
    // When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search in id before it can break, so after the block
    // id names the first missing view. If avatar_view is absent, id is left as R.id.avatar_view
    // and second_avatar_view onward is never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.second_avatar_view;
      RemoteAvatarImageView secondAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatarView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // divider comes from R.id.separator and subtitleText from R.id.detail_text, so here the
      // field names and layout IDs differ.
      id = R.id.separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundedConstraintLayout; any other root type throws
      // ClassCastException even when all seven children are present.
      return new AvatarLayoutBinding((RoundedConstraintLayout) rootView, imageView, avatarView,
          secondAvatarView, nameText, divider, subtitleText, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
