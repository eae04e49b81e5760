/*
 * Inflates or wraps the activity_add_notes layout and holds its root together with its one
 * required EditText; both inflate overloads end in bind, which either returns a complete binding
 * or throws a NullPointerException naming the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the activity_add_notes layout, with the views its callers read.
 */
public final class ActivityAddNotesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText notesEditText;

  private ActivityAddNotesBinding(@NonNull View rootView, @NonNull EditText notesEditText) {
    this.rootView = rootView;
    this.notesEditText = notesEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added just after,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNotesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The constructor is reached only if the lookup succeeds; a null result breaks out to the
    // lines after the block.
    missingId: {
      id = R.id.notesEditText;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      return new ActivityAddNotesBinding(rootView, notesEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
