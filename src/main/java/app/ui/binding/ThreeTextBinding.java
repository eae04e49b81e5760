/*
 * Binds the three_text layout, whose root is a ConstraintLayout. bind requires three text views:
 * an item title, an item subtitle and a value text. The constructor then looks up six more views
 * without checks, so those fields are null wherever the inflated layout lacks the id. The
 * one-argument inflate delegates to the three-argument one, which passes the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View addAll;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  private ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText) {
    // These lookups use the rootView parameter, so doing them before this.rootView is assigned
    // does not change what they find. Each returns null when its id is absent.
    this.first = ViewBindings.findChildViewById(rootView, R.id.first);
    this.second = ViewBindings.findChildViewById(rootView, R.id.second);
    this.rootView = rootView;
    this.addAll = ViewBindings.findChildViewById(rootView, R.id.addAll);
    this.secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    this.third = ViewBindings.findChildViewById(rootView, R.id.third);
    this.thirdText = ViewBindings.findChildViewById(rootView, R.id.thirdText);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root, not the parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break names the missing view. For example, if
    // item_subtitle_text is absent, the message names it and value_text is not looked up.
    missingId: {
      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ThreeTextBinding((ConstraintLayout) rootView, titleText, subtitleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
