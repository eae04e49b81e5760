/*
 * Binds the views of R.layout.search to typed fields. bind searches five ids in a fixed order and
 * throws NullPointerException naming the first one with no matching descendant. When all are
 * found, it passes them to the private constructor, which also resolves R.id.close itself. inflate
 * and inflateWithParent inflate the layout and hand the result to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.R;

public final class SearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ClearableEditText searchInput;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RoundedLinearLayout filterPanel;
    @NonNull
    public final RecyclerView resultList;

    /**
     * Filled by the constructor's own search for R.id.close rather than by bind. It is typed as
     * plain View, so the assignment accepts any view class found under that id.
     */
    @NonNull
    public final View close;

    private SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
                          @NonNull ClearableEditText searchInput, @NonNull SmartRefreshLayout refreshLayout,
                          @NonNull RoundedLinearLayout filterPanel, @NonNull RecyclerView resultList) {
        this.root = root;
        this.close = ViewBindings.findChildViewById(root, R.id.close);
        this.iconView = iconView;
        this.searchInput = searchInput;
        this.refreshLayout = refreshLayout;
        this.filterPanel = filterPanel;
        this.resultList = resultList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View view = inflater.inflate(R.layout.search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View view) {
        // id holds the id of the current lookup and keeps it when that lookup returns null.
        // Example: with icon_view, search_input and refresh_layout found but filter_panel missing,
        // the message names R.id.filter_panel, and result_list is never searched.
        int id = R.id.icon_view;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.search_input;
            ClearableEditText searchInput = (ClearableEditText) ViewBindings
                    .findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.refresh_layout;
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings
                        .findChildViewById(view, id);
                if (refreshLayout != null) {
                    id = R.id.filter_panel;
                    RoundedLinearLayout filterPanel = (RoundedLinearLayout) ViewBindings
                            .findChildViewById(view, id);
                    if (filterPanel != null) {
                        id = R.id.result_list;
                        RecyclerView resultList = (RecyclerView) ViewBindings
                                .findChildViewById(view, id);
                        if (resultList != null) {
                            // view is cast to ConstraintLayout only here, after all five lookups
                            // succeed, so a root of another class fails with ClassCastException
                            // rather than the missing-view message.
                            return new SearchBinding((ConstraintLayout) view, iconView, searchInput,
                                    refreshLayout, filterPanel, resultList);
                        }
                    }
                }
            }
        }
        // Resource names come as package:type/name, so the message identifies the id by its
        // resource name rather than by its int value.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
