/*
 * Maps the settings_item layout, which has a LinearLayout root, to typed fields for twenty child
 * views. Both inflate() overloads create the hierarchy detached, attach it by hand when asked, and
 * end in bind(). bind() looks up every child in a fixed order and either passes all of them to the
 * private constructor or throws, naming the first id it could not find. The constructor only
 * stores what bind() hands it, so every field comes from a successful lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class SettingsItemBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(). bind() casts it rather than looking it up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView labelText;

  /**
   * toggle and confirmSlider share the SlideButton type but come from the separate ids toggle and
   * confirm_slider.
   */
  @NonNull
  public final SlideButton toggle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundedView divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final SlideButton confirmSlider;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * Takes views that bind() has already checked and searches nothing itself. Adding a view means
   * adding both a parameter here and a check in bind().
   */
  private SettingsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull RoundedImageView image,
      @NonNull TextView labelText, @NonNull SlideButton toggle, @NonNull TextView hintText,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull RoundedImageView avatar, @NonNull RoundedTextView badgeText,
      @NonNull LinearLayout thirdRow, @NonNull TextView detailText, @NonNull LinearLayout fourthRow,
      @NonNull TextView statusText, @NonNull RoundedView divider, @NonNull FrameLayout frame,
      @NonNull NumberPicker picker, @NonNull SlideButton confirmSlider,
      @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.valueText = valueText;
    this.image = image;
    this.labelText = labelText;
    this.toggle = toggle;
    this.hintText = hintText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.avatar = avatar;
    this.badgeText = badgeText;
    this.thirdRow = thirdRow;
    this.detailText = detailText;
    this.fourthRow = fourthRow;
    this.statusText = statusText;
    this.divider = divider;
    this.frame = frame;
    this.picker = picker;
    this.confirmSlider = confirmSlider;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes this call return the new LinearLayout rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each id is written to the shared variable before its lookup, so breaking out of this block
    // leaves the failing id behind for the message. If settings_image is missing, for example, id
    // equals R.id.settings_image, the sixteen later lookups are skipped, and the message names
    // that id.
    missingId: {
      id = R.id.settings_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.settings_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.toggle;
      // A missing toggle stops the search before hint_text and the row containers are checked.
      SlideButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Like image, the avatar is a RoundedImageView, but it is checked under its own id,
      // settings_avatar.
      id = R.id.settings_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.settings_status;
      // statusText is taken from the settings_status id.
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider;
      RoundedView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settings_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.picker;
      // This NumberPicker is the app's own view class from the imports, not the android.widget
      // one.
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.confirm_slider;
      SlideButton confirmSlider = ViewBindings.findChildViewById(rootView, id);
      if (confirmSlider == null) {
        break missingId;
      }

      id = R.id.footer_row;
      // footer_row is the last required id. A null here sends control to the throw with id still
      // set to it.
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have returned views. The root cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new SettingsItemBinding((LinearLayout) rootView, icon, titleText, valueText, image,
          labelText, toggle, hintText, firstRow, secondRow, avatar, badgeText, thirdRow, detailText,
          fourthRow, statusText, divider, frame, picker, confirmSlider, footerRow);
    }
    // getResourceName turns the saved numeric id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
