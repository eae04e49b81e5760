/*
 * Binds the scrollableList layout, a NestedScrollView root with an icon, title, subtitle and
 * RecyclerView inside. bind resolves those four children in order and throws a
 * NullPointerException naming the first missing id. The scrollView field is the root itself,
 * obtained by cast, so scrollView and getRoot() are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

public final class ScrollableListBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Same object as rootView, set from the cast root rather than found by id.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final RecyclerView recyclerView;

    private ScrollableListBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView icon,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.icon = icon;
        this.scrollView = scrollView;
        this.title = title;
        this.subtitle = subtitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the inflated root, not parent, is returned and bound; addView
        // attaches it only when requested.
        View root = inflater.inflate(R.layout.scrollableList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.scrollableListIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The root is cast here, before the remaining lookups, so a root that is not a
                // NestedScrollView throws a ClassCastException even if later children are also
                // missing.
                NestedScrollView scrollView = (NestedScrollView) rootView;
                id = ViewIds.scrollableListTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // The subtitle comes from the shared secondaryText id, so the error for a
                    // missing subtitle names secondaryText.
                    id = ViewIds.secondaryText;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.scrollableListRecyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // scrollView is passed as both the root and the scrollView field.
                            return new ScrollableListBinding(scrollView, icon, scrollView, title, subtitle, recyclerView);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
