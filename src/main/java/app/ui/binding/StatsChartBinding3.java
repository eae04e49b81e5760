/*
 * Binds a card that pairs a stats chart view with rounded start and end labels and a rounded
 * footer inside a linear layout root. inflate builds the card from its layout and passes the root
 * to bind, which resolves chart, start label, end label and footer in that order. If all four are
 * found the binding is returned. Otherwise the first missing ID is turned into its resource name
 * and thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;
import com.raldalin.i8birdies.R;

public final class StatsChartBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StatsChartView chart;

    @NonNull
    public final RoundedTextView startLabel;

    @NonNull
    public final RoundedTextView endLabel;

    @NonNull
    public final RoundedLinearLayout footer;

    private StatsChartBinding3(@NonNull LinearLayout rootView, @NonNull StatsChartView chart,
            @NonNull RoundedTextView startLabel, @NonNull RoundedTextView endLabel,
            @NonNull RoundedLinearLayout footer) {
        this.rootView = rootView;
        this.chart = chart;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsChartBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attach stays false so the call returns the card
        // root and not the container.
        View root = inflater.inflate(R.layout.stats_chart_card, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsChartBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chart;
            StatsChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.start_label;
            RoundedTextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }

            id = R.id.end_label;
            RoundedTextView endLabel = ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }

            id = R.id.footer;
            RoundedLinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast fails after all four
            // lookups succeeded.
            return new StatsChartBinding3((LinearLayout) rootView, chart, startLabel, endLabel, footer);
        }
        // For example, with chart and start_label present but end_label absent, id holds
        // R.id.end_label and footer is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
