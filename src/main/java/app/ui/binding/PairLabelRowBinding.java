/*
 * Holds typed references into the pair_label_row layout, whose root is a LinearLayout. bind
 * requires left_label and end_text and throws NullPointerException naming the first missing one.
 * The constructor also looks up contentTv and titleTv without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class PairLabelRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView leftLabel;

    /**
     * This is filled from the end_text id, not from an id that matches the field name.
     */
    @NonNull
    public final TextView rightLabel;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView titleTv;

    private PairLabelRowBinding(@NonNull LinearLayout root, @NonNull TextView leftLabel,
                                @NonNull TextView rightLabel) {
        this.root = root;
        // These lookups are unchecked, so bind does not fail when contentTv or titleTv is absent.
        this.contentTv = ViewBindings.findChildViewById(root, R.id.contentTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PairLabelRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PairLabelRowBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added only on request, so bind always gets the
        // layout root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pair_label_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PairLabelRowBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            id = R.id.left_label;
            TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            // If left_label was found but end_text was not, id holds R.id.end_text here and the
            // message names end_text.
            id = R.id.end_text;
            TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            return new PairLabelRowBinding((LinearLayout) rootView, leftLabel, rightLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
