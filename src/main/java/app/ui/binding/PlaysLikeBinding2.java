/*
 * Binds a plays-like layout whose children are inflated straight into a caller-supplied parent, so
 * the parent itself becomes the binding's root. inflate adds the layout's views to the parent and
 * then runs bind on that parent. bind requires nine children found in a fixed order and throws
 * naming the first missing one. windSpeed is the one view looked up without a check and may be
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.playslike.CircleSeekbar;

public final class PlaysLikeBinding2 implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into, not a
   * view taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CircleSeekbar seekbar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView valueText;

  /**
   * Optional: set in the constructor from R.id, and null when the layout has no such view.
   */
  @NonNull
  public final TextView windSpeed;

  private PlaysLikeBinding2(@NonNull View rootView, @NonNull FrameLayout layout,
      @NonNull ImageView iconView, @NonNull CircleSeekbar seekbar, @NonNull TextView label,
      @NonNull TextView caption, @NonNull ImageView statusIcon, @NonNull RoundedTextView badge,
      @NonNull SeekBar slider, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.windSpeed = ViewBindings.findChildViewById(rootView, R.id.windSpeed);
    this.layout = layout;
    this.iconView = iconView;
    this.seekbar = seekbar;
    this.label = label;
    this.caption = caption;
    this.statusIcon = statusIcon;
    this.badge = badge;
    this.slider = slider;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaysLikeBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a clear message before inflation; the layout cannot stand alone here, because its
    // views are attached to parent and parent is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is ignored because bind works on parent.
    inflater.inflate(R.layout.playsLikeLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static PlaysLikeBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run layout, iconView, seekbar, label, caption, statusIcon, badge, slider, valueText;
    // id is reassigned before each, so a break leaves it on the failing lookup.
    missingId: {
      id = ResourceIds2.layoutId;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds2.iconViewId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds2.seekbarId;
      CircleSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ResourceIds2.labelId;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds2.captionId;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds2.statusIconId;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds2.badgeId;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds2.sliderId;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = ResourceIds2.valueTextId;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is passed uncast, so no particular root type is required here.
      return new PlaysLikeBinding2(rootView, layout, iconView, seekbar, label, caption, statusIcon,
          badge, slider, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
