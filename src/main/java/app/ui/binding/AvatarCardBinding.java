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

import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

/**
 * Holds the avatar_card root and its required child views, all resolved once by bind. The card
 * serves two kinds of callers, so it carries both sets of views: avatar, badge, name, subtitle and
 * detail, and avatarView, nameView, timeView and iconView. contentLayout and getRoot() return the
 * same object, so changes made through either apply to both.
 */
public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View acceptBtn;

  @NonNull
  public final com.raldalin.i8birdies.view.RemoteAvatarImageView avatarImage;

  @NonNull
  public final View declineBtn;

  @NonNull
  public final android.widget.TextView desc;

  @NonNull
  public final View divider;

  @NonNull
  public final View imRedPoint;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView subscribe;

  private AvatarCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RemoteAvatarImageView avatar, @NonNull final ImageView badge,
      @NonNull final TextView nameText, @NonNull final TextView subtitleText,
      @NonNull final TextView detailText, @NonNull RemoteAvatarImageView avatarView,
      @NonNull TextView nameView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView timeView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.acceptBtn = ViewBindings.findChildViewById(rootView, R.id.acceptBtn);
    this.avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
    this.declineBtn = ViewBindings.findChildViewById(rootView, R.id.declineBtn);
    this.desc = ViewBindings.findChildViewById(rootView, R.id.desc);
    this.divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    this.imRedPoint = ViewBindings.findChildViewById(rootView, R.id.imRedPoint);
    this.name = ViewBindings.findChildViewById(rootView, R.id.name);
    this.scoreText = ViewBindings.findChildViewById(rootView, R.id.scoreText);
    this.subscribe = ViewBindings.findChildViewById(rootView, R.id.subscribe);
    this.avatar = avatar;
    this.badge = badge;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.contentLayout = contentLayout;
    this.timeView = timeView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks avatar, badge, name, subtitle and detail, then avatarView, nameView, timeView and
   * iconView, in that order, and only the first missing one
   * is named in the exception. The root must be a ConstraintLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static AvatarCardBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.card_avatar;
      final RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.card_badge;
      final ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.card_name_text;
      final TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.card_subtitle_text;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.card_detail_text;
      final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.avatarCardName;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The time view is found through the shared primaryText id, the same id the player row uses
      // for its name.
      id = ViewIds.primaryText;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = ViewIds.avatarCardIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new AvatarCardBinding((ConstraintLayout) rootView, avatar, badge, nameText,
          subtitleText, detailText, avatarView, nameView, contentLayout, timeView, iconView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the inflated root, and parent, when given, only
    // lends layout params until addView. A null parent with attachToParent true fails at addView.
    final View root = inflater.inflate(R.layout.avatar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
