/*
 * Wraps R.layout.statsPage, whose root is a NestedScrollView. bind requires four children (the
 * header, filter view, insights view and frame container), looks them up in that order, and throws
 * naming the first absent one. benchmarksBtn is looked up separately in the constructor. inflate
 * creates the tree and passes its root to bind.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.statistics.ChartsFilterView;
import com.raldalin.i8birdies.round.stats.view.InsightsView;

import com.raldalin.i8birdies.R;

public final class StatsPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ChartsFilterView filterView;

  @NonNull
  public final RoundedTextView header;

  @NonNull
  public final InsightsView insightsView;

  /**
   * Unlike the other fields, benchmarksBtn is not passed in by bind; the constructor looks it up,
   * and bind does not check it.
   */
  @NonNull
  public final View benchmarksBtn;

  /**
   * Parameters follow bind's lookup order, not the field order.
   */
  private StatsPageBinding(@NonNull NestedScrollView rootView, @NonNull RoundedTextView header,
      @NonNull ChartsFilterView filterView, @NonNull InsightsView insightsView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.benchmarksBtn = ViewBindings.findChildViewById(rootView, R.id.benchmarksBtn);
    this.header = header;
    this.filterView = filterView;
    this.insightsView = insightsView;
    this.container = container;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only this three-argument inflate exists here; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.statsPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsPageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // Example: if insightsView is missing, id is R.id.insightsView at the break, and
    // frameContainer is never looked up.
    missingId: {
      id = R.id.header;
      RoundedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.filterView;
      ChartsFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.insightsView;
      InsightsView insightsView = ViewBindings.findChildViewById(rootView, id);
      if (insightsView == null) {
        break missingId;
      }

      // container is bound to R.id.frameContainer, not to an ID named container.
      id = R.id.frameContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the cast throws ClassCastException unless the root
      // is a NestedScrollView.
      return new StatsPageBinding((NestedScrollView) rootView, header, filterView, insightsView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
