/*
 * Binds the login_components layout: a LinearLayout holding an EmailLoginComponent, a
 * LoginVerifyPhoneComponent and a message TextView. All three are required. bind finds them in
 * that order and throws naming the first missing id; otherwise it passes them to the private
 * constructor. The inflate overloads create the layout and route its root through bind.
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

import com.raldalin.i8birdies.login2.view.EmailLoginComponent;
import com.raldalin.i8birdies.login2.view.LoginVerifyPhoneComponent;

import com.raldalin.i8birdies.R;

public final class LoginComponentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailLoginComponent emailLogin;

  @NonNull
  public final LoginVerifyPhoneComponent phoneVerify;

  @NonNull
  public final TextView messageText;

  private LoginComponentsBinding(@NonNull LinearLayout rootView,
      @NonNull EmailLoginComponent emailLogin, @NonNull LoginVerifyPhoneComponent phoneVerify,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.emailLogin = emailLogin;
    this.phoneVerify = phoneVerify;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no parent to shape its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the LinearLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.login_components, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which requires a non-null parent when the flag
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginComponentsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // If email_login is present but phone_verify is not, the block exits with id set to
    // phone_verify, and message_text is never looked up.
    missingId: {
      id = R.id.email_login;
      EmailLoginComponent emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.phone_verify;
      LoginVerifyPhoneComponent phoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerify == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must be a LinearLayout for
      // the cast to succeed.
      return new LoginComponentsBinding((LinearLayout) rootView, emailLogin, phoneVerify,
          messageText);
    }
    // The id's resource name is included so the exception shows which required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
