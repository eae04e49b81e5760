/*
 * Binds the list screen layout: a ConstraintLayout holding a nested header binding, a
 * RecyclerView, a SmartRefreshLayout and a DefaultView. inflate creates the view tree and passes
 * its root to bind. bind looks up the four children in order and either builds the binding or
 * throws naming the first absent id.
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

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ScrollDetailBinding2 header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final DefaultView emptyView;

    private ListScreenBinding2(@NonNull ConstraintLayout root, @NonNull ScrollDetailBinding2 header,
            @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull DefaultView emptyView) {
        this.root = root;
        this.header = header;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root itself, which bind casts
        // to ConstraintLayout; when attachToParent is true, addView attaches it afterwards.
        View root = inflater.inflate(R.layout.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // A failed lookup stores its id and breaks past the return to the throw below. For
        // example, with header and list present but refreshLayout absent, the message names
        // refreshLayout and emptyView is never looked up.
        missingId: {
            View header = ViewBindings.findChildViewById(rootView, R.id.header);
            if (header == null) {
                id = R.id.header;
                break missingId;
            }
            // The header view is wrapped in ScrollDetailBinding2 as soon as it is found, before
            // list is looked up, so the constructor receives the nested binding rather than the
            // raw view.
            ScrollDetailBinding2 _header = ScrollDetailBinding2.bind(header);
            RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
            if (list == null) {
                id = R.id.list;
                break missingId;
            }
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                id = R.id.refreshLayout;
                break missingId;
            }
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
            if (emptyView == null) {
                id = R.id.emptyView;
                break missingId;
            }
            return new ListScreenBinding2((ConstraintLayout) rootView, _header, list, refreshLayout,
                    emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
