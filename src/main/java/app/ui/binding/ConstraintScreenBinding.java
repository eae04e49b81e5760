/*
 * Builds a typed holder for one layout's view tree. inflate creates the views, and bind looks up
 * each required child by id in a fixed order, failing on the first one missing. The private
 * constructor then stores the found views in public final fields. The root must be a
 * ConstraintLayout, since bind casts it. One child is an included layout that gets its own nested
 * binding, and five more fields are filled by lookups in the constructor instead of by bind's
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RequireView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import android.widget.EditText;

public final class ConstraintScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView header;

  @NonNull
  public final RequireView requiredField;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RoundedTextView saveButton;

  @NonNull
  public final RoundedTextView cancelButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RequireView requiredNote;

  @NonNull
  public final RoundedTextView submitButton;

  @NonNull
  public final WithTipInputTextView inputField;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final IncludedViewBinding toolbar;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView course;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView save;

  @NonNull
  public final WithTipInputTextView score;

  @NonNull
  public final TextView scoreTitle;

  private ConstraintScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView actionButton, @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull TextView header, @NonNull RequireView requiredField, @NonNull TextView hint,
      @NonNull RoundedTextView saveButton, @NonNull RoundedTextView cancelButton,
      @NonNull ScrollView scrollView, @NonNull RequireView requiredNote,
      @NonNull RoundedTextView submitButton, @NonNull WithTipInputTextView inputField,
      @NonNull TextView errorText, @NonNull IncludedViewBinding toolbar,
      @NonNull TextView footer) {
    this.rootView = rootView;
    // These five lookups run at construction rather than in bind, so they are not among the
    // required ids whose absence throws; each field gets whatever the search under the root
    // returns.
    this.course = ViewBindings.findChildViewById(rootView, R.id.course);
    this.date = ViewBindings.findChildViewById(rootView, R.id.date);
    this.save = ViewBindings.findChildViewById(rootView, R.id.save);
    this.score = ViewBindings.findChildViewById(rootView, R.id.score);
    this.scoreTitle = ViewBindings.findChildViewById(rootView, R.id.scoreTitle);
    this.actionButton = actionButton;
    this.container = container;
    this.icon = icon;
    this.header = header;
    this.requiredField = requiredField;
    this.hint = hint;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.scrollView = scrollView;
    this.requiredNote = requiredNote;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can use it to build layout params for
    // the root while leaving the actual add to the next step; with attachToParent true, parent
    // must be non-null since addView is called on it.
    View rootView = inflater.inflate(R.layout.e1, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }

    // Binding runs on the new root, not on parent, so the lookups stay inside this inflated
    // layout.
    return bind(rootView);
  }

  @NonNull
  public static ConstraintScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the labelled block is left with id still
    // set to that id, which the code after the block turns into a readable name.
    int id;
    missingId: {
      id = R.id.Y2;
      // Lookups run in the listed order and stop at the first null, so only the first missing view
      // is reported: if actionButton and header are both absent, the message names R.id.Y2's
      // resource. The returned type is inferred from the variable, so a view of another class
      // under this id throws ClassCastException instead.
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.j5;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.i7;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.I9;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ka;
      RequireView requiredField = ViewBindings.findChildViewById(rootView, id);
      if (requiredField == null) {
        break missingId;
      }

      id = R.id.mb;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.sj;
      RoundedTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.An;
      RoundedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.Ut;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.RK;
      RequireView requiredNote = ViewBindings.findChildViewById(rootView, id);
      if (requiredNote == null) {
        break missingId;
      }

      id = R.id.oL;
      RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.BL;
      WithTipInputTextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.SL;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.UU;
      // Found as a plain View, since only its presence is checked here; IncludedViewBinding.bind
      // then wraps it, before footer is checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludedViewBinding binding_toolbar = IncludedViewBinding.bind(toolbar);

      id = R.id.UV;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ConstraintScreenBinding((ConstraintLayout) rootView, actionButton, container, icon,
          header, requiredField, hint, saveButton, cancelButton, scrollView, requiredNote,
          submitButton, inputField, errorText, binding_toolbar, footer);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
