/*
 * Binds the drill list screen, whose root must be a ConstraintLayout, into typed fields for nine
 * checked views and four unchecked ones. The parameterless inflate delegates to the three-argument
 * form. That form inflates detached, adds the root to parent only on request, and hands the root
 * to bind. bind checks the nine views in a fixed order and throws NullPointerException naming the
 * first missing id. The constructor then looks up cancel, delete, emptyLayout and filterType
 * without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.drill.DrillTypeFilterView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.EmptyView;
import com.raldalin.i8birdies.R;

/**
 * View-binding class.
 */
public final class DrillListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final DrillTypeFilterView filterView;
    @NonNull
    public final DefaultView defaultView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * This field and the next three come from unchecked lookups in the constructor, so each is
     * null when the layout lacks the matching id.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final View delete;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final DrillTypeFilterView filterType;

    private DrillListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countText,
            @NonNull EmptyView emptyView, @NonNull DrillTypeFilterView filterView,
            @NonNull DefaultView defaultView, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull Space spacer,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        // The generic result is cast to the field type here, so cancel as a View accepts any
        // class, while filterType needs a DrillTypeFilterView under its id.
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
        this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
        this.filterType = ViewBindings.findChildViewById(rootView, R.id.filterType);
        this.countText = countText;
        this.emptyView = emptyView;
        this.filterView = filterView;
        this.defaultView = defaultView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrillListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach returns a detached root that gets no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrillListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the drill list's own root rather
        // than parent, so bind always receives that root. parent, when given, only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.drill_list, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrillListBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The check order fixes the reported id: if drillSubtitleText and drillCountText are
            // both missing, only drillSubtitleText, the first one checked, is named.
            id = R.id.drillSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.drillTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.drillEmptyView;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.drillTypeFilter;
            DrillTypeFilterView filterView =
                    (DrillTypeFilterView) ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.drillSpacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.drillRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.drillRefreshLayout;
            SmartRefreshLayout refreshLayout =
                    (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.drillDefaultView;
            DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.drillCountText;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all nine lookups. A root of another type that
            // also lacks a view reports the missing id, while such a root holding every view
            // throws ClassCastException here.
            return new DrillListBinding((ConstraintLayout) rootView, countText, emptyView,
                    filterView, defaultView, recyclerView, refreshLayout, spacer,
                    subtitleText, titleText);
        }
        // id holds the resource id of the lookup that broke out of the block, and getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
