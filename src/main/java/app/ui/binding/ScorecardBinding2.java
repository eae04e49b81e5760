/*
 * Binds the scorecard_scorecard2 layout, whose root is a LinearLayout. inflate creates the layout
 * unattached and passes its root to bind. bind requires seventeen views in a fixed order, hands
 * the included_row view to TwoButtonBarBinding.bind to get a nested binding, and throws on the
 * first missing view. The constructor then stores those and looks up twelve more by ID without
 * requiring them. One of those twelve is also wrapped in a nested TwoButtonBarBinding when it is
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ScorecardBinding2 implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the inflated root to LinearLayout.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final RoundedLinearLayout roundedLayout;

    @NonNull
    public final RoundedTextView firstValue;

    @NonNull
    public final RoundedTextView secondValue;

    @NonNull
    public final TextView label;

    @NonNull
    public final RoundedTextView badge;

    /**
     * A nested binding, not a view. It wraps the view with ID included_row, and
     * TwoButtonBarBinding.bind resolves its own fields.
     */
    @NonNull
    public final TwoButtonBarBinding includedRow;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RoundedTextView footerText;

    @NonNull
    public final RoundedTextView footerTotal;

    @NonNull
    public final RoundedTextView footerLabel;

    @NonNull
    public final TextView note;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RoundedTextView actionOne;

    @NonNull
    public final RoundedTextView actionTwo;

    @NonNull
    public final RoundedTextView actionThree;

    /**
     * This field and the ones after it, through virtualTagTv, are optional. The constructor fills
     * them by ID lookup without checks, so any of them may be null.
     */
    @NonNull
    public final View actionLayout;

    @NonNull
    public final TextView actionTv;

    @NonNull
    public final TextView clubNameTv;

    @NonNull
    public final TextView declineTv;

    /**
     * Also a nested binding, but an optional one: it is null when no view with ID
     * excludedTagLayout is found.
     */
    @NonNull
    public final TwoButtonBarBinding excludedTagLayout;

    @NonNull
    public final View invitationLayout;

    @NonNull
    public final TextView joinTv;

    @NonNull
    public final TextView liveTagTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView viewCourseTv;

    @NonNull
    public final TextView virtualTagTv;

    /**
     * Takes the seventeen required views that bind has found, with includedRow already converted
     * to its binding.
     */
    private ScorecardBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull RoundedTextView titleText, @NonNull RoundedLinearLayout roundedLayout,
                              @NonNull RoundedTextView firstValue, @NonNull RoundedTextView secondValue, @NonNull TextView label, @NonNull RoundedTextView badge,
                              @NonNull TwoButtonBarBinding includedRow, @NonNull LinearLayout footerLayout, @NonNull RoundedTextView footerText, @NonNull RoundedTextView footerTotal,
                              @NonNull RoundedTextView footerLabel, @NonNull TextView note, @NonNull FrameLayout frame, @NonNull RoundedTextView actionOne, @NonNull RoundedTextView actionTwo,
                              @NonNull RoundedTextView actionThree) {
        this.rootView = rootView;
        // The unchecked lookups start here; each one stores its result as it is.
        this.actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
        this.actionTv = ViewBindings.findChildViewById(rootView, R.id.actionTv);
        this.clubNameTv = ViewBindings.findChildViewById(rootView, R.id.clubNameTv);
        this.declineTv = ViewBindings.findChildViewById(rootView, R.id.declineTv);
        // findViewById runs twice, once to test for the view and once to fetch it for
        // TwoButtonBarBinding.bind. Unlike the neighbouring lines, this uses View.findViewById
        // rather than ViewBindings.findChildViewById. Any exception from the nested bind
        // propagates out of this constructor.
        this.excludedTagLayout = rootView.findViewById(R.id.excludedTagLayout) != null ? TwoButtonBarBinding.bind(rootView.findViewById(R.id.excludedTagLayout)) : null;
        this.invitationLayout = ViewBindings.findChildViewById(rootView, R.id.invitationLayout);
        this.joinTv = ViewBindings.findChildViewById(rootView, R.id.joinTv);
        this.liveTagTv = ViewBindings.findChildViewById(rootView, R.id.liveTagTv);
        this.nameTv = ViewBindings.findChildViewById(rootView, R.id.nameTv);
        this.tagLayout = ViewBindings.findChildViewById(rootView, R.id.tagLayout);
        this.viewCourseTv = ViewBindings.findChildViewById(rootView, R.id.viewCourseTv);
        this.virtualTagTv = ViewBindings.findChildViewById(rootView, R.id.virtualTagTv);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.roundedLayout = roundedLayout;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.label = label;
        this.badge = badge;
        this.includedRow = includedRow;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerTotal = footerTotal;
        this.footerLabel = footerLabel;
        this.note = note;
        this.frame = frame;
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent with attachToRoot false, so layout parameters come from parent, then
     * adds the root only on request. Passing attachToParent as true requires a non-null parent.
     */
    @NonNull
    public static ScorecardBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scorecard_scorecard2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScorecardBinding2 bind(@NonNull View rootView) {
        // Records the ID of each lookup before performing it so the throw can report which one
        // failed. If everything up to frame is found but action_one is missing, id is
        // R.id.action_one.
        int id;
        id = R.id.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.title_text;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.rounded_layout;
                RoundedLinearLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
                if (roundedLayout != null) {
                    id = R.id.first_value;
                    RoundedTextView firstValue = ViewBindings.findChildViewById(rootView, id);
                    if (firstValue != null) {
                        id = R.id.second_value;
                        RoundedTextView secondValue = ViewBindings.findChildViewById(rootView, id);
                        if (secondValue != null) {
                            id = R.id.label;
                            TextView label = ViewBindings.findChildViewById(rootView, id);
                            if (label != null) {
                                id = R.id.badge;
                                RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
                                if (badge != null) {
                                    id = R.id.included_row;
                                    // Found as a plain View and bound right away, before the
                                    // footer lookups. A failure inside TwoButtonBarBinding.bind
                                    // therefore surfaces before the remaining views are checked.
                                    View includedRow = ViewBindings.findChildViewById(rootView, id);
                                    if (includedRow != null) {
                                        // The constructor receives this nested binding as
                                        // includedRow, not the raw view.
                                        TwoButtonBarBinding binding = TwoButtonBarBinding.bind(includedRow);
                                        id = R.id.footer_layout;
                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            id = R.id.footer_text;
                                            RoundedTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = R.id.footer_total;
                                                RoundedTextView footerTotal = ViewBindings.findChildViewById(rootView, id);
                                                if (footerTotal != null) {
                                                    id = R.id.footer_label;
                                                    RoundedTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (footerLabel != null) {
                                                        id = R.id.note;
                                                        TextView note = ViewBindings.findChildViewById(rootView, id);
                                                        if (note != null) {
                                                            id = R.id.frame;
                                                            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                                                            if (frame != null) {
                                                                id = R.id.action_one;
                                                                RoundedTextView action1 = ViewBindings.findChildViewById(rootView, id);
                                                                if (action1 != null) {
                                                                    id = R.id.action_two;
                                                                    RoundedTextView action2 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (action2 != null) {
                                                                        id = R.id.action_three;
                                                                        RoundedTextView action3 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (action3 != null) {
                                                                            // The root cast here is the object that getRoot
                                                                            // returns.
                                                                            return new ScorecardBinding2((LinearLayout) rootView,
                                                                                    contentLayout, titleText, roundedLayout,
                                                                                    firstValue, secondValue, label,
                                                                                    badge, binding, footerLayout,
                                                                                    footerText, footerTotal, footerLabel,
                                                                                    note, frame, action1,
                                                                                    action2, action3);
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
        // Reached only after a lookup returned null; the message carries the full resource name of
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
