/*
 * Turns the inflated round_history layout into typed references to ten child views, among them a
 * recycler list, a load-more refresh layout, a retry view, filter texts and an unconfirmed-rounds
 * count. Both inflate overloads end in bind, which can also wrap a root inflated elsewhere. bind
 * resolves every id in the order the constructor takes them. It builds the binding only when all
 * ten resolve, and otherwise throws a NullPointerException naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the round_history layout, with the views its callers read.
 */
public final class RoundHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View addBtn;

  @NonNull
  public final TextView filter2;

  @NonNull
  public final TextView filter3;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final View layoutBottom;

  @NonNull
  public final View layoutUnconfirmedRound;

  @NonNull
  public final RecyclerView listView;

  /**
   * The type is written fully qualified rather than imported; the lookup in bind assigns to the
   * same type.
   */
  @NonNull
  public final com.raldalin.i8birdies.profile.view.LoadMoreRefreshLayout refreshView;

  @NonNull
  public final DefaultView retryview;

  @NonNull
  public final TextView unConfirmedRoundsNum;

  private RoundHistoryBinding(@NonNull View rootView, @NonNull View addBtn, @NonNull TextView filter2, @NonNull TextView filter3, @NonNull LinearLayout filterLayout, @NonNull View layoutBottom, @NonNull View layoutUnconfirmedRound, @NonNull RecyclerView listView, @NonNull com.raldalin.i8birdies.profile.view.LoadMoreRefreshLayout refreshView, @NonNull DefaultView retryview, @NonNull TextView unConfirmedRoundsNum) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.filter2 = filter2;
    this.filter3 = filter3;
    this.filterLayout = filterLayout;
    this.layoutBottom = layoutBottom;
    this.layoutUnconfirmedRound = layoutUnconfirmedRound;
    this.listView = listView;
    this.refreshView = refreshView;
    this.retryview = retryview;
    this.unConfirmedRoundsNum = unConfirmedRoundsNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout params on the layout root are not applied and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in the inflate call so attaching follows attachToParent alone; a null
    // parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.round_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block and skips the constructor, leaving id set to
    // the view that failed.
    missingId: {
      id = R.id.addBtn;
      View addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.filter2;
      TextView filter2 = ViewBindings.findChildViewById(rootView, id);
      if (filter2 == null) {
        break missingId;
      }

      id = R.id.filter3;
      TextView filter3 = ViewBindings.findChildViewById(rootView, id);
      if (filter3 == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutUnconfirmedRound;
      View layoutUnconfirmedRound = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnconfirmedRound == null) {
        break missingId;
      }

      id = R.id.listView;
      // The found view must be a RecyclerView for this assignment; a different widget type under
      // this id fails with a ClassCastException rather than the missing-view exception.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Same search as the other lookups; only the declared type of the local differs.
      id = R.id.refreshView;
      com.raldalin.i8birdies.profile.view.LoadMoreRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.retryview;
      DefaultView retryview = ViewBindings.findChildViewById(rootView, id);
      if (retryview == null) {
        break missingId;
      }

      id = R.id.unConfirmedRoundsNum;
      TextView unConfirmedRoundsNum = ViewBindings.findChildViewById(rootView, id);
      if (unConfirmedRoundsNum == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views, in the same order as the constructor
      // parameters.
      return new RoundHistoryBinding(rootView, addBtn, filter2, filter3, filterLayout, layoutBottom, layoutUnconfirmedRound, listView, refreshView, retryview, unConfirmedRoundsNum);
    }
    // For example, if every view through listView is found but refreshView is absent, id is
    // R.id.refreshView and retryview and unConfirmedRoundsNum are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
