/*
 * Binds the constraint_panels layout: nine row panels, each wrapped in its own IconRowBinding,
 * plus a DefaultView and a TitleView, all required. bind walks the IDs in layout order and throws
 * at the first missing one. Each found panel view is passed at once to IconRowBinding.bind, so the
 * nested bindings exist before the outer constructor runs. A further nine views are looked up by
 * the constructor instead, outside the required check. The one-argument inflate is a shortcut for
 * inflating with no parent and no attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Constraint layout with 9 IconRowBinding panels, a DefaultView and a TitleView.
 */

public final class ConstraintPanelsBinding implements ViewBinding {

    /**
     * The same object bind received, cast to ConstraintLayout only after all twelve required
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The nine panel fields hold IconRowBinding objects rather than raw views. Each was created
     * from the child view carrying the matching panel ID, so a panel's own children are reached
     * through that nested binding.
     */
    @NonNull
    public final IconRowBinding panelOne;

    @NonNull
    public final IconRowBinding panelTwo;

    @NonNull
    public final IconRowBinding panelThree;

    @NonNull
    public final IconRowBinding panelFour;

    @NonNull
    public final IconRowBinding panelFive;

    @NonNull
    public final IconRowBinding panelSix;

    @NonNull
    public final IconRowBinding panelSeven;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final IconRowBinding panelEight;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final IconRowBinding panelNine;

    /**
     * editProfileLayout through yearSummaryLayout are filled by the constructor with a plain ID
     * search under root. bind does not check them, so their absence never raises the missing-view
     * exception that the panels, defaultView and titleView do.
     */
    @NonNull
    public final View editProfileLayout;

    @NonNull
    public final View groupsLayout;

    @NonNull
    public final View helpFeedbackLayout;

    @NonNull
    public final View inviteFollowsLayout;

    @NonNull
    public final View practiceLogLayout;

    @NonNull
    public final View premiumLayout;

    @NonNull
    public final View privacyLayout;

    @NonNull
    public final View settingLayout;

    @NonNull
    public final View yearSummaryLayout;

    /**
     * Private, so instances come only from bind, which has already confirmed every parameter. The
     * nine extra layout views are resolved here from root rather than passed in.
     */
    private ConstraintPanelsBinding(@NonNull ConstraintLayout root,
                                    @NonNull IconRowBinding panelOne,
                                    @NonNull IconRowBinding panelTwo,
                                    @NonNull IconRowBinding panelThree,
                                    @NonNull IconRowBinding panelFour,
                                    @NonNull IconRowBinding panelFive,
                                    @NonNull IconRowBinding panelSix,
                                    @NonNull IconRowBinding panelSeven,
                                    @NonNull DefaultView defaultView,
                                    @NonNull IconRowBinding panelEight,
                                    @NonNull TitleView titleView,
                                    @NonNull IconRowBinding panelNine) {
        this.root = root;
        this.editProfileLayout = ViewBindings.findChildViewById(root, R.id.editProfileLayout);
        this.groupsLayout = ViewBindings.findChildViewById(root, R.id.groupsLayout);
        this.helpFeedbackLayout = ViewBindings.findChildViewById(root, R.id.helpFeedbackLayout);
        this.inviteFollowsLayout = ViewBindings.findChildViewById(root, R.id.inviteFollowsLayout);
        this.practiceLogLayout = ViewBindings.findChildViewById(root, R.id.practiceLogLayout);
        this.premiumLayout = ViewBindings.findChildViewById(root, R.id.premiumLayout);
        this.privacyLayout = ViewBindings.findChildViewById(root, R.id.privacyLayout);
        this.settingLayout = ViewBindings.findChildViewById(root, R.id.settingLayout);
        this.yearSummaryLayout = ViewBindings.findChildViewById(root, R.id.yearSummaryLayout);
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.panelSeven = panelSeven;
        this.defaultView = defaultView;
        this.panelEight = panelEight;
        this.titleView = titleView;
        this.panelNine = panelNine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): the root is not added to any container and has no
     * parent from which to take layout parameters.
     */
    @NonNull
    public static ConstraintPanelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. addView runs before bind, so if a
     * required child is missing, the exception is thrown after the root has already been added to
     * parent.
     */
    @NonNull
    public static ConstraintPanelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_panels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintPanelsBinding.bind(root);
    }

    @NonNull
    public static ConstraintPanelsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID whose lookup is in progress, and breaking out carries it to the
        // throw. For example, if panels one to four are found but panel_five is not: four
        // IconRowBindings have already been built, the message names panel_five, and panels six to
        // nine, defaultView and titleView are never searched.
        missingId: {
            id = R.id.panel_one;
            View panelOne = ViewBindings.findChildViewById(rootView, id);
            // The nested binding variable is declared before the null check and assigned only
            // after it, so IconRowBinding.bind is called only with a found view. Every panel
            // repeats this pattern.
            IconRowBinding _panelOne;
            if (panelOne == null) {
                break missingId;
            }
            _panelOne = IconRowBinding.bind(panelOne);

            id = R.id.panel_two;
            View panelTwo = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelTwo;
            if (panelTwo == null) {
                break missingId;
            }
            _panelTwo = IconRowBinding.bind(panelTwo);

            id = R.id.panel_three;
            View panelThree = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelThree;
            if (panelThree == null) {
                break missingId;
            }
            _panelThree = IconRowBinding.bind(panelThree);

            id = R.id.panel_four;
            View panelFour = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelFour;
            if (panelFour == null) {
                break missingId;
            }
            _panelFour = IconRowBinding.bind(panelFour);

            id = R.id.panel_five;
            View panelFive = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelFive;
            if (panelFive == null) {
                break missingId;
            }
            _panelFive = IconRowBinding.bind(panelFive);

            id = R.id.panel_six;
            View panelSix = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelSix;
            if (panelSix == null) {
                break missingId;
            }
            _panelSix = IconRowBinding.bind(panelSix);

            id = R.id.panel_seven;
            View panelSeven = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelSeven;
            if (panelSeven == null) {
                break missingId;
            }
            _panelSeven = IconRowBinding.bind(panelSeven);

            // defaultView and titleView are kept as typed views, not wrapped in nested bindings.
            // Their checks sit between panel seven, panel eight and panel nine in the walk.
            id = R.id.constraint_panels_default_view;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.panel_eight;
            View panelEight = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelEight;
            if (panelEight == null) {
                break missingId;
            }
            _panelEight = IconRowBinding.bind(panelEight);

            id = R.id.title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.panel_nine;
            View panelNine = ViewBindings.findChildViewById(rootView, id);
            IconRowBinding _panelNine;
            if (panelNine == null) {
                break missingId;
            }
            _panelNine = IconRowBinding.bind(panelNine);

            // The constructor takes several same-typed IconRowBinding arguments in a row, so their
            // order here must match its parameter list; a swap would still compile.
            return new ConstraintPanelsBinding((ConstraintLayout) rootView, _panelOne, _panelTwo,
                    _panelThree, _panelFour, _panelFive, _panelSix, _panelSeven, defaultView,
                    _panelEight, titleView, _panelNine);
        }
        // getResourceName turns the numeric ID into its full resource name through the root's
        // Resources, giving a readable message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
