/*
 * Binds the views of an inflated form layout into public fields. inflate creates the tree and
 * passes its root to bind, which looks up ten required children one at a time in a fixed order and
 * stops at the first one missing. The constructor adds eight more lookups with no check. Only bind
 * calls the private constructor, so every instance has passed the ten required checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.main.widget.GenderSelectView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class GenderFormBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final GenderSelectView genderSelector;

  @NonNull
  public final WithTipInputTextView nameInput;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final TextView lastNameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RoundedTextView submitButton;

  @NonNull
  public final View close;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final GenderSelectView genderForm;

  @NonNull
  public final TextView handicap;

  @NonNull
  public final RoundedTextView saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvSelectTee;

  @NonNull
  public final TextView tvTeeTitle;

  private GenderFormBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView submitButton, @NonNull ImageView avatarView,
      @NonNull WithTipInputTextView nameInput, @NonNull TextView firstNameText,
      @NonNull TextView lastNameText, @NonNull TextView emailText, @NonNull TextView phoneText,
      @NonNull TextView addressText, @NonNull TextView cityText,
      @NonNull GenderSelectView genderSelector) {
    this.rootView = rootView;
    // These eight lookups use R.id rather than ViewIds and are not checked: each field is null
    // when the root has no child with that ID.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.errorTips = ViewBindings.findChildViewById(rootView, R.id.errorTips);
    // A second GenderSelectView reference, found by R.id.genderForm; it is separate from
    // genderSelector, which bind requires under ViewIds.genderSelector.
    this.genderForm = ViewBindings.findChildViewById(rootView, R.id.genderForm);
    this.handicap = ViewBindings.findChildViewById(rootView, R.id.handicap);
    this.saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.tvSelectTee = ViewBindings.findChildViewById(rootView, R.id.tvSelectTee);
    this.tvTeeTitle = ViewBindings.findChildViewById(rootView, R.id.tvTeeTitle);
    this.submitButton = submitButton;
    this.avatarView = avatarView;
    this.nameInput = nameInput;
    this.firstNameText = firstNameText;
    this.lastNameText = lastNameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.cityText = cityText;
    this.genderSelector = genderSelector;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the form's own root, which bind needs; parent, when
    // given, still supplies layout params for it.
    View root = inflater.inflate(LayoutIds.genderForm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderFormBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked, so a break out of the labeled block leaves it naming the first
    // missing view. For example, if avatarView is absent, id still holds ViewIds.avatarView when
    // the block exits.
    int id;
    missingId: {
      id = ViewIds.submitButton;
      RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      WithTipInputTextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.firstNameText;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = ViewIds.lastNameText;
      TextView lastNameText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameText == null) {
        break missingId;
      }

      // The email field is looked up under ViewIds.labelText, the same ID NumberPickerBinding uses
      // for unit text and SingleLabelBinding for its label. Changing that ID affects all three
      // bindings.
      id = ViewIds.labelText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewIds.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.cityText;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = ViewIds.genderSelector;
      GenderSelectView genderSelector = ViewBindings.findChildViewById(rootView, id);
      if (genderSelector == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout or the cast throws. The arguments follow the
      // constructor's parameter list, which starts with submitButton and ends with genderSelector.
      // Several of them are TextViews, so a swapped pair would still compile.
      return new GenderFormBinding((RoundedLinearLayout) rootView, submitButton, avatarView,
          nameInput, firstNameText, lastNameText, emailText, phoneText, addressText, cityText,
          genderSelector);
    }
    // Only a break reaches this point. The resource name of the remembered ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
