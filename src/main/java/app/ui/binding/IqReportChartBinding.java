/*
 * Holds typed references to the views of the iqReportChart layout so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree and hands it to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that id. On success the private constructor stores
 * the seven required children and also looks up categoryLayout and retryView itself. The root must
 * be a FrameLayout, since bind casts it to one.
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

import com.raldalin.i8birdies.school.iq.view.GolfIQReportChartView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

public final class IqReportChartBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView header;

    @NonNull
    public final GolfIQReportChartView chart;

    @NonNull
    public final TextView legend;

    @NonNull
    public final TextView summary;

    @NonNull
    public final DefaultView emptyState;

    @NonNull
    public final TextView footer;

    @NonNull
    public final LinearLayout categoryLayout;

    @NonNull
    public final DefaultView retryView;

    private IqReportChartBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout content,
            @NonNull TextView header,
            @NonNull GolfIQReportChartView chart,
            @NonNull TextView legend,
            @NonNull TextView summary,
            @NonNull DefaultView emptyState,
            @NonNull TextView footer) {
        this.rootView = rootView;
        this.content = content;
        this.header = header;
        this.chart = chart;
        this.legend = legend;
        this.summary = summary;
        this.emptyState = emptyState;
        this.footer = footer;
        // categoryLayout and retryView are found here with R.id values rather than in bind with
        // ViewIds, so bind's missing-view check does not cover them and whatever findChildViewById
        // returns is stored as is.
        this.categoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.categoryLayout);
        this.retryView = (DefaultView) ViewBindings.findChildViewById(rootView, R.id.retryView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IqReportChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // generated by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IqReportChartBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters that suit it, but
        // attach is always false here. Attaching is done by addView below, so the view handed to
        // bind is the inflated root and never the parent.
        View root = inflater.inflate(R.layout.iqReportChart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IqReportChartBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so when a lookup returns null and control leaves
        // the nested ifs, the code after this block can name exactly that view. The checks run in
        // order: if header and chart are both absent, the message names header.
        missingId: {
            id = ViewIds.iqReportChartContent;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = ViewIds.iqReportChartHeader;
                TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    id = ViewIds.iqReportChartChart;
                    GolfIQReportChartView chart = (GolfIQReportChartView) ViewBindings.findChildViewById(rootView, id);
                    if (chart != null) {
                        id = ViewIds.iqReportChartLegend;
                        TextView legend = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (legend != null) {
                            id = ViewIds.iqReportChartSummary;
                            TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (summary != null) {
                                id = ViewIds.iqReportChartEmptyState;
                                DefaultView emptyState = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                                if (emptyState != null) {
                                    // Unlike the other children, the footer is found under the
                                    // shared secondaryText id rather than an
                                    // iqReportChart-specific one.
                                    id = ViewIds.secondaryText;
                                    TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        return new IqReportChartBinding((FrameLayout) rootView, content, header, chart, legend, summary, emptyState, footer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
