/*
 * Inflates the image row layout, or wraps a view the caller already has, and looks up its seven
 * child views by id in one pass, storing them as final fields. Inflation goes through bind, which
 * checks each id in a fixed order before it calls the private constructor, so a built binding
 * never has a missing view. The root is exposed as a ViewGroup rather than a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

/**
 * Binding for the image_row3 layout, with the views its callers read.
 */
public final class ImageRowBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowMoreIm;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView courseHandicapTv;

  @NonNull
  public final ImageView playerAvatarIm;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleView;

  private ImageRowBinding3(@NonNull View rootView, @NonNull ImageView arrowMoreIm, @NonNull ImageView closeIm, @NonNull LinearLayout contentLayout, @NonNull TextView courseHandicapTv, @NonNull ImageView playerAvatarIm, @NonNull TextView subtitle, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowMoreIm = arrowMoreIm;
    this.closeIm = closeIm;
    this.contentLayout = contentLayout;
    this.courseHandicapTv = courseHandicapTv;
    this.playerAvatarIm = playerAvatarIm;
    this.subtitle = subtitle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    // bind accepts any View, so this cast holds only when the root is a ViewGroup. The child
    // lookups in bind find nothing under a root that is not a ViewGroup, so bind throws before a
    // binding can exist.
    return (ViewGroup) rootView;
  }

  @NonNull
  public static ImageRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // the root from it and still return the inflated row itself.
    View root = inflater.inflate(R.layout.image_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first, starting
      // with arrowMoreIm, is named in the exception.
      id = R.id.arrowMoreIm;
      ImageView arrowMoreIm = ViewBindings.findChildViewById(rootView, id);
      if (arrowMoreIm == null) {
        break missingId;
      }

      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The result's type comes from this assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.courseHandicapTv;
      TextView courseHandicapTv = ViewBindings.findChildViewById(rootView, id);
      if (courseHandicapTv == null) {
        break missingId;
      }

      id = R.id.playerAvatarIm;
      ImageView playerAvatarIm = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarIm == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ImageRowBinding3(rootView, arrowMoreIm, closeIm, contentLayout, courseHandicapTv, playerAvatarIm, subtitle, titleView);
    }
    // Reached only through a break. getResourceName gives a name such as package:id/subtitle,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
