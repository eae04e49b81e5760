package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;

public final class StatsChartBinding2 implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final TextView captionText;

    /**
     * Typed as RoundedView, so that class's members are reachable without a cast.
     */
    @NonNull
    public final RoundedView cardView;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * A nested ConstraintLayout inside the root. It is a separate view from the private rootView,
     * even though both have the same class.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Read from ViewIds.statsLabelView and cast to RoundedTextView, like actionButton and
     * secondaryButton.
     */
    @NonNull
    public final RoundedTextView labelView;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final RoundedTextView secondaryButton;

    @NonNull
    public final TextView subtitleText;

    /**
     * The chart view, found under ViewIds.statsChart. LayoutIds.statsChart, used by inflate, is a
     * different constant that names the whole layout.
     */
    @NonNull
    public final StatsChartView statsChart;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout Group, a helper that applies visibility to the views it references.
     * Setting its visibility changes those views together rather than the Group itself.
     */
    @NonNull
    public final Group valueGroup;

    @NonNull
    public final TextView valueText;

    /**
     * Parameters follow the field declaration order, but bind finds the views in another order. A
     * new view has to be placed consistently in the fields, the parameters, the assignments and
     * the call in bind.
     */
    private StatsChartBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView actionButton,
      @NonNull TextView captionText,
      @NonNull RoundedView cardView,
      @NonNull TextView detailText,
      @NonNull TextView footerText,
      @NonNull ConstraintLayout contentLayout,
      @NonNull RoundedTextView labelView,
      @NonNull TextView leftText,
      @NonNull TextView rightText,
      @NonNull RoundedTextView secondaryButton,
      @NonNull TextView subtitleText,
      @NonNull StatsChartView statsChart,
      @NonNull TextView titleText,
      @NonNull Group valueGroup,
      @NonNull TextView valueText)
    {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.captionText = captionText;
        this.cardView = cardView;
        this.detailText = detailText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.leftText = leftText;
        this.rightText = rightText;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
        this.statsChart = statsChart;
        this.titleText = titleText;
        this.valueGroup = valueGroup;
        this.valueText = valueText;
    }

    @NonNull
    public static StatsChartBinding2 bind(@NonNull View rootView)
    {
        // id is reassigned before each lookup, so when one returns null the exception below
        // reports exactly that id.
        int id = ViewIds.statsActionButton;
        RoundedTextView actionButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.statsContentLayout;
            // Each lookup searches the views below the root. A view of the wrong class fails its
            // cast with ClassCastException rather than reaching the null check.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ViewIds.statsChart;
                StatsChartView statsChart = (StatsChartView) ViewBindings.findChildViewById(rootView, id);
                if (statsChart != null) {
                    id = ViewIds.statsCaptionText;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ViewIds.statsValueGroup;
                        // The Group is found by id like any other child; bind does not check the
                        // views it references.
                        Group valueGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                        if (valueGroup != null) {
                            id = ViewIds.statsDetailText;
                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = ViewIds.statsFooterText;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    id = ViewIds.statsLeftText;
                                    TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (leftText != null) {
                                        id = ViewIds.statsRightText;
                                        TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (rightText != null) {
                                            id = ViewIds.statsLabelView;
                                            RoundedTextView labelView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (labelView != null) {
                                                id = ViewIds.statsSecondaryButton;
                                                RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (secondaryButton != null) {
                                                    id = ViewIds.statsSubtitleText;
                                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (subtitleText != null) {
                                                        id = ViewIds.statsCardView;
                                                        RoundedView cardView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
                                                        if (cardView != null) {
                                                            id = ViewIds.statsTitleText;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = ViewIds.statsValueText;
                                                                TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (valueText != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The root is cast to ConstraintLayout at this
                                                                    // point.
                                                                    return new StatsChartBinding2(
                                                                      (ConstraintLayout) rootView,
                                                                      actionButton,
                                                                      captionText,
                                                                      cardView,
                                                                      detailText,
                                                                      footerText,
                                                                      contentLayout,
                                                                      labelView,
                                                                      leftText,
                                                                      rightText,
                                                                      secondaryButton,
                                                                      subtitleText,
                                                                      statsChart,
                                                                      titleText,
                                                                      valueGroup,
                                                                      valueText
                                                                    );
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

        // Any failed check falls through the nested ifs to here, with id still holding the missing
        // view's id.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static StatsChartBinding2 inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        // attachToRoot is false, so the returned view is the layout's own root. A non-null parent
        // only provides layout parameters.
        View rootView = inflater.inflate(
          LayoutIds.statsChart,
          parentViewGroup,
          false
        );
        // parentViewGroup must be non-null when parentAttachable is true, because addView is
        // called on it.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        // Returns the ConstraintLayout that bind received.
        return rootView;
    }
}
