/*
 * Inflates or wraps the activity_change_password layout and exposes its two PasswordEditText
 * fields, the forgetPassword view and the LoadingButton. inflate passes the new root to bind,
 * which looks up the four children by id. The binding is created only when all four are present;
 * otherwise a NullPointerException carries the resource name of the first one absent.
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
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.PasswordEditText;

/**
 * Binding for the activity_change_password layout, with the views its callers read.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated or given layout, handed back by getRoot; every public field is a view
   * found under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PasswordEditText confirmPasswordField;

  @NonNull
  public final View forgetPassword;

  @NonNull
  public final PasswordEditText passwordField;

  @NonNull
  public final LoadingButton submit;

  private ActivityChangePasswordBinding(@NonNull View rootView, @NonNull PasswordEditText confirmPasswordField, @NonNull View forgetPassword, @NonNull PasswordEditText passwordField, @NonNull LoadingButton submit) {
    this.rootView = rootView;
    this.confirmPasswordField = confirmPasswordField;
    this.forgetPassword = forgetPassword;
    this.passwordField = passwordField;
    this.submit = submit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false even when attaching, so the parent only supplies layout params;
    // addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order: confirmPasswordField, forgetPassword, passwordField, submit.
    // If both passwordField and submit are absent, the break at passwordField ends the block and
    // the error names only passwordField.
    missingId: {
      id = R.id.confirmPasswordField;
      PasswordEditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      View forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.passwordField;
      PasswordEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.submit;
      LoadingButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding(rootView, confirmPasswordField, forgetPassword, passwordField, submit);
    }
    // Reached only through a break, so id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
