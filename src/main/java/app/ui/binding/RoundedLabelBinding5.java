/*
 * Binds the roundedLabel layout, whose root is a RoundedLinearLayout containing a required
 * RoundedTextView label. bind checks only that label and throws a NullPointerException naming its
 * id when it is absent, while the constructor also fetches tvGotIt by R.id. Only the
 * three-argument inflate exists, so callers always state the parent and whether to attach.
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
import com.selvoza.framework.ViewIds;
import android.widget.TextView;

public final class RoundedLabelBinding5 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView label;

    @NonNull
    public final TextView tvGotIt;

    private RoundedLabelBinding5(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView label) {
        this.rootView = rootView;
        // tvGotIt is looked up here rather than in bind, so no missing-view check covers it and
        // the result is stored as found.
        this.tvGotIt = ViewBindings.findChildViewById(rootView, R.id.tvGotIt);
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedLabelBinding5 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.roundedLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedLabelBinding5 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.roundedLabelLabel;
            RoundedTextView label = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast to RoundedLinearLayout, so a root of another type fails here with a
            // ClassCastException.
            return new RoundedLabelBinding5((RoundedLinearLayout) rootView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
