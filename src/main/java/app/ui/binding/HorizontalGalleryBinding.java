/*
 * Gives typed access to the views of the horizontal gallery layout. inflate builds the tree
 * without attaching it, optionally adds it to parent, then calls bind. bind checks ten children in
 * a fixed order and throws an exception naming the first one it cannot find; otherwise it passes
 * them to the private constructor. The constructor separately looks up ten more views by ID with
 * no null check, so they may be absent from the layout without failing the bind. Only the
 * three-argument inflate exists here, so callers always supply a parent argument, which may be
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.HorizontalNestedScrollView;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * View binding for the {@code horizontalGallery} layout.
 */
public final class HorizontalGalleryBinding implements ViewBinding {
    /**
     * The layout root as passed to bind, which casts it to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * This field and those through footerText are the ten views bind requires, so each is set from
     * a lookup already checked against null.
     */
    @NonNull
    public final RemoteImageView coverImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final HorizontalNestedScrollView firstScroll;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RoundedTextView statusText;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final HorizontalNestedScrollView secondScroll;

    @NonNull
    public final TextView footerText;

    /**
     * This field and those below it through title are looked up by the constructor itself and are
     * not checked for null there.
     */
    @NonNull
    public final RemoteImageView cover;

    @NonNull
    public final TextView extraTags;

    @NonNull
    public final View labelsContainer;

    @NonNull
    public final View loading;

    @NonNull
    public final View play;

    @NonNull
    public final TextView privateTips;

    @NonNull
    public final ImageView select;

    @NonNull
    public final LinearLayout tags;

    @NonNull
    public final View tagsContainer;

    @NonNull
    public final TextView title;

    /**
     * Takes only the required views; the optional ones are resolved here from rootView, so bind's
     * check order does not apply to them.
     */
    private HorizontalGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RemoteImageView coverImage, @NonNull TextView nameText,
            @NonNull HorizontalNestedScrollView firstScroll, @NonNull ProgressBar progressBar,
            @NonNull ImageView iconImage, @NonNull RoundedTextView statusText,
            @NonNull RoundedImageView avatarImage, @NonNull LinearLayout contentLayout,
            @NonNull HorizontalNestedScrollView secondScroll, @NonNull TextView footerText) {
        this.root = rootView;
        // The casts here only fix the generic return type; casting a null result does not throw.
        this.cover = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.cover);
        this.extraTags = ViewBindings.findChildViewById(rootView, R.id.extraTags);
        this.labelsContainer = ViewBindings.findChildViewById(rootView, R.id.labelsContainer);
        this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
        this.play = ViewBindings.findChildViewById(rootView, R.id.play);
        this.privateTips = ViewBindings.findChildViewById(rootView, R.id.privateTips);
        this.select = ViewBindings.findChildViewById(rootView, R.id.select);
        this.tags = ViewBindings.findChildViewById(rootView, R.id.tags);
        this.tagsContainer = ViewBindings.findChildViewById(rootView, R.id.tagsContainer);
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.firstScroll = firstScroll;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.secondScroll = secondScroll;
        this.footerText = footerText;
        this.title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HorizontalGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater still uses parent to build layout params; attaching, when
        // requested, goes through addView, so bind always receives the layout's own root rather
        // than parent.
        View root = inflater.inflate(R.layout.horizontalGallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorizontalGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block with id left at the ID just tried. The checks
        // run from coverImage to footerText, so if both nameText and footerText are missing, the
        // message names nameText.
        missingId: {
            id = R.id.coverImage;
            RemoteImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.firstScroll;
            HorizontalNestedScrollView firstScroll = ViewBindings.findChildViewById(rootView, id);
            if (firstScroll == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.statusText;
            RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.secondScroll;
            HorizontalNestedScrollView secondScroll = ViewBindings.findChildViewById(rootView, id);
            if (secondScroll == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new HorizontalGalleryBinding((ConstraintLayout) rootView, coverImage, nameText,
                    firstScroll, progressBar, iconImage, statusText, avatarImage, contentLayout,
                    secondScroll, footerText);
        }
        // Reached only through a break, so id is the missing view's ID; getResourceName turns it
        // into the qualified name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
