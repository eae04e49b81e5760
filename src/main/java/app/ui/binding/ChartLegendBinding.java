/*
 * Gives typed access to a chart view and a legend view inside R.layout.chart_legend, whose root
 * must be a LinearLayout. inflate builds the root and calls bind. bind requires both IDs before it
 * constructs the binding, and the constructor then makes its own lookup of R.id.comboChart.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.view.LegendView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import com.raldalin.i8birdies.R;

public final class ChartLegendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComboLineColumnChartView chartView;

    @NonNull
    public final LegendView legendView;

    /**
     * Filled in the constructor by its own lookup of R.id.comboChart, separate from the two IDs
     * that bind resolves and checks.
     */
    @NonNull
    public final ComboLineColumnChartView comboChart;

    private ChartLegendBinding(@NonNull LinearLayout rootView,
            @NonNull ComboLineColumnChartView chartView,
            @NonNull LegendView legendView) {
        this.rootView = rootView;
        // Runs against the same root passed to bind, after bind has already confirmed that
        // chart_view and legend_view exist.
        this.comboChart = ViewBindings.findChildViewById(rootView, R.id.comboChart);
        this.chartView = chartView;
        this.legendView = legendView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChartLegendBinding bind(@NonNull View rootView) {
        int ident;

        ident = R.id.chart_view;
        ComboLineColumnChartView chartView = ViewBindings.findChildViewById(rootView, ident);
        if (chartView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.legend_view;
        LegendView legendView = ViewBindings.findChildViewById(rootView, ident);
        if (legendView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Throws ClassCastException when the bound root is not a LinearLayout.
        return new ChartLegendBinding((LinearLayout) rootView, chartView, legendView);
    }

    @NonNull
    public static ChartLegendBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.chart_legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
