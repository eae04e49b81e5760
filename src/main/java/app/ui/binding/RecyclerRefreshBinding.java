/*
 * Binds a FrameLayout-rooted screen that holds a RecyclerView, a SmartRefreshLayout and a
 * DefaultView. bind requires just those three children and throws on the first one missing; the
 * constructor fills the remaining fields itself. Both inflate overloads end in bind, and the
 * one-argument form inflates with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class RecyclerRefreshBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView leftIcon;

    public final View emptyView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final DefaultView statusView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Only the three views verified in bind arrive as arguments; the rest are found here.
     */
    private RecyclerRefreshBinding(
        @NonNull FrameLayout rootView,
        @NonNull DefaultView defaultView,
        @NonNull RecyclerView recyclerView,
        @NonNull SmartRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        // leftIcon through titleText use R IDs rather than ResourceIds2 and are not null-checked,
        // so a layout may omit any of these seven and bind still succeeds.
        this.leftIcon = ViewBindings.findChildViewById(rootView, R.id.leftIcon);
        this.emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
        this.listView = ViewBindings.findChildViewById(rootView, R.id.listView);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.statusView = ViewBindings.findChildViewById(rootView, R.id.statusView);
        this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
        this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        this.defaultView = defaultView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only contributes layout params; the explicit addView below attaches the view when
        // asked and needs a non-null parent.
        View root = inflater.inflate(ResourceIds3.recyclerRefreshLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        // Checks run recycler, then refresh layout, then DefaultView; with the refresh layout and
        // the DefaultView both missing, the error names the refresh layout's ID.
        missingId: {
            id = ResourceIds2.refreshRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds2.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds2.refreshDefaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            // Reached only after all three checks succeed; the cast requires a FrameLayout root.
            return new RecyclerRefreshBinding((FrameLayout) rootView, defaultView, recyclerView,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
