/*
 * Holds typed references into the rounded_header layout, whose root is a RoundedRelativeLayout.
 * bind finds title, header, footer and end_text in that order and throws NullPointerException
 * named after the first missing id. The constructor adds an unchecked lookup of titleTv.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedHeaderBinding implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final RelativeLayout footer;

    /**
     * This is filled from the end_text id.
     */
    @NonNull
    public final RoundedTextView button;

    @NonNull
    public final TextView titleTv;

    private RoundedHeaderBinding(@NonNull RoundedRelativeLayout root,
                                 @NonNull TextView title, @NonNull RelativeLayout header,
                                 @NonNull RelativeLayout footer, @NonNull RoundedTextView button) {
        this.root = root;
        // titleTv is looked up without a null check, so its absence does not make bind fail. It
        // uses a separate id from the one behind the title field.
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.title = title;
        this.header = header;
        this.footer = footer;
        this.button = button;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added only on request. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.rounded_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The end_text child must be a RoundedTextView. A view of another class here raises
            // ClassCastException at this assignment rather than the missing-view exception.
            id = R.id.end_text;
            RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // This is reached only after all four lookups succeeded. The cast requires the layout
            // root to be a RoundedRelativeLayout.
            return new RoundedHeaderBinding((RoundedRelativeLayout) rootView, title, header,
                    footer, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
