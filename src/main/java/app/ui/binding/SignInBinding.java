/*
 * Gives typed access to the four views of a sign-in layout with a LinearLayout root. The inflate
 * overloads create the layout, optionally attach it, and hand it to bind. bind checks all four
 * views in order and throws, naming the first missing one. The constructor only stores what bind
 * found, so every field is non-null.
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

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.PasswordEditText;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final PasswordEditText passwordField;

  @NonNull
  public final PasswordEditText password2Field;

  @NonNull
  public final LoadingButton signInBtn;

  private SignInBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTv,
      @NonNull PasswordEditText passwordField, @NonNull PasswordEditText password2Field,
      @NonNull LoadingButton signInBtn) {
    this.rootView = rootView;
    this.messageTv = messageTv;
    this.passwordField = passwordField;
    this.password2Field = password2Field;
    this.signInBtn = signInBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if messageTv and passwordField are present but password2Field is absent, id stays at
   * R.id.password2Field, and the exception reports that id's name.
   */
  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.passwordField;
      PasswordEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.password2Field;
      PasswordEditText password2Field = ViewBindings.findChildViewById(rootView, id);
      if (password2Field == null) {
        break missingId;
      }

      id = R.id.signInBtn;
      LoadingButton signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout throws ClassCastException here, after the four
      // lookups have succeeded.
      return new SignInBinding((LinearLayout) rootView, messageTv, passwordField, password2Field,
          signInBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.signIn, parent, false);
    // A null parent with this flag set throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
