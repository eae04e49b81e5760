/*
 * Binds the refresh list layout so code can reach its title, list, refresh container, default view
 * and search input as fields. inflate produces the tree and passes its root to bind. bind requires
 * five children in order and throws an exception with the first missing ID. The constructor adds
 * three views that it looks up without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;

/**
 * View binding for the {@code refreshList} layout.
 */
public final class RefreshListBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found through the ID listTitleText, not titleText, so a missing view is reported under that
     * name.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final WithTipInputTextView searchInput;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final DefaultView retryView;

    /**
     * cancelTv, retryView and this field are the optional views: the constructor resolves them
     * itself and leaves them null when a lookup finds nothing.
     */
    @NonNull
    public final WithTipInputTextView searchBarInput;

    private RefreshListBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull DefaultView defaultView, @NonNull WithTipInputTextView searchInput) {
        this.root = rootView;
        this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.searchBarInput = ViewBindings.findChildViewById(rootView, R.id.searchBarInput);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.defaultView = defaultView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; use the other overload to get layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own root; passing parent still
        // lets the inflater derive layout params.
        View root = inflater.inflate(R.layout.refreshList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding4 bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so the exception after the block names the first required
        // view that failed. The order is title, list, refresh layout, default view, then search
        // input.
        missingId: {
            id = R.id.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.searchInput;
            WithTipInputTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new RefreshListBinding4((ConstraintLayout) rootView, titleText, recyclerView,
                    refreshLayout, defaultView, searchInput);
        }
        // Example: if the title and list are found but the refresh layout is missing, id is
        // R.id.refreshLayout here and the message ends with id/refreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
