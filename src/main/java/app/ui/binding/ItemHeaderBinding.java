/*
 * Wraps an item header layout with an icon image and two text views on a rounded constraint layout
 * root. inflate creates the view detached, optionally adds it to the parent, then calls bind. bind
 * checks the three children in order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull private final RoundedConstraintLayout root;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private ItemHeaderBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon, @NonNull TextView title,
                              @NonNull TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; the view is added to parent
        // below only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(ResourceIds3.itemHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup lets the break carry the missing view's id to the
            // exception thrown after the block.
            id = ResourceIds2.headerIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;

            id = ResourceIds2.headerTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;

            // The labelText resource id fills the subtitle field.
            id = ResourceIds2.labelText;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;

            // All three lookups succeeded; the cast throws ClassCastException if the layout root
            // is not a RoundedConstraintLayout.
            return new ItemHeaderBinding((RoundedConstraintLayout) rootView, icon, title, subtitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
