/*
 * Binds the roundedButtons layout, whose root must be a FrameLayout. bind requires five children:
 * a LinearLayout container, three RoundedTextView buttons and an ImageView. It throws naming the
 * first one absent. nextTv, prevIm and skipTv are looked up by the constructor without a check.
 * inflate always inflates detached, attaches through addView only when asked, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class RoundedButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final RoundedTextView tertiaryButton;

  /**
   * bind does not check this id, so the field holds null when the tree lacks nextTv. The same goes
   * for prevIm and skipTv.
   */
  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView skipTv;

  private RoundedButtonsBinding(@NonNull FrameLayout root, @NonNull LinearLayout container,
      @NonNull RoundedTextView primaryButton, @NonNull ImageView iconView,
      @NonNull RoundedTextView secondaryButton, @NonNull RoundedTextView tertiaryButton) {
    // These lookups read from the constructor's root argument before root is stored in the field.
    // They do not depend on the field, so this order changes nothing.
    this.nextTv = ViewBindings.findChildViewById(root, R.id.nextTv);
    this.prevIm = ViewBindings.findChildViewById(root, R.id.prevIm);
    this.skipTv = ViewBindings.findChildViewById(root, R.id.skipTv);
    this.root = root;
    this.container = container;
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roundedButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedButtonsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      // The order of these checks fixes which id the exception names. For example, with both
      // container and iconView absent, the message names container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      RoundedTextView tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A different root type throws ClassCastException even
      // though all five children were found.
      return new RoundedButtonsBinding((FrameLayout) rootView, container, primaryButton, iconView, secondaryButton, tertiaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
