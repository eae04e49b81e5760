/*
 * Binds a LinearLayout-rooted score summary to typed fields, one of which is itself a nested
 * FrameLayoutBinding built from an included view. inflate produces the tree and passes it to bind.
 * bind resolves thirteen required views in a fixed order and binds the nested layout as soon as
 * its container is found. It then either constructs the holder or throws with the first missing
 * ID. Six more fields, among them a Material TabLayout, are looked up by the constructor from R
 * without being required.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.R;

public final class ScoreSummaryBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView actionText;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final RoundedLinearLayout cardLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RoundedTextView hintText;

    /**
     * Holds a binding rather than a view: bind wraps the child found under summaryIncludedLayout
     * with FrameLayoutBinding.bind and stores the result.
     */
    @NonNull
    public final FrameLayoutBinding includedLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final RoundedTextView secondValueText;

    @NonNull
    public final RoundedTextView statusText;

    @NonNull
    public final TextView thirdValueText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View codeLayout;

    @NonNull
    public final View dividerTitleLayout;

    @NonNull
    public final TextView hintTv;

    @NonNull
    public final TextView shareCodeTv;

    @NonNull
    public final TextView shareTv;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Receives the thirteen required values, twelve views plus the nested binding, in field-name
     * order; the six fields resolved inside the constructor are not parameters.
     */
    private ScoreSummaryBinding3(
        @NonNull LinearLayout rootView,
        @NonNull RoundedTextView actionText,
        @NonNull RoundedTextView badgeText,
        @NonNull RoundedLinearLayout cardLayout,
        @NonNull TextView footerText,
        @NonNull RoundedTextView hintText,
        @NonNull FrameLayoutBinding includedLayout,
        @NonNull TextView labelText,
        @NonNull LinearLayout leftLayout,
        @NonNull LinearLayout rightLayout,
        @NonNull RoundedTextView secondValueText,
        @NonNull RoundedTextView statusText,
        @NonNull TextView thirdValueText,
        @NonNull TextView valueText
    ) {
        this.rootView = rootView;
        // These six IDs come from R rather than ResourceIds2 and are looked up without a null
        // check, so bind succeeds whether or not the layout contains them. Each assignment is
        // independent, so their position relative to the argument fields has no effect.
        this.codeLayout = ViewBindings.findChildViewById(rootView, R.id.codeLayout);
        this.dividerTitleLayout = ViewBindings.findChildViewById(rootView, R.id.dividerTitleLayout);
        this.hintTv = ViewBindings.findChildViewById(rootView, R.id.hintTv);
        this.shareCodeTv = ViewBindings.findChildViewById(rootView, R.id.shareCodeTv);
        this.shareTv = ViewBindings.findChildViewById(rootView, R.id.shareTv);
        this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        this.actionText = actionText;
        this.badgeText = badgeText;
        this.cardLayout = cardLayout;
        this.footerText = footerText;
        this.hintText = hintText;
        this.includedLayout = includedLayout;
        this.labelText = labelText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.secondValueText = secondValueText;
        this.statusText = statusText;
        this.thirdValueText = thirdValueText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreSummaryBinding3 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; the attach happens explicitly below and then
        // requires a non-null parent.
        View root = inflater.inflate(ResourceIds3.scoreSummaryLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreSummaryBinding3 bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its ID can be reported.
        int id;
        // Lookups start with the two side layouts and end with the card and footer. If labelText
        // and footerText are both absent, for example, the message names summaryLabelText, because
        // it is checked earlier.
        missingId: {
            id = ResourceIds2.summaryLeftLayout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = ResourceIds2.summaryRightLayout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = ResourceIds2.summaryLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryActionText;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryBadgeText;
            RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryStatusText;
            RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryIncludedLayout;
            // Fetched as a plain View, since it is only null-checked and then handed to
            // FrameLayoutBinding.bind.
            View includedLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (includedLayoutView == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence. If it throws, the views after it
            // are never looked up, and the exception comes from the nested binding rather than
            // from the missingId path.
            FrameLayoutBinding includedLayout = FrameLayoutBinding.bind(includedLayoutView);

            id = ResourceIds2.summarySecondValueText;
            RoundedTextView secondValueText = ViewBindings.findChildViewById(rootView, id);
            if (secondValueText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryThirdValueText;
            TextView thirdValueText = ViewBindings.findChildViewById(rootView, id);
            if (thirdValueText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryHintText;
            RoundedTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds2.summaryCardLayout;
            RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = ResourceIds2.summaryFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups and the nested bind have succeeded; the root
            // cast requires a LinearLayout.
            return new ScoreSummaryBinding3((LinearLayout) rootView, actionText, badgeText,
                    cardLayout, footerText, hintText, includedLayout, labelText, leftLayout,
                    rightLayout, secondValueText, statusText, thirdValueText, valueText);
        }
        // getResourceName expands the failing numeric ID to its full resource name, and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
