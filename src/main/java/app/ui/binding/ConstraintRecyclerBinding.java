/*
 * Binds the constraint_recycler layout, including nested ConstraintItemBinding instances built
 * from sub-trees of the same root. bind checks five views in order, turning the view with ID
 * included into a nested binding; the constructor then resolves retryView and an optional title
 * bar. inflate has a one-argument form that inflates with no parent and no attachment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class ConstraintRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Space spaceView;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Binding for the sub-tree under the included view, produced by ConstraintItemBinding.bind
     * during bind.
     */
    @NonNull
    public final ConstraintItemBinding includedBinding;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final DefaultView retryView;

    /**
     * Optional: holds null when no view with ID titleBarLayout exists under the root; otherwise a
     * nested binding over that view.
     */
    public final ConstraintItemBinding titleBarLayout;

    private ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space spaceView, @NonNull DefaultView defaultView,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintItemBinding includedBinding,
            @NonNull TitleView titleView) {
        // The view is looked up twice, once for the null test and once to bind it; both lookups
        // search the same root for the same ID.
        this.titleBarLayout = ViewBindings.findChildViewById(rootView, R.id.titleBarLayout) == null ? null
                : ConstraintItemBinding.bind(ViewBindings.findChildViewById(rootView, R.id.titleBarLayout));
        this.rootLayout = rootView;
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.spaceView = spaceView;
        this.defaultView = defaultView;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With a null parent and no attachment, the inflated root gets no layout params from a parent,
     * and the caller must add it to a container itself.
     */
    @NonNull
    public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView below instead of by the inflater, so bind always receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.constraint_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintRecyclerBinding.bind(root);
    }

    @NonNull
    public static ConstraintRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.spaceView;
            Space spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            id = R.id.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The included view must exist before it is bound; if it is absent, id still holds
            // R.id.included and that ID is reported.
            id = R.id.included;
            View included = ViewBindings.findChildViewById(rootView, id);
            if (included == null) {
                break missingId;
            }
            // Bound before titleView is checked, so ConstraintItemBinding.bind runs even when
            // titleView turns out to be missing.
            ConstraintItemBinding includedBinding = ConstraintItemBinding.bind(included);

            id = R.id.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ConstraintRecyclerBinding((ConstraintLayout) rootView, spaceView, defaultView,
                    recyclerView, includedBinding, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
