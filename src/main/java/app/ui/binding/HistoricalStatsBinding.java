/*
 * Binds the historical_stats layout, whose five children are three plain widgets and two included
 * sections that are each wrapped in their own StatItemBinding. bind looks the children up in a
 * fixed order; for each included section it first finds the container view and then calls
 * StatItemBinding.bind on it before moving on. It returns an instance only when every lookup
 * succeeds and otherwise throws naming the first missing id. The inflate overloads all end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the historical_stats layout, with the views its callers read.
 */
public final class HistoricalStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the binding built from the included view, not the view itself.
   */
  @NonNull
  public final StatItemBinding allRoundsItem;

  @NonNull
  public final ImageView bottomIm;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final StatItemBinding handicapRangeItem;

  private HistoricalStatsBinding(@NonNull View rootView, @NonNull StatItemBinding allRoundsItem, @NonNull ImageView bottomIm, @NonNull LinearLayout bottomLayout, @NonNull TextView bottomTv, @NonNull StatItemBinding handicapRangeItem) {
    this.rootView = rootView;
    this.allRoundsItem = allRoundsItem;
    this.bottomIm = bottomIm;
    this.bottomLayout = bottomLayout;
    this.bottomTv = bottomTv;
    this.handicapRangeItem = handicapRangeItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricalStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricalStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.historical_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricalStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.allRoundsItem;
      // The included section is found as a plain View first, so the missing-id check below covers
      // it like any other child.
      View allRoundsItem = ViewBindings.findChildViewById(rootView, id);
      if (allRoundsItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any error raised while binding this section surfaces
      // before bottomIm and the later views are checked.
      StatItemBinding binding_allRoundsItem = StatItemBinding.bind(allRoundsItem);

      id = R.id.bottomIm;
      ImageView bottomIm = ViewBindings.findChildViewById(rootView, id);
      if (bottomIm == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomTv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.handicapRangeItem;
      View handicapRangeItem = ViewBindings.findChildViewById(rootView, id);
      if (handicapRangeItem == null) {
        break missingId;
      }
      // Same two-step handling as allRoundsItem: find the container, then wrap it.
      StatItemBinding binding_handicapRangeItem = StatItemBinding.bind(handicapRangeItem);

      return new HistoricalStatsBinding(rootView, binding_allRoundsItem, bottomIm, bottomLayout, bottomTv, binding_handicapRangeItem);
    }
    // Reached only by a break, with id on the missing child or included container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
