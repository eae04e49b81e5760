/*
 * Binds the layout from ResourceIds3.remoteImageItem, rooted at a RelativeLayout, which carries a
 * RemoteImageView background, three text views and a badge image. bind requires those five views
 * and throws, naming the first missing one. Five more fields are filled in the constructor by
 * lookups that are not checked. inflate builds the layout detached, adds it to parent on request,
 * and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

public final class RemoteImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RemoteImageView backgroundImage;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final ImageView selectedIm;

  @NonNull
  public final TextView subTv;

  @NonNull
  public final RoundedTextView tertiaryText;

  @NonNull
  public final TextView titleTv;

  private RemoteImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RemoteImageView backgroundImage, @NonNull TextView topText,
      @NonNull ImageView badgeImage, @NonNull TextView centerText, @NonNull TextView bottomText) {
    this.rootView = rootView;
    // These lookups are not checked: any of these five fields is null when its id is not under
    // rootView, and unlike the required views this raises no error.
    this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
    this.selectedIm = ViewBindings.findChildViewById(rootView, R.id.selectedIm);
    this.subTv = ViewBindings.findChildViewById(rootView, R.id.subTv);
    this.tertiaryText = ViewBindings.findChildViewById(rootView, R.id.tertiaryText);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.backgroundImage = backgroundImage;
    this.topText = topText;
    this.badgeImage = badgeImage;
    this.centerText = centerText;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteImageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.backgroundImage;
      // backgroundImage is checked first, so a layout missing it reports that id even if every
      // other view is missing as well.
      RemoteImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ResourceIds2.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = ResourceIds2.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds2.centerText;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      // bottomText is read from ResourceIds2.textValue, so the field name does not follow the id.
      id = ResourceIds2.textValue;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The RelativeLayout cast follows the five lookups, so a root of another type passes all
      // checks and then throws ClassCastException here.
      return new RemoteImageItemBinding((RelativeLayout) rootView, backgroundImage, topText, badgeImage, centerText, bottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RemoteImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is its own RelativeLayout, which bind casts.
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(ResourceIds3.remoteImageItem, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
