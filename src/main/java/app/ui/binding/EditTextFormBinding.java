/*
 * Gives typed access to the views of the edit_text_form layout, whose root is a
 * RoundedLinearLayout. Inflation hands the new root to bind. bind needs four views (submit button,
 * input field, label and hint) and builds the binding only when all four are found; otherwise it
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class EditTextFormBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with its concrete layout type.
     */
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RoundedTextView submitButton;

    @NonNull
    public final TextView hintText;

    private EditTextFormBinding(
            @NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView submitButton,
            @NonNull EditText inputField,
            @NonNull TextView labelText,
            @NonNull TextView hintText
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.labelText = labelText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given parent-specific layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the form root rather than parent, which is
        // what bind expects to search.
        View root = inflater.inflate(R.layout.edit_text_form, parent, false);
        if (attachToParent) {
            // Calling this with attachToParent true requires a non-null parent, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextFormBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // The lookup order is submit_button, input_field, label_text, hint_text. The first miss
        // fixes which id is reported, so a layout missing both label_text and hint_text reports
        // label_text.
        missingId: {
            id = R.id.submit_button;
            RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // All four views were found by now; the cast still requires the root to be a
            // RoundedLinearLayout, or ClassCastException is thrown.
            return new EditTextFormBinding((RoundedLinearLayout) rootView, submitButton, inputField,
                    labelText, hintText);
        }
        // The resource name, not the raw int, goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
