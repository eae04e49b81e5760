/*
 * Exposes the seven required views of the summary_more_stats layout: five text views, a plain view
 * and an ImproveSuggestionView. inflate creates the tree and delegates to bind. bind resolves
 * every id in a set order before calling the private constructor, so all fields are non-null once
 * a binding exists. If any id is absent, bind throws and returns no binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.summary.ImproveSuggestionView;

/**
 * Binding for the summary_more_stats layout, with the views its callers read.
 */
public final class SummaryMoreStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstStat;

  @NonNull
  public final TextView secondStat;

  @NonNull
  public final View statsLayout;

  /**
   * The value found under the suggestionView id is cast to ImproveSuggestionView at assignment in
   * bind; a different class there throws ClassCastException.
   */
  @NonNull
  public final ImproveSuggestionView suggestionView;

  @NonNull
  public final TextView thirdStat;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalScore;

  private SummaryMoreStatsBinding(@NonNull View rootView, @NonNull TextView firstStat, @NonNull TextView secondStat, @NonNull View statsLayout, @NonNull ImproveSuggestionView suggestionView, @NonNull TextView thirdStat, @NonNull TextView title, @NonNull TextView totalScore) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.statsLayout = statsLayout;
    this.suggestionView = suggestionView;
    this.thirdStat = thirdStat;
    this.title = title;
    this.totalScore = totalScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryMoreStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryMoreStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches through the inflater; the return value is always the new root, and
    // an addView on parent follows only when asked.
    View root = inflater.inflate(R.layout.summary_more_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryMoreStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups share one id variable. Whichever assignment ran last before a break decides
    // the name in the exception. A missing suggestionView, for example, leaves id at that view's
    // id after firstStat, secondStat and statsLayout were found.
    missingId: {
      id = R.id.firstStat;
      TextView firstStat = ViewBindings.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }

      id = R.id.secondStat;
      TextView secondStat = ViewBindings.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      View statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.suggestionView;
      ImproveSuggestionView suggestionView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionView == null) {
        break missingId;
      }

      id = R.id.thirdStat;
      TextView thirdStat = ViewBindings.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }

      // The title view is looked up like the stats views, with the same null check; it has no
      // special handling.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalScore;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      // Argument order matches the lookup order above, which the constructor relies on to store
      // each view in its field.
      return new SummaryMoreStatsBinding(rootView, firstStat, secondStat, statsLayout, suggestionView, thirdStat, title, totalScore);
    }
    // Reached only through a break, with id set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
