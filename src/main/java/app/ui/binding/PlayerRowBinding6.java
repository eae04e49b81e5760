/*
 * Maps a player-row layout rooted in a RoundedConstraintLayout to typed fields, including two
 * rounded badges, a condensed score text and three detail lines. inflate creates the row and
 * delegates to bind. bind checks each required ID in turn and passes the thirteen views it found
 * to the private constructor. reviewCount is not passed in; the constructor looks it up again on
 * the root, so bind and the constructor both depend on the same R.id.reviewCount entry.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * Binding for a player row with a RoundedConstraintLayout root. All fourteen children are
 * required, and bind fails on the first absent one.
 */
public final class PlayerRowBinding6 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstDetail;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final RoundedTextView primaryBadge;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final RobotoCondensedMediumTextView scoreText;

    @NonNull
    public final TextView secondDetail;

    @NonNull
    public final RoundedTextView secondaryBadge;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView thirdDetail;

    @NonNull
    public final TextView titleText;

    /**
     * Unlike the other fields, assigned from a second lookup in the constructor rather than from
     * an argument, even though bind has already confirmed that it exists.
     */
    @NonNull
    public final TextView reviewCount;

    /**
     * Takes thirteen views in alphabetical order of field name; reviewCount is not in the list and
     * is resolved inside.
     */
    private PlayerRowBinding6(
        @NonNull RoundedConstraintLayout rootView,
        @NonNull TextView captionText,
        @NonNull View divider,
        @NonNull TextView firstDetail,
        @NonNull ImageView iconImage,
        @NonNull TextView leftText,
        @NonNull RoundedTextView primaryBadge,
        @NonNull TextView rightText,
        @NonNull RobotoCondensedMediumTextView scoreText,
        @NonNull TextView secondDetail,
        @NonNull RoundedTextView secondaryBadge,
        @NonNull TextView subtitleText,
        @NonNull TextView thirdDetail,
        @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        // Relies on bind having confirmed this ID under the same root, so the lookup finds the
        // view that bind saw.
        this.reviewCount = ViewBindings.findChildViewById(rootView, R.id.reviewCount);
        this.captionText = captionText;
        this.divider = divider;
        this.firstDetail = firstDetail;
        this.iconImage = iconImage;
        this.leftText = leftText;
        this.primaryBadge = primaryBadge;
        this.rightText = rightText;
        this.scoreText = scoreText;
        this.secondDetail = secondDetail;
        this.secondaryBadge = secondaryBadge;
        this.subtitleText = subtitleText;
        this.thirdDetail = thirdDetail;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerRowBinding6 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the row is attached by the explicit addView when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(ResourceIds3.playerRowLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerRowBinding6 bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        // Lookups run icon, title, subtitle, caption, divider, side texts, badges, score, details
        // and finally reviewCount. A layout lacking both rowDivider and reviewCount fails with the
        // divider ID, since that check comes first.
        missingId: {
            id = ResourceIds2.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds2.rowTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds2.rowSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.rowCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds2.rowDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds2.rowLeftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = ResourceIds2.rowRightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = ResourceIds2.rowPrimaryBadge;
            RoundedTextView primaryBadge = ViewBindings.findChildViewById(rootView, id);
            if (primaryBadge == null) {
                break missingId;
            }

            id = ResourceIds2.rowSecondaryBadge;
            RoundedTextView secondaryBadge = ViewBindings.findChildViewById(rootView, id);
            if (secondaryBadge == null) {
                break missingId;
            }

            id = ResourceIds2.rowScoreText;
            RobotoCondensedMediumTextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = ResourceIds2.rowFirstDetail;
            TextView firstDetail = ViewBindings.findChildViewById(rootView, id);
            if (firstDetail == null) {
                break missingId;
            }

            id = ResourceIds2.rowSecondDetail;
            TextView secondDetail = ViewBindings.findChildViewById(rootView, id);
            if (secondDetail == null) {
                break missingId;
            }

            id = ResourceIds2.rowThirdDetail;
            TextView thirdDetail = ViewBindings.findChildViewById(rootView, id);
            if (thirdDetail == null) {
                break missingId;
            }

            // This ID comes from R rather than ResourceIds2. The view found is only null-checked
            // here and not kept, because the constructor fetches it again.
            id = R.id.reviewCount;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // Reached only after all fourteen checks pass; the cast requires the row's root to be
            // a RoundedConstraintLayout.
            return new PlayerRowBinding6((RoundedConstraintLayout) rootView, captionText, divider, firstDetail, iconImage, leftText, primaryBadge, rightText, scoreText, secondDetail, secondaryBadge, subtitleText, thirdDetail, titleText);
        }
        // id still holds the value from its last assignment, so the message names exactly the view
        // that ended the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
