/*
 * Binds the sign_up_form layout: a LinearLayout root with input fields, labels, a submit button
 * and a gender selector. bind requires eight children in a fixed order, from firstInput through
 * genderSelect, and throws a NullPointerException naming the first one absent. Four more views
 * (btnSignUp, errorTips, inputFirstName and inputLastName) are looked up in the constructor with
 * no presence check, so bind accepts a tree whether or not they are present. Both inflate
 * overloads end in bind, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.school.main.widget.GenderSelectView;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;
import android.widget.EditText;

public final class SignUpFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithTipInputTextView firstInput;

  @NonNull
  public final WithTipInputTextView secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final GenderSelectView genderSelect;

  /**
   * btnSignUp and submitButton are separate fields bound to different IDs, both typed
   * LoadingButton. The same holds for inputFirstName and inputLastName alongside firstInput and
   * secondInput.
   */
  @NonNull
  public final LoadingButton btnSignUp;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final WithTipInputTextView inputFirstName;

  @NonNull
  public final WithTipInputTextView inputLastName;

  private SignUpFormBinding(@NonNull LinearLayout rootView,
      @NonNull WithTipInputTextView firstInput, @NonNull WithTipInputTextView secondInput,
      @NonNull TextView firstLabel, @NonNull LoadingButton submitButton,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull GenderSelectView genderSelect) {
    this.rootView = rootView;
    // These lookups come after bind's checks and add no failure path, so the constructor never
    // throws for a missing view.
    this.btnSignUp = ViewBindings.findChildViewById(rootView, R.id.btnSignUp);
    this.errorTips = ViewBindings.findChildViewById(rootView, R.id.errorTips);
    this.inputFirstName = ViewBindings.findChildViewById(rootView, R.id.inputFirstName);
    this.inputLastName = ViewBindings.findChildViewById(rootView, R.id.inputLastName);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.submitButton = submitButton;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.genderSelect = genderSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it in the next step when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.sign_up_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Order matters for error reporting. When both firstLabel and genderSelect are missing, the
    // break at firstLabel fires first and only that ID is named.
    missingId: {
      id = R.id.firstInput;
      WithTipInputTextView firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      WithTipInputTextView secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // genderSelect is the last required view, so reaching the return means all eight lookups
      // returned non-null.
      id = R.id.genderSelect;
      GenderSelectView genderSelect = ViewBindings.findChildViewById(rootView, id);
      if (genderSelect == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order, and the cast requires a LinearLayout
      // root.
      return new SignUpFormBinding((LinearLayout) rootView, firstInput, secondInput, firstLabel,
          submitButton, secondLabel, thirdLabel, fourthLabel, genderSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
