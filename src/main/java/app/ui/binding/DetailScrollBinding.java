/*
 * Binds a layout whose root is a RelativeLayout to a holder of twelve typed child views, among
 * them a NestedScrollView, rounded image and text views, and plain layouts. inflate creates the
 * tree under an optional parent and always passes it to bind. bind resolves every child by ID in a
 * fixed order and either builds the holder or throws, naming the first ID it could not find. Every
 * field is final and assigned once in the private constructor, so a holder always refers to the
 * exact view objects found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class DetailScrollBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot as the narrower RelativeLayout type, which the
     * ViewBinding interface allows through a covariant return.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RoundedLinearLayout contentLayout;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RoundedTextView subtitleText;

    @NonNull
    public final RoundedTextView titleText;

    /**
     * Parameters are in alphabetical order of field name, not in bind's lookup order, so a new
     * view must be added at the matching position in both this signature and the call in bind.
     */
    private DetailScrollBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LinearLayout actionLayout,
        @NonNull ImageView badgeImage,
        @NonNull ImageView closeImage,
        @NonNull RoundedLinearLayout contentLayout,
        @NonNull RoundedImageView coverImage,
        @NonNull View divider,
        @NonNull LinearLayout footerLayout,
        @NonNull ImageView iconImage,
        @NonNull FrameLayout overlayFrame,
        @NonNull NestedScrollView scrollView,
        @NonNull RoundedTextView subtitleText,
        @NonNull RoundedTextView titleText
    ) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.badgeImage = badgeImage;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.overlayFrame = overlayFrame;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent: the root gets no parent-derived layout params and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only reads parent for layout params here; the real attach is the explicit
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIds3.detailScrollLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        // The lookups run in a fixed order that differs from the field order. Because id is
        // overwritten before each lookup, the error names only the first missing view: if both
        // divider and closeImage are absent, the message reports the divider ID, since its check
        // comes earlier.
        missingId: {
            id = ResourceIds2.detailActionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ResourceIds2.detailDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds2.detailBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds2.detailContentLayout;
            RoundedLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds2.detailCloseImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = ResourceIds2.detailFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds2.detailScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds2.detailSubtitleText;
            RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.detailCoverImage;
            RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds2.detailIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds2.detailOverlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ResourceIds2.detailTitleText;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all twelve checks have passed; the cast requires the layout's root
            // to be a RelativeLayout.
            return new DetailScrollBinding((RelativeLayout) rootView, actionLayout, badgeImage,
                    closeImage, contentLayout, coverImage, divider, footerLayout, iconImage,
                    overlayFrame, scrollView, subtitleText, titleText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message; it throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
