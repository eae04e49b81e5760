/*
 * Wraps the second media card layout, whose root is a ConstraintLayout holding two remote images,
 * five text views and a rounded badge, and exposes each of them as a field. Only one inflate
 * overload exists here, so callers always pass a parent and an attach flag. That overload feeds
 * bind, which checks all eight children in a fixed order and hands them to the private
 * constructor. Every child is null-checked, so a constructed binding holds no null child.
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
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;

/** View binding for {@code R.layout.mediaCard2}. */
public final class MediaCardBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView actionText;

  @NonNull public final RoundedTextView badgeText;

  @NonNull public final TextView captionText;

  @NonNull public final RemoteImageView image;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView footerText;

  @NonNull public final TextView titleText;

  @NonNull public final RemoteImageView secondImage;

  private MediaCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RemoteImageView image, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull RemoteImageView secondImage, @NonNull TextView footerText,
      @NonNull RoundedTextView badgeText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.secondImage = secondImage;
    this.footerText = footerText;
    this.badgeText = badgeText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView on it throws.
    // Inflating with attachToRoot false returns the card root itself for bind to cast.
    View root = inflater.inflate(R.layout.mediaCard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the first
      // one in this sequence, starting with mediaImage.
      id = R.id.mediaImage;
      RemoteImageView image = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mediaSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.mediaCaption;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Typed as RemoteImageView like the first image; a plain ImageView under this id would fail
      // the cast, not the null check.
      id = R.id.mediaSecondImage;
      RemoteImageView secondImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.mediaFooter;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.mediaBadge;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.mediaAction;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Constructor arguments follow the parameter list, not the field declaration order. Most
      // parameters share the TextView type, so a swapped pair would still compile and bind the
      // wrong views.
      return new MediaCardBinding2((ConstraintLayout) rootView, image, titleText, subtitleText,
          captionText, secondImage, footerText, badgeText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
