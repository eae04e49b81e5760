/*
 * Binds the label_row layout, a LinearLayout holding a rounded value label and a plain text label.
 * Both inflate overloads go through bind. bind requires labelValue and labelText, and throws a
 * NullPointerException with the resource name of the first one missing. distanceTv is looked up by
 * the constructor and is outside those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class LabelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView labelValue;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView distanceTv;

  private LabelRowBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView labelValue,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.distanceTv = ViewBindings.findChildViewById(rootView, R.id.distanceTv);
    this.labelValue = labelValue;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the row is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first so the parent's layout params apply; addView then attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.label_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelRowBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If labelValue is missing, the message names labelValue even when labelText is missing too,
    // because the block exits on the first miss.
    missingId: {
      id = R.id.labelValue;
      RoundedTextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top element is not a LinearLayout fails here with
      // ClassCastException.
      return new LabelRowBinding((LinearLayout) rootView, labelValue, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
