/*
 * Binds the edit_text_layout resource. inflate creates the tree, bind finds four required children
 * below the root, and the private constructor stores them with the root. If any of them is
 * missing, bind throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedEditText;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class EditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedEditText inputField;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  /**
   * Parameters come in lookup order (label, value, input, hint), not field declaration order.
   * Because three slots share the TextView type, a reordered call in bind would still compile but
   * store the wrong views.
   */
  private EditTextLayoutBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull TextView labelView, @NonNull TextView valueView,
      @NonNull RoundedEditText inputField, @NonNull TextView hintView) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.hintView = hintView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, and the
    // caller adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run label_view, value_view, input_field, hint_view. The first null breaks out with
      // id still set to that ID, so later views are not searched.
      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.input_field;
      RoundedEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout, or this cast throws ClassCastException.
      return new EditTextLayoutBinding((RoundedLinearLayout) rootView, labelView, valueView,
          inputField, hintView);
    }
    // getResourceName turns the int ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
