/*
 * Wraps the practice_drill_dialog layout and exposes only its confirm view. bind throws a
 * NullPointerException naming the id when that view is absent. Otherwise it returns a binding
 * holding the root and the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the practice_drill_dialog layout, with the views its callers read.
 */
public final class PracticeDrillDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View confirm;

  private PracticeDrillDialogBinding(@NonNull View rootView, @NonNull View confirm) {
    this.rootView = rootView;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDrillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the root comes back detached and without XML layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDrillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_drill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDrillDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm;
      // The view is typed as View, so any widget that carries this id passes. Callers that need a
      // widget-specific API must cast it.
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new PracticeDrillDialogBinding(rootView, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
