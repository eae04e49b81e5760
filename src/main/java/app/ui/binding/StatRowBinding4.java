/*
 * Binds the stat row layout: bind requires the label, value and hint text views under a
 * RoundedLinearLayout root, and the constructor separately looks up the cancel and change views.
 * Only the three-argument inflate exists, and it passes the inflated root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class StatRowBinding4 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView change;

    private StatRowBinding4(@NonNull RoundedLinearLayout rootView, @NonNull TextView labelText,
            @NonNull TextView valueText, @NonNull TextView hintText) {
        this.rootView = rootView;
        // cancel and change skip bind's missing-view check, so either field is null if the layout
        // has no such ID.
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.change = ViewBindings.findChildViewById(rootView, R.id.change);
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatRowBinding4 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the row root for bind; parent only supplies
        // layout params here and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.stat_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatRowBinding4 bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            // Checks run in the order label, value, hint; the first missing one stops the block
            // with id still set to it.
            id = R.id.stat_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.stat_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.stat_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RoundedLinearLayout.
            return new StatRowBinding4((RoundedLinearLayout) rootView, labelText, valueText,
                    hintText);
        }
        // getResourceName expands the stored ID into the name shown in the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
