/*
 * Binds the score card item layout, a ConstraintLayout with fifteen required child views and ten
 * more optional ones. bind looks up the fifteen one by one and passes them to the private
 * constructor; the constructor fetches the other ten directly from the root. Only the
 * three-argument inflate exists: it inflates the layout detached, optionally adds it to the
 * parent, and hands the inflated root to bind. bind throws on the first required view it cannot
 * find, naming its resource, so the later required lookups never run.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ScoreCardItemBinding implements ViewBinding {
    /**
     * Root of the inflated item; bind casts its argument to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RemoteImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RoundedConstraintLayout footerLayout;

    @NonNull
    public final RoundedConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RemoteImageView photoImage;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RoundedTextView tagText;

    @NonNull
    public final RoundedTextView statusText;

    @NonNull
    public final RoundedLinearLayout actionLayout;

    @NonNull
    public final TextView captionText;

    /**
     * This field and the nine after it are filled in the constructor, not checked in bind.
     */
    @NonNull
    public final View background;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final TextView note;

    @NonNull
    public final RemoteImageView problemImage;

    @NonNull
    public final View problemLayout;

    @NonNull
    public final View reUpload;

    @NonNull
    public final View switchCoach;

    @NonNull
    public final View switchLayout;

    @NonNull
    public final TextView type;

    /**
     * Takes the fifteen required views in the order bind finds them, which differs from the field
     * declaration order. Several arguments share a type, such as the TextViews and
     * RoundedTextViews, so swapping two positions still compiles but wires the wrong views.
     */
    private ScoreCardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider,
            @NonNull RoundedConstraintLayout headerLayout,
            @NonNull TextView titleText,
            @NonNull RemoteImageView avatarImage,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull TextView valueText,
            @NonNull ImageView badgeImage,
            @NonNull RemoteImageView photoImage,
            @NonNull RoundedConstraintLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull RoundedTextView tagText,
            @NonNull RoundedTextView statusText,
            @NonNull RoundedLinearLayout actionLayout,
            @NonNull TextView captionText) {
        this.rootView = rootView;
        // These ten lookups bypass bind's missing-view check, so a layout without them still
        // binds.
        this.background = ViewBindings.findChildViewById(rootView, R.id.background);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        // The explicit casts to RemoteImageView mean that a view with this ID but another type
        // throws ClassCastException when the binding is built.
        this.image = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        this.note = ViewBindings.findChildViewById(rootView, R.id.note);
        this.problemImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.problemImage);
        this.problemLayout = ViewBindings.findChildViewById(rootView, R.id.problemLayout);
        this.reUpload = ViewBindings.findChildViewById(rootView, R.id.reUpload);
        this.switchCoach = ViewBindings.findChildViewById(rootView, R.id.switchCoach);
        this.switchLayout = ViewBindings.findChildViewById(rootView, R.id.switchLayout);
        this.type = ViewBindings.findChildViewById(rootView, R.id.type);
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.badgeImage = badgeImage;
        this.photoImage = photoImage;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.tagText = tagText;
        this.statusText = statusText;
        this.actionLayout = actionLayout;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreCardItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation returns the item's own root, taking layout params from parent when
        // one is given. addView attaches it afterwards, so bind always receives the item root and
        // not parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.scoreCardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreCardItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id is overwritten before each of the fifteen lookups, so a break reports exactly the
        // view that failed. For instance, if everything up to the badge image is present but the
        // photo image is not, the message names R.id.scoreCardPhotoImage.
        missingId: {
            id = R.id.scoreCardDivider;
            // The divider is taken as a plain View with no cast, so a view of any type with this
            // ID passes the check.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.scoreCardHeaderLayout;
            // A view with this ID but a different class throws ClassCastException at the cast,
            // before the null check. A null result casts without error and takes the break.
            RoundedConstraintLayout headerLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.scoreCardTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scoreCardAvatarImage;
            RemoteImageView avatarImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.scoreCardSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.scoreCardIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.scoreCardValueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.scoreCardBadgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.scoreCardPhotoImage;
            RemoteImageView photoImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.scoreCardFooterLayout;
            RoundedConstraintLayout footerLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.scoreCardFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.scoreCardTagText;
            RoundedTextView tagText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.scoreCardStatusText;
            RoundedTextView statusText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.scoreCardActionLayout;
            RoundedLinearLayout actionLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.scoreCardCaptionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Arguments follow the lookup order above, which matches the constructor's parameter
            // order.
            return new ScoreCardItemBinding((ConstraintLayout) rootView, divider, headerLayout,
                    titleText, avatarImage, subtitleText, iconImage, valueText, badgeImage,
                    photoImage, footerLayout, footerText, tagText, statusText, actionLayout,
                    captionText);
        }
        // Reached only through a break. getResourceName turns the numeric ID left in id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
