/*
 * Binds the image-and-text row: a RoundedLinearLayout root with an icon ImageView, a
 * RoundedTextView badge, and title and subtitle TextViews. inflate creates the view tree,
 * attaching it to the parent only when asked. bind then checks the four children in the order
 * icon, badge, title, subtitle before building the binding. Because the constructor is private and
 * only bind calls it, a returned binding holds all four views.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ImageTextRowBinding4 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView badgeView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Takes the views in lookup order rather than field order; callers reach it only through bind.
     */
    private ImageTextRowBinding4(@NonNull RoundedLinearLayout rootView, @NonNull ImageView iconView,
                                 @NonNull RoundedTextView badgeView, @NonNull TextView titleView,
                                 @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    @Override
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextRowBinding4 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached to here; attaching follows only
        // when attachToParent is true.
        View root = inflater.inflate( R.layout.imageTextRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextRowBinding4 bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // The id variable tracks the lookup in progress. A missing badge, for example, exits with
        // id equal to idBadge, skips the title and subtitle searches, and the message names
        // idBadge.
        missingId: {
            id = R.id.idIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.idBadge;
            // The implicit cast to RoundedTextView means a view of another type under idBadge
            // throws ClassCastException here instead of being reported as missing.
            RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.idTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.idSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RoundedLinearLayout.
            return new ImageTextRowBinding4((RoundedLinearLayout) rootView, iconView, badgeView,
                    titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
