/*
 * Binds the views of R.layout.screen_list to typed fields. inflate and inflateWithParent inflate
 * the layout and pass it to bind, which searches six ids in a fixed order and throws
 * NullPointerException naming the first one it cannot find. On success, the private constructor
 * stores those six views and resolves R.id.retryView by itself, and getRoot returns the bound
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ScreenListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final DefaultView emptyView;

    /**
     * Not passed in by bind. The constructor finds it by searching the root's children and their
     * descendants for R.id.retryView, and the assignment casts the result to DefaultView.
     */
    @NonNull
    public final DefaultView retryView;

    private ScreenListBinding(@NonNull ConstraintLayout root, @NonNull TextView headerText, @NonNull View divider,
                              @NonNull TextView subtitleText, @NonNull RecyclerView recyclerList,
                              @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView) {
        this.root = root;
        this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
        this.headerText = headerText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.recyclerList = recyclerList;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScreenListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScreenListBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, which is what
        // bind searches and casts. Attaching, when requested, happens through addView afterwards.
        View view = inflater.inflate(R.layout.screen_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScreenListBinding bind(@NonNull View view) {
        // id is set before each lookup and left unchanged on a miss. Example: if list_header_text,
        // divider and list_subtitle_text are found but recycler_list is not, the throw names
        // R.id.recycler_list, and the last two ids are never searched.
        int id = R.id.list_header_text;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = R.id.list_subtitle_text;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = R.id.recycler_list;
                    RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerList != null) {
                        id = R.id.refresh_layout;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings
                                .findChildViewById(view, id);
                        if (refreshLayout != null) {
                            id = R.id.list_empty_view;
                            DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(view, id);
                            if (emptyView != null) {
                                // Reached only after all six lookups succeed. The cast to
                                // ConstraintLayout is applied to the root only here.
                                return new ScreenListBinding((ConstraintLayout) view, headerText, divider,
                                        subtitleText, recyclerList, refreshLayout, emptyView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
