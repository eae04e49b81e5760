/*
 * Binds a layout with one required text view, plus a gotItTv field that the constructor fills by
 * its own lookup. Because only one view is required, bind checks it directly without a labelled
 * block and casts the root to RoundedLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedTextView text;

    @NonNull
    public final TextView gotItTv;

    private SimpleTextBinding(@NonNull RoundedLinearLayout root, @NonNull RoundedTextView text) {
        this.root = root;
        // Found under root at construction; bind does not check this ID.
        this.gotItTv = ViewBindings.findChildViewById(root, R.id.gotItTv);
        this.text = text;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so no container supplies layout params for the root.
        return SimpleTextBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.simpleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SimpleTextBinding.bind(root);
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        int id = R.id.text;
        RoundedTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            // Names the missing view by its package:type/entry resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a RoundedLinearLayout, or the cast throws ClassCastException.
        return new SimpleTextBinding((RoundedLinearLayout) rootView, text);
    }
}
