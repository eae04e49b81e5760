/*
 * Wraps a title list layout with a spacer, a RecyclerView, a default view and a title view on a
 * ConstraintLayout root. inflate creates the view detached, adds it to the parent only when asked
 * and passes it to bind. bind looks up the four children in order and throws naming the first id
 * it cannot find. The binding only stores references; switching between the list and the default
 * view is left to callers.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

public final class TitleListBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final Space spacer;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final DefaultView defaultView;
    @NonNull
    public final TitleView titleView;

    private TitleListBinding3(@NonNull ConstraintLayout root, @NonNull Space spacer, @NonNull RecyclerView list,
                              @NonNull DefaultView defaultView, @NonNull TitleView titleView) {
        this.root = root;
        this.spacer = spacer;
        this.list = list;
        this.defaultView = defaultView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleListBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleListBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps parent's layout params; addView below attaches only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(ResourceIds3.titleList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleListBinding3 bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a null result breaks out with the missing view's
        // id, which the exception after the block reports.
        missingId: {
            id = ResourceIds2.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) break missingId;

            // The contentList resource id fills the list field.
            id = ResourceIds2.contentList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;

            id = ResourceIds2.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) break missingId;

            id = ResourceIds2.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;

            // All four views were found; the cast throws ClassCastException if the layout root is
            // not a ConstraintLayout.
            return new TitleListBinding3((ConstraintLayout) rootView, spacer, list, defaultView, titleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
