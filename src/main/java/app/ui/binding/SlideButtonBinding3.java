/*
 * Binds the slide_button_layout layout, rooted at a RoundedLinearLayout, to eleven typed fields.
 * All eleven are required: bind looks them up in a fixed order and throws a NullPointerException
 * naming the first id not found, so a returned binding has no null views. Several fields take ids
 * with other names, such as titleText from heading_text, numberPicker from picker and contentFrame
 * from container_frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.view.SlideButton;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class SlideButtonBinding3 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final RoundedTextView secondaryChip;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RoundedTextView primaryChip;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * Found under ResourceIds2.rounded_image and cast to RoundedImageView.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to ResourceIds2.heading_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  /**
   * Looked up second, under ResourceIds2.slide_button.
   */
  @NonNull
  public final SlideButton slideButton;

  /**
   * The parameters follow the lookup order in bind, which differs from the field order. When
   * adding a view, keep the call in bind and this signature in step.
   */
  private SlideButtonBinding3(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedImageView image, @NonNull SlideButton slideButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RoundedTextView primaryChip, @NonNull RoundedTextView secondaryChip,
      @NonNull TextView valueText, @NonNull LinearLayout itemsLayout, @NonNull TextView unitText,
      @NonNull NumberPicker numberPicker, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
    this.secondaryChip = secondaryChip;
    this.contentFrame = contentFrame;
    this.primaryChip = primaryChip;
    this.numberPicker = numberPicker;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
    this.slideButton = slideButton;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideButtonBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below when asked for, and
    // then needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.slide_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so after a break it holds the id that failed. If
      // rounded_image and slide_button are found but heading_text is not, the message names
      // ResourceIds2.heading_text and the other eight views are not searched.
      id = ResourceIds2.rounded_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.slide_button;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = ResourceIds2.heading_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds2.primary_chip;
      RoundedTextView primaryChip = ViewBindings.findChildViewById(rootView, id);
      if (primaryChip == null) {
        break missingId;
      }

      id = ResourceIds2.secondary_chip;
      RoundedTextView secondaryChip = ViewBindings.findChildViewById(rootView, id);
      if (secondaryChip == null) {
        break missingId;
      }

      id = ResourceIds2.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds2.items_layout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = ResourceIds2.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The generic lookup result is cast to NumberPicker, so a view of another class with this id
      // throws ClassCastException.
      id = ResourceIds2.picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = ResourceIds2.container_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundedLinearLayout.
      return new SlideButtonBinding3((RoundedLinearLayout) rootView, image, slideButton, titleText,
          subtitleText, primaryChip, secondaryChip, valueText, itemsLayout, unitText, numberPicker,
          contentFrame);
    }
    // getResourceName converts the numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
