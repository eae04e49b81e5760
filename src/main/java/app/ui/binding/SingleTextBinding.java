/*
 * Binds the single_text_item layout, rooted in a ConstraintLayout, to one required RoundedTextView
 * and to a number TextView that the constructor finds without a check. inflate inflates the layout
 * and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final TextView number;

    private SingleTextBinding(@NonNull ConstraintLayout root,
            @NonNull RoundedTextView roundedText) {
        this.root = root;
        // bind does not check this ID, so the field is null when the layout has no view with ID
        // number.
        this.number = ViewBindings.findChildViewById(root, R.id.number);
        this.roundedText = roundedText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root; attaching to parent, which must then be
        // non-null, is done below.
        View root = inflater.inflate(R.layout.single_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block: the check throws directly, naming
        // single_rounded_text.
        int id = R.id.single_rounded_text;
        RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
        if (roundedText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SingleTextBinding((ConstraintLayout) rootView, roundedText);
    }
}
