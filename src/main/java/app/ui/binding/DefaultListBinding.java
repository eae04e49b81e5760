/*
 * Maps the default_list layout onto a DefaultView and a RecyclerView held under a ConstraintLayout
 * root. inflate builds the layout without attaching it, adds it to parent when asked, and passes
 * the inflated root to bind. bind looks up both children by id and stops at the first one missing,
 * throwing a NullPointerException that names it. Only when both are found does it construct the
 * binding, so every field it sets is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class DefaultListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RecyclerView recyclerView;

    private DefaultListBinding(@NonNull ConstraintLayout root, @NonNull DefaultView defaultView,
                               @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.defaultView = defaultView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DefaultListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // false here keeps the return value the layout root rather than parent. Attaching, if
        // requested, is done by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.default_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultListBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // This view is looked up before the list, so if both are missing the error names
            // default_list_default_view.
            id = R.id.default_list_default_view;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.default_list_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new DefaultListBinding((ConstraintLayout) rootView, defaultView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
