/*
 * Binds a stats panel layout that is inflated directly into a caller's ViewGroup, so the parent
 * itself becomes the binding's root. bind requires sixteen views in a fixed order: title, subtitle
 * and footer text, five RoundedLinearLayout panels, three value TextViews and five
 * RobotoCondensedMediumTextView captions. The constructor separately fills ten more TextView
 * fields, the titles and values for birdies, fh, gir, par and to-par, by unchecked id lookups.
 * Because the root is typed View rather than a layout class, no cast is applied to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class StatsPanelBinding2 implements ViewBinding {
    /**
     * Typed View because the root is whatever parent the caller supplied, not a view created from
     * this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RobotoCondensedMediumTextView captionFive;

    @NonNull
    public final RobotoCondensedMediumTextView captionFour;

    @NonNull
    public final RobotoCondensedMediumTextView captionOne;

    @NonNull
    public final RobotoCondensedMediumTextView captionThree;

    @NonNull
    public final RobotoCondensedMediumTextView captionTwo;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final RoundedLinearLayout panelFive;

    @NonNull
    public final RoundedLinearLayout panelFour;

    @NonNull
    public final RoundedLinearLayout panelOne;

    @NonNull
    public final RoundedLinearLayout panelThree;

    @NonNull
    public final RoundedLinearLayout panelTwo;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * This field and the nine TextView fields after it are filled in the constructor and are not
     * checked by bind.
     */
    @NonNull
    public final TextView birdiesTitle;

    @NonNull
    public final TextView fhTitle;

    @NonNull
    public final TextView girTitle;

    @NonNull
    public final TextView parTitle;

    @NonNull
    public final TextView tvBirdies;

    @NonNull
    public final TextView tvFh;

    @NonNull
    public final TextView tvGir;

    @NonNull
    public final TextView tvPar;

    @NonNull
    public final TextView tvToPar;

    @NonNull
    public final TextView toParTitle;

    /**
     * Takes the sixteen checked views in lookup order. Each assignment is independent of the
     * others, so their order in the body does not change the result.
     */
    private StatsPanelBinding2(@NonNull View rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView footerView, @NonNull RoundedLinearLayout panelOne, @NonNull RoundedLinearLayout panelTwo, @NonNull RoundedLinearLayout panelThree, @NonNull RoundedLinearLayout panelFour, @NonNull RoundedLinearLayout panelFive, @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull RobotoCondensedMediumTextView captionOne, @NonNull RobotoCondensedMediumTextView captionTwo, @NonNull RobotoCondensedMediumTextView captionThree, @NonNull RobotoCondensedMediumTextView captionFour, @NonNull RobotoCondensedMediumTextView captionFive) {
        // Resolved before rootView is stored, which works because the lookup uses the parameter,
        // not the field.
        this.toParTitle = ViewBindings.findChildViewById(rootView, R.id.toParTitle);
        this.rootView = rootView;
        this.birdiesTitle = ViewBindings.findChildViewById(rootView, R.id.birdiesTitle);
        this.fhTitle = ViewBindings.findChildViewById(rootView, R.id.fhTitle);
        this.girTitle = ViewBindings.findChildViewById(rootView, R.id.girTitle);
        this.parTitle = ViewBindings.findChildViewById(rootView, R.id.parTitle);
        this.tvBirdies = ViewBindings.findChildViewById(rootView, R.id.tvBirdies);
        this.tvFh = ViewBindings.findChildViewById(rootView, R.id.tvFh);
        this.tvGir = ViewBindings.findChildViewById(rootView, R.id.tvGir);
        this.tvPar = ViewBindings.findChildViewById(rootView, R.id.tvPar);
        this.tvToPar = ViewBindings.findChildViewById(rootView, R.id.tvToPar);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.captionFive = captionFive;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static StatsPanelBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check despite @NonNull, since the annotation does not stop a null at run
        // time; the exception message is just the parameter name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent. Its
        // return value is therefore ignored and parent is bound instead, with the layout's views
        // added as its children.
        inflater.inflate( R.layout.statsPanel, parent);
        return bind(parent);
    }

    @NonNull
    public static StatsPanelBinding2 bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // The sixteen lookups run in declaration order. For example, if panels one to three are
        // found but idPanelFour is missing, id is left at idPanelFour, the panel five, value and
        // caption searches are skipped, and the message names idPanelFour.
        missingId: {
            id = R.id.idStatsTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.idStatsSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.idStatsFooter;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.idPanelOne;
            RoundedLinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = R.id.idPanelTwo;
            RoundedLinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.idPanelThree;
            RoundedLinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = R.id.idPanelFour;
            RoundedLinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            id = R.id.idPanelFive;
            RoundedLinearLayout panelFive = ViewBindings.findChildViewById(rootView, id);
            if (panelFive == null) {
                break missingId;
            }

            id = R.id.idValueOne;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.idValueTwo;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.idValueThree;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = R.id.idCaptionOne;
            // Captions are typed RobotoCondensedMediumTextView, so a view of another class under
            // these ids fails the implicit cast with ClassCastException instead of being reported
            // as missing.
            RobotoCondensedMediumTextView captionOne = ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = R.id.idCaptionTwo;
            RobotoCondensedMediumTextView captionTwo = ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }

            id = R.id.idCaptionThree;
            RobotoCondensedMediumTextView captionThree = ViewBindings.findChildViewById(rootView, id);
            if (captionThree == null) {
                break missingId;
            }

            id = R.id.idCaptionFour;
            RobotoCondensedMediumTextView captionFour = ViewBindings.findChildViewById(rootView, id);
            if (captionFour == null) {
                break missingId;
            }

            id = R.id.idCaptionFive;
            RobotoCondensedMediumTextView captionFive = ViewBindings.findChildViewById(rootView, id);
            if (captionFive == null) {
                break missingId;
            }

            // No cast is applied to rootView, so any View can serve as root as long as all sixteen
            // children are found.
            return new StatsPanelBinding2(rootView, titleView, subtitleView, footerView, panelOne,
                    panelTwo, panelThree, panelFour, panelFive, valueOne, valueTwo, valueThree,
                    captionOne, captionTwo, captionThree, captionFour, captionFive);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
