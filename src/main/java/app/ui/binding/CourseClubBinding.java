/*
 * Binds the course_club layout, whose root is a ConstraintLayout, to typed fields for its club,
 * shadow, image and text views. inflate inflates the layout and passes the root to bind. bind
 * looks up each required view in order and throws with the resource name of the first one that is
 * absent. The view found under overlay_grid is handed to OverlayGridBinding.bind, so this binding
 * holds a nested binding for that subtree. Only after every lookup succeeds does bind call the
 * constructor, which just stores the values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.course2.CourseClubView;
import com.raldalin.i8birdies.view.ShadowLayout;

public final class CourseClubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView logoImage;

    @NonNull
    public final CourseClubView clubView;

    @NonNull
    public final ShadowLayout shadowContainer;

    @NonNull
    public final RoundedImageView bannerImage;

    @NonNull
    public final ShadowLayout secondShadow;

    /**
     * The nested binding for the included overlay_grid subtree, built from the child view that
     * bind finds under that id.
     */
    @NonNull
    public final OverlayGridBinding subviewBinding;

    /**
     * Refers to the same object as rootView. It comes from casting the view given to bind, not
     * from a separate child lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ShadowLayout thirdShadow;

    @NonNull
    public final RoundedLinearLayout detailsLayout;

    @NonNull
    public final RoundedImageView photoImage;

    @NonNull
    public final RoundedImageView overlayImage;

    @NonNull
    public final TextView nameView;

    private CourseClubBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView logoImage, @NonNull CourseClubView clubView,
            @NonNull ShadowLayout shadowContainer, @NonNull RoundedImageView bannerImage,
            @NonNull ShadowLayout secondShadow, @NonNull OverlayGridBinding subviewBinding,
            @NonNull ConstraintLayout contentLayout, @NonNull Space spacer,
            @NonNull ShadowLayout thirdShadow, @NonNull RoundedLinearLayout detailsLayout,
            @NonNull RoundedImageView photoImage, @NonNull RoundedImageView overlayImage,
            @NonNull TextView nameView) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.clubView = clubView;
        this.shadowContainer = shadowContainer;
        this.bannerImage = bannerImage;
        this.secondShadow = secondShadow;
        this.subviewBinding = subviewBinding;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.thirdShadow = thirdShadow;
        this.detailsLayout = detailsLayout;
        this.photoImage = photoImage;
        this.overlayImage = overlayImage;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseClubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. The root is attached separately so that bind
        // receives the layout root rather than the parent, which inflate returns when it attaches.
        View root = inflater.inflate(LayoutIds.course_club, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseClubBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.club_logo;
            RoundedImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.club_view;
            CourseClubView clubView = ViewBindings.findChildViewById(rootView, id);
            if (clubView == null) {
                break missingId;
            }

            id = ViewIds.club_shadow;
            ShadowLayout shadowContainer = ViewBindings.findChildViewById(rootView, id);
            if (shadowContainer == null) {
                break missingId;
            }

            id = ViewIds.club_banner;
            RoundedImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ViewIds.club_second_shadow;
            ShadowLayout secondShadow = ViewBindings.findChildViewById(rootView, id);
            if (secondShadow == null) {
                break missingId;
            }

            // id is assigned inside the call's argument, so if this view is missing, the break
            // still leaves id naming overlay_grid.
            View subviewBinding = ViewBindings.findChildViewById(rootView, id = ViewIds.overlay_grid);
            if (subviewBinding == null) {
                break missingId;
            }
            // This nested bind is called before the lookups below, so its outcome comes before any
            // check on club_spacer and the views after it.
            OverlayGridBinding binding_subviewBinding = OverlayGridBinding.bind(subviewBinding);

            // No lookup or null check is needed because the root itself serves as this layout. If
            // the root is not a ConstraintLayout, this cast throws ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.club_spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.progress;
            // thirdShadow is found under the progress id, and the view there must be a
            // ShadowLayout.
            ShadowLayout thirdShadow = ViewBindings.findChildViewById(rootView, id);
            if (thirdShadow == null) {
                break missingId;
            }

            id = ViewIds.club_details;
            RoundedLinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ViewIds.club_photo;
            RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ViewIds.overlay_image;
            RoundedImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = ViewIds.club_name;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and contentLayout refer to the same
            // object.
            return new CourseClubBinding((ConstraintLayout) rootView, logoImage, clubView,
                    shadowContainer, bannerImage, secondShadow, binding_subviewBinding,
                    contentLayout, spacer, thirdShadow, detailsLayout, photoImage, overlayImage,
                    nameView);
        }
        // The message names the id of the first failed lookup, including overlay_grid through the
        // inline assignment above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
