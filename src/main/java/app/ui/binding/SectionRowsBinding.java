/*
 * Binds the section_rows layout, a LinearLayout root holding a section title, a first row with its
 * value and divider, and a second row with a label, value and divider. It also holds two lists,
 * menList and womenList. bind requires the eight row views in a fixed order and throws on the
 * first absent one. The constructor finds the two lists under the root by itself, without a check.
 * inflateInto gives the same result as the three-argument inflate.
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

import com.raldalin.i8birdies.R;

public final class SectionRowsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final View secondDivider;

    /**
     * menList and womenList are the only fields bind does not check. They are filled in the
     * constructor instead.
     */
    @NonNull
    public final LinearLayout menList;

    @NonNull
    public final LinearLayout womenList;

    private SectionRowsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull LinearLayout firstRow, @NonNull TextView firstValue,
            @NonNull View firstDivider, @NonNull TextView secondLabel,
            @NonNull LinearLayout secondRow, @NonNull TextView secondValue,
            @NonNull View secondDivider) {
        // These lookups use the rootView argument, not the field, so running them before the field
        // is assigned is fine. A missing list never makes bind throw.
        this.menList = ViewBindings.findChildViewById(rootView, R.id.menList);
        this.womenList = ViewBindings.findChildViewById(rootView, R.id.womenList);
        this.rootView = rootView;
        this.titleView = titleView;
        this.firstRow = firstRow;
        this.firstValue = firstValue;
        this.firstDivider = firstDivider;
        this.secondLabel = secondLabel;
        this.secondRow = secondRow;
        this.secondValue = secondValue;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionRowsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the section is returned unattached and without layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionRowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the section root that bind
        // expects. A true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.section_rows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionRowsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first view that was not
        // found.
        missingId: {
            id = R.id.section_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.first_value;
            TextView firstValue = ViewBindings.findChildViewById(rootView, id);
            if (firstValue == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            // Only the second row has a label lookup here. bind looks up no label id for the first
            // row.
            id = R.id.second_label;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.second_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.second_value;
            TextView secondValue = ViewBindings.findChildViewById(rootView, id);
            if (secondValue == null) {
                break missingId;
            }

            id = R.id.second_divider;
            // second_divider is the last required view. Getting past it means all eight lookups
            // succeeded.
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight views exist. A root of another
            // class throws ClassCastException at this point.
            return new SectionRowsBinding((LinearLayout) rootView, titleView, firstRow, firstValue,
                    firstDivider, secondLabel, secondRow, secondValue, secondDivider);
        }
        // Example: with section_title, first_row and first_value present but first_divider absent,
        // id is R.id.first_divider, and the second-row views are never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Forwards its arguments unchanged to inflate. The same rules hold: the layout is inflated
     * detached, and attachToParent true needs a non-null parent.
     */
    @NonNull
    public static SectionRowsBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent);
    }
}
