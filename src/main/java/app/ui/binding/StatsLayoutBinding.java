/*
 * Binds stats_layout, a FrameLayout root holding a charts filter, a default view, a
 * NestedScrollView, an included header card, a column view, a card layout and a ranking view.
 * inflate creates the tree and calls bind, which finds the seven required children in order, binds
 * the included card through HeaderItemBinding, and passes everything to the private constructor.
 * The constructor also looks up retryView, solidShot and stickList, which bind never checks. A
 * missing required child makes bind throw a NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.round.stats.statistics.ChartsFilterView;
import com.raldalin.i8birdies.round.stats.statistics.widget.StickStatsRankingView;
import com.raldalin.i8birdies.ui.view.ColumnView;
import com.raldalin.i8birdies.view.DefaultView;
import android.widget.LinearLayout;

public final class StatsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChartsFilterView filterView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested HeaderItemBinding for the included card rather than the card's view, so the
   * card's children are reached through that binding's fields.
   */
  @NonNull
  public final HeaderItemBinding statsTable;

  @NonNull
  public final ColumnView columnView;

  @NonNull
  public final RoundedLinearLayout cardLayout;

  @NonNull
  public final StickStatsRankingView rankingView;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final View solidShot;

  @NonNull
  public final LinearLayout stickList;

  /**
   * retryView, solidShot and stickList are searched below the root here, not in bind, so the
   * layout can lack them without bind throwing.
   */
  private StatsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ChartsFilterView filterView, @NonNull DefaultView defaultView,
      @NonNull NestedScrollView scrollView, @NonNull HeaderItemBinding statsTable,
      @NonNull ColumnView columnView, @NonNull RoundedLinearLayout cardLayout,
      @NonNull StickStatsRankingView rankingView) {
    this.rootView = rootView;
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.solidShot = ViewBindings.findChildViewById(rootView, R.id.solidShot);
    this.stickList = ViewBindings.findChildViewById(rootView, R.id.stickList);
    this.filterView = filterView;
    this.defaultView = defaultView;
    this.scrollView = scrollView;
    this.statsTable = statsTable;
    this.columnView = columnView;
    this.cardLayout = cardLayout;
    this.rankingView = rankingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the return value is the new root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stats_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is filter_view, defaultView, scrollView, statsTable, columnView, cardLayout,
      // rankingView. The first null leaves id on its ID and ends the search.
      id = R.id.filter_view;
      ChartsFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.defaultView;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Finds the included card by its include ID, then HeaderItemBinding.bind binds the card's
      // own children. A missing child there fails inside that call with that binding's ID, not one
      // from this block.
      id = R.id.statsTable;
      View statsTable = ViewBindings.findChildViewById(rootView, id);
      if (statsTable == null) {
        break missingId;
      }
      // The nested bind runs before columnView, cardLayout and rankingView are checked, so when it
      // throws, those later IDs are never searched.
      HeaderItemBinding binding_statsTable = HeaderItemBinding.bind(statsTable);

      id = R.id.columnView;
      ColumnView columnView = ViewBindings.findChildViewById(rootView, id);
      if (columnView == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.rankingView;
      StickStatsRankingView rankingView = ViewBindings.findChildViewById(rootView, id);
      if (rankingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new StatsLayoutBinding((FrameLayout) rootView, filterView, defaultView, scrollView,
          binding_statsTable, columnView, cardLayout, rankingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
