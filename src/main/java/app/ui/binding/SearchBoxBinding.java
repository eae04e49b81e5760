/*
 * Binds a search box layout: a RoundedLinearLayout root with a RoundedTextView submit control and
 * an EditText input. inflate creates the tree, and bind checks the submit control before the
 * input. The constructor also looks up confirmTv by id without a check, so that field depends only
 * on the lookup's result.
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

public final class SearchBoxBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final RoundedTextView submitButton;

    @NonNull
    public final TextView confirmTv;

    /**
     * Arguments come in lookup order, submit control first and then input; confirmTv is resolved
     * here rather than passed in.
     */
    private SearchBoxBinding(@NonNull RoundedLinearLayout rootView, @NonNull RoundedTextView submitButton, @NonNull EditText inputField) {
        this.rootView = rootView;
        this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
        this.submitButton = submitButton;
        this.inputField = inputField;
    }

    @NonNull
    @Override
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching waits on attachToParent.
        View root = inflater.inflate(R.layout.searchBox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBoxBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // A missing submit control stops the search before the input is sought, and the message
        // names idSearchSubmit.
        missingId: {
            id = R.id.idSearchSubmit;
            RoundedTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.idSearchInput;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RoundedLinearLayout.
            return new SearchBoxBinding((RoundedLinearLayout) rootView, submitButton, inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
