/*
 * Wraps a sign-in form laid out in a LinearLayout, with title and subtitle texts, a password
 * field, a loading submit button and a footer text. bind requires those five children in order and
 * throws NullPointerException naming the first missing resource. The constructor then fills three
 * more fields, content, forgetPassword and submit, from R ids without checking them. Two inflate
 * overloads build the layout from ResourceIds3.signInForm, one with no parent.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.PasswordEditText;
import com.raldalin.i8birdies.R;

/**
 * View binding for the sign-in form.
 */
public final class SignInFormBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; a root of another type fails that cast with
     * ClassCastException.
     */
    private final LinearLayout root;

    /**
     * The form title.
     */
    public final TextView titleText;

    /**
     * The subtitle text.
     */
    public final TextView subtitleText;

    /**
     * The password field.
     */
    public final PasswordEditText passwordField;

    /**
     * The submit button.
     */
    public final LoadingButton submitButton;

    /**
     * The bottom text.
     */
    public final TextView footerText;

    /**
     * Set in the constructor from R.id.content with no null check, so it holds null if the layout
     * lacks that ID; forgetPassword and submit below work the same way.
     */
    @NonNull
    public final TextView content;

    @NonNull
    public final View forgetPassword;

    /**
     * A second LoadingButton reference beside submitButton: submitButton comes from
     * ResourceIds2.submitButton and is required, while this one comes from R.id.submit and is not
     * checked.
     */
    @NonNull
    public final LoadingButton submit;

    private SignInFormBinding(
            LinearLayout root,
            TextView titleText,
            TextView subtitleText,
            PasswordEditText passwordField,
            LoadingButton submitButton,
            TextView footerText) {
        this.root = root;
        this.content = ViewBindings.findChildViewById(root, R.id.content);
        this.forgetPassword = ViewBindings.findChildViewById(root, R.id.forgetPassword);
        this.submit = ViewBindings.findChildViewById(root, R.id.submit);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Bind the sign-in form view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static SignInFormBinding bind(@NonNull View view) {
        // Holds the ID of the current lookup so the shared failure path can name the view that was
        // missing.
        int id;
        TextView titleText;
        TextView subtitleText;
        PasswordEditText passwordField;
        LoadingButton submitButton;
        TextView footerText;
        id = ResourceIds2.formTitleText;
        titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds2.formSubtitleText;
            subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds2.passwordField;
                passwordField = ViewBindings.findChildViewById(view, id);
                if (passwordField != null) {
                    id = ResourceIds2.submitButton;
                    submitButton = ViewBindings.findChildViewById(view, id);
                    if (submitButton != null) {
                        // The footer is found under ResourceIds2.detailText, an ID also used by
                        // ProfileHeaderBinding8 for its subtitle.
                        id = ResourceIds2.detailText;
                        footerText = ViewBindings.findChildViewById(view, id);
                        if (footerText != null) {
                            return new SignInFormBinding(
                                    (LinearLayout) view, titleText, subtitleText, passwordField, submitButton, footerText);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new SignInFormBinding from the given inflater.
     * Does not attach to a parent view.
     */
    @NonNull
    public static SignInFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the view gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new SignInFormBinding from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static SignInFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so addView below is the only place the root is attached to
        // parent, and bind runs on the root either way.
        View root = inflater.inflate(
                ResourceIds3.signInForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
