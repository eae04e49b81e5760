/*
 * Binds the slide_button_i8 layout, whose root must be a RoundedConstraintLayout. inflate creates
 * the tree, and bind looks up all seven children by id in a fixed order. It stops at the first
 * missing one with an exception that names it. Only when all seven are found does the private
 * constructor store them.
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

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

public final class SlideButtonBinding6 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  /**
   * Bound from the divider id as a plain View, so any widget type there fits.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView footerView;

  private SlideButtonBinding6(@NonNull RoundedConstraintLayout rootView,
      @NonNull SlideButton slideButton, @NonNull TextView titleView,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView subtitleView,
      @NonNull ImageView iconView, @NonNull View dividerView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.slideButton = slideButton;
    this.titleView = titleView;
    this.roundedLabel = roundedLabel;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. When attachToParent is true, the
    // root is added with addView next.
    View root = inflater.inflate(R.layout.slide_button_i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The seven lookups run in order. A layout lacking both subtitle and footer fails on subtitle,
    // the fourth, because the break leaves before footer is tried.
    missingId: {
      id = R.id.slide_button;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      // The title, subtitle, icon, divider and footer ids are short names that other layouts also
      // use. findChildViewById only searches under rootView, so matches elsewhere do not
      // interfere.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rounded_label;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedConstraintLayout, even
      // though every child was found.
      return new SlideButtonBinding6((RoundedConstraintLayout) rootView, slideButton, titleView,
          roundedLabel, subtitleView, iconView, dividerView, footerView);
    }
    // Reached only by a break, so id is always one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
