/*
 * Gives typed access to the views of the form layout, whose root is a LinearLayout. bind checks
 * three views in order, primary_input, secondary_input and form_label, and throws on the first one
 * missing. The constructor then adds eight more through lookups that are not checked. Both inflate
 * overloads end in bind, and the one-argument form produces a tree with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText primaryInput;

  @NonNull
  public final EditText secondaryInput;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final EditText averageEd;

  @NonNull
  public final TextView handicapEditText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText scoreEditText;

  @NonNull
  public final View searchListLayout;

  @NonNull
  public final EditText standardDeviationEd;


  /**
   * Only bind calls this, after the three passed views are found; the other fields are filled here
   * from rootView.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull EditText primaryInput,
      @NonNull EditText secondaryInput, @NonNull TextView formLabel) {
    this.rootView = rootView;
    // None of these eight lookups is checked for null. bind succeeds without them, and the
    // matching field is then null.
    this.addTv = ViewBindings.findChildViewById(rootView, R.id.addTv);
    this.averageEd = ViewBindings.findChildViewById(rootView, R.id.averageEd);
    this.handicapEditText = ViewBindings.findChildViewById(rootView, R.id.handicapEditText);
    this.hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
    this.nameEditText = ViewBindings.findChildViewById(rootView, R.id.nameEditText);
    this.scoreEditText = ViewBindings.findChildViewById(rootView, R.id.scoreEditText);
    this.searchListLayout = ViewBindings.findChildViewById(rootView, R.id.searchListLayout);
    this.standardDeviationEd = ViewBindings.findChildViewById(rootView, R.id.standardDeviationEd);
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
    this.formLabel = formLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root has no parent, and the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to give the root suitable layout params; attaching is left to the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
PROCESS:
    {
      id = R.id.primary_input;
      EditText primaryInput = ViewBindings.findChildViewById(rootView, id);
      if (primaryInput == null) {
        break PROCESS;
      }

      id = R.id.secondary_input;
      EditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break PROCESS;
      }

      id = R.id.form_label;
      TextView formLabel = ViewBindings.findChildViewById(rootView, id);
      if (formLabel == null) {
        break PROCESS;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only after all three
      // required views are found.
      return new FormBinding((LinearLayout) rootView, primaryInput, secondaryInput, formLabel);
    }
    // For example, if secondary_input is absent, id still equals R.id.secondary_input and the
    // thrown message carries its resource name; form_label is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
