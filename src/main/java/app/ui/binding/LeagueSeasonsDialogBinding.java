/*
 * Holds typed references to the seven required views of the league_seasons_dialog layout, among
 * them a SlideButton, a MyRecyclerView and a NestedScrollView. Either inflate overload inflates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind checks each id in a
 * fixed order and builds the binding only when all seven are found. Otherwise it throws with the
 * name of the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.view.MyRecyclerView;

/**
 * Binding for the league_seasons_dialog layout, with the views its callers read.
 */
public final class LeagueSeasonsDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SlideButton includeSlideButton;

  /**
   * Typed only as View, so callers needing a specific layout class must cast.
   */
  @NonNull
  public final View leaderboardTypeLayout;

  @NonNull
  public final TextView leaderboardTypeTv;

  @NonNull
  public final TextView leagueTitleTv;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final TextView ruleTypeTv;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private; bind is the only caller, after checking each view for null.
   */
  private LeagueSeasonsDialogBinding(@NonNull View rootView, @NonNull SlideButton includeSlideButton, @NonNull View leaderboardTypeLayout, @NonNull TextView leaderboardTypeTv, @NonNull TextView leagueTitleTv, @NonNull MyRecyclerView recyclerView, @NonNull TextView ruleTypeTv, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.includeSlideButton = includeSlideButton;
    this.leaderboardTypeLayout = leaderboardTypeLayout;
    this.leaderboardTypeTv = leaderboardTypeTv;
    this.leagueTitleTv = leagueTitleTv;
    this.recyclerView = recyclerView;
    this.ruleTypeTv = ruleTypeTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueSeasonsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueSeasonsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only shapes layout params here; the addView below performs the attach
    // and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.league_seasons_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueSeasonsDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first missing id. For example, if includeSlideButton is found and
    // leaderboardTypeLayout is absent, id stays R.id.leaderboardTypeLayout and the five later
    // lookups are skipped.
    missingId: {
      id = R.id.includeSlideButton;
      SlideButton includeSlideButton = ViewBindings.findChildViewById(rootView, id);
      if (includeSlideButton == null) {
        break missingId;
      }

      id = R.id.leaderboardTypeLayout;
      View leaderboardTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTypeLayout == null) {
        break missingId;
      }

      id = R.id.leaderboardTypeTv;
      TextView leaderboardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTypeTv == null) {
        break missingId;
      }

      id = R.id.leagueTitleTv;
      TextView leagueTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (leagueTitleTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ruleTypeTv;
      TextView ruleTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      // Last check; getting past it means all seven views exist and the return below runs.
      if (scrollView == null) {
        break missingId;
      }

      return new LeagueSeasonsDialogBinding(rootView, includeSlideButton, leaderboardTypeLayout, leaderboardTypeTv, leagueTitleTv, recyclerView, ruleTypeTv, scrollView);
    }
    // Resource name of the missing id, ending in id/leaderboardTypeLayout in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
