/*
 * Holds typed references to the two text views of the pair_text_row layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind finds left_text and
 * then right_text, and throws NullPointerException naming the first id that is missing. The
 * constructor only stores the views.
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

public final class PairTextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    private PairTextRowBinding(@NonNull LinearLayout root, @NonNull TextView leftText,
                               @NonNull TextView rightText) {
        this.root = root;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PairTextRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PairTextRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request. parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.pair_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PairTextRowBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            id = R.id.left_text;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.right_text;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // This is reached only when both lookups succeeded. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new PairTextRowBinding((LinearLayout) rootView, leftText, rightText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
