/*
 * Holds typed references into the rounded_info_row layout, whose root is a
 * RoundedConstraintLayout. Only the three-argument inflate exists, so callers always pass a parent
 * argument, which may be null when attachToParent is false. bind requires icon, info_row and
 * caption and throws NullPointerException naming the first one missing. The constructor adds an
 * unchecked lookup of close.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;

public final class RoundedInfoRowBinding implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout infoRow;

    /**
     * This is filled from the caption id.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final View close;

    private RoundedInfoRowBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon,
                                  @NonNull LinearLayout infoRow, @NonNull TextView label) {
        this.root = root;
        // close is not checked, so bind succeeds even when the layout has no close view.
        this.close = ViewBindings.findChildViewById(root, R.id.close);
        this.icon = icon;
        this.infoRow = infoRow;
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedInfoRowBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request, so bind always sees
        // the layout root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rounded_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedInfoRowBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.info_row;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            // This is reached only after icon and info_row were found. If caption is absent, id
            // holds R.id.caption and the message names it.
            id = R.id.caption;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a
            // RoundedConstraintLayout.
            return new RoundedInfoRowBinding((RoundedConstraintLayout) rootView, icon, infoRow,
                    label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
