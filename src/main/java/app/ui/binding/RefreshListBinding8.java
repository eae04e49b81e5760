/*
 * Binds a ConstraintLayout-rooted layout holding a FrameLayout, a Space, a RecyclerView, a
 * SmartRefreshLayout, a DefaultView and a TitleView. inflate creates the layout and gives its root
 * to bind. bind looks up all six children in a fixed order and returns a binding only when every
 * one exists; otherwise it throws naming the first absent view. No field is looked up outside
 * bind, so a built binding has every child present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * The constructor is private and only stores what bind found, so every public field refers to a
 * view found under this root.
 */
public final class RefreshListBinding8 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TitleView titleView;

    private RefreshListBinding8(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull Space spacer,
            @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull DefaultView emptyView, @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.spacer = spacer;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding8 bind(@NonNull View rootView) {
        // The order is content frame, spacer, list, refresh layout, empty view, title. Because id
        // is set before each lookup, a layout lacking only the title produces a message naming
        // resIdRefreshTitle after five successful lookups.
        int id = ResourceIds2.resIdRefreshContent;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer != null) {
            id = ResourceIds2.resIdRefreshSpacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer != null) {
                id = ResourceIds2.resIdRefreshList;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = ResourceIds2.resIdRefreshLayout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = ResourceIds2.resIdRefreshEmpty;
                        DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                        if (emptyView != null) {
                            id = ResourceIds2.resIdRefreshTitle;
                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                // Throws ClassCastException if the root is not a ConstraintLayout,
                                // even when all six children were found.
                                return new RefreshListBinding8(
                                        (ConstraintLayout) rootView,
                                        contentContainer,
                                        spacer,
                                        listView,
                                        refreshLayout,
                                        emptyView,
                                        titleView);
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup falls through the nested checks to here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RefreshListBinding8 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding8 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false, so inflation only uses the parent for layout params;
        // attaching is done explicitly next.
        View root = inflater.inflate(ResourceIds3.resIdRefreshListLayout, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
