/*
 * Binds a layout whose root is a RoundedConstraintLayout. bind requires four views and checks them
 * in order, throwing with the resource name of the first one missing. The constructor fills eight
 * more fields by R.id lookups that are never checked. inflate creates the layout detached, adds it
 * to parent only on request, and then binds the new root.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.selvoza.framework.view.RoundedTextView;

public final class IconActionBinding implements ViewBinding {
  /**
   * The same object that bind received, typed by the cast done in bind.
   */
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView actionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * This field and the following ones up to title are set in the constructor by R.id lookups that
   * bind does not require. Any that are not found stay null.
   */
  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final WithTipInputTextView inputView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView message;

  @NonNull
  public final View submitButton;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, once all four required views exist.
   */
  private IconActionBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull DrawableCenterTextView actionText, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = ViewBindings.findChildViewById(rootView, R.id.button);
    this.footerView = ViewBindings.findChildViewById(rootView, R.id.footerView);
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.inputView = ViewBindings.findChildViewById(rootView, R.id.inputView);
    this.labelView = ViewBindings.findChildViewById(rootView, R.id.labelView);
    this.message = ViewBindings.findChildViewById(rootView, R.id.message);
    this.submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.actionText = actionText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The checks run in the order actionText, iconImage, actionTitle, actionSubtitle, so the error
   * names the earliest one missing.
   */
  @NonNull
  public static IconActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds2.actionText;
      DrawableCenterTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds2.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // titleText and subtitleText come from the ids actionTitle and actionSubtitle.
      id = ResourceIds2.actionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.actionSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedConstraintLayout, even when
      // all four children were found.
      return new IconActionBinding((RoundedConstraintLayout) rootView, actionText, iconImage,
          titleText, subtitleText);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws.
   */
  @NonNull
  public static IconActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives the new root layout params computed from parent without attaching it.
    // Attaching happens separately below.
    View root = inflater.inflate(ResourceIds3.iconAction, parent, false);
    if (attachToParent) {
      // The view is added before binding, so a bind failure leaves the inflated view inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
