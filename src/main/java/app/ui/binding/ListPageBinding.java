package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/**
 * View binding for a page with a header and a list of entries.
 */
public final class ListPageBinding implements ViewBinding {

    /**
     * The view passed to bind, which must itself be a ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * The header text view.
     */
    public final TextView headerText;

    /**
     * The spacer below the header.
     */
    public final Space spacer;

    /**
     * The recycler view displaying the entries.
     */
    public final RecyclerView recyclerView;

    /**
     * The default view of the page.
     */
    public final DefaultView emptyView;

    @NonNull
    public final RoundedTextView action;

    private ListPageBinding(
            ConstraintLayout root,
            TextView headerText,
            Space spacer,
            RecyclerView recyclerView,
            DefaultView emptyView) {
        this.root = root;
        this.action = ViewBindings.findChildViewById(root, R.id.action);
        if (this.action == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.action)));
        }
        this.headerText = headerText;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Bind the list page view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static ListPageBinding bind(@NonNull View view) {
        // Tracks the id being looked up, so a failure reports the first missing view by name.
        int id;
        TextView headerText;
        Space spacer;
        RecyclerView recyclerView;
        DefaultView emptyView;
        id = ResourceIds2.listHeaderText;
        headerText = ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            id = ResourceIds2.spacer;
            spacer = ViewBindings.findChildViewById(view, id);
            if (spacer != null) {
                id = ResourceIds2.recyclerView;
                recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // Each assignment casts to the declared field type, so the view with this id
                    // must be a DefaultView, or ClassCastException is thrown.
                    id = ResourceIds2.emptyView;
                    emptyView = ViewBindings.findChildViewById(view, id);
                    if (emptyView != null) {
                        // The root cast requires the bound view to be a ConstraintLayout.
                        return new ListPageBinding(
                                (ConstraintLayout) view, headerText, spacer, recyclerView, emptyView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new ListPageBinding from the given inflater.
     * Does not attach to a parent view.
     */
    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached, and the root's layout attributes are dropped without a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new ListPageBinding from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static ListPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's LayoutParams here. addView attaches the root, and it needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(
                ResourceIds3.listPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
