/*
 * Binds the constraint_avatar layout: inflate builds the view tree detached, optionally adds it to
 * a parent, and passes the root to bind. bind resolves eight views by ID in a fixed order and
 * throws on the first one it cannot find, then the private constructor stores them and resolves
 * six further views by ID from the same root. The root must be a RoundedConstraintLayout, since
 * bind casts it before constructing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.dialog.base.ScrollVerticalLinearLayout;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class ConstraintAvatarBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same view passed to bind, cast to its
     * layout type.
     */
    @NonNull
    private final RoundedConstraintLayout rootLayout;

    @NonNull
    public final RemoteAvatarImageView avatarImage;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView badgeLabel;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * This field and the five after it are filled in the constructor rather than checked in bind,
     * so the missing-view exception in bind never names their IDs.
     */
    @NonNull
    public final TextView desc;

    @NonNull
    public final View line;

    @NonNull
    public final TextView name;

    @NonNull
    public final View redDot;

    @NonNull
    public final ScrollVerticalLinearLayout scrollLayout;

    @NonNull
    public final LinearLayout videoList;

    private ConstraintAvatarBinding(@NonNull RoundedConstraintLayout rootView,
            @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView nameLabel,
            @NonNull TextView subtitleLabel, @NonNull View divider, @NonNull TextView badgeLabel,
            @NonNull ImageView iconImage, @NonNull HorizontalScrollView scrollView,
            @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootView;
        this.desc = ViewBindings.findChildViewById(rootView, R.id.desc);
        this.line = ViewBindings.findChildViewById(rootView, R.id.line);
        this.name = ViewBindings.findChildViewById(rootView, R.id.name);
        this.redDot = ViewBindings.findChildViewById(rootView, R.id.redDot);
        this.scrollLayout = ViewBindings.findChildViewById(rootView, R.id.scrollLayout);
        this.videoList = ViewBindings.findChildViewById(rootView, R.id.videoList);
        this.avatarImage = avatarImage;
        this.nameLabel = nameLabel;
        this.subtitleLabel = subtitleLabel;
        this.divider = divider;
        this.badgeLabel = badgeLabel;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToParent false and adds the root afterwards, so parent can still supply
     * layout params while attachment happens through addView; when attachToParent is true, parent
     * must be non-null because addView is called on it.
     */
    @NonNull
    public static ConstraintAvatarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintAvatarBinding.bind(root);
    }

    @NonNull
    public static ConstraintAvatarBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labelled block; reaching the end of it without a
        // return means a required view is missing.
        missingId: {
            id = R.id.avatarImage;
            RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nameLabel;
            TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            // The field subtitleLabel is bound from the ID avatarSubtitleLabel, and iconImage and
            // contentLayout below likewise use IDs that differ from their field names.
            id = R.id.avatarSubtitleLabel;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.badgeLabel;
            TextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
            if (badgeLabel == null) {
                break missingId;
            }

            id = R.id.avatarIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.avatarContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RoundedConstraintLayout,
            // even when all eight views were found.
            return new ConstraintAvatarBinding((RoundedConstraintLayout) rootView, avatarImage,
                    nameLabel, subtitleLabel, divider, badgeLabel, iconImage, scrollView,
                    contentLayout);
        }
        // Example: if divider is absent, the first three lookups succeed, id is left at
        // R.id.divider, and the message reads "Missing required view with ID: " followed by that
        // ID's full resource name, of the form package:id/divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
