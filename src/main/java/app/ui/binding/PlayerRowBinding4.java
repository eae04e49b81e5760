/*
 * Binds the player_row layout, a LinearLayout root with twelve children exposed as typed fields.
 * bind looks up eleven of them in order and passes them to the constructor. It also requires
 * playerAvatarIm but only checks that it is present, and the constructor then fetches that child
 * again from the root. The first absent id in the sequence sets the exception message, and once
 * one is missing no later child is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class PlayerRowBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View headerSpacer;

  @NonNull
  public final RoundedTextView primaryBadge;

  @NonNull
  public final RoundedTextView secondaryBadge;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final RobotoCondensedMediumTextView titleText;

  @NonNull
  public final RobotoCondensedMediumTextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View footerDivider;

  /**
   * Unlike the other fields, this one is not a constructor argument; a second lookup of
   * playerAvatarIm fills it, after bind has already confirmed the view exists.
   */
  @NonNull
  public final RemoteAvatarImageView playerAvatarIm;

  private PlayerRowBinding4(@NonNull LinearLayout rootLayout, @NonNull View headerSpacer,
      @NonNull RoundedTextView primaryBadge, @NonNull RoundedTextView secondaryBadge,
      @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView nameText,
      @NonNull RelativeLayout contentContainer, @NonNull FlexboxLayout tagsLayout,
      @NonNull RobotoCondensedMediumTextView titleText,
      @NonNull RobotoCondensedMediumTextView subtitleText, @NonNull LinearLayout footerLayout,
      @NonNull View footerDivider) {
    this.rootLayout = rootLayout;
    // This repeats the last check in bind. The constructor is private and only bind calls it,
    // after that check passes, so this lookup finds the view bind already saw.
    this.playerAvatarIm = ViewBindings.findChildViewById(rootLayout, R.id.playerAvatarIm);
    this.headerSpacer = headerSpacer;
    this.primaryBadge = primaryBadge;
    this.secondaryBadge = secondaryBadge;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentContainer = contentContainer;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerRowBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRowBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply; the view is attached separately
    // below.
    View root = inflater.inflate(R.layout.player_row, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRowBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.header_spacer;
      // headerSpacer is typed only as View, so a view of any class with this id passes the check.
      View headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      id = R.id.primary_badge;
      RoundedTextView primaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (primaryBadge == null) {
        break missingId;
      }

      id = R.id.secondary_badge;
      RoundedTextView secondaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBadge == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      // The generic result of findChildViewById is cast to the variable's type on assignment. A
      // view with the right id but another class therefore throws ClassCastException here instead
      // of breaking out.
      RobotoCondensedMediumTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      RobotoCondensedMediumTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // playerAvatarIm is checked last and the result is discarded. A layout missing only this
      // child reports id/playerAvatarIm even though the eleven views before it were found.
      id = R.id.playerAvatarIm;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every check, so a root of another type
      // passes all twelve lookups and then fails with ClassCastException.
      return new PlayerRowBinding4((LinearLayout) rootView, headerSpacer, primaryBadge,
          secondaryBadge, avatarImage, nameText, contentContainer, tagsLayout, titleText,
          subtitleText, footerLayout, footerDivider);
    }
    // id still holds the value from the last assignment before the break; for example, if
    // tags_layout is absent, the six earlier lookups succeed and the message names tags_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
