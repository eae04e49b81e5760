/*
 * Gives typed access to the views of R.layout.stats_detail, whose root is a RelativeLayout.
 * inflate forwards to inflateWithParent with no parent, and inflateWithParent inflates the layout
 * and calls bind. bind looks up each required ID in a fixed order, throws NullPointerException at
 * the first absent one, and wraps the included option row in a ThreeOptionRowBinding before
 * calling the private constructor. The constructor stores those views and also resolves a second
 * set of fields straight from the root, including a second ThreeOptionRowBinding for
 * R.id.premiumLayout. Every field is final, so the set of references is fixed once the instance is
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

/**
 * Only bind can create instances; the constructor receives the views bind has already checked,
 * plus the root from which it resolves the remaining fields.
 */
public final class StatsDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by R.id.header_button in bind. It, valueButton and footerButton are RoundedTextView,
     * so their field type differs from the plain TextView fields around them.
     */
    @NonNull
    public final RoundedTextView headerButton;

    /**
     * The three header texts come from header_first_text, header_second_text and
     * header_third_text, checked in that order.
     */
    @NonNull
    public final TextView headerFirstText;

    @NonNull
    public final TextView headerSecondText;

    @NonNull
    public final TextView headerThirdText;

    /**
     * Column texts, from R.id.column_first_text to column_third_text, are resolved after the
     * header group.
     */
    @NonNull
    public final TextView columnFirstText;

    @NonNull
    public final TextView columnSecondText;

    @NonNull
    public final TextView columnThirdText;

    @NonNull
    public final TextView summaryText;

    /**
     * summaryText and detailText, from summary_text and detail_text, are checked right after the
     * column group.
     */
    @NonNull
    public final TextView detailText;

    /**
     * The four separators are typed as plain View, so any view class at those IDs satisfies the
     * assignment.
     */
    @NonNull
    public final View firstSeparator;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final View thirdSeparator;

    @NonNull
    public final View fourthSeparator;

    /**
     * Guideline fields come from R.id.first_guideline and second_guideline; a view of another
     * class at either ID fails the assignment with ClassCastException.
     */
    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final Guideline secondGuideline;

    /**
     * messageText is followed in bind by three row texts, row_first_text to row_third_text, and
     * then statusText.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView rowFirstText;

    @NonNull
    public final TextView rowSecondText;

    @NonNull
    public final TextView rowThirdText;

    @NonNull
    public final TextView statusText;

    /**
     * Holds a child binding, not a view: bind finds the view at R.id.option_row and passes it to
     * ThreeOptionRowBinding.bind.
     */
    @NonNull
    public final ThreeOptionRowBinding optionRow;

    /**
     * Five value texts, value_first_text through value_fifth_text, are checked in sequence after
     * the option row.
     */
    @NonNull
    public final TextView valueFirstText;

    @NonNull
    public final TextView valueSecondText;

    @NonNull
    public final TextView valueThirdText;

    @NonNull
    public final TextView valueFourthText;

    @NonNull
    public final TextView valueFifthText;

    @NonNull
    public final RoundedTextView valueButton;

    /**
     * footerFirstText and footerSecondText precede footerButton in bind; together they come from
     * footer_first_text, footer_second_text and footer_button.
     */
    @NonNull
    public final TextView footerFirstText;

    @NonNull
    public final TextView footerSecondText;

    @NonNull
    public final RoundedTextView footerButton;

    /**
     * Found by R.id.header_text, which bind checks near the end of its sequence, after the footer
     * group, despite the name.
     */
    @NonNull
    public final TextView headerText;

    /**
     * titleBar comes from R.id.title_bar in bind, while titleView below is a separate field from
     * R.id.titleView resolved in the constructor.
     */
    @NonNull
    public final TitleView titleBar;

    /**
     * The three RemoteImageView fields from first_remote_image, second_remote_image and
     * third_remote_image are the last views that bind checks.
     */
    @NonNull
    public final RemoteImageView firstRemoteImage;

    @NonNull
    public final RemoteImageView secondRemoteImage;

    @NonNull
    public final RemoteImageView thirdRemoteImage;

    /**
     * This field and every one after it are looked up by the constructor from the root, not passed
     * in by bind.
     */
    @NonNull
    public final View divider4;

    /**
     * footerBadge, footerBadgeTwo, footerLabelOne and footerLabelTwo are separate from
     * footerFirstText and footerSecondText and come from their own IDs.
     */
    @NonNull
    public final TextView footerBadge;

    @NonNull
    public final TextView footerBadgeTwo;

    @NonNull
    public final TextView footerLabelOne;

    @NonNull
    public final TextView footerLabelTwo;

    /**
     * The label fields are declared in alphabetical order of name rather than numeric order, and
     * each is assigned from the ID spelled the same as the field.
     */
    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    /**
     * A second child binding, built in the constructor from the view at R.id.premiumLayout, found
     * with rootView.findViewById rather than ViewBindings.findChildViewById.
     */
    @NonNull
    public final ThreeOptionRowBinding premiumLayout;

    @NonNull
    public final TitleView titleView;

    /**
     * The value fields from valueEight to valueTwo are likewise separate from valueFirstText
     * through valueFifthText, and each comes from an ID matching its own name.
     */
    @NonNull
    public final TextView valueEight;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueNine;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueSeven;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView valueTen;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * videoCover1 to videoCover3 are RemoteImageView fields like the three images bind resolves,
     * but they come from their own IDs.
     */
    @NonNull
    public final RemoteImageView videoCover1;

    @NonNull
    public final RemoteImageView videoCover2;

    @NonNull
    public final RemoteImageView videoCover3;

    /**
     * Parameters arrive in the same order as bind's lookups and its final new call. Adding a
     * checked view means updating the field, this parameter list, the assignment and bind
     * together.
     */
    private StatsDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedTextView headerButton,
            @NonNull TextView headerFirstText,
            @NonNull TextView headerSecondText,
            @NonNull TextView headerThirdText,
            @NonNull TextView columnFirstText,
            @NonNull TextView columnSecondText,
            @NonNull TextView columnThirdText,
            @NonNull TextView summaryText,
            @NonNull TextView detailText,
            @NonNull View firstSeparator,
            @NonNull View secondSeparator,
            @NonNull View thirdSeparator,
            @NonNull View fourthSeparator,
            @NonNull Guideline firstGuideline,
            @NonNull Guideline secondGuideline,
            @NonNull TextView messageText,
            @NonNull TextView rowFirstText,
            @NonNull TextView rowSecondText,
            @NonNull TextView rowThirdText,
            @NonNull TextView statusText,
            @NonNull ThreeOptionRowBinding optionRow,
            @NonNull TextView valueFirstText,
            @NonNull TextView valueSecondText,
            @NonNull TextView valueThirdText,
            @NonNull TextView valueFourthText,
            @NonNull TextView valueFifthText,
            @NonNull RoundedTextView valueButton,
            @NonNull TextView footerFirstText,
            @NonNull TextView footerSecondText,
            @NonNull RoundedTextView footerButton,
            @NonNull TextView headerText,
            @NonNull TitleView titleBar,
            @NonNull RemoteImageView firstRemoteImage,
            @NonNull RemoteImageView secondRemoteImage,
            @NonNull RemoteImageView thirdRemoteImage) {
        this.rootView = rootView;
        // The constructor-side lookups run first, against the same root bind was called with,
        // before the checked views are stored.
        this.divider4 = ViewBindings.findChildViewById(rootView, R.id.divider4);
        this.footerBadge = ViewBindings.findChildViewById(rootView, R.id.footerBadge);
        this.footerBadgeTwo = ViewBindings.findChildViewById(rootView, R.id.footerBadgeTwo);
        this.footerLabelOne = ViewBindings.findChildViewById(rootView, R.id.footerLabelOne);
        this.footerLabelTwo = ViewBindings.findChildViewById(rootView, R.id.footerLabelTwo);
        this.labelFive = ViewBindings.findChildViewById(rootView, R.id.labelFive);
        this.labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
        this.labelOne = ViewBindings.findChildViewById(rootView, R.id.labelOne);
        this.labelSeven = ViewBindings.findChildViewById(rootView, R.id.labelSeven);
        this.labelSix = ViewBindings.findChildViewById(rootView, R.id.labelSix);
        this.labelThree = ViewBindings.findChildViewById(rootView, R.id.labelThree);
        this.labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
        // Unlike the other lookups, this one uses rootView.findViewById, which also considers the
        // root itself, and its result goes straight into ThreeOptionRowBinding.bind.
        this.premiumLayout = ThreeOptionRowBinding.bind(rootView.findViewById(R.id.premiumLayout));
        this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
        this.valueEight = ViewBindings.findChildViewById(rootView, R.id.valueEight);
        this.valueFour = ViewBindings.findChildViewById(rootView, R.id.valueFour);
        this.valueNine = ViewBindings.findChildViewById(rootView, R.id.valueNine);
        this.valueOne = ViewBindings.findChildViewById(rootView, R.id.valueOne);
        this.valueSeven = ViewBindings.findChildViewById(rootView, R.id.valueSeven);
        this.valueSix = ViewBindings.findChildViewById(rootView, R.id.valueSix);
        this.valueTen = ViewBindings.findChildViewById(rootView, R.id.valueTen);
        this.valueThree = ViewBindings.findChildViewById(rootView, R.id.valueThree);
        this.valueTwo = ViewBindings.findChildViewById(rootView, R.id.valueTwo);
        this.videoCover1 = ViewBindings.findChildViewById(rootView, R.id.videoCover1);
        this.videoCover2 = ViewBindings.findChildViewById(rootView, R.id.videoCover2);
        this.videoCover3 = ViewBindings.findChildViewById(rootView, R.id.videoCover3);
        // From here on, the constructor only stores views that bind has already checked, with no
        // further lookups.
        this.headerButton = headerButton;
        this.headerFirstText = headerFirstText;
        this.headerSecondText = headerSecondText;
        this.headerThirdText = headerThirdText;
        this.columnFirstText = columnFirstText;
        this.columnSecondText = columnSecondText;
        this.columnThirdText = columnThirdText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
        this.thirdSeparator = thirdSeparator;
        this.fourthSeparator = fourthSeparator;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.messageText = messageText;
        this.rowFirstText = rowFirstText;
        this.rowSecondText = rowSecondText;
        this.rowThirdText = rowThirdText;
        this.statusText = statusText;
        // Stores the binding created in bind, so callers reach the row's own views through
        // optionRow rather than through this class.
        this.optionRow = optionRow;
        this.valueFirstText = valueFirstText;
        this.valueSecondText = valueSecondText;
        this.valueThirdText = valueThirdText;
        this.valueFourthText = valueFourthText;
        this.valueFifthText = valueFifthText;
        this.valueButton = valueButton;
        this.footerFirstText = footerFirstText;
        this.footerSecondText = footerSecondText;
        this.footerButton = footerButton;
        this.headerText = headerText;
        this.titleBar = titleBar;
        this.firstRemoteImage = firstRemoteImage;
        this.secondRemoteImage = secondRemoteImage;
        this.thirdRemoteImage = thirdRemoteImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsDetailBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the message carries the resource name of the ID being
        // checked. For example, with everything up to summary_text present and detail_text
        // missing, the exception names detail_text and no later ID is examined.
        int ident;

        ident = R.id.header_button;
        RoundedTextView headerButton = ViewBindings.findChildViewById(rootView, ident);
        if (headerButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // The header texts are checked right after header_button, in the order first, second,
        // third.
        ident = R.id.header_first_text;
        TextView headerFirstText = ViewBindings.findChildViewById(rootView, ident);
        if (headerFirstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.header_second_text;
        TextView headerSecondText = ViewBindings.findChildViewById(rootView, ident);
        if (headerSecondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.header_third_text;
        TextView headerThirdText = ViewBindings.findChildViewById(rootView, ident);
        if (headerThirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.column_first_text;
        TextView columnFirstText = ViewBindings.findChildViewById(rootView, ident);
        if (columnFirstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.column_second_text;
        TextView columnSecondText = ViewBindings.findChildViewById(rootView, ident);
        if (columnSecondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.column_third_text;
        TextView columnThirdText = ViewBindings.findChildViewById(rootView, ident);
        if (columnThirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.summary_text;
        TextView summaryText = ViewBindings.findChildViewById(rootView, ident);
        if (summaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.detail_text;
        TextView detailText = ViewBindings.findChildViewById(rootView, ident);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Separators are typed as View, so this check only requires that some view exists at each
        // ID.
        ident = R.id.first_separator;
        View firstSeparator = ViewBindings.findChildViewById(rootView, ident);
        if (firstSeparator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_separator;
        View secondSeparator = ViewBindings.findChildViewById(rootView, ident);
        if (secondSeparator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.third_separator;
        View thirdSeparator = ViewBindings.findChildViewById(rootView, ident);
        if (thirdSeparator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.fourth_separator;
        View fourthSeparator = ViewBindings.findChildViewById(rootView, ident);
        if (fourthSeparator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Guidelines are required like every other view here; a layout without them cannot be
        // bound.
        ident = R.id.first_guideline;
        Guideline firstGuideline = ViewBindings.findChildViewById(rootView, ident);
        if (firstGuideline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_guideline;
        Guideline secondGuideline = ViewBindings.findChildViewById(rootView, ident);
        if (secondGuideline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // message_text opens the middle group, which continues with the row texts and status_text.
        ident = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(rootView, ident);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.row_first_text;
        TextView rowFirstText = ViewBindings.findChildViewById(rootView, ident);
        if (rowFirstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.row_second_text;
        TextView rowSecondText = ViewBindings.findChildViewById(rootView, ident);
        if (rowSecondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.row_third_text;
        TextView rowThirdText = ViewBindings.findChildViewById(rootView, ident);
        if (rowThirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, ident);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.option_row;
        // Typed as plain View because only its presence matters at this point; its inner views are
        // handled by the child binding created next.
        View optionRow = ViewBindings.findChildViewById(rootView, ident);
        if (optionRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }
        // Runs right after the null check, so the child binding is created only when the row
        // exists; any exception it throws propagates out of this bind.
        ThreeOptionRowBinding optionRowBinding = ThreeOptionRowBinding.bind(optionRow);

        ident = R.id.value_first_text;
        TextView valueFirstText = ViewBindings.findChildViewById(rootView, ident);
        if (valueFirstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.value_second_text;
        TextView valueSecondText = ViewBindings.findChildViewById(rootView, ident);
        if (valueSecondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.value_third_text;
        TextView valueThirdText = ViewBindings.findChildViewById(rootView, ident);
        if (valueThirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.value_fourth_text;
        TextView valueFourthText = ViewBindings.findChildViewById(rootView, ident);
        if (valueFourthText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.value_fifth_text;
        TextView valueFifthText = ViewBindings.findChildViewById(rootView, ident);
        if (valueFifthText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // value_button is the second RoundedTextView in the sequence, checked between the value
        // texts and the footer group.
        ident = R.id.value_button;
        RoundedTextView valueButton = ViewBindings.findChildViewById(rootView, ident);
        if (valueButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.footer_first_text;
        TextView footerFirstText = ViewBindings.findChildViewById(rootView, ident);
        if (footerFirstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.footer_second_text;
        TextView footerSecondText = ViewBindings.findChildViewById(rootView, ident);
        if (footerSecondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.footer_button;
        RoundedTextView footerButton = ViewBindings.findChildViewById(rootView, ident);
        if (footerButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(rootView, ident);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // title_bar is checked here; the similarly named titleView field is not part of bind's
        // checks.
        ident = R.id.title_bar;
        TitleView titleBar = ViewBindings.findChildViewById(rootView, ident);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // The three remote images close the sequence, so a missing one is reported only after
        // every earlier ID has been found.
        ident = R.id.first_remote_image;
        RemoteImageView firstRemoteImage = ViewBindings.findChildViewById(rootView, ident);
        if (firstRemoteImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_remote_image;
        RemoteImageView secondRemoteImage = ViewBindings.findChildViewById(rootView, ident);
        if (secondRemoteImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.third_remote_image;
        RemoteImageView thirdRemoteImage = ViewBindings.findChildViewById(rootView, ident);
        if (thirdRemoteImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Arguments must stay in the constructor's parameter order; the cast requires the root
        // itself to be a RelativeLayout and throws ClassCastException otherwise.
        return new StatsDetailBinding((RelativeLayout) rootView, headerButton, headerFirstText, headerSecondText,
                headerThirdText, columnFirstText, columnSecondText, columnThirdText, summaryText, detailText,
                firstSeparator, secondSeparator, thirdSeparator, fourthSeparator, firstGuideline, secondGuideline,
                messageText, rowFirstText, rowSecondText, rowThirdText, statusText, optionRowBinding, valueFirstText,
                valueSecondText, valueThirdText, valueFourthText, valueFifthText, valueButton, footerFirstText,
                footerSecondText, footerButton, headerText, titleBar, firstRemoteImage, secondRemoteImage,
                thirdRemoteImage);
    }

    @NonNull
    public static StatsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given a container's layout params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static StatsDetailBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for addView; if false, parent only
        // shapes the root's layout params during inflation.
        View root = inflater.inflate(R.layout.stats_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so inflated roots and roots supplied by a caller go through
        // the same checks.
        return bind(root);
    }

}
