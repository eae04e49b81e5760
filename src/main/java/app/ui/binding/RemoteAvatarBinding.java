/*
 * Maps R.layout.remote_avatar, rooted at a ConstraintLayout, onto typed fields. bind() insists on
 * six children (badge, title, divider, avatar, subtitle and trailing text) and throws on the first
 * one it cannot find. The constructor separately looks up nine further ids without checking them.
 * Only the three-argument inflate() is offered, so callers always state a parent and whether to
 * attach.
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
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.selvoza.framework.view.RemoteImageView;

public final class RemoteAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView trailingText;

  /**
   * actionBtn through secondaryText are set by the constructor's unchecked lookups, so a layout
   * without one of these ids leaves that field null instead of failing bind().
   */
  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final View delete;

  @NonNull
  public final View playBtn;

  @NonNull
  public final TextView playerNameTv;

  @NonNull
  public final TextView playerTitleTv;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final TextView secondaryText;

  private RemoteAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView badgeText, @NonNull TextView titleText, @NonNull View divider,
      @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView subtitleText,
      @NonNull TextView trailingText) {
    this.rootView = rootView;
    // Assigning the generic result to a TextView or RemoteImageView field inserts a cast, so a
    // view of a different class under one of those ids throws ClassCastException in the
    // constructor. delete and playBtn are typed View and accept any view.
    this.actionBtn = ViewBindings.findChildViewById(rootView, R.id.actionBtn);
    this.contactName = ViewBindings.findChildViewById(rootView, R.id.contactName);
    this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    this.playBtn = ViewBindings.findChildViewById(rootView, R.id.playBtn);
    this.playerNameTv = ViewBindings.findChildViewById(rootView, R.id.playerNameTv);
    this.playerTitleTv = ViewBindings.findChildViewById(rootView, R.id.playerTitleTv);
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    // remoteImage and avatarImage come from different ids and are held as different classes.
    this.remoteImage = ViewBindings.findChildViewById(rootView, R.id.remoteImage);
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    this.badgeText = badgeText;
    this.titleText = titleText;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteAvatarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view, and parent
    // only sizes it. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.remote_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run badge, title, divider, avatar, subtitle, trailing. A break leaves id at the
    // failing lookup, so the message names that view.
    missingId: {
      id = R.id.badgeText;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so any view class under R.id.divider satisfies this
      // check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.trailingText;
      TextView trailingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six checks, so a wrongly typed root
      // surfaces as ClassCastException rather than the missing-view message.
      return new RemoteAvatarBinding((ConstraintLayout) rootView, badgeText, titleText, divider,
          avatarImage, subtitleText, trailingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
