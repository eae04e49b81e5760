/*
 * Wraps the inflated game statistics layout so callers reach its child views through typed fields
 * instead of repeated lookups. inflate and inflateInto create the view hierarchy and hand its root
 * to bind. bind finds the four required children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The constructor then adds the retry
 * view, which bind does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.statistics.GameStatsFilterView;
import com.raldalin.i8birdies.round.stats.view.InsightsView;
import com.raldalin.i8birdies.round.stats.view.winloss.GameWinLossView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class GameStatsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final GameWinLossView winLossView;

    @NonNull
    public final GameStatsFilterView filterView;

    @NonNull
    public final InsightsView insightsView;

    @NonNull
    public final DefaultView emptyView;

    /**
     * Looked up by the constructor from root rather than passed in by bind, so bind's missing-view
     * check does not cover it.
     */
    @NonNull
    public final DefaultView retryView;

    private GameStatsBinding(@NonNull ConstraintLayout root, @NonNull GameWinLossView winLossView,
            @NonNull GameStatsFilterView filterView, @NonNull InsightsView insightsView,
            @NonNull DefaultView emptyView) {
        this.root = root;
        this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
        this.winLossView = winLossView;
        this.filterView = filterView;
        this.insightsView = insightsView;
        this.emptyView = emptyView;
    }

    @NonNull
    public static GameStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the new root is not added anywhere and gets no
        // layout params from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static GameStatsBinding inflateInto(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed with attach set to false so the inflater can build layout params from
        // it, while the view returned (and given to bind) stays the layout's own root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.game_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return GameStatsBinding.bind(root);
    }

    @NonNull
    public static GameStatsBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so when a lookup fails control falls out of the
        // nested ifs with id still naming that view. For example, if win_loss_view is found but
        // filter_view is not, the exception names filter_view.
        int id;
        id = R.id.win_loss_view;
        GameWinLossView winLossView = (GameWinLossView) ViewBindings.findChildViewById(rootView, id);
        if (winLossView != null) {
            id = R.id.filter_view;
            GameStatsFilterView filterView = (GameStatsFilterView) ViewBindings.findChildViewById(rootView, id);
            if (filterView != null) {
                id = R.id.insights_view;
                InsightsView insightsView = (InsightsView) ViewBindings.findChildViewById(rootView, id);
                if (insightsView != null) {
                    id = R.id.empty_view;
                    DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        // The layout root must be a ConstraintLayout; any other root type makes
                        // this cast throw ClassCastException.
                        return new GameStatsBinding((ConstraintLayout) rootView, winLossView,
                                filterView, insightsView, emptyView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
