/*
 * Binds the edit_text_card layout, rooted in a RoundedLinearLayout, to a text input and its label.
 * bind checks the label (card_badge) and then the input (input_text), throwing with the first
 * missing id. The constructor also looks up confirmTv and inputEditText without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class EditTextBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final RoundedTextView label;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final EditText inputEditText;

    private EditTextBinding2(@NonNull RoundedLinearLayout rootView, @NonNull EditText input,
            @NonNull RoundedTextView label) {
        this.rootView = rootView;
        // bind does not check these two lookups, so either field is null when the layout lacks its
        // id.
        this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
        this.inputEditText = ViewBindings.findChildViewById(rootView, R.id.inputEditText);
        this.input = input;
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true, the view is added
        // afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.edit_text_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The label is checked before the input, so when both are missing the error names
            // card_badge.
            id = R.id.card_badge;
            RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.input_text;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // Arguments go input first and label second, following the constructor rather than the
            // lookup order. The root must be a RoundedLinearLayout, or the cast throws.
            return new EditTextBinding2((RoundedLinearLayout) rootView, input, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
