/*
 * Binds the relative_stats layout, whose root is a RelativeLayout. bind requires four views and
 * reports the first absent one by resource name; the constructor resolves four more views by ID
 * without that requirement. inflate detaches the new tree, optionally adds it to parent, then
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.round.stats.statistics.widget.StrokeGainedBriefStatsView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * This class holds references to the views in the layout described by the resource file.
 *
 * <p>The root view of the layout is also held here.
 */
public final class RelativeStatsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bound from the ID statsLayout, not from an ID matching the field name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DefaultView defaultView;

    /**
     * Bound from the ID statsScrollView; scrollContent below is a separate ScrollView looked up by
     * its own ID.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final StrokeGainedBriefStatsView strokeGainedStatsView;

    /**
     * headerLayout and retryView, like scrollContent and strokeGainedLayout, are looked up in the
     * constructor and are not part of bind's missing-view check.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final DefaultView retryView;

    public final ScrollView scrollContent;

    public final View strokeGainedLayout;

    private RelativeStatsBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull DefaultView defaultView,
            @NonNull ScrollView scrollView,
            @NonNull StrokeGainedBriefStatsView strokeGainedStatsView) {
        this.rootLayout = rootView;
        this.headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.scrollContent = ViewBindings.findChildViewById(rootView, R.id.scrollContent);
        this.strokeGainedLayout = ViewBindings.findChildViewById(rootView, R.id.strokeGainedLayout);
        this.contentLayout = contentLayout;
        this.defaultView = defaultView;
        this.scrollView = scrollView;
        this.strokeGainedStatsView = strokeGainedStatsView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RelativeStatsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent to inflate while not attaching lets the parent supply layout params;
        // addView then attaches only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.relative_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RelativeStatsBinding.bind(root);
    }

    @NonNull
    public static RelativeStatsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order sets which view is reported when several are absent: statsLayout,
            // defaultView, statsScrollView, then strokeGainedStatsView.
            id = R.id.statsLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.statsScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.strokeGainedStatsView;
            StrokeGainedBriefStatsView strokeGainedStatsView = ViewBindings.findChildViewById(rootView, id);
            if (strokeGainedStatsView == null) {
                break missingId;
            }

            return new RelativeStatsBinding((RelativeLayout) rootView, contentLayout, defaultView,
                    scrollView, strokeGainedStatsView);
        }
        // Example: a layout lacking statsScrollView passes the first two checks and ends here with
        // id equal to R.id.statsScrollView, giving a message that names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
