package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.clubprofile.review.RatingEditViewMini;
import com.raldalin.i8birdies.view.AutoIncreaseEditText;
import com.raldalin.i8birdies.R;

/**
 * Holds typed references to the 24 views the scorecard_edit layout must contain, plus its
 * LinearLayout root. All are required, so an instance exists only if bind found every one of them.
 */
public final class ScorecardEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RemoteImageView avatarImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final RatingEditViewMini ratingOne;

    @NonNull
    public final AutoIncreaseEditText commentEdit;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RatingEditViewMini ratingTwo;

    @NonNull
    public final TextView labelTwoText;

    @NonNull
    public final RatingEditViewMini ratingThree;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RoundedLinearLayout containerLayout;

    @NonNull
    public final RobotoCondensedMediumTextView headerText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RatingEditViewMini ratingFour;

    @NonNull
    public final TextView valueTwoText;

    @NonNull
    public final RatingEditViewMini ratingFive;

    /**
     * hiddenGroup is a ConstraintLayout Group. It is looked up by ID like the other views and is
     * just as required.
     */
    @NonNull
    public final Group hiddenGroup;

    @NonNull
    public final RobotoCondensedMediumTextView footerText;

    @NonNull
    public final RoundedTextView saveButton;

    @NonNull
    public final RoundedTextView cancelButton;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RatingEditViewMini ratingSix;

    @NonNull
    public final TextView tips;

    @NonNull
    public final View ratingItems;

    @NonNull
    public final View tvSubmitReviewContainer;

    /**
     * The constructor is private, so instances come only from bind. bind has already checked every
     * argument for null and cast the root.
     */
    private ScorecardEditBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
            @NonNull RemoteImageView avatarImage, @NonNull TextView dateText,
            @NonNull TextView scoreText, @NonNull RatingEditViewMini ratingOne,
            @NonNull AutoIncreaseEditText commentEdit, @NonNull TextView labelText,
            @NonNull RatingEditViewMini ratingTwo, @NonNull TextView labelTwoText,
            @NonNull RatingEditViewMini ratingThree, @NonNull RecyclerView recyclerView,
            @NonNull RoundedLinearLayout containerLayout,
            @NonNull RobotoCondensedMediumTextView headerText, @NonNull TextView valueText,
            @NonNull RatingEditViewMini ratingFour, @NonNull TextView valueTwoText,
            @NonNull RatingEditViewMini ratingFive, @NonNull Group hiddenGroup,
            @NonNull RobotoCondensedMediumTextView footerText, @NonNull RoundedTextView saveButton,
            @NonNull RoundedTextView cancelButton, @NonNull FrameLayout overlayLayout,
            @NonNull TextView hintText, @NonNull RatingEditViewMini ratingSix) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.scoreText = scoreText;
        this.ratingOne = ratingOne;
        this.commentEdit = commentEdit;
        this.labelText = labelText;
        this.ratingTwo = ratingTwo;
        this.labelTwoText = labelTwoText;
        this.ratingThree = ratingThree;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
        this.headerText = headerText;
        this.valueText = valueText;
        this.ratingFour = ratingFour;
        this.valueTwoText = valueTwoText;
        this.ratingFive = ratingFive;
        this.hiddenGroup = hiddenGroup;
        this.footerText = footerText;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.overlayLayout = overlayLayout;
        this.hintText = hintText;
        this.ratingSix = ratingSix;
        this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
        this.ratingItems = ViewBindings.findChildViewById(rootView, R.id.ratingItems);
        this.tvSubmitReviewContainer = ViewBindings.findChildViewById(rootView, R.id.tvSubmitReviewContainer);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached to
     * anything.
     */
    @NonNull
    public static ScorecardEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, or parent.addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ScorecardEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attach is false, so the root's layout params are
        // generated from it. Attaching is done separately below.
        View root = inflater.inflate(R.layout.scorecard_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScorecardEditBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so after a break it names the view that was missing.
        int id;
        // Every failed lookup breaks out of this block. Only a run in which all 24 lookups succeed
        // reaches the return.
        missingId: {
            // Lookups run in field order. If several views are missing, only the first one in this
            // order is reported.
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            RemoteImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.score_text;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.rating_one;
            RatingEditViewMini ratingOne = ViewBindings.findChildViewById(rootView, id);
            if (ratingOne == null) {
                break missingId;
            }

            id = R.id.comment_edit;
            AutoIncreaseEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
            if (commentEdit == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.rating_two;
            RatingEditViewMini ratingTwo = ViewBindings.findChildViewById(rootView, id);
            if (ratingTwo == null) {
                break missingId;
            }

            id = R.id.label_two_text;
            TextView labelTwoText = ViewBindings.findChildViewById(rootView, id);
            if (labelTwoText == null) {
                break missingId;
            }

            id = R.id.rating_three;
            RatingEditViewMini ratingThree = ViewBindings.findChildViewById(rootView, id);
            if (ratingThree == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.container_layout;
            RoundedLinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.header_text;
            RobotoCondensedMediumTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.rating_four;
            RatingEditViewMini ratingFour = ViewBindings.findChildViewById(rootView, id);
            if (ratingFour == null) {
                break missingId;
            }

            id = R.id.value_two_text;
            TextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
            if (valueTwoText == null) {
                break missingId;
            }

            id = R.id.rating_five;
            RatingEditViewMini ratingFive = ViewBindings.findChildViewById(rootView, id);
            if (ratingFive == null) {
                break missingId;
            }

            id = R.id.hidden_group;
            Group hiddenGroup = ViewBindings.findChildViewById(rootView, id);
            if (hiddenGroup == null) {
                break missingId;
            }

            id = R.id.footer_text;
            RobotoCondensedMediumTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.save_button;
            RoundedTextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            RoundedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.overlay_layout;
            FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.rating_six;
            RatingEditViewMini ratingSix = ViewBindings.findChildViewById(rootView, id);
            if (ratingSix == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException even when
            // every child ID was found.
            return new ScorecardEditBinding((LinearLayout) rootView, nameText, avatarImage, dateText, scoreText, ratingOne, commentEdit, labelText, ratingTwo, labelTwoText, ratingThree, recyclerView, containerLayout, headerText, valueText, ratingFour, valueTwoText, ratingFive, hiddenGroup, footerText, saveButton, cancelButton, overlayLayout, hintText, ratingSix);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException at bind time rather than as a null
        // field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
