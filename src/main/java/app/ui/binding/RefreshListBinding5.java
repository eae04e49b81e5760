/*
 * Wraps the refresh_list_refreshlist5 layout: a list, a SmartRefreshLayout, and two included
 * sections, each wrapped in a ScrollDetailBinding2. bind checks the header, list, refresh layout
 * and empty view in that order. It binds the header as soon as it is found and the empty view only
 * while constructing the result. If an ID is missing, it throws a NullPointerException naming the
 * first one. The constructor resolves eight further views directly from the root without requiring
 * them.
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

import com.raldalin.i8birdies.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

/**
 * Binds R.layout.refresh_list_refreshlist5. headerView is a nested binding, not a view, so the
 * header's own children are checked by ScrollDetailBinding2.bind.
 */
public final class RefreshListBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollDetailBinding2 headerView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ScrollDetailBinding2 emptyView;

    /**
     * Typed as a plain View, so callers must cast it to reach methods specific to a layout class.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView joinTv;

    /**
     * A separate lookup from listView: this one uses the recyclerView ID, while listView uses
     * list_view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final TextView subtitleText;

    public final LinearLayout recommendedListContentLayout;

    /**
     * Receives the two nested bindings already built by bind. The eight ID lookups below run
     * against the root and store whatever they find.
     */
    private RefreshListBinding5(@NonNull final ConstraintLayout rootView,
            @NonNull final ScrollDetailBinding2 headerView,
            @NonNull final RecyclerView listView,
            @NonNull final SmartRefreshLayout refreshLayout,
            @NonNull final ScrollDetailBinding2 emptyView) {
        this.rootView = rootView;
        this.recommendedListContentLayout = ViewBindings.findChildViewById(rootView, R.id.recommendedListContentLayout);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.detailText = ViewBindings.findChildViewById(rootView, R.id.detailText);
        this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        this.joinTv = ViewBindings.findChildViewById(rootView, R.id.joinTv);
        this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
        this.headerView = headerView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding5 inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // The view is added by hand after inflating with false, so viewGroup must be non-null when
        // attachToParent is true.
        final View inflate = inflater.inflate(R.layout.refresh_list_refreshlist5, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RefreshListBinding5 bind(@NonNull final View view) {
        final View viewById = ViewBindings.findChildViewById(view, R.id.header_view);
        // Holds the name of the first missing ID; every path that reaches the throw assigns it.
        String resourceName;
        if (viewById == null) {
            resourceName = view.getResources().getResourceName(R.id.header_view);
        } else {
            // The header is an included layout with its own binding
            final ScrollDetailBinding2 bind = ScrollDetailBinding2.bind(viewById);
            final RecyclerView listView = ViewBindings.findChildViewById(view, R.id.list_view);
            if (listView == null) {
                resourceName = view.getResources().getResourceName(R.id.list_view);
            } else {
                final SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refresh_layout);
                if (refreshLayout == null) {
                    resourceName = view.getResources().getResourceName(R.id.refresh_layout);
                } else {
                    // The empty view is fetched as a plain View and wrapped only when the binding
                    // is created below, so ScrollDetailBinding2.bind runs on it only after
                    // list_view and refresh_layout were found.
                    final View emptyViewById = ViewBindings.findChildViewById(view, R.id.empty_view);
                    if (emptyViewById == null) {
                        resourceName = view.getResources().getResourceName(R.id.empty_view);
                    } else {
                        // Passes the header binding built earlier and creates the empty-view
                        // binding inline, so the two ScrollDetailBinding2 fields wrap the
                        // header_view and empty_view children respectively.
                        return new RefreshListBinding5((ConstraintLayout) view, bind, listView,
                                refreshLayout, ScrollDetailBinding2.bind(emptyViewById));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
