/*
 * Inflates or wraps the dialog_drill_assigned layout and exposes its confirm view and content text
 * view. The inflate overloads build the view tree and hand it to bind, which resolves both views
 * under the root. It returns a binding only if both are found, so callers never see a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the dialog_drill_assigned layout, with the views its callers read.
 */
public final class DialogDrillAssignedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any widget class placed under this id is accepted.
   */
  @NonNull
  public final View confirm;

  @NonNull
  public final TextView content;

  private DialogDrillAssignedBinding(@NonNull View rootView, @NonNull View confirm, @NonNull TextView content) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrillAssignedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrillAssignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; the view is attached by addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_drill_assigned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrillAssignedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      // Leaving the labeled block here skips the content lookup, and the id still names confirm
      // for the error.
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new DialogDrillAssignedBinding(rootView, confirm, content);
    }
    // getResourceName turns the int id into its "package:type/name" form so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
