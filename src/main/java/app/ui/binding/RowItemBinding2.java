/*
 * Binds row_item2, an icon, three text views and a rounded label under a RoundedLinearLayout root.
 * inflate creates the tree and calls bind, which finds the five required children in order and
 * passes them to the private constructor. The constructor adds two more lookups, tvCancel and
 * tvConfirm, that bind never checks, so only the five required children can block binding. Any
 * missing required child stops bind and throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RowItemBinding2 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final RoundedTextView roundedText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * tvCancel and tvConfirm are searched below the root here, so a layout without them still
   * produces a binding.
   */
  private RowItemBinding2(@NonNull RoundedLinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView firstText, @NonNull RoundedTextView roundedText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
    this.tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    this.iconView = iconView;
    this.firstText = firstText;
    this.roundedText = roundedText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which is added to parent only when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is icon_view, first_text, rounded_label, second_text, third_text. id keeps the
      // ID being searched, so a break reports the first absent one and skips the rest.
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // roundedText takes R.id.rounded_label, a name that differs from the field.
      id = R.id.rounded_label;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundedLinearLayout.
      return new RowItemBinding2((RoundedLinearLayout) rootView, iconView, firstText, roundedText,
          secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
