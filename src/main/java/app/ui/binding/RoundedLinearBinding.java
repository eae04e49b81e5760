/*
 * Binds the rounded_linear layout, whose root is a RoundedLinearLayout, to thirty required views
 * and twenty-two more found by ID. bind checks the required views one by one in a fixed order,
 * stopping at the first absent one and throwing with its resource name; when all are present the
 * private constructor stores them and looks up the remaining twenty-two itself. The last two
 * required IDs come from ResourceIds rather than R.id. inflate detaches the new tree, adds it to
 * parent only on request, then hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import app.resources.ResourceIds;
import android.widget.ImageView;
import com.raldalin.i8birdies.clubprofile.review.RatingEditViewMini;

/**
 * Unlike the other bindings, this class takes view IDs from two sources: R.id for most fields and
 * ResourceIds for layout and label.
 */
public final class RoundedLinearBinding implements ViewBinding {
    /**
     * Root view, the same object passed to bind after a cast to RoundedLinearLayout.
     */
    @NonNull
    private final RoundedLinearLayout rootLayout;

    /**
     * Required views start here; each one from contentLayout down to label must be found by bind
     * or no binding is created.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView headerLabel;

    @NonNull
    public final TextView subtitleLabel;

    /**
     * button1 to button20 are RoundedTextView instances, each found by the ID of the same name; in
     * lookup order they are interleaved with scrollView and label1 to label4.
     */
    @NonNull
    public final RoundedTextView button1;

    @NonNull
    public final RoundedTextView button2;

    @NonNull
    public final RoundedTextView button3;

    /**
     * A NestedScrollView from androidx, found by ID scrollView and checked between button3 and
     * button4.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RoundedTextView button4;

    /**
     * label1 to label4 are TextViews checked at the boundaries between button groups: after
     * button4, button10, button16 and button20.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final RoundedTextView button5;

    @NonNull
    public final RoundedTextView button6;

    @NonNull
    public final RoundedTextView button7;

    @NonNull
    public final RoundedTextView button8;

    @NonNull
    public final RoundedTextView button9;

    @NonNull
    public final RoundedTextView button10;

    @NonNull
    public final TextView label2;

    @NonNull
    public final RoundedTextView button11;

    @NonNull
    public final RoundedTextView button12;

    @NonNull
    public final RoundedTextView button13;

    @NonNull
    public final RoundedTextView button14;

    @NonNull
    public final RoundedTextView button15;

    @NonNull
    public final RoundedTextView button16;

    @NonNull
    public final TextView label3;

    @NonNull
    public final RoundedTextView button17;

    @NonNull
    public final RoundedTextView button18;

    @NonNull
    public final RoundedTextView button19;

    @NonNull
    public final RoundedTextView button20;

    @NonNull
    public final TextView label4;

    /**
     * Found by ResourceIds.roundedLinearContent, not by an R.id constant.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * Found by ResourceIds.contentText; it is the last view bind checks, so it is reported only
     * when all twenty-nine before it exist.
     */
    @NonNull
    public final TextView label;

    /**
     * From here to windIconIm the fields are filled in the constructor from R.id lookups on the
     * root and are outside bind's missing-view check.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final View clearAll;

    /**
     * conditionFour through ratingThree are all TextViews resolved in the constructor; their IDs
     * are the R.id constants of the same names.
     */
    @NonNull
    public final TextView conditionFour;

    @NonNull
    public final TextView conditionHalfFour;

    @NonNull
    public final TextView conditionThree;

    @NonNull
    public final TextView courseHole9;

    @NonNull
    public final TextView coursePar3;

    @NonNull
    public final TextView coursePrivate;

    @NonNull
    public final TextView coursePublic;

    @NonNull
    public final TextView courseResort;

    @NonNull
    public final TextView courseYouth;

    @NonNull
    public final TextView difficultyFour;

    @NonNull
    public final TextView difficultyHalfFour;

    @NonNull
    public final TextView difficultyThree;

    @NonNull
    public final TextView eventLeague;

    @NonNull
    public final TextView eventTournament;

    @NonNull
    public final TextView ratingFour;

    @NonNull
    public final TextView ratingHalfFour;

    @NonNull
    public final TextView ratingThree;

    @NonNull
    public final View showResults;

    @NonNull
    public final TextView title;

    /**
     * The only ImageView among the constructor lookups; the others from cancel to title are
     * declared as View or TextView.
     */
    @NonNull
    public final ImageView windIconIm;

    /**
     * Parameter order matches the order in which bind finds the views, and bind passes them
     * positionally, so reordering either list breaks the mapping between fields and views of the
     * same type.
     */
    private RoundedLinearBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull TextView headerLabel, @NonNull TextView subtitleLabel,
            @NonNull RoundedTextView button1, @NonNull RoundedTextView button2,
            @NonNull RoundedTextView button3, @NonNull NestedScrollView scrollView,
            @NonNull RoundedTextView button4, @NonNull TextView label1, @NonNull RoundedTextView button5,
            @NonNull RoundedTextView button6, @NonNull RoundedTextView button7,
            @NonNull RoundedTextView button8, @NonNull RoundedTextView button9,
            @NonNull RoundedTextView button10, @NonNull TextView label2,
            @NonNull RoundedTextView button11, @NonNull RoundedTextView button12,
            @NonNull RoundedTextView button13, @NonNull RoundedTextView button14,
            @NonNull RoundedTextView button15, @NonNull RoundedTextView button16,
            @NonNull TextView label3, @NonNull RoundedTextView button17,
            @NonNull RoundedTextView button18, @NonNull RoundedTextView button19,
            @NonNull RoundedTextView button20, @NonNull TextView label4,
            @NonNull LinearLayout layout,
            @NonNull TextView label) {
        this.rootLayout = rootView;
        // These twenty-two lookups run before the passed-in views are stored; each writes its own
        // field and none depends on another, so their order among themselves has no effect.
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.clearAll = ViewBindings.findChildViewById(rootView, R.id.clearAll);
        this.conditionFour = ViewBindings.findChildViewById(rootView, R.id.conditionFour);
        this.conditionHalfFour = ViewBindings.findChildViewById(rootView, R.id.conditionHalfFour);
        this.conditionThree = ViewBindings.findChildViewById(rootView, R.id.conditionThree);
        this.courseHole9 = ViewBindings.findChildViewById(rootView, R.id.courseHole9);
        this.coursePar3 = ViewBindings.findChildViewById(rootView, R.id.coursePar3);
        this.coursePrivate = ViewBindings.findChildViewById(rootView, R.id.coursePrivate);
        this.coursePublic = ViewBindings.findChildViewById(rootView, R.id.coursePublic);
        this.courseResort = ViewBindings.findChildViewById(rootView, R.id.courseResort);
        this.courseYouth = ViewBindings.findChildViewById(rootView, R.id.courseYouth);
        this.difficultyFour = ViewBindings.findChildViewById(rootView, R.id.difficultyFour);
        this.difficultyHalfFour = ViewBindings.findChildViewById(rootView, R.id.difficultyHalfFour);
        this.difficultyThree = ViewBindings.findChildViewById(rootView, R.id.difficultyThree);
        this.eventLeague = ViewBindings.findChildViewById(rootView, R.id.eventLeague);
        this.eventTournament = ViewBindings.findChildViewById(rootView, R.id.eventTournament);
        this.ratingFour = ViewBindings.findChildViewById(rootView, R.id.ratingFour);
        this.ratingHalfFour = ViewBindings.findChildViewById(rootView, R.id.ratingHalfFour);
        this.ratingThree = ViewBindings.findChildViewById(rootView, R.id.ratingThree);
        this.showResults = ViewBindings.findChildViewById(rootView, R.id.showResults);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.windIconIm = ViewBindings.findChildViewById(rootView, R.id.windIconIm);
        // The remaining fields are copied straight from the arguments bind found and checked.
        this.contentLayout = contentLayout;
        this.headerLabel = headerLabel;
        this.subtitleLabel = subtitleLabel;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.scrollView = scrollView;
        this.button4 = button4;
        this.label1 = label1;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        this.label2 = label2;
        this.button11 = button11;
        this.button12 = button12;
        this.button13 = button13;
        this.button14 = button14;
        this.button15 = button15;
        this.button16 = button16;
        this.label3 = label3;
        this.button17 = button17;
        this.button18 = button18;
        this.button19 = button19;
        this.button20 = button20;
        this.label4 = label4;
        this.layout = layout;
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        // Returns the root typed as RoundedLinearLayout, narrower than the View that ViewBinding
        // declares.
        return rootLayout;
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the layout's own root, which
     * bind needs; with true it would return parent instead.
     */
    @NonNull
    public static RoundedLinearBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rounded_linear, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the new root directly, so a missing required view surfaces as the
        // exception from bind even during inflate.
        return RoundedLinearBinding.bind(root);
    }

    @NonNull
    public static RoundedLinearBinding bind(@NonNull View rootView) {
        // Records the ID of each lookup before it runs, so after a break it holds the first ID
        // that was not found.
        int id;
        // The labelled block lets every failed check jump to the shared error path below with one
        // break.
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.headerLabel;
            TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
            if (headerLabel == null) {
                break missingId;
            }

            id = R.id.subtitleLabel;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.button1;
            RoundedTextView button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            RoundedTextView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            RoundedTextView button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.button4;
            RoundedTextView button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            // Example: if button5 is missing, the nine lookups above succeed, id becomes
            // R.id.button5, and the exception names button5 even if button6 to button20 are
            // missing too.
            id = R.id.button5;
            RoundedTextView button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            id = R.id.button6;
            RoundedTextView button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.button7;
            RoundedTextView button7 = ViewBindings.findChildViewById(rootView, id);
            if (button7 == null) {
                break missingId;
            }

            id = R.id.button8;
            RoundedTextView button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button9;
            RoundedTextView button9 = ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) {
                break missingId;
            }

            id = R.id.button10;
            RoundedTextView button10 = ViewBindings.findChildViewById(rootView, id);
            if (button10 == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.button11;
            RoundedTextView button11 = ViewBindings.findChildViewById(rootView, id);
            if (button11 == null) {
                break missingId;
            }

            id = R.id.button12;
            RoundedTextView button12 = ViewBindings.findChildViewById(rootView, id);
            if (button12 == null) {
                break missingId;
            }

            id = R.id.button13;
            RoundedTextView button13 = ViewBindings.findChildViewById(rootView, id);
            if (button13 == null) {
                break missingId;
            }

            id = R.id.button14;
            RoundedTextView button14 = ViewBindings.findChildViewById(rootView, id);
            if (button14 == null) {
                break missingId;
            }

            id = R.id.button15;
            RoundedTextView button15 = ViewBindings.findChildViewById(rootView, id);
            if (button15 == null) {
                break missingId;
            }

            id = R.id.button16;
            RoundedTextView button16 = ViewBindings.findChildViewById(rootView, id);
            if (button16 == null) {
                break missingId;
            }

            id = R.id.label3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.button17;
            RoundedTextView button17 = ViewBindings.findChildViewById(rootView, id);
            if (button17 == null) {
                break missingId;
            }

            id = R.id.button18;
            RoundedTextView button18 = ViewBindings.findChildViewById(rootView, id);
            if (button18 == null) {
                break missingId;
            }

            id = R.id.button19;
            RoundedTextView button19 = ViewBindings.findChildViewById(rootView, id);
            if (button19 == null) {
                break missingId;
            }

            id = R.id.button20;
            RoundedTextView button20 = ViewBindings.findChildViewById(rootView, id);
            if (button20 == null) {
                break missingId;
            }

            // label4 is the last R.id lookup; after it the IDs switch to ResourceIds.
            id = R.id.label4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }


            // This and the next lookup take IDs from ResourceIds instead of R.id, so they depend
            // on those constants matching IDs in the inflated layout.
            id = ResourceIds.roundedLinearContent;
            // The explicit cast is checked at run time: a view with this ID that is not a
            // LinearLayout raises ClassCastException, not the missing-view exception.
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // Same pattern with a TextView cast; if both ResourceIds views are missing,
            // roundedLinearContent is the one reported.
            id = ResourceIds.contentText;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // All thirty views are passed in the constructor's parameter order; the root cast
            // throws ClassCastException if the root is not a RoundedLinearLayout.
            return new RoundedLinearBinding((RoundedLinearLayout) rootView, contentLayout, headerLabel,
                    subtitleLabel, button1, button2, button3, scrollView, button4,
                    label1, button5, button6, button7, button8, button9, button10,
                    label2, button11, button12, button13, button14, button15, button16,
                    label3, button17, button18, button19, button20, label4, layout, label);
        }
        // Only reached through a break; getResourceName maps the recorded integer ID to a name of
        // the form package:type/entry, which is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException; nothing in this method catches it, so it
        // propagates to whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
