/*
 * Holds typed references to the views of the card_grid layout, so callers reach them through
 * fields instead of repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and hands the new root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up 22 required views in a fixed order and throws, naming the first one it
 * cannot find. Only when all of them are present does it call the private constructor. The
 * constructor stores those views and then looks up 21 more views under the root itself, with no
 * such check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.R;

public final class CardGridBinding implements ViewBinding {
    /**
     * The view that getRoot returns. bind casts the view it was given to LinearLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields from here through sixthSubtitle are the views that bind requires, so each one is
     * non-null on any instance that bind returns.
     */
    @NonNull
    public final RoundedConstraintLayout firstCard;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final RoundedImageView firstImage;

    @NonNull
    public final RoundedConstraintLayout secondCard;

    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView secondSubtitle;

    @NonNull
    public final RoundedImageView thirdImage;

    @NonNull
    public final RoundedConstraintLayout thirdCard;

    @NonNull
    public final TextView thirdTitle;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final TextView fourthTitle;

    @NonNull
    public final RoundedImageView fourthImage;

    @NonNull
    public final RoundedConstraintLayout fifthCard;

    @NonNull
    public final TextView fifthTitle;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final TextView fifthSubtitle;

    @NonNull
    public final RoundedImageView fifthImage;

    @NonNull
    public final TextView sixthTitle;

    @NonNull
    public final TextView sixthSubtitle;

    /**
     * The fields from here through performanceTitle are filled by the constructor's own lookups,
     * not by bind's checks. A layout without one of these ids still binds, and the field then
     * holds whatever findChildViewById returned.
     */
    @NonNull
    public final View dashboardLayout;

    @NonNull
    public final View engageArrow;

    @NonNull
    public final TextView engageDesc;

    @NonNull
    public final ImageView engageImage;

    @NonNull
    public final View engageLayout;

    @NonNull
    public final TextView engageTitle;

    @NonNull
    public final View feedbackArrow;

    @NonNull
    public final TextView feedbackDesc;

    @NonNull
    public final ImageView feedbackImage;

    /**
     * The field is typed as LinearLayout, so a view of another type under this id fails with
     * ClassCastException when the constructor assigns it.
     */
    @NonNull
    public final LinearLayout feedbackLayout;

    @NonNull
    public final TextView feedbackTitle;

    @NonNull
    public final ImageView feedbackVideo;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView marketplaceDesc;

    @NonNull
    public final ImageView marketplaceImage;

    @NonNull
    public final View marketplaceLayout;

    @NonNull
    public final TextView marketplaceTitle;

    @NonNull
    public final View performanceArrow;

    @NonNull
    public final TextView performanceDesc;

    @NonNull
    public final ImageView performanceImage;

    @NonNull
    public final TextView performanceTitle;

    /**
     * Only bind calls this constructor, and only after each of these views has been found, so none
     * of the arguments is null.
     */
    private CardGridBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedConstraintLayout firstCard, @NonNull ImageView firstIcon,
            @NonNull TextView firstTitle, @NonNull RoundedImageView firstImage,
            @NonNull RoundedConstraintLayout secondCard, @NonNull TextView secondTitle,
            @NonNull ImageView secondIcon, @NonNull TextView secondSubtitle,
            @NonNull RoundedImageView thirdImage, @NonNull RoundedConstraintLayout thirdCard,
            @NonNull TextView thirdTitle, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
            @NonNull TextView fourthTitle, @NonNull RoundedImageView fourthImage,
            @NonNull RoundedConstraintLayout fifthCard, @NonNull TextView fifthTitle,
            @NonNull ImageView fifthIcon, @NonNull TextView fifthSubtitle,
            @NonNull RoundedImageView fifthImage, @NonNull TextView sixthTitle,
            @NonNull TextView sixthSubtitle) {
        this.rootView = rootView;
        // These lookups use the app's R.id constants, while bind uses ViewIds. Nothing checks
        // their results for null, so an absent view is not reported here.
        this.dashboardLayout = ViewBindings.findChildViewById(rootView, R.id.dashboardLayout);
        this.engageArrow = ViewBindings.findChildViewById(rootView, R.id.engageArrow);
        this.engageDesc = ViewBindings.findChildViewById(rootView, R.id.engageDesc);
        this.engageImage = ViewBindings.findChildViewById(rootView, R.id.engageImage);
        this.engageLayout = ViewBindings.findChildViewById(rootView, R.id.engageLayout);
        this.engageTitle = ViewBindings.findChildViewById(rootView, R.id.engageTitle);
        this.feedbackArrow = ViewBindings.findChildViewById(rootView, R.id.feedbackArrow);
        this.feedbackDesc = ViewBindings.findChildViewById(rootView, R.id.feedbackDesc);
        this.feedbackImage = ViewBindings.findChildViewById(rootView, R.id.feedbackImage);
        this.feedbackLayout = ViewBindings.findChildViewById(rootView, R.id.feedbackLayout);
        this.feedbackTitle = ViewBindings.findChildViewById(rootView, R.id.feedbackTitle);
        this.feedbackVideo = ViewBindings.findChildViewById(rootView, R.id.feedbackVideo);
        this.headerTitle = ViewBindings.findChildViewById(rootView, R.id.headerTitle);
        this.marketplaceDesc = ViewBindings.findChildViewById(rootView, R.id.marketplaceDesc);
        this.marketplaceImage = ViewBindings.findChildViewById(rootView, R.id.marketplaceImage);
        this.marketplaceLayout = ViewBindings.findChildViewById(rootView, R.id.marketplaceLayout);
        this.marketplaceTitle = ViewBindings.findChildViewById(rootView, R.id.marketplaceTitle);
        this.performanceArrow = ViewBindings.findChildViewById(rootView, R.id.performanceArrow);
        this.performanceDesc = ViewBindings.findChildViewById(rootView, R.id.performanceDesc);
        this.performanceImage = ViewBindings.findChildViewById(rootView, R.id.performanceImage);
        this.performanceTitle = ViewBindings.findChildViewById(rootView, R.id.performanceTitle);
        // The required views are stored in the same order as bind's constructor call. Swapping two
        // arguments of the same type there would wire the fields to the wrong views with no error.
        this.firstCard = firstCard;
        this.firstIcon = firstIcon;
        this.firstTitle = firstTitle;
        this.firstImage = firstImage;
        this.secondCard = secondCard;
        this.secondTitle = secondTitle;
        this.secondIcon = secondIcon;
        this.secondSubtitle = secondSubtitle;
        this.thirdImage = thirdImage;
        this.thirdCard = thirdCard;
        this.thirdTitle = thirdTitle;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fourthTitle = fourthTitle;
        this.fourthImage = fourthImage;
        this.fifthCard = fifthCard;
        this.fifthTitle = fifthTitle;
        this.fifthIcon = fifthIcon;
        this.fifthSubtitle = fifthSubtitle;
        this.fifthImage = fifthImage;
        this.sixthTitle = sixthTitle;
        this.sixthSubtitle = sixthSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same instance that bind received, already cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root. Attaching is
        // left to the next step because inflating with attach set would return the parent, and
        // bind must receive the layout's own root.
        View root = inflater.inflate(LayoutIds.card_grid, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if a required view is missing, the
            // exception is thrown after the root is already in the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardGridBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        // Before each lookup, id is set to the constant being searched for. For example, if
        // first_card and first_icon are found but first_title is not, id equals
        // ViewIds.first_title when the break runs, and the throw below names that view.
        missingId: {
            id = ViewIds.first_card;
            RoundedConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ViewIds.first_title;
            TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) {
                break missingId;
            }

            id = ViewIds.first_image;
            RoundedImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.second_card;
            RoundedConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.second_title;
            TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) {
                break missingId;
            }

            id = ViewIds.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ViewIds.second_subtitle;
            TextView secondSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (secondSubtitle == null) {
                break missingId;
            }

            id = ViewIds.third_image;
            RoundedImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.third_card;
            RoundedConstraintLayout thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missingId;
            }

            id = ViewIds.third_title;
            TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitle == null) {
                break missingId;
            }

            id = ViewIds.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ViewIds.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = ViewIds.fourth_title;
            TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
            if (fourthTitle == null) {
                break missingId;
            }

            id = ViewIds.fourth_image;
            RoundedImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            id = ViewIds.fifth_card;
            RoundedConstraintLayout fifthCard = ViewBindings.findChildViewById(rootView, id);
            if (fifthCard == null) {
                break missingId;
            }

            id = ViewIds.fifth_title;
            TextView fifthTitle = ViewBindings.findChildViewById(rootView, id);
            if (fifthTitle == null) {
                break missingId;
            }

            id = ViewIds.fifth_icon;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = ViewIds.fifth_subtitle;
            TextView fifthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (fifthSubtitle == null) {
                break missingId;
            }

            id = ViewIds.fifth_image;
            RoundedImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
            if (fifthImage == null) {
                break missingId;
            }

            id = ViewIds.sixth_title;
            TextView sixthTitle = ViewBindings.findChildViewById(rootView, id);
            if (sixthTitle == null) {
                break missingId;
            }

            // sixthSubtitle is found under the caption id, the same constant PlayerScrollBinding
            // uses for its captionView.
            id = ViewIds.caption;
            TextView sixthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sixthSubtitle == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if
            // the root is not a LinearLayout, and it does so before the constructor's own lookups
            // run.
            return new CardGridBinding((LinearLayout) rootView, firstCard, firstIcon, firstTitle,
                    firstImage, secondCard, secondTitle, secondIcon, secondSubtitle, thirdImage,
                    thirdCard, thirdTitle, thirdIcon, fourthIcon, fourthTitle, fourthImage,
                    fifthCard, fifthTitle, fifthIcon, fifthSubtitle, fifthImage, sixthTitle,
                    sixthSubtitle);
        }
        // Converts the numeric id into its resource name, so the message names the view instead of
        // giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
