/*
 * Binds a score layout to typed fields. bind runs thirty-three required lookups and throws, naming
 * the first absent one; the constructor then makes eighteen unchecked lookups. The root that bind
 * receives becomes getRoot's result. Two factory paths lead to bind: the three-argument inflate
 * inflates score_row and optionally adds it to a parent, while inflateInto and the two-argument
 * inflate attach scoreRow to the given parent and bind that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

/**
 * Binding for the scoreRow layout: four card slots with icons, labels and values, three Group
 * helpers, two dividers, a button, a status text, and the score row layout with its four images
 * and texts.
 * inflateInto adds scoreRow to a parent; inflate makes a score_row view of its own.
 */
public final class ScoreRowBinding implements ViewBinding {
    /**
     * Whatever view bind received. Through inflateInto or the two-argument inflate, this is the
     * caller's parent; through the three-argument inflate, it is the inflated root.
     */
    @NonNull
    private final View rootView;

    /**
     * The fields from buttonText through scoreSecondText are the ones bind checks. A binding
     * exists only if every one of them was found.
     */
    @NonNull
    public final RoundedTextView buttonText;

    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final RoundedView cardFour;

    @NonNull
    public final RoundedView cardOne;

    @NonNull
    public final RoundedView cardThree;

    @NonNull
    public final RoundedView cardTwo;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * ConstraintLayout Group helpers. They draw nothing themselves but reference other views, so
     * visibility set on a group applies to each view it lists.
     */
    @NonNull
    public final Group groupOne;

    @NonNull
    public final Group groupThree;

    @NonNull
    public final Group groupTwo;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * This layout and the seven score views after it are the last eight checks in bind. They can
     * be reported missing only when all earlier views were found.
     */
    @NonNull
    public final LinearLayout layoutScoreRow;

    @NonNull
    public final TextView scoreFourthText;

    @NonNull
    public final TextView scoreFirstText;

    @NonNull
    public final ImageView scoreFirstImage;

    @NonNull
    public final ImageView scoreFourthImage;

    @NonNull
    public final TextView scoreThirdText;

    @NonNull
    public final ImageView scoreSecondImage;

    @NonNull
    public final TextView scoreSecondText;

    /**
     * From here to the end, each field is filled by the constructor itself with no check. Any of
     * these eighteen holds null when the bound root has no view with its id.
     */
    @NonNull
    public final RoundedTextView chipOne;

    @NonNull
    public final RoundedTextView chipTwo;

    @NonNull
    public final TextView continueTv;

    @NonNull
    public final View easiestHoleArrow;

    @NonNull
    public final TextView easiestHoleDesc;

    @NonNull
    public final TextView exploreTv;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View handicapLayout;

    @NonNull
    public final View handicapValueLayout;

    @NonNull
    public final View hole1Arrow;

    @NonNull
    public final View hole2Arrow;

    @NonNull
    public final View hole2Group;

    @NonNull
    public final View hole3Arrow;

    @NonNull
    public final View hole3Group;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView notNowTv;

    @NonNull
    public final View skip;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameter order follows the lookup order in bind, not the field order. The call at the end
     * of bind passes arguments by position, so two same-typed neighbours, such as the TextViews,
     * can be swapped without any compile error.
     */
    private ScoreRowBinding(
        @NonNull View rootView,
        @NonNull TextView labelOne,
        @NonNull RoundedView cardOne,
        @NonNull ImageView iconOne,
        @NonNull TextView valueOne,
        @NonNull TextView captionOne,
        @NonNull View dividerOne,
        @NonNull TextView labelTwo,
        @NonNull RoundedView cardTwo,
        @NonNull ImageView iconTwo,
        @NonNull Group groupOne,
        @NonNull TextView valueTwo,
        @NonNull TextView captionTwo,
        @NonNull View dividerTwo,
        @NonNull RoundedView cardThree,
        @NonNull ImageView iconThree,
        @NonNull Group groupTwo,
        @NonNull TextView labelThree,
        @NonNull TextView valueThree,
        @NonNull RoundedView cardFour,
        @NonNull ImageView iconFour,
        @NonNull Group groupThree,
        @NonNull TextView labelFour,
        @NonNull TextView valueFour,
        @NonNull RoundedTextView buttonText,
        @NonNull TextView statusText,
        @NonNull LinearLayout layoutScoreRow,
        @NonNull TextView scoreFourthText,
        @NonNull TextView scoreFirstText,
        @NonNull ImageView scoreFirstImage,
        @NonNull ImageView scoreFourthImage,
        @NonNull TextView scoreThirdText,
        @NonNull ImageView scoreSecondImage,
        @NonNull TextView scoreSecondText) {
        this.rootView = rootView;
        // These lookups are not checked, and findChildViewById returns null for an absent id. A
        // view of an unexpected class under one of these ids throws ClassCastException when it is
        // assigned, and construction fails with that exception.
        this.chipOne = ViewBindings.findChildViewById(rootView, R.id.chipOne);
        this.chipTwo = ViewBindings.findChildViewById(rootView, R.id.chipTwo);
        this.continueTv = ViewBindings.findChildViewById(rootView, R.id.continueTv);
        this.easiestHoleArrow = ViewBindings.findChildViewById(rootView, R.id.easiestHoleArrow);
        this.easiestHoleDesc = ViewBindings.findChildViewById(rootView, R.id.easiestHoleDesc);
        this.exploreTv = ViewBindings.findChildViewById(rootView, R.id.exploreTv);
        this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
        this.handicapLayout = ViewBindings.findChildViewById(rootView, R.id.handicapLayout);
        this.handicapValueLayout = ViewBindings.findChildViewById(rootView, R.id.handicapValueLayout);
        this.hole1Arrow = ViewBindings.findChildViewById(rootView, R.id.hole1Arrow);
        this.hole2Arrow = ViewBindings.findChildViewById(rootView, R.id.hole2Arrow);
        this.hole2Group = ViewBindings.findChildViewById(rootView, R.id.hole2Group);
        this.hole3Arrow = ViewBindings.findChildViewById(rootView, R.id.hole3Arrow);
        this.hole3Group = ViewBindings.findChildViewById(rootView, R.id.hole3Group);
        this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
        this.skip = ViewBindings.findChildViewById(rootView, R.id.skip);
        this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
        this.labelOne = labelOne;
        this.cardOne = cardOne;
        this.iconOne = iconOne;
        this.valueOne = valueOne;
        this.captionOne = captionOne;
        this.dividerOne = dividerOne;
        this.labelTwo = labelTwo;
        this.cardTwo = cardTwo;
        this.iconTwo = iconTwo;
        this.groupOne = groupOne;
        this.valueTwo = valueTwo;
        this.captionTwo = captionTwo;
        this.dividerTwo = dividerTwo;
        this.cardThree = cardThree;
        this.iconThree = iconThree;
        this.groupTwo = groupTwo;
        this.labelThree = labelThree;
        this.valueThree = valueThree;
        this.cardFour = cardFour;
        this.iconFour = iconFour;
        this.groupThree = groupThree;
        this.labelFour = labelFour;
        this.valueFour = valueFour;
        this.buttonText = buttonText;
        this.statusText = statusText;
        this.layoutScoreRow = layoutScoreRow;
        this.scoreFourthText = scoreFourthText;
        this.scoreFirstText = scoreFirstText;
        this.scoreFirstImage = scoreFirstImage;
        this.scoreFourthImage = scoreFourthImage;
        this.scoreThirdText = scoreThirdText;
        this.scoreSecondImage = scoreSecondImage;
        this.scoreSecondText = scoreSecondText;
    }

    @NonNull
    public static ScoreRowBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After an early exit from the block, it is the id
        // named in the exception.
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            // Thirty-three lookups run in this fixed order. When several views are absent, only the
            // first one in this order is named in the exception.
            id = R.id.labelOne;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.cardOne;
            RoundedView cardOne = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.iconOne;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.valueOne;
            TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.captionOne;
            TextView captionOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = R.id.dividerOne;
            // Dividers are kept as plain Views, so no cast is applied and any view class under
            // this id passes.
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.cardTwo;
            RoundedView cardTwo = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.iconTwo;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.groupOne;
            // A Group is a view in the hierarchy, so it is found by id like any other child and
            // must be present, like the rest.
            Group groupOne = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = R.id.valueTwo;
            TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.captionTwo;
            TextView captionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }

            id = R.id.dividerTwo;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = R.id.cardThree;
            RoundedView cardThree = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = R.id.iconThree;
            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.groupTwo;
            Group groupTwo = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.valueThree;
            TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = R.id.cardFour;
            RoundedView cardFour = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (cardFour == null) {
                break missingId;
            }

            id = R.id.iconFour;
            ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.groupThree;
            Group groupThree = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.valueFour;
            TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = R.id.buttonText;
            // buttonText must be a RoundedTextView. A plain TextView under this id throws
            // ClassCastException here.
            RoundedTextView buttonText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            // statusText is named only when every view before it was found.
            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }


            id = R.id.layout_score_row;
            // This lookup and the seven after it have no explicit cast. The type is inferred from
            // the variable, so a view of the wrong class still throws ClassCastException at the
            // assignment.
            LinearLayout layoutScoreRow = ViewBindings.findChildViewById(rootView, id);
            if (layoutScoreRow == null) {
                break missingId;
            }

            id = R.id.score_fourth_text;
            TextView scoreFourthText = ViewBindings.findChildViewById(rootView, id);
            if (scoreFourthText == null) {
                break missingId;
            }

            id = R.id.score_first_text;
            TextView scoreFirstText = ViewBindings.findChildViewById(rootView, id);
            if (scoreFirstText == null) {
                break missingId;
            }

            id = R.id.score_first_image;
            ImageView scoreFirstImage = ViewBindings.findChildViewById(rootView, id);
            if (scoreFirstImage == null) {
                break missingId;
            }

            id = R.id.score_fourth_image;
            ImageView scoreFourthImage = ViewBindings.findChildViewById(rootView, id);
            if (scoreFourthImage == null) {
                break missingId;
            }

            id = R.id.score_third_text;
            TextView scoreThirdText = ViewBindings.findChildViewById(rootView, id);
            if (scoreThirdText == null) {
                break missingId;
            }

            id = R.id.score_second_image;
            ImageView scoreSecondImage = ViewBindings.findChildViewById(rootView, id);
            if (scoreSecondImage == null) {
                break missingId;
            }

            id = R.id.score_second_text;
            TextView scoreSecondText = ViewBindings.findChildViewById(rootView, id);
            if (scoreSecondText == null) {
                break missingId;
            }

            // Arguments match the constructor's parameters one for one. A new required view must
            // be added at the same position in both places.
            return new ScoreRowBinding(rootView, labelOne, cardOne, iconOne, valueOne, captionOne,
                dividerOne, labelTwo, cardTwo, iconTwo, groupOne, valueTwo, captionTwo, dividerTwo,
                cardThree, iconThree, groupTwo, labelThree, valueThree, cardFour, iconFour,
                groupThree, labelFour, valueFour, buttonText, statusText, layoutScoreRow,
                scoreFourthText, scoreFirstText, scoreFirstImage, scoreFourthImage, scoreThirdText,
                scoreSecondImage, scoreSecondText);
        }
        // For example, if cardTwo and statusText are both absent, the block exits at cardTwo.
        // getResourceName then yields a name ending in id/cardTwo, and statusText is never
        // reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the score_row view is returned unattached and
        // gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so root is the score_row view itself. When attachToParent is
        // true, it is then added to the parent, and a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.score_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static ScoreRowBinding inflateInto(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here with a
        // message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a parent attaches the inflated views to it. The inflater returns parent, which
        // the next line already uses.
        inflater.inflate(R.layout.scoreRow, parent);
        // The lookups run over all of parent's children, not only the views just added. Calling
        // this twice adds a second copy of the layout's views.
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Forwards to inflateInto, so the layout is attached to parent, unlike the three-argument
        // overload, which attaches only when asked.
        return inflateInto(inflater, parent);
    }
}
