/*
 * Turns the badge layout's root into a binding with five typed children. bind looks them up in the
 * order label, badge, icon, spacer, caption, which differs from the field and constructor order.
 * Only this lookup order decides which id a failure reports. inflate creates the view tree from
 * R.layout.roundedBadge and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

/**
 * Binds R.layout.roundedBadge. All five children are required.
 */
public final class RoundedBadgeBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView caption;

    @NonNull
    public final Space spacer;

    /**
     * Parameter order is badge, icon, label, caption, spacer; bind's return call follows this
     * order, not the lookup order.
     */
    private RoundedBadgeBinding2(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView badge, @NonNull ImageView icon, @NonNull TextView label,
            @NonNull TextView caption, @NonNull Space spacer) {
        this.rootView = rootView;
        this.badge = badge;
        this.icon = icon;
        this.label = label;
        this.caption = caption;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedBadgeBinding2 bind(@NonNull View rootView) {
        // id tracks the current lookup so the throw after the block can name it.
        int id;
        missingId: {
            id = R.id.badgeLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.badgeText;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Example: if badgeIcon and badgeSpace are both absent, the break comes at badgeIcon,
            // so only that id is reported.
            id = R.id.badgeSpace;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.badgeCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child has been found, so a
            // missing child is reported before a wrong root type.
            return new RoundedBadgeBinding2((ConstraintLayout) rootView, badge, icon, label, caption, spacer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedBadgeBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedBadgeBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params but attaches only through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.roundedBadge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
