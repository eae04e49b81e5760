/*
 * Keeps references to the views of an email login form: the email field, a shadow layout, a login
 * button, a tip input, a password field, and hint and footer texts. inflateInto inflates the
 * layout straight into a caller-supplied parent, then binds against that parent, so the binding's
 * root is the parent itself and not a new view. bind requires seven children in order and throws
 * on the first one missing. bind does not cast the root, so it accepts any View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.login2.view.ExtensionEmailView;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.PasswordEditText;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.view.WithTipInputTextView;

public final class LoginEmailBinding implements ViewBinding {
    @NonNull public final ExtensionEmailView emailField;

    @NonNull public final LoadingButton loginButton;

    @NonNull public final TextView footerText;

    @NonNull public final TextView hintText;

    @NonNull public final PasswordEditText passwordField;

    @NonNull public final ShadowLayout shadowLayout;

    @NonNull public final WithTipInputTextView tipInput;

    /**
     * A plain View. When the binding comes from inflateInto, this is the parent the layout was
     * inflated into.
     */
    @NonNull private final View rootView;

    private LoginEmailBinding(@NonNull final View rootView,
                              @NonNull final ExtensionEmailView emailField,
                              @NonNull final ShadowLayout shadowLayout,
                              @NonNull final LoadingButton loginButton,
                              @NonNull final WithTipInputTextView tipInput,
                              @NonNull final PasswordEditText passwordField,
                              @NonNull final TextView hintText,
                              @NonNull final TextView footerText) {
        this.rootView = rootView;
        this.emailField = emailField;
        this.shadowLayout = shadowLayout;
        this.loginButton = loginButton;
        this.tipInput = tipInput;
        this.passwordField = passwordField;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginEmailBinding inflateInto(@NonNull final LayoutInflater inflater,
                                                @NonNull final ViewGroup parent) {
        ViewGroup p = Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.__login_email, p);
        return bind(p);
    }

    @NonNull
    public static LoginEmailBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Each lookup stores its id before searching, and a null result breaks to the throw with
        // that id. Example: if email_field is found but shadow_layout is not, the exception names
        // R.id.shadow_layout.
        missingId: {
            id = R.id.email_field;
            final ExtensionEmailView emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.shadow_layout;
            final ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.login_button;
            final LoadingButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.tip_input;
            final WithTipInputTextView tipInput = ViewBindings.findChildViewById(rootView, id);
            if (tipInput == null) {
                break missingId;
            }

            id = R.id.password_field;
            final PasswordEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.hint_text;
            final TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            final TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all seven views exist. The root is passed without a cast.
            return new LoginEmailBinding(rootView, emailField, shadowLayout, loginButton, tipInput,
                    passwordField, hintText, footerText);
        }
        // Turns the last id tried into a resource name for the exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
