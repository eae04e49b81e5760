/*
 * Holds typed references to the five child views of the R.layout.hg card so callers can reach them
 * without repeated lookups. inflate creates the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one it cannot find, throwing
 * with that id's resource name. All fields are final, so a binding keeps pointing at the view tree
 * it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ConstraintCardBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    private ConstraintCardBinding3(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull ImageView imageView, @NonNull TextView valueText,
            @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.imageView = imageView;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintCardBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout parameters while
        // the call still returns the inflated root. With attach set to true, LayoutInflater would
        // return parent instead, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.hg, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardBinding3 bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // of the lookup that failed.
        int id;
        missingId: {
            id = R.id.V8;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Xn;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iR;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.UV;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cW;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; rootView must be a ConstraintLayout
            // or this cast throws ClassCastException.
            return new ConstraintCardBinding3((ConstraintLayout) rootView, titleText, imageView,
                        valueText, subtitleText, footerText);
        }
        // Example: if V8, Xn and iR are found but UV is not, id still equals R.id.UV here, so the
        // message names that resource and cW is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
