/*
 * Binds the cancel view and the change and message texts of the connect_conflict_dialog tree.
 * inflate builds the tree and passes it to bind, which finds the three views in order and throws a
 * NullPointerException naming the first one missing.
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
 * Binding for the connect_conflict_dialog layout, with the views its callers read.
 */
public final class ConnectConflictDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Kept as a plain View, so a view of any type under this id binds, while change and message must
   * be TextViews.
   */
  @NonNull
  public final View cancel;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView message;

  private ConnectConflictDialogBinding(@NonNull View rootView, @NonNull View cancel, @NonNull TextView change, @NonNull TextView message) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.change = change;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectConflictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectConflictDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.connect_conflict_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectConflictDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, with cancel found and change missing,
    // the error names R.id.change and message is never looked up.
    missingId: {
      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ConnectConflictDialogBinding(rootView, cancel, change, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
