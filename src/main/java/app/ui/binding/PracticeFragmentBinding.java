/*
 * Binds the practice screen layout. Its RelativeLayout root holds a segment control, title and
 * subtitle text, a pull-to-refresh container, an empty-state view, a summary, a stats view and a
 * content layout. inflate creates the tree, and bind verifies those eight children in order before
 * construction. The constructor also looks up three more views by id (durationTv, retryView and
 * sessionsTv), which bind does not check, so those fields hold whatever the lookups return. Only
 * the three-argument inflate exists here, so callers always pass a parent or null and an attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.practice.view.PracticeStatsView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SegmentView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.raldalin.i8birdies.R;

public final class PracticeFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final PtrFrameLayout refreshLayout;

    @NonNull
    public final SegmentView segmentView;

    @NonNull
    public final PracticeStatsView statsView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView summaryView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView durationTv;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final TextView sessionsTv;

    /**
     * Takes the eight views that bind found, in lookup order. The three extra fields are filled
     * from rootView here instead, so their presence plays no part in whether binding succeeds.
     */
    private PracticeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull SegmentView segmentView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull PtrFrameLayout refreshLayout, @NonNull DefaultView emptyView, @NonNull TextView summaryView, @NonNull PracticeStatsView statsView, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.durationTv = ViewBindings.findChildViewById(rootView, R.id.durationTv);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.sessionsTv = ViewBindings.findChildViewById(rootView, R.id.sessionsTv);
        this.segmentView = segmentView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.summaryView = summaryView;
        this.statsView = statsView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PracticeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the root is added to it in the next step when
        // attachToParent is true.
        View root = inflater.inflate( R.layout.practiceFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PracticeFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // Lookups run segment, title, subtitle, refresh, empty, summary, stats, content, and the
        // first null exits with id set to that view. For example, a layout lacking idEmpty fails
        // with a message naming idEmpty, and summary, stats and content are never searched.
        missingId: {
            id = R.id.idSegment;
            SegmentView segmentView = ViewBindings.findChildViewById(rootView, id);
            if (segmentView == null) {
                break missingId;
            }

            id = R.id.idPracticeTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.idPracticeSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.idRefresh;
            // Typed as the library's PtrFrameLayout, so any subclass placed under idRefresh is
            // accepted by the assignment.
            PtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.idEmpty;
            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.idSummary;
            TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }

            id = R.id.idStats;
            // A view under idStats that is not a PracticeStatsView fails the implicit cast with
            // ClassCastException instead of taking the missing-view path.
            PracticeStatsView statsView = ViewBindings.findChildViewById(rootView, id);
            if (statsView == null) {
                break missingId;
            }

            id = R.id.idContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast requires a RelativeLayout
            // root.
            return new PracticeFragmentBinding((RelativeLayout) rootView, segmentView, titleView,
                    subtitleView, refreshLayout, emptyView, summaryView, statsView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
