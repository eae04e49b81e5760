/*
 * Binds the stroke_distance_editor layout to its one EditText, found by id under the root. inflate
 * feeds the inflated root to bind, which throws if the EditText id is absent.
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
 * Binding for the stroke_distance_editor layout, with the views its callers read.
 */
public final class StrokeDistanceEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as EditText, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final EditText inputEditText;

  private StrokeDistanceEditorBinding(@NonNull View rootView, @NonNull EditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDistanceEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static StrokeDistanceEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_distance_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeDistanceEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, the exception can only ever name inputEditText.
    missingId: {
      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      return new StrokeDistanceEditorBinding(rootView, inputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
