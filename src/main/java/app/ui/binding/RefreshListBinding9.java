/*
 * Binds the refresh_list_refreshlist9 layout, rooted in a LinearLayout, to an icon, a
 * RecyclerView, a SmartRefreshLayout and a DefaultView. inflate inflates the layout and calls
 * bind. bind checks list_icon, recycler_view, refresh_layout and empty_view in that order and
 * throws naming the first missing one. The constructor also looks up backIv, recyclerView and
 * retryView with no check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class RefreshListBinding9 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultView retryView;

    private RefreshListBinding9(@NonNull LinearLayout rootView, @NonNull DefaultView emptyView,
            @NonNull ImageView icon, @NonNull RecyclerView list,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        // bind does not check these three; each field is null when the layout has no view with its
        // id. recyclerView is found by R.id.recyclerView, a different id name from the
        // recycler_view id that fills list.
        this.backIv = ViewBindings.findChildViewById(rootView, R.id.backIv);
        this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.emptyView = emptyView;
        this.icon = icon;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout parameters; attaching through
        // addView requires a non-null parent.
        View root = inflater.inflate(R.layout.refresh_list_refreshlist9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding9 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.list_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The empty view is looked up last, so a layout missing both it and refresh_layout
            // reports refresh_layout.
            id = R.id.empty_view;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Arguments follow the constructor order (emptyView first), not the lookup order. The
            // root must be a LinearLayout for the cast to succeed.
            return new RefreshListBinding9((LinearLayout) rootView, emptyView, icon, list, refreshLayout);
        }
        // Example: if only empty_view is absent, the first three lookups pass, id is
        // R.id.empty_view at the break, and its resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
