/*
 * Binds a small layout with a title and a button under a RoundedLinearLayout root. bind checks the
 * title and the button and throws on the first absent id. The private constructor then looks up
 * two more text views, notNowTv and saveTv, which bind does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binds R.layout.titledButton: a RoundedLinearLayout root holding a title and a button.
 */
public final class TitledButtonBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView button;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView notNowTv;

    @NonNull
    public final TextView saveTv;

    private TitledButtonBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView button, @NonNull TextView title) {
        this.rootView = rootView;
        // Both lookups run on rootView with no null check; findChildViewById gives null when an id
        // is absent under the root.
        this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
        this.saveTv = ViewBindings.findChildViewById(rootView, R.id.saveTv);
        this.button = button;
        this.title = title;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is checked before the button, so if both are missing, R.id.buttonTitle is
            // reported.
            id = R.id.buttonTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titledButton;
            RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RoundedLinearLayout.
            return new TitledButtonBinding((RoundedLinearLayout) rootView, button, title);
        }
        // id is the id whose lookup broke out of the block; getResourceName turns it into the
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitledButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitledButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView below needs a non-null parent when attachToParent is true; otherwise the root
        // stays detached.
        View root = inflater.inflate(R.layout.titledButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
