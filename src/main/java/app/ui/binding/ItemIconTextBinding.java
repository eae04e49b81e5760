/*
 * Binds a ConstraintLayout row holding an icon and three text views to typed fields. inflate
 * builds the row from LayoutIds.itemIconText and calls bind. bind requires all four children and
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

public final class ItemIconTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    private ItemIconTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
        this.rootView = constraintLayout;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @NonNull
    public static ItemIconTextBinding bind(@NonNull View view) {
        // i is updated before each lookup so the final throw reports the id whose lookup failed.
        int i = ResourceIds.itemIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = ResourceIds.itemTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
            if (titleView != null) {
                i = ResourceIds.itemSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, i);
                if (subtitleView != null) {
                    // The value view uses the shared ResourceIds.contentText id, which
                    // ImproveSuggestionBinding also uses for its detail text.
                    i = ResourceIds.contentText;
                    TextView valueView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (valueView != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return new ItemIconTextBinding((ConstraintLayout) view, icon, titleView, subtitleView, valueView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemIconTextBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so bind receives the
        // row itself; addView needs a non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.itemIconText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
