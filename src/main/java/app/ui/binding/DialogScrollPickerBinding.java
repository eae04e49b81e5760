/*
 * Inflates or wraps the dialog_scroll_picker layout and exposes its one ScrollButton. It has the
 * same shape as the button-picker binding but targets a different layout resource. The inflate
 * overloads create the tree, and bind resolves the button or throws naming its id.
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
import com.raldalin.i8birdies.view.ScrollButton;

/**
 * Binding for the dialog_scroll_picker layout, with the views its callers read.
 */
public final class DialogScrollPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ScrollButton scrollButton;

  /**
   * Only bind calls this, once scrollButton has been found.
   */
  private DialogScrollPickerBinding(@NonNull View rootView, @NonNull ScrollButton scrollButton) {
    this.rootView = rootView;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScrollPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScrollPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_scroll_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrollPickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.scrollButton;
      ScrollButton scrollButton = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView carries this id, and control jumps past the
      // return to the error path.
      if (scrollButton == null) {
        break missingId;
      }

      return new DialogScrollPickerBinding(rootView, scrollButton);
    }
    // getResourceName gives the readable id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
