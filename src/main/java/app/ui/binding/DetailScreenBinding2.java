/*
 * Wraps the detail_screen2 layout's root ConstraintLayout together with each child view and nested
 * row binding it needs, so callers reach views through typed fields instead of repeated id
 * lookups. inflate turns the layout resource into a view tree, optionally adds it to a parent, and
 * hands it to bind. bind looks up each required id under the root in a fixed order, wraps included
 * rows in their own binding classes, and passes the results to the private constructor. If a
 * required view is absent, bind throws a NullPointerException naming that id instead of returning
 * a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding reflects the view tree as it was at bind time and is not refreshed if views
 * are later replaced.
 */
public final class DetailScreenBinding2 implements ViewBinding {
    /**
     * Root of the inflated layout; it is the same object bind received, cast to ConstraintLayout,
     * and is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Binding for an included row, built by ImageButtonRowBinding.bind on the view found under
     * summary_row; footerRow is built the same way from footer_row.
     */
    @NonNull
    public final ImageButtonRowBinding summaryRow;

    /**
     * The eighteen IconRowBinding fields, firstRow through eighteenthRow, each wrap the view found
     * by their own snake-case id; their declaration order follows the lookup order in bind, not
     * the numbering in their names.
     */
    @NonNull
    public final IconRowBinding firstRow;

    @NonNull
    public final IconRowBinding secondRow;

    @NonNull
    public final IconRowBinding thirdRow;

    @NonNull
    public final TextView captionText;

    /**
     * The toggle, action and check fields and ninthAction2 are SlideButtonBinding9 instances, each
     * made by SlideButtonBinding9.bind on the view with the matching id.
     */
    @NonNull
    public final SlideButtonBinding9 firstToggle;

    @NonNull
    public final SlideButtonBinding9 secondToggle;

    @NonNull
    public final IconRowBinding fourthRow;

    @NonNull
    public final IconRowBinding fifthRow;

    @NonNull
    public final SlideButtonBinding9 firstAction;

    @NonNull
    public final SlideButtonBinding9 secondAction;

    @NonNull
    public final SlideButtonBinding9 thirdAction;

    @NonNull
    public final SlideButtonBinding9 fourthAction;

    @NonNull
    public final SlideButtonBinding9 fifthAction;

    @NonNull
    public final SlideButtonBinding9 sixthAction;

    @NonNull
    public final SlideButtonBinding9 seventhAction;

    @NonNull
    public final SlideButtonBinding9 eighthAction;

    @NonNull
    public final SlideButtonBinding9 ninthAction;

    @NonNull
    public final ImageButtonRowBinding footerRow;

    @NonNull
    public final IconRowBinding sixthRow;

    @NonNull
    public final IconRowBinding seventhRow;

    @NonNull
    public final IconRowBinding eighthRow;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final IconRowBinding ninthRow;

    @NonNull
    public final IconRowBinding tenthRow;

    @NonNull
    public final IconRowBinding eleventhRow;

    @NonNull
    public final IconRowBinding twelfthRow;

    @NonNull
    public final IconRowBinding thirteenthRow;

    @NonNull
    public final IconRowBinding fourteenthRow;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SlideButtonBinding9 firstCheck;

    @NonNull
    public final SlideButtonBinding9 secondCheck;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final SlideButtonBinding9 thirdCheck;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final SlideButtonBinding9 fourthCheck;

    @NonNull
    public final SlideButtonBinding9 fifthCheck;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final IconRowBinding fifteenthRow;

    @NonNull
    public final IconRowBinding sixteenthRow;

    /**
     * Bound from ninth_action2, an id separate from ninth_action, so this field and ninthAction
     * refer to different views.
     */
    @NonNull
    public final SlideButtonBinding9 ninthAction2;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView fifthLabel;

    /**
     * Assigned directly from the view under title_view with no wrapping binding, so it is a plain
     * reference to that TitleView.
     */
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView eighthLabel;

    @NonNull
    public final TextView ninthLabel;

    @NonNull
    public final IconRowBinding seventeenthRow;

    @NonNull
    public final IconRowBinding eighteenthRow;

    /**
     * Stores references only and performs no lookups or checks; the non-null guarantee comes from
     * bind checking each view first. The parameter order must match the argument list in bind's
     * return statement, because many neighbouring parameters share a type and a swap would still
     * compile.
     */
    private DetailScreenBinding2(
            @NonNull ConstraintLayout root,
            @NonNull ImageButtonRowBinding summaryRow,
            @NonNull IconRowBinding firstRow,
            @NonNull IconRowBinding secondRow,
            @NonNull IconRowBinding thirdRow,
            @NonNull TextView captionText,
            @NonNull SlideButtonBinding9 firstToggle,
            @NonNull SlideButtonBinding9 secondToggle,
            @NonNull IconRowBinding fourthRow,
            @NonNull IconRowBinding fifthRow,
            @NonNull SlideButtonBinding9 firstAction,
            @NonNull SlideButtonBinding9 secondAction,
            @NonNull SlideButtonBinding9 thirdAction,
            @NonNull SlideButtonBinding9 fourthAction,
            @NonNull SlideButtonBinding9 fifthAction,
            @NonNull SlideButtonBinding9 sixthAction,
            @NonNull SlideButtonBinding9 seventhAction,
            @NonNull SlideButtonBinding9 eighthAction,
            @NonNull SlideButtonBinding9 ninthAction,
            @NonNull ImageButtonRowBinding footerRow,
            @NonNull IconRowBinding sixthRow,
            @NonNull IconRowBinding seventhRow,
            @NonNull IconRowBinding eighthRow,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView detailText,
            @NonNull IconRowBinding ninthRow,
            @NonNull IconRowBinding tenthRow,
            @NonNull IconRowBinding eleventhRow,
            @NonNull IconRowBinding twelfthRow,
            @NonNull IconRowBinding thirteenthRow,
            @NonNull IconRowBinding fourteenthRow,
            @NonNull ScrollView scrollView,
            @NonNull SlideButtonBinding9 firstCheck,
            @NonNull SlideButtonBinding9 secondCheck,
            @NonNull TextView headingText,
            @NonNull SlideButtonBinding9 thirdCheck,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull SlideButtonBinding9 fourthCheck,
            @NonNull SlideButtonBinding9 fifthCheck,
            @NonNull TextView thirdLabel,
            @NonNull IconRowBinding fifteenthRow,
            @NonNull IconRowBinding sixteenthRow,
            @NonNull SlideButtonBinding9 ninthAction2,
            @NonNull TextView fourthLabel,
            @NonNull LinearLayout bottomLayout,
            @NonNull TextView fifthLabel,
            @NonNull TitleView titleView,
            @NonNull TextView sixthLabel,
            @NonNull TextView seventhLabel,
            @NonNull TextView eighthLabel,
            @NonNull TextView ninthLabel,
            @NonNull IconRowBinding seventeenthRow,
            @NonNull IconRowBinding eighteenthRow) {
        this.root = root;
        this.summaryRow = summaryRow;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.captionText = captionText;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.footerRow = footerRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        this.eleventhRow = eleventhRow;
        this.twelfthRow = twelfthRow;
        this.thirteenthRow = thirteenthRow;
        this.fourteenthRow = fourteenthRow;
        this.scrollView = scrollView;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
        this.headingText = headingText;
        this.thirdCheck = thirdCheck;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.fourthCheck = fourthCheck;
        this.fifthCheck = fifthCheck;
        this.thirdLabel = thirdLabel;
        this.fifteenthRow = fifteenthRow;
        this.sixteenthRow = sixteenthRow;
        this.ninthAction2 = ninthAction2;
        this.fourthLabel = fourthLabel;
        this.bottomLayout = bottomLayout;
        this.fifthLabel = fifthLabel;
        this.titleView = titleView;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.seventeenthRow = seventeenthRow;
        this.eighteenthRow = eighteenthRow;
    }

    /**
     * Satisfies ViewBinding; the returned view is the top of the tree that every other field was
     * found under.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
     * LayoutParams until some container later supplies them.
     */
    @NonNull
    public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detail_screen2 and binds it in one step; parent may be null only when
     * attachToParent is false, because parent.addView is called otherwise.
     */
    @NonNull
    public static DetailScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here even when attaching: parent still supplies
        // LayoutParams for the new root, and inflate then returns the layout's own root rather
        // than parent, which is the view bind must receive.
        View view = inflater.inflate(
                R.layout.detail_screen2,
                parent,
                false);
        // Attaching afterwards with addView keeps view as the layout root while it joins parent
        // with the LayoutParams generated during inflation.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Resolves every required view beneath rootView through nested checks: each step stores the id
     * it is about to look up, searches for it, and continues inside the if only when found. A miss
     * falls out of every enclosing block to the throw at the end with id still holding the failed
     * lookup; for example, if fourth_row is absent, the seven lookups before it succeed, id is
     * left at R.id.fourth_row, and the message names that entry.
     */
    @NonNull
    public static DetailScreenBinding2 bind(@NonNull View rootView) {
        // id is reassigned before every lookup and read only after a failure, so when views are
        // added or reordered each assignment must stay directly ahead of its own findChildViewById
        // call.
        int id = R.id.summary_row;
        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself, and returns null when no view has the id.
        View summaryRowView = ViewBindings.findChildViewById(rootView, id);
        if (summaryRowView != null) {
        // Each nested binding is created as soon as its view is found, before later ids are
        // checked, so it runs even when a later lookup fails and the whole bind throws.
        ImageButtonRowBinding summaryRow = ImageButtonRowBinding.bind(summaryRowView);
        id = R.id.first_row;
        View firstRowView = ViewBindings.findChildViewById(rootView, id);
        if (firstRowView != null) {
        IconRowBinding firstRow = IconRowBinding.bind(firstRowView);
        id = R.id.second_row;
        View secondRowView = ViewBindings.findChildViewById(rootView, id);
        if (secondRowView != null) {
        IconRowBinding secondRow = IconRowBinding.bind(secondRowView);
        id = R.id.third_row;
        View thirdRowView = ViewBindings.findChildViewById(rootView, id);
        if (thirdRowView != null) {
        IconRowBinding thirdRow = IconRowBinding.bind(thirdRowView);
        id = R.id.caption_text;
        // Plain views such as this TextView get their type from the generic return of
        // findChildViewById; a view of another class under this id raises ClassCastException here
        // rather than the missing-view error.
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText != null) {
        id = R.id.first_toggle;
        View firstToggleView = ViewBindings.findChildViewById(rootView, id);
        if (firstToggleView != null) {
        SlideButtonBinding9 firstToggle = SlideButtonBinding9.bind(firstToggleView);
        id = R.id.second_toggle;
        View secondToggleView = ViewBindings.findChildViewById(rootView, id);
        if (secondToggleView != null) {
        SlideButtonBinding9 secondToggle = SlideButtonBinding9.bind(secondToggleView);
        id = R.id.fourth_row;
        View fourthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fourthRowView != null) {
        IconRowBinding fourthRow = IconRowBinding.bind(fourthRowView);
        id = R.id.fifth_row;
        View fifthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fifthRowView != null) {
        IconRowBinding fifthRow = IconRowBinding.bind(fifthRowView);
        id = R.id.first_action;
        View firstActionView = ViewBindings.findChildViewById(rootView, id);
        if (firstActionView != null) {
        SlideButtonBinding9 firstAction = SlideButtonBinding9.bind(firstActionView);
        id = R.id.second_action;
        View secondActionView = ViewBindings.findChildViewById(rootView, id);
        if (secondActionView != null) {
        SlideButtonBinding9 secondAction = SlideButtonBinding9.bind(secondActionView);
        id = R.id.third_action;
        View thirdActionView = ViewBindings.findChildViewById(rootView, id);
        if (thirdActionView != null) {
        SlideButtonBinding9 thirdAction = SlideButtonBinding9.bind(thirdActionView);
        id = R.id.fourth_action;
        View fourthActionView = ViewBindings.findChildViewById(rootView, id);
        if (fourthActionView != null) {
        SlideButtonBinding9 fourthAction = SlideButtonBinding9.bind(fourthActionView);
        id = R.id.fifth_action;
        View fifthActionView = ViewBindings.findChildViewById(rootView, id);
        if (fifthActionView != null) {
        SlideButtonBinding9 fifthAction = SlideButtonBinding9.bind(fifthActionView);
        id = R.id.sixth_action;
        View sixthActionView = ViewBindings.findChildViewById(rootView, id);
        if (sixthActionView != null) {
        SlideButtonBinding9 sixthAction = SlideButtonBinding9.bind(sixthActionView);
        id = R.id.seventh_action;
        View seventhActionView = ViewBindings.findChildViewById(rootView, id);
        if (seventhActionView != null) {
        SlideButtonBinding9 seventhAction = SlideButtonBinding9.bind(seventhActionView);
        id = R.id.eighth_action;
        View eighthActionView = ViewBindings.findChildViewById(rootView, id);
        if (eighthActionView != null) {
        SlideButtonBinding9 eighthAction = SlideButtonBinding9.bind(eighthActionView);
        id = R.id.ninth_action;
        View tenthActionView = ViewBindings.findChildViewById(rootView, id);
        if (tenthActionView != null) {
        SlideButtonBinding9 ninthAction = SlideButtonBinding9.bind(tenthActionView);
        id = R.id.footer_row;
        View footerRowView = ViewBindings.findChildViewById(rootView, id);
        if (footerRowView != null) {
        ImageButtonRowBinding footerRow = ImageButtonRowBinding.bind(footerRowView);
        id = R.id.sixth_row;
        View sixthRowView = ViewBindings.findChildViewById(rootView, id);
        if (sixthRowView != null) {
        IconRowBinding sixthRow = IconRowBinding.bind(sixthRowView);
        id = R.id.seventh_row;
        View seventhRowView = ViewBindings.findChildViewById(rootView, id);
        if (seventhRowView != null) {
        IconRowBinding seventhRow = IconRowBinding.bind(seventhRowView);
        id = R.id.eighth_row;
        View eighthRowView = ViewBindings.findChildViewById(rootView, id);
        if (eighthRowView != null) {
        IconRowBinding eighthRow = IconRowBinding.bind(eighthRowView);
        id = R.id.content_layout;
        // Same generic cast as for the TextViews: the view under content_layout must be a
        // LinearLayout or a subclass of it.
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
        id = R.id.detail_text;
        TextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText != null) {
        id = R.id.ninth_row;
        View ninthRowView = ViewBindings.findChildViewById(rootView, id);
        if (ninthRowView != null) {
        IconRowBinding ninthRow = IconRowBinding.bind(ninthRowView);
        id = R.id.tenth_row;
        View tenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (tenthRowView != null) {
        IconRowBinding tenthRow = IconRowBinding.bind(tenthRowView);
        id = R.id.eleventh_row;
        View eleventhRowView = ViewBindings.findChildViewById(rootView, id);
        if (eleventhRowView != null) {
        IconRowBinding eleventhRow = IconRowBinding.bind(eleventhRowView);
        id = R.id.twelfth_row;
        View twelfthRowView = ViewBindings.findChildViewById(rootView, id);
        if (twelfthRowView != null) {
        IconRowBinding twelfthRow = IconRowBinding.bind(twelfthRowView);
        id = R.id.thirteenth_row;
        View thirteenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (thirteenthRowView != null) {
        IconRowBinding thirteenthRow = IconRowBinding.bind(thirteenthRowView);
        id = R.id.fourteenth_row;
        View fourteenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fourteenthRowView != null) {
        IconRowBinding fourteenthRow = IconRowBinding.bind(fourteenthRowView);
        id = R.id.scroll_view;
        // The ScrollView is checked like any other view here; bind does not verify where it sits
        // relative to the other views in the tree.
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
        id = R.id.first_check;
        View firstCheckView = ViewBindings.findChildViewById(rootView, id);
        if (firstCheckView != null) {
        SlideButtonBinding9 firstCheck = SlideButtonBinding9.bind(firstCheckView);
        id = R.id.second_check;
        View secondCheckView = ViewBindings.findChildViewById(rootView, id);
        if (secondCheckView != null) {
        SlideButtonBinding9 secondCheck = SlideButtonBinding9.bind(secondCheckView);
        id = R.id.heading_text;
        TextView headingText = ViewBindings.findChildViewById(rootView, id);
        if (headingText != null) {
        id = R.id.third_check;
        View thirdCheckView = ViewBindings.findChildViewById(rootView, id);
        if (thirdCheckView != null) {
        SlideButtonBinding9 thirdCheck = SlideButtonBinding9.bind(thirdCheckView);
        id = R.id.first_label;
        TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
        if (firstLabel != null) {
        id = R.id.second_label;
        TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
        if (secondLabel != null) {
        id = R.id.fourth_check;
        View fourthCheckView = ViewBindings.findChildViewById(rootView, id);
        if (fourthCheckView != null) {
        SlideButtonBinding9 fourthCheck = SlideButtonBinding9.bind(fourthCheckView);
        id = R.id.fifth_check;
        View fifthCheckView = ViewBindings.findChildViewById(rootView, id);
        if (fifthCheckView != null) {
        SlideButtonBinding9 fifthCheck = SlideButtonBinding9.bind(fifthCheckView);
        id = R.id.third_label;
        TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
        if (thirdLabel != null) {
        id = R.id.fifteenth_row;
        View fifteenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fifteenthRowView != null) {
        IconRowBinding fifteenthRow = IconRowBinding.bind(fifteenthRowView);
        id = R.id.sixteenth_row;
        View sixteenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (sixteenthRowView != null) {
        IconRowBinding sixteenthRow = IconRowBinding.bind(sixteenthRowView);
        id = R.id.ninth_action2;
        // ninth_action2 is checked independently of ninth_action, and both must be present for
        // bind to succeed.
        View ninthActionView2 = ViewBindings.findChildViewById(rootView, id);
        if (ninthActionView2 != null) {
        SlideButtonBinding9 ninthAction2 = SlideButtonBinding9.bind(ninthActionView2);
        id = R.id.fourth_label;
        TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
        if (fourthLabel != null) {
        id = R.id.bottom_layout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
        id = R.id.fifth_label;
        TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
        if (fifthLabel != null) {
        id = R.id.title_view;
        // The view under title_view must be a TitleView or a subclass, for the same cast reason as
        // the plain views above.
        TitleView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
        id = R.id.sixth_label;
        TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
        if (sixthLabel != null) {
        id = R.id.seventh_label;
        TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
        if (seventhLabel != null) {
        id = R.id.eighth_label;
        TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
        if (eighthLabel != null) {
        id = R.id.ninth_label;
        TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
        if (ninthLabel != null) {
        id = R.id.seventeenth_row;
        View seventeenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (seventeenthRowView != null) {
        IconRowBinding seventeenthRow = IconRowBinding.bind(seventeenthRowView);
        id = R.id.eighteenth_row;
        View eighteenthRowView = ViewBindings.findChildViewById(rootView, id);
        if (eighteenthRowView != null) {
        IconRowBinding eighteenthRow = IconRowBinding.bind(eighteenthRowView);
        // Reached only after every lookup has succeeded. The cast of rootView throws
        // ClassCastException if the layout root is not a ConstraintLayout, and the arguments must
        // stay in constructor order.
        return new DetailScreenBinding2((ConstraintLayout) rootView, summaryRow, firstRow, secondRow, thirdRow, captionText, firstToggle, secondToggle, fourthRow, fifthRow, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, seventhAction, eighthAction, ninthAction, footerRow, sixthRow, seventhRow, eighthRow, contentLayout, detailText, ninthRow, tenthRow, eleventhRow, twelfthRow, thirteenthRow, fourteenthRow, scrollView, firstCheck, secondCheck, headingText, thirdCheck, firstLabel, secondLabel, fourthCheck, fifthCheck, thirdLabel, fifteenthRow, sixteenthRow, ninthAction2, fourthLabel, bottomLayout, fifthLabel, titleView, sixthLabel, seventhLabel, eighthLabel, ninthLabel, seventeenthRow, eighteenthRow);
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        // getResourceName turns the last attempted id into a package:type/entry string for the
        // message; it throws Resources.NotFoundException if rootView's resources do not know that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means callers of bind and inflate never
        // receive a binding with a required view absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
