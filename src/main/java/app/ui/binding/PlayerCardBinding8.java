/*
 * Wraps the player card layout, whose root must be a ConstraintLayout, and exposes 21 of its child
 * views as typed final fields. inflate creates the layout without attaching it, optionally adds it
 * to the parent, and hands the new root to bind. bind searches below the root for each id in a
 * fixed order and throws, naming the first id that is missing. Only after every view is found does
 * it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import pl.droidsonroids.gif.GifImageView;

import com.raldalin.i8birdies.R;

public final class PlayerCardBinding8 implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; a root of any other class makes
     * bind throw ClassCastException after all child lookups have passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final ImageView markerImage;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final RemoteAvatarImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MyProgressBar progressBar;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RoundedImageView photoImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView chevronImage;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final ImageView endImage;

    /**
     * Private, so instances are built only by bind after each child view has been found; the
     * constructor just stores the references.
     */
    private PlayerCardBinding8(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView titleText, @NonNull ImageView iconImage,
            @NonNull TextView labelText, @NonNull LinearLayout infoLayout,
            @NonNull GifImageView gifImage, @NonNull ImageView badgeImage,
            @NonNull ImageView flagImage, @NonNull ImageView markerImage,
            @NonNull LinearLayout statusLayout, @NonNull RemoteAvatarImageView avatarImage,
            @NonNull TextView nameText, @NonNull TextView subtitleText,
            @NonNull MyProgressBar progressBar, @NonNull TextView valueText,
            @NonNull RoundedImageView photoImage, @NonNull TextView captionText,
            @NonNull ImageView arrowImage, @NonNull TextView footerText,
            @NonNull ImageView chevronImage, @NonNull TextView noteText,
            @NonNull ImageView endImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.infoLayout = infoLayout;
        this.gifImage = gifImage;
        this.badgeImage = badgeImage;
        this.flagImage = flagImage;
        this.markerImage = markerImage;
        this.statusLayout = statusLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.photoImage = photoImage;
        this.captionText = captionText;
        this.arrowImage = arrowImage;
        this.footerText = footerText;
        this.chevronImage = chevronImage;
        this.noteText = noteText;
        this.endImage = endImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call throws NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static PlayerCardBinding8 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout parameters be generated
        // for parent's type while the view stays detached. This form returns the layout's own root
        // rather than parent, and that root is what bind must receive.
        View root = inflater.inflate(R.layout.player_card, parent, false);
        // Adding the view here attaches the same root the binding will wrap, together with the
        // layout parameters set during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run below rootView in field order. A null from any of them leaves the block with id
     * still set to that view, so the exception reports the first missing id and the remaining ids
     * are not searched. For example, if player_title_text and icon_image are found but label_text
     * is missing, the message names label_text.
     */
    @NonNull
    public static PlayerCardBinding8 bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        missingId: {
            // The title is assigned as a RoundedTextView, so a different view class under this id
            // fails with a ClassCastException rather than the missing-view error.
            id = R.id.player_title_text;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.gif_image;
            GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
            if (gifImage == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.flag_image;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            id = R.id.marker_image;
            ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
            if (markerImage == null) {
                break missingId;
            }

            id = R.id.status_layout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The name, subtitle, caption and footer fields read ids with a player_ prefix, while
            // the other views use ids matching their field names.
            id = R.id.player_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.player_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            MyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.photo_image;
            RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.player_caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.arrow_image;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.player_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.chevron_image;
            ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
            if (chevronImage == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.end_image;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            // The root is cast only here, once every child is known to exist, so a wrong root type
            // surfaces as a ClassCastException, not as a missing-view error.
            return new PlayerCardBinding8((ConstraintLayout) rootView, titleText, iconImage, labelText, infoLayout, gifImage, badgeImage, flagImage, markerImage, statusLayout, avatarImage, nameText, subtitleText, progressBar, valueText, photoImage, captionText, arrowImage, footerText, chevronImage, noteText, endImage);
        }
        // Reached only after a break; getResourceName converts the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
