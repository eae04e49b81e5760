/*
 * Gives typed access to the views of the form_form3 layout. inflate builds the layout unattached,
 * optionally adds it to a parent, and hands the root to bind. bind looks up ten required views in
 * order and stops at the first absent one, throwing an exception that names it. The private
 * constructor stores those ten views and also looks up eleven more by id itself. bind never checks
 * those eleven, so any of them comes back null when the layout lacks its id.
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

import com.selvoza.framework.view.RoundedEditText;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.EditText;

public final class FormBinding3 implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final RoundedEditText firstInput;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final RoundedEditText secondInput;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final RoundedTextView submitButton;

  /**
   * The last view bind checks. A failed lookup at any earlier step means no binding is built at
   * all.
   */
  @NonNull
  public final RoundedLinearLayout formContainer;

  /**
   * addTv through titleText are filled by the constructor's own lookups, not by bind parameters.
   */
  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final EditText handicapInput;

  @NonNull
  public final View handicapLayout;

  @NonNull
  public final TextView handicapTv;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  public final EditText nameEditText;

  public final EditText handicapEditText;

  public final EditText scoreEditText;

  public final LinearLayout searchListLayout;

  private FormBinding3(@NonNull RoundedFrameLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull LinearLayout firstRow,
      @NonNull RoundedTextView actionButton, @NonNull RoundedEditText firstInput,
      @NonNull LinearLayout secondRow, @NonNull RoundedEditText secondInput,
      @NonNull LinearLayout thirdRow, @NonNull RoundedTextView submitButton,
      @NonNull RoundedLinearLayout formContainer) {
    this.rootView = rootView;
    // Each lookup searches the tree under rootView, and none of these ids is on bind's required
    // list.
    this.searchListLayout = ViewBindings.findChildViewById(rootView, R.id.searchListLayout);
    this.scoreEditText = ViewBindings.findChildViewById(rootView, R.id.scoreEditText);
    this.handicapEditText = ViewBindings.findChildViewById(rootView, R.id.handicapEditText);
    this.nameEditText = ViewBindings.findChildViewById(rootView, R.id.nameEditText);
    this.addTv = ViewBindings.findChildViewById(rootView, R.id.addTv);
    this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
    this.handicapInput = ViewBindings.findChildViewById(rootView, R.id.handicapInput);
    this.handicapLayout = ViewBindings.findChildViewById(rootView, R.id.handicapLayout);
    this.handicapTv = ViewBindings.findChildViewById(rootView, R.id.handicapTv);
    this.inputField = ViewBindings.findChildViewById(rootView, R.id.inputField);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    // The views bind checked are assigned after the extra lookups. The order of the two groups has
    // no effect, because neither group reads the other.
    this.labelText = labelText;
    this.valueText = valueText;
    this.firstRow = firstRow;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondRow = secondRow;
    this.secondInput = secondInput;
    this.thirdRow = thirdRow;
    this.submitButton = submitButton;
    this.formContainer = formContainer;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stands alone until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself, which bind
    // then casts and searches.
    View root = inflater.inflate(R.layout.form_form3, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding3 bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If first_row is absent, label_text and value_text have already passed. The break leaves id
    // at first_row, and the message names that id.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.action_button;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.first_input;
      RoundedEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.second_input;
      RoundedEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.submit_button;
      RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.form_container;
      RoundedLinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The cast requires the layout's root to be a
      // RoundedFrameLayout.
      return new FormBinding3((RoundedFrameLayout) rootView, labelText, valueText, firstRow,
          actionButton, firstInput, secondRow, secondInput, thirdRow, submitButton, formContainer);
    }
    // getResourceName converts the id left by the failed step into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
