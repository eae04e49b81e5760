/*
 * Gives typed access to the views of the titleList layout, whose root is a ConstraintLayout. Both
 * inflate overloads build the layout and pass its root to bind, which requires spacer,
 * recyclerView and title and throws on the first one missing. The root serves as both rootView and
 * contentLayout, and the same RecyclerView is exposed as both recyclerView and list. The
 * constructor also looks up emptyView and refreshLayout, which bind does not require.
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

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

public final class TitleListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the root view itself, since bind passes the same object for both rootView and
     * contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Holds the same RecyclerView as recyclerView, so changes through either field affect one
     * view.
     */
    @NonNull
    public final RecyclerView list;

    private TitleListBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout, @NonNull TitleView titleView) {
        this.rootView = rootView;
        // These two lookups happen in the constructor, so a layout lacking emptyView or
        // refreshLayout still binds.
        this.emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
        this.refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.list = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TitleListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no container layout params.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TitleListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; attaching is done below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.titleList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TitleListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the first missing view,
            // checked as spacer, recyclerView, title.
            id = R.id.spacer;
            Space spacer = (Space)ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast happens after spacer and recyclerView are found but before title is
            // checked, so a root of another class throws ClassCastException even when title is
            // also missing.
            ConstraintLayout contentLayout = (ConstraintLayout)rootView;
            // titleView is bound from id title.
            id = R.id.title;
            TitleView titleView = (TitleView)ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // contentLayout is passed twice because it is both the root and the content layout.
            return new TitleListBinding(contentLayout, spacer, recyclerView, contentLayout, titleView);
        }
        // The message gives the full resource name of the first missing id, e.g. one ending in
        // id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
