/*
 * Binds the R.layout.yj row, rooted in a LinearLayout, with a label TextView, a plain View held as
 * dividerView, and a value TextView. Both inflate forms end in bind. bind requires three views,
 * looked up in the order il, vw, YA, and throws on the first one missing. The constructor adds
 * unchecked lookups for gross, line and net.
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

public final class TextViewDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView gross;

    @NonNull
    public final View line;

    @NonNull
    public final TextView net;

    private TextViewDividerBinding(@NonNull LinearLayout root, @NonNull View dividerView,
            @NonNull TextView labelText, @NonNull TextView valueText) {
        this.root = root;
        // These three lookups carry no null check, so a layout lacking these ids still binds.
        this.gross = ViewBindings.findChildViewById(root, R.id.gross);
        this.line = ViewBindings.findChildViewById(root, R.id.line);
        this.net = ViewBindings.findChildViewById(root, R.id.net);
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextViewDividerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Keeping attach false here makes inflate return the layout root that bind needs; a true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.yj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewDividerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the first missing required view.
        int id;
        missingId: {
            id = R.id.il;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.vw;
            // vw is typed as plain View, so a view of any class with this id satisfies the lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.YA;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new TextViewDividerBinding((LinearLayout) rootView, dividerView, labelText,
                    valueText);
        }
        // Example: if il is found but vw is missing, id equals R.id.vw, the message names it, and
        // YA is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
