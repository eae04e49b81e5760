/*
 * Binds an item-overlay layout whose views are inflated straight into a caller-supplied parent, so
 * that parent, not a new view, becomes the binding's root. inflate attaches the layout and then
 * runs bind on the parent. bind requires seven views, checked in order, and the constructor adds
 * seven more that it looks up without checks. Because bind takes any View and never casts it, the
 * root may be of any View type, and getRoot returns the view that was searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.teetime.view.GoPremiumView;

public final class ItemOverlayBinding implements ViewBinding {
  /**
   * Typed as plain View because bind does no cast; after inflate this is the parent the layout was
   * added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView centerIcon;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RobotoCondensedMediumTextView labelText;

  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView addFriendIm;

  @NonNull
  public final ImageView dmIm;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView notificationIm;

  @NonNull
  public final com.selvoza.framework.view.RoundedTextView premiumIm;

  @NonNull
  public final View redDot;

  @NonNull
  public final View toolsLayout;

  private ItemOverlayBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull ImageView imageView, @NonNull AppCompatImageView centerIcon,
      @NonNull ImageView playButton, @NonNull RobotoCondensedMediumTextView labelText,
      @NonNull RoundedView roundedView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    // Unchecked lookups: each of these seven fields is null when the layout has no view with that
    // id.
    this.addFriendIm = ViewBindings.findChildViewById(rootView, R.id.addFriendIm);
    this.dmIm = ViewBindings.findChildViewById(rootView, R.id.dmIm);
    this.ivMenu = ViewBindings.findChildViewById(rootView, R.id.ivMenu);
    this.notificationIm = ViewBindings.findChildViewById(rootView, R.id.notificationIm);
    this.premiumIm = ViewBindings.findChildViewById(rootView, R.id.premiumIm);
    this.redDot = ViewBindings.findChildViewById(rootView, R.id.redDot);
    this.toolsLayout = ViewBindings.findChildViewById(rootView, R.id.toolsLayout);
    this.iconView = iconView;
    this.imageView = imageView;
    this.centerIcon = centerIcon;
    this.playButton = playButton;
    this.labelText = labelText;
    this.roundedView = roundedView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit guard, so a null parent fails here with the message "parent" instead of inside
    // the inflater; the annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // and returns parent, which is why bind searches parent rather than a separate root.
    inflater.inflate(ResourceIds3.itemOverlayLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemOverlayBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first view not found; for instance, if centerIcon is absent, id is
    // centerIconId, and playButton and the later views are never searched.
    missingId: {
      id = ResourceIds2.overlayIconViewId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds2.overlayImageViewId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.centerIconId;
      AppCompatImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = ResourceIds2.playButtonId;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ResourceIds2.overlayLabelTextId;
      RobotoCondensedMediumTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds2.roundedViewId;
      RoundedView roundedView = ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = ResourceIds2.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ItemOverlayBinding(rootView, iconView, imageView, centerIcon, playButton, labelText,
          roundedView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
