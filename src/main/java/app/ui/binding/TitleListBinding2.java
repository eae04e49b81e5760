/*
 * Binds the root of the title_list layout, which must be a ConstraintLayout, to a divider, a
 * spacer, a list inside a SmartRefreshLayout, an empty-state view and a title bar. bind checks six
 * required children in a fixed order and throws on the first missing id. The two inflate overloads
 * create the layout, with or without a parent, and then delegate to bind.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class TitleListBinding2 implements ViewBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final DefaultView emptyView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Space space;
    @NonNull
    public final TitleView title;

    @NonNull
    public final TitleView titleView;

    /**
     * Arguments follow the lookup order in bind: divider, space, list, refresh layout, empty view,
     * title view.
     */
    private TitleListBinding2(@NonNull ConstraintLayout rootView, @NonNull View view, @NonNull Space space, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout2, @NonNull DefaultView defaultView, @NonNull TitleView titleView) {
        this.rootView = rootView;
        // The same TitleView is stored in both titleView and title, so either field refers to one
        // view.
        this.titleView = titleView;
        this.divider = view;
        this.space = space;
        this.list = recyclerView;
        this.refreshLayout = smartRefreshLayout2;
        this.emptyView = defaultView;
        this.title = titleView;
    }

    @NonNull
    public static TitleListBinding2 bind(@NonNull View view) {
        // divider is uncast, so any view class with that id satisfies it. It is looked up first,
        // so it is reported first when several ids are missing.
        int id = R.id.divider;
        View view2 = ViewBindings.findChildViewById(view, id);
        if (view2 != null) {
            id = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space != null) {
                id = R.id.list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.refresh_layout;
                    // refresh_layout must be a SmartRefreshLayout; a view of another class with
                    // this id throws a ClassCastException rather than the missing-view exception.
                    SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (smartRefreshLayout2 != null) {
                        id = R.id.empty_view;
                        DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(view, id);
                        if (defaultView != null) {
                            // title_view is looked up last, so it is only reached when the other
                            // five were found.
                            id = R.id.title_view;
                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
                            if (titleView != null) {
                                return new TitleListBinding2((ConstraintLayout) view, view2, space, recyclerView, smartRefreshLayout2, defaultView, titleView);
                            }
                        }
                    }
                }
            }
        }
        // id holds the failed lookup's id. For example, a layout with divider, space and list but
        // no refresh_layout reports refresh_layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TitleListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleListBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the addView call below adds the view only when attachToParent
        // is true.
        View view = inflater.inflate(R.layout.title_list, parent, false);
        if (attachToParent) {
            // This needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout cast in bind.
        return this.rootView;
    }
}
