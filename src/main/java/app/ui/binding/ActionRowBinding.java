/*
 * Binds the action-row layout, a FrameLayout, into one object of typed fields. bind checks three
 * required children in a fixed order, wraps the header and footer in their own bindings, and
 * throws naming the first ID it cannot find. The inflate methods build the view tree and then call
 * bind. Three more children are looked up in the constructor with no presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActionRowBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageTextPairBinding headerView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final LinearTextBinding footerView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final View timestampLayout;

    /**
     * The three lookups in this constructor search the children of root and raise nothing when an
     * ID is absent, so those fields are null for a layout that lacks the ID.
     */
    private ActionRowBinding(
        @NonNull FrameLayout root,
        @NonNull ImageTextPairBinding headerView,
        @NonNull RoundedTextView actionButton,
        @NonNull LinearTextBinding footerView) {
        this.root = root;
        this.headerLayout = ViewBindings.findChildViewById(root, R.id.headerLayout);
        this.nextTv = ViewBindings.findChildViewById(root, R.id.nextTv);
        this.timestampLayout = ViewBindings.findChildViewById(root, R.id.timestampLayout);
        this.headerView = headerView;
        this.actionButton = actionButton;
        this.footerView = footerView;
    }

    @NonNull
    public static ActionRowBinding bind(@NonNull View rootView) {

        // i always holds the ID last looked up, so a failed check leaves it naming that view for
        // the message at the end; for example, with the header found but the action button absent,
        // i is actionButtonId when control falls through.
        int i = R.id.headerId;
        View headerViewRoot = ViewBindings.findChildViewById(rootView, i);
        if (headerViewRoot != null) {

            ImageTextPairBinding headerView = ImageTextPairBinding.bind(headerViewRoot);

            i = R.id.actionButtonId;
            RoundedTextView actionButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, i);
            if (actionButton != null) {

                i = R.id.footerId;
                View footerViewRoot = ViewBindings.findChildViewById(rootView, i);
                if (footerViewRoot != null) {

                    LinearTextBinding footerView = LinearTextBinding.bind(footerViewRoot);
                    // The cast throws ClassCastException if rootView is not a FrameLayout.
                    return new ActionRowBinding((FrameLayout) rootView, headerView, actionButton, footerView);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {

        // With no parent, the inflater cannot apply the layout parameters of the root element, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passing parent with attach false lets the inflater build layout parameters for that
        // parent while attaching is left to addView below; attachToParent true with a null parent
        // fails in addView.
        View root = inflater.inflate(R.layout.actionRowLayout, parent, false);
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {

        return root;
    }
}
