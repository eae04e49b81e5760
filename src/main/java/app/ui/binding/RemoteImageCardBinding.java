/*
 * Binds the remote_image_card layout in two tiers. bind demands four views (the remote image, the
 * badge, and the card title and subtitle texts) and throws a NullPointerException naming the first
 * one absent. The constructor then looks up seven further views, including avatar, coverIm, logo
 * and several text views, without any check, so those fields hold whatever the lookup returns.
 * Both inflate overloads go through bind, and getRoot returns the ConstraintLayout root.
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

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class RemoteImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RemoteImageView avatar;

  @NonNull
  public final RemoteImageView coverIm;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView welcome;

  private RemoteImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteImageView remoteImage, @NonNull RoundedTextView badgeText,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    // These lookups run on the root after bind has already matched its four required views, so a
    // missing view here raises no error.
    this.avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    this.coverIm = ViewBindings.findChildViewById(rootView, R.id.coverIm);
    this.logo = ViewBindings.findChildViewById(rootView, R.id.logo);
    this.priceView = ViewBindings.findChildViewById(rootView, R.id.priceView);
    this.subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitleView);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.welcome = ViewBindings.findChildViewById(rootView, R.id.welcome);
    this.remoteImage = remoteImage;
    this.badgeText = badgeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteImageCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.remote_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteImageCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.remoteImage;
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = R.id.badgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The titleText field is bound to the cardTitleText ID, and subtitleText to cardSubtitleText
      // below. The titleView and subtitleView fields set in the constructor use separate IDs.
      id = R.id.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails with
      // ClassCastException even after all four lookups pass.
      return new RemoteImageCardBinding((ConstraintLayout) rootView, remoteImage, badgeText,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
