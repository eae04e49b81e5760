/*
 * Binds the stats_summary layout under a RelativeLayout root. bind resolves six required children
 * in order: a header, left and center stat views, a DefaultView, a StatsSummaryView and a right
 * stat view. The header and the three stat views are each wrapped at once by calling the matching
 * nested binding's bind, while the other two are kept as views. The first missing ID ends the walk
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.round.stats.statistics.StatsSummaryView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * RelativeLayout binding with a header, 3 stat panels, a DefaultView and a StatsSummaryView.
 */

public final class StatsSummaryBinding2 implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final SectionBinding headerItem;

    /**
     * leftStat and rightStat share the RoundedCardBinding9 type but come from different IDs, while
     * centerStat uses ConstraintItemBinding.
     */
    @NonNull
    public final RoundedCardBinding9 leftStat;

    @NonNull
    public final ConstraintItemBinding centerStat;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final StatsSummaryView summaryView;

    @NonNull
    public final RoundedCardBinding9 rightStat;

    private StatsSummaryBinding2(@NonNull RelativeLayout root,
                                 @NonNull SectionBinding headerItem,
                                 @NonNull RoundedCardBinding9 leftStat,
                                 @NonNull ConstraintItemBinding centerStat,
                                 @NonNull DefaultView defaultView,
                                 @NonNull StatsSummaryView summaryView,
                                 @NonNull RoundedCardBinding9 rightStat) {
        this.root = root;
        this.headerItem = headerItem;
        this.leftStat = leftStat;
        this.centerStat = centerStat;
        this.defaultView = defaultView;
        this.summaryView = summaryView;
        this.rightStat = rightStat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attach.
     */
    @NonNull
    public static StatsSummaryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is added before bind, so a
     * failed bind leaves it in parent.
     */
    @NonNull
    public static StatsSummaryBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stats_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return StatsSummaryBinding2.bind(root);
    }

    @NonNull
    public static StatsSummaryBinding2 bind(@NonNull View rootView) {
        int id;
        // For example, if stats_summary_view is missing: header, left and center bindings and
        // defaultView have already been built, the message names that ID, and the right stat is
        // never searched.
        missingId: {
            id = R.id.stats_summary_header_item;
            View headerItem = ViewBindings.findChildViewById(rootView, id);
            // The nested binding variable is declared before the null check and assigned after it,
            // so SectionBinding.bind receives only a found view. The stat views repeat this
            // pattern.
            SectionBinding _headerItem;
            if (headerItem == null) {
                break missingId;
            }
            _headerItem = SectionBinding.bind(headerItem);

            id = R.id.stats_summary_left_stat;
            View leftStat = ViewBindings.findChildViewById(rootView, id);
            RoundedCardBinding9 _leftStat;
            if (leftStat == null) {
                break missingId;
            }
            _leftStat = RoundedCardBinding9.bind(leftStat);

            id = R.id.stats_summary_center_stat;
            View centerStat = ViewBindings.findChildViewById(rootView, id);
            ConstraintItemBinding _centerStat;
            if (centerStat == null) {
                break missingId;
            }
            _centerStat = ConstraintItemBinding.bind(centerStat);

            id = R.id.stats_summary_default_view;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.stats_summary_view;
            StatsSummaryView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }

            id = R.id.stats_summary_right_stat;
            View rightStat = ViewBindings.findChildViewById(rootView, id);
            RoundedCardBinding9 _rightStat;
            if (rightStat == null) {
                break missingId;
            }
            _rightStat = RoundedCardBinding9.bind(rightStat);

            // The two RoundedCardBinding9 arguments share a type, so leftStat and rightStat must
            // stay in the positions the constructor expects.
            return new StatsSummaryBinding2((RelativeLayout) rootView, _headerItem, _leftStat,
                    _centerStat, defaultView, summaryView, _rightStat);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
