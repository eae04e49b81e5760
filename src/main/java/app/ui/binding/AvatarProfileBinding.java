/*
 * Gives typed access to the views of R.layout.avatar_profile, whose root is a ConstraintLayout.
 * The inflate overloads build the view tree and pass it to bind. bind looks up nine required
 * children in a fixed order and throws, naming the first one it cannot find. Only when all nine
 * are found does it call the private constructor, which looks up eight further views itself
 * without any check. Those eight fields are null wherever the inflated layout has no view with
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.view.EmptyView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * The fields are plain references to views in the bound tree, so setting text or visibility
 * through a field changes what is displayed.
 */
public final class AvatarProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RoundedImageView badgeImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EmptyView emptyLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView videoTitle;

  /**
   * Filled by an unchecked lookup in the constructor, so it is null when the layout has no bio
   * view.
   */
  public final TextView bio;

  private AvatarProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatarImage, @NonNull Barrier barrier,
      @NonNull TextView nameText, @NonNull TextView handicapText, @NonNull EmptyView emptyView,
      @NonNull RoundedImageView badgeImage, @NonNull TextView statusText,
      @NonNull ImageView arrowImage, @NonNull TextView dateText) {
    this.rootView = rootView;
    // These lookups start from the root passed in and are not checked, so each gives null when its
    // id is absent. The parameters assigned below were already verified by bind.
    this.bio = ViewBindings.findChildViewById(rootView, R.id.bio);
    this.avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    this.desc = ViewBindings.findChildViewById(rootView, R.id.desc);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.message = ViewBindings.findChildViewById(rootView, R.id.message);
    this.name = ViewBindings.findChildViewById(rootView, R.id.name);
    this.redDot = ViewBindings.findChildViewById(rootView, R.id.redDot);
    this.videoTitle = ViewBindings.findChildViewById(rootView, R.id.videoTitle);
    this.avatarImage = avatarImage;
    this.barrier = barrier;
    this.nameText = nameText;
    this.handicapText = handicapText;
    this.emptyView = emptyView;
    this.badgeImage = badgeImage;
    this.statusText = statusText;
    this.arrowImage = arrowImage;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from, and
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives the right view. The parent still serves to build matching layout
    // params.
    View root = inflater.inflate(R.layout.avatar_profile, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it holds exactly the missing view's id. The
    // order decides what is reported: if both name_text and date_text are absent, the message
    // names name_text, and the later lookups never run.
    missingId: {
      id = R.id.avatar_image;
      RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handicap_text;
      TextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.badge_image;
      RoundedImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new AvatarProfileBinding((ConstraintLayout) rootView, avatarImage, barrier, nameText,
          handicapText, emptyView, badgeImage, statusText, arrowImage, dateText);
    }
    // This is reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so the message ends in id/avatar_image when that view is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
