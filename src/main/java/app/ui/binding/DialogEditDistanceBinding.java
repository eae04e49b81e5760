/*
 * Inflates or wraps the dialog_edit_distance layout and exposes three text views plus an EditText
 * for input. The one-argument inflate delegates with no parent. The three-argument inflate builds
 * the tree, optionally attaches it, and passes it to bind. bind resolves the four views in a fixed
 * order, and a missing one stops the search and raises an exception naming it.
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
import android.widget.EditText;

/**
 * Binding for the dialog_edit_distance layout, with the views its callers read.
 */
public final class DialogEditDistanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView shotTypeTv;

  /**
   * Arguments arrive positionally from bind, so the parameter order and the call in bind must
   * change together.
   */
  private DialogEditDistanceBinding(@NonNull View rootView, @NonNull TextView confirmTv, @NonNull TextView distanceTv, @NonNull EditText inputEditText, @NonNull TextView shotTypeTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.distanceTv = distanceTv;
    this.inputEditText = inputEditText;
    this.shotTypeTv = shotTypeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_edit_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDistanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        // The first missing view wins: if confirmTv is absent, distanceTv and the later views are
        // never looked up.
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      // findChildViewById is generic, so the declared EditText type decides the cast; a view of
      // another class under this id fails with ClassCastException, not the missing-view error.
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.shotTypeTv;
      TextView shotTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (shotTypeTv == null) {
        break missingId;
      }

      return new DialogEditDistanceBinding(rootView, confirmTv, distanceTv, inputEditText, shotTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for the missing-view case, so a caller catching it cannot
    // tell it apart from other null failures without reading the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
