/*
 * Wraps a form layout with a heading, two rows that each hold a label and a rounded value view,
 * and a third rounded value view. inflate builds the layout, attaches it to the parent only when
 * asked, and hands the root to bind. bind looks up the eight children in a fixed order and builds
 * the binding only if every one is present; otherwise it throws naming the first missing id. The
 * ConstraintLayout root is cast from the passed view, so bind also works on a view inflated
 * elsewhere from the same layout.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;

public final class FormBinding4 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView heading;
    @NonNull public final LinearLayout firstRow;
    @NonNull public final TextView firstLabel;
    @NonNull public final RoundedTextView firstValue;
    @NonNull public final LinearLayout secondRow;
    @NonNull public final TextView secondLabel;
    @NonNull public final RoundedTextView secondValue;
    @NonNull public final RoundedTextView thirdValue;

    private FormBinding4(@NonNull ConstraintLayout root, @NonNull TextView heading, @NonNull LinearLayout firstRow,
                         @NonNull TextView firstLabel, @NonNull RoundedTextView firstValue,
                         @NonNull LinearLayout secondRow, @NonNull TextView secondLabel,
                         @NonNull RoundedTextView secondValue, @NonNull RoundedTextView thirdValue) {
        this.root = root;
        this.heading = heading;
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondRow = secondRow;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root's layout params come only from the layout
        // itself and the caller adds it to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachment is handled below, and when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.form_form4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding4 bind(@NonNull View rootView) {
        int id;
        // Each step sets id before looking it up, so a null lookup breaks out with id naming the
        // view that was not found and skips all later lookups.
        missingId: {
            id = ResourceIds2.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) break missingId;

            // Row containers are looked up independently of their label and value; the binding
            // does not check that firstLabel and firstValue are actually inside firstRow.
            id = ResourceIds2.firstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) break missingId;

            id = ResourceIds2.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) break missingId;

            id = ResourceIds2.firstValue;
            RoundedTextView firstValue = ViewBindings.findChildViewById(rootView, id);
            if (firstValue == null) break missingId;

            id = ResourceIds2.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) break missingId;

            id = ResourceIds2.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) break missingId;

            id = ResourceIds2.secondValue;
            RoundedTextView secondValue = ViewBindings.findChildViewById(rootView, id);
            if (secondValue == null) break missingId;

            // thirdValue has no row or label looked up for it, so only the value view is required
            // for the third entry.
            id = ResourceIds2.thirdValue;
            RoundedTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdValue == null) break missingId;

            // Reached only when all eight lookups are non-null; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new FormBinding4((ConstraintLayout) rootView, heading, firstRow, firstLabel, firstValue, secondRow,
                    secondLabel, secondValue, thirdValue);
        }
        // getResourceName turns the stored id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
