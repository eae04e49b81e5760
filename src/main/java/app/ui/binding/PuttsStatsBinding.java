/*
 * Wraps the putts_stats layout: three BriefStatsValueView entries and a background view, held in
 * final fields with the root. inflate builds the layout and sends its root to bind, which resolves
 * all four ids or throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

/**
 * Binding for the putts_stats layout, with the views its callers read.
 */
public final class PuttsStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BriefStatsValueView firstStat;

  @NonNull
  public final View puttsBg;

  @NonNull
  public final BriefStatsValueView secondStat;

  @NonNull
  public final BriefStatsValueView thirdStat;

  private PuttsStatsBinding(@NonNull View rootView, @NonNull BriefStatsValueView firstStat, @NonNull View puttsBg, @NonNull BriefStatsValueView secondStat, @NonNull BriefStatsValueView thirdStat) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.puttsBg = puttsBg;
    this.secondStat = secondStat;
    this.thirdStat = thirdStat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PuttsStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuttsStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; with a non-null parent the inflater
    // still uses it for layout params.
    View root = inflater.inflate(R.layout.putts_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuttsStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, and a null result breaks out at once, leaving id on
    // that view, for example R.id.secondStat when only it is missing.
    missingId: {
      id = R.id.firstStat;
      // The assignment casts to BriefStatsValueView, so a view of another class with this id
      // throws ClassCastException rather than the missing-view error.
      BriefStatsValueView firstStat = ViewBindings.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }

      id = R.id.puttsBg;
      View puttsBg = ViewBindings.findChildViewById(rootView, id);
      if (puttsBg == null) {
        break missingId;
      }

      id = R.id.secondStat;
      BriefStatsValueView secondStat = ViewBindings.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }

      id = R.id.thirdStat;
      BriefStatsValueView thirdStat = ViewBindings.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }

      return new PuttsStatsBinding(rootView, firstStat, puttsBg, secondStat, thirdStat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
