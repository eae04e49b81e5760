/*
 * Wraps the view tree of the arena_scroll layout, whose root is a NestedScrollView, and exposes
 * its empty view and group selector as typed fields. Callers either inflate the layout, which
 * hands the new root to bind, or call bind on a root they already inflated. Both paths end in the
 * private constructor, which only stores the three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.school.arena.view.ArenaEmptyView;
import com.raldalin.i8birdies.school.arena.view.ArenaGroupSelectView;

public final class ArenaScrollBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final ArenaEmptyView emptyView;

    @NonNull
    public final ArenaGroupSelectView groupSelect;

    private ArenaScrollBinding(@NonNull NestedScrollView root, @NonNull ArenaEmptyView emptyView,
                               @NonNull ArenaGroupSelectView groupSelect) {
        this.root = root;
        this.emptyView = emptyView;
        this.groupSelect = groupSelect;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ArenaScrollBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root by hand, so bind always receives
        // the layout's own root. parent must be non-null when attachToParent is true, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.arena_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArenaScrollBinding bind(@NonNull View rootView) {
        // Leaves the block for the exception below as soon as a required child view is missing.
        int id;
        missingId: {
            // id is assigned before each lookup so that after a break it holds the id that failed.
            // For example, if empty_view is found but group_select is not, the message names
            // group_select.
            id = R.id.empty_view;
            ArenaEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.group_select;
            ArenaGroupSelectView groupSelect = ViewBindings.findChildViewById(rootView, id);
            if (groupSelect == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a NestedScrollView.
            return new ArenaScrollBinding((NestedScrollView) rootView, emptyView, groupSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
