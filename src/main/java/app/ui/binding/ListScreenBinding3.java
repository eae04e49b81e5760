/*
 * Binds a list screen whose ConstraintLayout root holds a title view, a refresh container, a
 * RecyclerView, a spacer and two placeholder views. bind looks up these six required views in a
 * fixed order and throws an exception naming the first missing id. A seventh view, emptyLayout, is
 * fetched in the constructor with no check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.EmptyView;

import com.raldalin.i8birdies.R;

/** List layout with title, refresh, empty and default views. */
public final class ListScreenBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final DefaultView defaultView;
    @NonNull
    public final TitleView titleView;

    /**
     * Carries no non-null annotation; it holds null when the tree has no emptyLayout child.
     */
    public final View emptyLayout;

    private ListScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
                               @NonNull Space spacer, @NonNull RecyclerView recyclerView,
                               @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView defaultView,
                               @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.defaultView = defaultView;
        this.titleView = titleView;
        // Looked up last, after the required fields, against the same root.
        this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // A shorter overload that inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot false keeps the root detached, so bind receives the layout's own
        // ConstraintLayout; addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.location_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding3 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is reassigned before every lookup. So if refresh_layout is missing after three
            // found views, id equals refresh_layout and default_view and title_view are not
            // searched.
            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // The RecyclerView is found under search_result_list_view and exposed as recyclerView.
            id = R.id.search_result_list_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.default_view;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ListScreenBinding3((ConstraintLayout) rootView, emptyView, spacer,
                    recyclerView, refreshLayout, defaultView, titleView);
        }
        // Reached only through a break, so id is always the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
