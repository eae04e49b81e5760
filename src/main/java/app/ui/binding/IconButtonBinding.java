/*
 * Binds the icon button layout to typed fields. inflate builds the view tree, and bind collects
 * the two required children, throwing if either is absent, before the private constructor stores
 * them with the relative-layout root. The constructor also fills btnAction and sharIm through
 * lookups it does not check, so those two never cause bind to fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.icon_button}.
 */
public final class IconButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableCenterTextView drawableCenterText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final DrawableCenterTextView btnAction;

  @NonNull
  public final ImageView sharIm;

  private IconButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableCenterTextView drawableCenterText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
    this.sharIm = ViewBindings.findChildViewById(rootView, R.id.sharIm);
    this.drawableCenterText = drawableCenterText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form. The parent is null, so the root's layout parameters are not generated from a
    // container and nothing is attached. The caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root itself, which is what bind
    // needs. The view is attached by hand only when requested.
    View root = inflater.inflate(R.layout.icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first absent child, and id keeps that child's ID for
    // the message below. With icon_button_text present and icon_image absent, the exception names
    // icon_image.
    missingId: {
      id = ViewIds.icon_button_text;
      DrawableCenterTextView drawableCenterText = ViewBindings.findChildViewById(rootView, id);
      if (drawableCenterText == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new IconButtonBinding((RelativeLayout) rootView, drawableCenterText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
