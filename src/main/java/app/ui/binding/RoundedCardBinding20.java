/*
 * Binds the R.layout.fe layout, whose root must be a RoundedLinearLayout containing a
 * RoundedTextView and a nested RoundedLinearLayout. Both inflate forms end in bind. bind requires
 * those two views and throws on the first one missing. The constructor also looks up addRoundTv
 * and linearLayout, without checks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RoundedCardBinding20 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedLinearLayout contentLayout;

    @NonNull
    public final RoundedTextView titleView;

    @NonNull
    public final TextView addRoundTv;

    @NonNull
    public final LinearLayout linearLayout;

    private RoundedCardBinding20(@NonNull RoundedLinearLayout root,
            @NonNull RoundedLinearLayout contentLayout, @NonNull RoundedTextView titleView) {
        this.root = root;
        // These two lookups are not checked for null, so their absence never makes the binding
        // fail.
        this.addRoundTv = ViewBindings.findChildViewById(root, R.id.addRoundTv);
        this.linearLayout = ViewBindings.findChildViewById(root, R.id.linearLayout);
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedCardBinding20 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root is inflated detached from any
        // view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedCardBinding20 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching inside inflate would make it return parent rather than the layout root that
        // bind expects, so any attachment is done separately below.
        View root = inflater.inflate(R.layout.fe, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedCardBinding20 bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so the failure branch can report which view was
        // absent.
        int id;
        missingId: {
            id = R.id.e0;
            RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.Bw;
            RoundedLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; a root that is not a RoundedLinearLayout
            // throws ClassCastException here.
            return new RoundedCardBinding20((RoundedLinearLayout) rootView, contentLayout, titleView);
        }
        // Example: if e0 is found but Bw is not, id is R.id.Bw and the exception message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
