/*
 * Keeps references to the child views of a rounded handicap card: the handicap view, a chart area
 * with two columns and a legend, a badge, a slide button, a button row, min, max, value and label
 * texts, a summary and a progress bar. inflate builds the tree from the layout resource and passes
 * the root to bind. bind requires twenty children in a fixed order and throws on the first one
 * that is absent. The constructor also looks up six more views, layoutGraph through viewProgress,
 * without any check. The root must be a RoundedLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.handicap.HdcpCardView;
import com.raldalin.i8birdies.improve.handicap.I8BirdiesHdcpView;
import com.raldalin.i8birdies.round.stats.view.LegendView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.view.SlideButton;

public final class HandicapBinding implements ViewBinding {
    @NonNull public final HdcpCardView cardView;

    @NonNull public final RelativeLayout chartContainer;

    @NonNull public final LegendView legendView;

    /**
     * Filled from the hdcp_badge_text id.
     */
    @NonNull public final RoundedTextView badgeText;

    @NonNull public final I8BirdiesHdcpView handicapView;

    @NonNull public final Button actionButton;

    @NonNull public final LinearLayout buttonRow;

    @NonNull public final View divider;

    @NonNull public final ImageView logo;

    @NonNull public final LinearLayout legendContainer;

    @NonNull public final MyProgressBar progressBar;

    @NonNull public final LinearLayout leftColumn;

    @NonNull public final TextView labelText;

    @NonNull public final TextView maxText;

    @NonNull public final TextView minText;

    @NonNull public final TextView valueText;

    @NonNull public final SlideButton slideButton;

    @NonNull public final TextView summaryText;

    /**
     * Private root, returned by getRoot. bind casts the passed view to this type.
     */
    @NonNull private final RoundedLinearLayout rootView;

    @NonNull public final LinearLayout rightColumn;

    /**
     * This field and the five after it are found in the constructor rather than in bind, so the
     * layout can lack their ids and still bind.
     */
    @NonNull
    public final View layoutGraph;

    @NonNull
    public final View layoutManualHdcp;

    @NonNull
    public final View retryLayout;

    @NonNull
    public final TextView tvEnterPastRound;

    @NonNull
    public final TextView tvHdcpDesc;

    @NonNull
    public final View viewProgress;

    /**
     * Only bind calls this, passing children in the same order as it looked them up. Swapping two
     * parameters of the same type, such as minText and maxText, would compile but bind the wrong
     * views.
     */
    private HandicapBinding(@NonNull final RoundedLinearLayout rootView,
                            @NonNull final I8BirdiesHdcpView handicapView,
                            @NonNull final View divider,
                            @NonNull final HdcpCardView cardView,
                            @NonNull final ImageView logo,
                            @NonNull final RelativeLayout chartContainer,
                            @NonNull final LinearLayout leftColumn,
                            @NonNull final LinearLayout rightColumn,
                            @NonNull final LegendView legendView,
                            @NonNull final LinearLayout legendContainer,
                            @NonNull final RoundedTextView badgeText,
                            @NonNull final SlideButton slideButton,
                            @NonNull final LinearLayout buttonRow, @NonNull final Button actionButton,
                            @NonNull final TextView valueText, @NonNull final TextView labelText,
                            @NonNull final TextView minText, @NonNull final TextView maxText,
                            @NonNull final TextView summaryText,
                            @NonNull final MyProgressBar progressBar) {
        this.rootView = rootView;
        this.layoutGraph = ViewBindings.findChildViewById(rootView, R.id.layoutGraph);
        this.layoutManualHdcp = ViewBindings.findChildViewById(rootView, R.id.layoutManualHdcp);
        this.retryLayout = ViewBindings.findChildViewById(rootView, R.id.retryLayout);
        this.tvEnterPastRound = ViewBindings.findChildViewById(rootView, R.id.tvEnterPastRound);
        this.tvHdcpDesc = ViewBindings.findChildViewById(rootView, R.id.tvHdcpDesc);
        this.viewProgress = ViewBindings.findChildViewById(rootView, R.id.viewProgress);
        this.handicapView = handicapView;
        this.divider = divider;
        this.cardView = cardView;
        this.logo = logo;
        this.chartContainer = chartContainer;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.legendView = legendView;
        this.legendContainer = legendContainer;
        this.badgeText = badgeText;
        this.slideButton = slideButton;
        this.buttonRow = buttonRow;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.labelText = labelText;
        this.minText = minText;
        this.maxText = maxText;
        this.summaryText = summaryText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HandicapBinding inflate(@NonNull final LayoutInflater inflater,
                                          final ViewGroup parent, final boolean attachToParent) {
        // There is no single-argument inflate, so callers always pass a parent. The view is
        // inflated detached and added only when attachToParent is true, in which case parent must
        // be non-null.
        final View root = inflater.inflate(R.layout.__view_handicap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HandicapBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Twenty lookups each set id before searching, and a null result breaks to the throw with
        // that id still set. Example: if every view up to legend_container is found but
        // hdcp_badge_text is not, the exception names R.id.hdcp_badge_text and slide_button and
        // the views after it are never searched.
        missingId: {
            id = R.id.handicap_view;
            final I8BirdiesHdcpView handicapView = ViewBindings.findChildViewById(rootView, id);
            if (handicapView == null) {
                break missingId;
            }

            id = R.id.divider;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.card_view;
            final HdcpCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.logo;
            final ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.chart_container;
            final RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }

            id = R.id.left_column;
            final LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = R.id.right_column;
            final LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = R.id.legend_view;
            final LegendView legendView = ViewBindings.findChildViewById(rootView, id);
            if (legendView == null) {
                break missingId;
            }

            id = R.id.legend_container;
            final LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
            if (legendContainer == null) {
                break missingId;
            }

            // The badge's id differs from the field name, so renaming it in the layout means
            // changing it here.
            id = R.id.hdcp_badge_text;
            final RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.slide_button;
            final SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            id = R.id.button_row;
            final LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            // A plain Button is expected here. A view of another type under this id would fail at
            // this assignment with ClassCastException.
            id = R.id.action_button;
            final Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.value_text;
            final TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_text;
            final TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.min_text;
            final TextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) {
                break missingId;
            }

            id = R.id.max_text;
            final TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) {
                break missingId;
            }

            id = R.id.summary_text;
            final TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            final MyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all twenty views were found. The cast requires a
            // RoundedLinearLayout root.
            return new HandicapBinding((RoundedLinearLayout) rootView, handicapView, divider,
                    cardView, logo, chartContainer, leftColumn, rightColumn, legendView,
                    legendContainer, badgeText, slideButton, buttonRow, actionButton, valueText,
                    labelText, minText, maxText, summaryText, progressBar);
        }
        // getResourceName gives the readable name of the last id tried.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
