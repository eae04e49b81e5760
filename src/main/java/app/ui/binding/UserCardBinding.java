/*
 * Binds a user card layout that inflate merges into a caller's container, so the container is the
 * root and its children are searched for the card's views. bind requires nine children, from the
 * avatar through the extra text, and the constructor adds eight optional lookups such as close,
 * cancel and confirm. bind may also be called directly on any view that already holds these
 * children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;

/** View binding for {@code R.layout.userCard}. */
public final class UserCardBinding implements ViewBinding {
  /**
   * Stored as View, not a layout class, because the root is whatever container bind was given and
   * is never cast.
   */
  @NonNull private final View rootView;

  @NonNull public final RemoteAvatarImageView avatar;

  @NonNull public final ImageView badgeIcon;

  @NonNull public final LinearLayout infoRow;

  @NonNull public final ShadowLayout shadowCard;

  @NonNull public final TextView detailText;

  @NonNull public final TextView extraText;

  @NonNull public final TextView handleText;

  @NonNull public final TextView nameText;

  @NonNull public final RoundedTextView statusText;

  /**
   * Optional: it comes from the constructor's unchecked lookup of R.id.ivAvatar and is separate
   * from the required avatar field, which is looked up under R.id.userAvatar.
   */
  @NonNull
  public final com.raldalin.i8birdies.view.RemoteAvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View layoutAvatar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private UserCardBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatar,
      @NonNull ImageView badgeIcon, @NonNull LinearLayout infoRow,
      @NonNull ShadowLayout shadowCard, @NonNull TextView nameText,
      @NonNull RoundedTextView statusText, @NonNull TextView handleText,
      @NonNull TextView detailText, @NonNull TextView extraText) {
    this.rootView = rootView;
    // Eight optional lookups. Each is null when no child has its id, and a child of another class
    // throws ClassCastException at the assignment because the generic result is cast to the field
    // type.
    this.ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
    this.ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    this.layoutAvatar = ViewBindings.findChildViewById(rootView, R.id.layoutAvatar);
    this.tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
    this.tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    this.tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    this.tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    this.avatar = avatar;
    this.badgeIcon = badgeIcon;
    this.infoRow = infoRow;
    this.shadowCard = shadowCard;
    this.nameText = nameText;
    this.statusText = statusText;
    this.handleText = handleText;
    this.detailText = detailText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException naming the argument before inflating, because the layout
    // is added into parent and parent is then bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; the view it returns is not
    // used.
    inflater.inflate(R.layout.userCard, parent);
    // Binds the parent rather than the value inflate returns, so getRoot() returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both userAvatar and userName are missing, the break comes at this first check, so the
      // message names userAvatar and the later checks do not run.
      id = R.id.userAvatar;
      RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.userBadgeIcon;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.userInfoRow;
      LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // ShadowLayout is the fourth check; a view of another class with this id throws
      // ClassCastException here, not the missing-view exception.
      id = R.id.userShadowCard;
      ShadowLayout shadowCard = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowCard == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.userStatus;
      RoundedTextView statusText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.userHandle;
      TextView handleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (handleText == null) {
        break missingId;
      }

      id = R.id.userDetail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.userExtra;
      TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // rootView goes in uncast, so the binding works on whichever view was passed to bind,
      // including a caller's container from inflate.
      return new UserCardBinding(rootView, avatar, badgeIcon, infoRow, shadowCard, nameText,
          statusText, handleText, detailText, extraText);
    }
    // getResourceName builds the message text from the root's Resources. The NullPointerException
    // signals a layout that does not match this binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
