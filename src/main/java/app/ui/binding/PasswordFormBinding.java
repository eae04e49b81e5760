/*
 * Binds the password form layout. Either inflate overload produces the layout root and passes it
 * to bind. bind requires a footer text, password input, submit button and title text, and throws
 * naming the first one it cannot find. The constructor also fetches two more children, content and
 * submit, directly and without that check. bind casts the root to LinearLayout, so the layout must
 * have one at the top.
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

public final class PasswordFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final PasswordEditText passwordInput;

    @NonNull
    public final LoadingButton submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView content;

    @NonNull
    public final LoadingButton submit;

    private PasswordFormBinding(@NonNull LinearLayout rootView,
            @NonNull TextView footerText,
            @NonNull PasswordEditText passwordInput,
            @NonNull LoadingButton submitButton,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        // Fetched outside bind's required checks, so a layout lacking these IDs still binds.
        this.content = ViewBindings.findChildViewById(rootView, R.id.content);
        this.submit = ViewBindings.findChildViewById(rootView, R.id.submit);
        this.footerText = footerText;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-derived layout params and is attached
        // nowhere. The caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the form's root, not parent, and attaching
        // manually below keeps bind working on that root. When attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.passwordForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordFormBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookups run in the order of the constructor's arguments, and id always holds the ID of
        // the lookup in progress. Breaking out at the third lookup, for instance, reports
        // R.id.passwordSubmitButton.
        missingId: {
            id = R.id.passwordFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            PasswordEditText passwordInput = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.passwordSubmitButton;
            LoadingButton submitButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout. Any other view type
            // throws ClassCastException here, after all four children were found.
            return new PasswordFormBinding((LinearLayout) rootView, footerText, passwordInput,
                    submitButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
