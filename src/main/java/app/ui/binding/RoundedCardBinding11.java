/*
 * Binds a card layout with twenty-five required child views and twelve more that are looked up
 * without a check. bind searches the root for the required ids in a fixed order, throws as soon as
 * one is missing, and calls the constructor only when all are found. The constructor then fetches
 * the twelve extra views itself and stores whatever it gets, null included. inflate adds the
 * layout's views into the parent and binds the parent, so getRoot returns that parent; every field
 * is final, so a binding reflects the tree as it was at bind time.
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

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding11 implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Fields from here through secondBoldText come from bind's checked lookups, so in a returned
     * binding each one is non-null.
     */
    @NonNull
    public final RoundedConstraintLayout roundedLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final TextView fifthText;
    /**
     * brandText, titleBold and the two bold texts use the custom RobotoCondensedMediumTextView
     * type, so bind needs that class or a subclass under their ids.
     */
    @NonNull
    public final RobotoCondensedMediumTextView brandText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView eighthText;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView ninthText;
    @NonNull
    public final TextView tenthText;
    @NonNull
    public final RobotoCondensedMediumTextView titleBold;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final RobotoCondensedMediumTextView firstBoldText;
    @NonNull
    public final RobotoCondensedMediumTextView secondBoldText;

    /**
     * Fields from here through in are filled by the constructor's unchecked lookups, so a missing
     * id leaves the field null and nothing reports it; code reading these fields has to allow for
     * that.
     */
    @NonNull
    public final com.selvoza.framework.view.RoundedConstraintLayout cardLayout;

    @NonNull
    public final TextView fullScorecard;

    @NonNull
    public final View gradientBg;

    @NonNull
    public final LinearLayout layoutScore;

    @NonNull
    public final View layoutWind;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView out;

    @NonNull
    public final View scoreHeader;

    @NonNull
    public final ImageView weatherImage;

    @NonNull
    public final View weatherLayout;

    @NonNull
    public final View windDirection;

    @NonNull
    public final TextView in;

    /**
     * Takes the checked views in the same order bind passes them; because many share the type
     * TextView, a swapped pair would still compile and bind the wrong view to a field.
     */
    private RoundedCardBinding11(@NonNull View rootView,
                                 @NonNull RoundedConstraintLayout roundedLayout,
                                 @NonNull TextView firstText, @NonNull TextView secondText,
                                 @NonNull TextView thirdText, @NonNull TextView fourthText,
                                 @NonNull View firstDivider, @NonNull TextView fifthText,
                                 @NonNull RobotoCondensedMediumTextView brandText, @NonNull TextView sixthText,
                                 @NonNull ConstraintLayout topLayout, @NonNull FlexboxLayout tagsLayout,
                                 @NonNull LinearLayout infoLayout, @NonNull View secondDivider,
                                 @NonNull View thirdDivider,
                                 @NonNull TextView seventhText, @NonNull TextView eighthText,
                                 @NonNull ConstraintLayout bottomLayout, @NonNull TextView ninthText,
                                 @NonNull TextView tenthText, @NonNull RobotoCondensedMediumTextView titleBold,
                                 @NonNull ImageView firstIcon, @NonNull LinearLayout actionsLayout,
                                 @NonNull ImageView secondIcon, @NonNull RobotoCondensedMediumTextView firstBoldText,
                                 @NonNull RobotoCondensedMediumTextView secondBoldText) {
        // These lookups use the rootView parameter, so running one before the field assignment
        // below is harmless; a view of the wrong type under one of these ids throws
        // ClassCastException at the assignment, while an absent one just yields null.
        this.in = ViewBindings.findChildViewById(rootView, R.id.in);
        this.rootView = rootView;
        this.cardLayout = ViewBindings.findChildViewById(rootView, R.id.cardLayout);
        this.fullScorecard = ViewBindings.findChildViewById(rootView, R.id.fullScorecard);
        this.gradientBg = ViewBindings.findChildViewById(rootView, R.id.gradientBg);
        this.layoutScore = ViewBindings.findChildViewById(rootView, R.id.layoutScore);
        this.layoutWind = ViewBindings.findChildViewById(rootView, R.id.layoutWind);
        this.line2 = ViewBindings.findChildViewById(rootView, R.id.line2);
        this.out = ViewBindings.findChildViewById(rootView, R.id.out);
        this.scoreHeader = ViewBindings.findChildViewById(rootView, R.id.scoreHeader);
        this.weatherImage = ViewBindings.findChildViewById(rootView, R.id.weatherImage);
        this.weatherLayout = ViewBindings.findChildViewById(rootView, R.id.weatherLayout);
        this.windDirection = ViewBindings.findChildViewById(rootView, R.id.windDirection);
        this.roundedLayout = roundedLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstDivider = firstDivider;
        this.fifthText = fifthText;
        this.brandText = brandText;
        this.sixthText = sixthText;
        this.topLayout = topLayout;
        this.tagsLayout = tagsLayout;
        this.infoLayout = infoLayout;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.bottomLayout = bottomLayout;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.titleBold = titleBold;
        this.firstIcon = firstIcon;
        this.actionsLayout = actionsLayout;
        this.secondIcon = secondIcon;
        this.firstBoldText = firstBoldText;
        this.secondBoldText = secondBoldText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardBinding11 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked explicitly because the annotation is not enforced at run time; a null parent
        // fails here with the argument name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent and returns parent, so the
        // result is discarded and parent is bound instead.
        inflater.inflate(R.layout.roundedCard, parent);
        // If parent already holds views with the same ids, each lookup returns the match in the
        // earliest child, so a second inflate into the same parent binds the first copy's views.
        return bind(parent);
    }

    /**
     * The root's own type is never checked; only its descendants matter, and findChildViewById
     * skips the root itself, so an id set on the root view does not count as found.
     */
    @NonNull
    public static RoundedCardBinding11 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step assigns id before its lookup, so when the block is left id still holds the
            // failing id; the order here decides which name the exception reports, e.g. with both
            // firstTextId and brandTextId absent it names firstTextId, because that check runs
            // second and brandTextId's runs eighth.
            id = R.id.roundedLayoutId;
            // The generic lookup casts to the declared type, so a view of another class under this
            // id throws ClassCastException rather than taking the missing-id path.
            RoundedConstraintLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundedLayout == null) {
                break missingId;
            }

            id = R.id.firstTextId;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondTextId;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdTextId;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourthTextId;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // Divider views are typed as plain View, so any widget under these ids passes; only
            // absence fails.
            id = R.id.firstDividerId;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.fifthTextId;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.brandTextId;
            RobotoCondensedMediumTextView brandText = ViewBindings.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.sixthTextId;
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.topLayoutId;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Containers are required just like the text views; removing one from the layout makes
            // every bind throw naming it.
            id = R.id.tagsLayoutId;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.infoLayoutId;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.secondDividerId;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.thirdDividerId;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = R.id.seventhTextId;
            TextView seventhText = ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.eighthTextId;
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.bottomLayoutId;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.ninthTextId;
            TextView ninthText = ViewBindings.findChildViewById(rootView, id);
            if (ninthText == null) {
                break missingId;
            }

            id = R.id.tenthTextId;
            TextView tenthText = ViewBindings.findChildViewById(rootView, id);
            if (tenthText == null) {
                break missingId;
            }

            id = R.id.titleBoldId;
            RobotoCondensedMediumTextView titleBold = ViewBindings.findChildViewById(rootView, id);
            if (titleBold == null) {
                break missingId;
            }

            id = R.id.firstIconId;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.actionsLayoutId;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.secondIconId;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.firstBoldTextId;
            RobotoCondensedMediumTextView firstBoldText = ViewBindings.findChildViewById(rootView, id);
            if (firstBoldText == null) {
                break missingId;
            }

            // Last check; reaching the return below means all twenty-five lookups succeeded.
            id = R.id.secondBoldTextId;
            RobotoCondensedMediumTextView secondBoldText = ViewBindings.findChildViewById(rootView, id);
            if (secondBoldText == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly; the twelve
            // unchecked views are not passed and are fetched inside the constructor.
            return new RoundedCardBinding11(rootView, roundedLayout, firstText, secondText,
                    thirdText, fourthText, firstDivider, fifthText, brandText, sixthText, topLayout, tagsLayout, infoLayout,
                    secondDivider, thirdDivider, seventhText, eighthText, bottomLayout, ninthText, tenthText, titleBold, firstIcon,
                    actionsLayout, secondIcon, firstBoldText, secondBoldText);
        }
        // Reached only through a break, so id is the first missing id; getResourceName turns it
        // into the package:type/name form for the message, and throws Resources.NotFoundException
        // itself if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps the contract that bind never returns a binding with a required view
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
