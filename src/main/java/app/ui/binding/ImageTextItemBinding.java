/*
 * Keeps references to the child views of an item layout with a header row holding an icon, a
 * spacer, two texts, and optional title and value texts. inflate builds the tree and passes it to
 * bind. bind checks five children in order, throwing on the first one missing, and uses the root
 * itself as the container. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

public final class ImageTextItemBinding implements ViewBinding {
    /**
     * The same object as rootView. bind takes it by casting the root, not by a lookup.
     */
    @NonNull public final ConstraintLayout container;

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final LinearLayout headerLayout;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView primaryText;

    @NonNull public final TextView secondaryText;

    @NonNull public final Space spacer;

    /**
     * titleTv and valueTv are looked up in the constructor without a check, so the layout may lack
     * them.
     */
    @NonNull
    public final TextView titleTv;

    @NonNull
    public final RoundedTextView valueTv;

    /**
     * Only bind calls this. Its first and fifth parameters receive the same root view.
     */
    private ImageTextItemBinding(@NonNull final ConstraintLayout rootView,
                                 @NonNull final LinearLayout headerLayout,
                                 @NonNull final ImageView iconView,
                                 @NonNull final Space spacer,
                                 @NonNull final ConstraintLayout container,
                                 @NonNull final TextView primaryText,
                                 @NonNull final TextView secondaryText) {
        this.rootView = rootView;
        this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        this.valueTv = ViewBindings.findChildViewById(rootView, R.id.valueTv);
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.spacer = spacer;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with no attach yields a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull final LayoutInflater inflater,
                                               final ViewGroup parent, final boolean attachToParent) {
        // The root is added to the parent by hand only when attachToParent is true. That case
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.__image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // id tracks the lookup in progress, so a break carries the missing child's id to the
        // throw. Example: if header_layout and icon_view exist but spacer does not, the message
        // names R.id.spacer.
        missingId: {
            id = R.id.header_layout;
            final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.icon_view;
            final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.spacer;
            final Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Only a cast, with no search, so id is left unchanged and no null check is needed. A
            // root of another type throws ClassCastException here, before primary_text is
            // searched.
            final ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.primary_text;
            final TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            final TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root is passed twice, once as root
            // and once as container.
            return new ImageTextItemBinding((ConstraintLayout) rootView, headerLayout, iconView,
                    spacer, container, primaryText, secondaryText);
        }
        // Resolves the last id tried to its resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
