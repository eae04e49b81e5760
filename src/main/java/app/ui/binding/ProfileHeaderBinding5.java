/*
 * Binds the profile_header layout, whose root is a ConstraintLayout. bind, called directly or
 * through either inflate overload, requires five views: cardLayout, avatarImage, titleText,
 * logoImage and nameText. It throws a NullPointerException with the resource name of the first one
 * missing. The constructor separately looks up five more views from the root: contentLayout, a
 * second avatar and name text, a subscription image and a to-par text. bind never checks those
 * five, so their absence does not stop binding.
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

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

public final class ProfileHeaderBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedLinearLayout cardLayout;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RobotoCondensedMediumTextView nameText;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final RemoteAvatarImageView playerAvatarIm;

  @NonNull
  public final TextView playerNameTv;

  @NonNull
  public final ImageView subscriptionIm;


  @NonNull
  public final TextView toParTv;

  private ProfileHeaderBinding5(@NonNull ConstraintLayout rootView,
      @NonNull RoundedLinearLayout cardLayout, @NonNull RemoteAvatarImageView avatarImage,
      @NonNull TextView titleText, @NonNull ImageView logoImage,
      @NonNull RobotoCondensedMediumTextView nameText) {
    // Assigning toParTv before this.rootView is fine, because the lookup uses the constructor
    // parameter, not the field.
    this.toParTv = ViewBindings.findChildViewById(rootView, R.id.toParTv);
    this.rootView = rootView;
    // contentLayout is typed as a plain View, so callers need a cast to use any layout-specific
    // methods.
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.playerAvatarIm = ViewBindings.findChildViewById(rootView, R.id.playerAvatarIm);
    this.playerNameTv = ViewBindings.findChildViewById(rootView, R.id.playerNameTv);
    this.subscriptionIm = ViewBindings.findChildViewById(rootView, R.id.subscriptionIm);
    this.cardLayout = cardLayout;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent layout params apply; addView runs only when attachToParent is
    // true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding5 bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Required lookups run in the order cardLayout, avatarImage, titleText, logoImage, nameText,
    // and the first absent one decides the message.
    missingId: {
      id = R.id.cardLayout;
      RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      // findChildViewById is generic, so a view of a different type under this id fails with
      // ClassCastException at this assignment rather than being treated as missing.
      RobotoCondensedMediumTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other top element throws
      // ClassCastException here.
      return new ProfileHeaderBinding5((ConstraintLayout) rootView, cardLayout, avatarImage,
          titleText, logoImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
