/*
 * Holds the two required views of the league_season_item layout: a name text and a LinearLayout
 * for season content. inflate builds the layout and passes its root to bind. bind looks up both
 * ids and either returns the binding or throws, naming the missing one.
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
import android.widget.LinearLayout;

/**
 * Binding for the league_season_item layout, with the views its callers read.
 */
public final class LeagueSeasonItemBinding implements ViewBinding {
  /**
   * The view given to bind; both public fields are found among its descendants and getRoot returns
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leagueNameTv;

  @NonNull
  public final LinearLayout seasonContentLayout;

  private LeagueSeasonItemBinding(@NonNull View rootView, @NonNull TextView leagueNameTv, @NonNull LinearLayout seasonContentLayout) {
    this.rootView = rootView;
    this.leagueNameTv = leagueNameTv;
    this.seasonContentLayout = seasonContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueSeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueSeasonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added with addView only after inflating, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.league_season_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueSeasonItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If leagueNameTv is missing, the block is left with id equal to R.id.leagueNameTv and
    // seasonContentLayout is never searched for.
    missingId: {
      id = R.id.leagueNameTv;
      TextView leagueNameTv = ViewBindings.findChildViewById(rootView, id);
      if (leagueNameTv == null) {
        break missingId;
      }

      id = R.id.seasonContentLayout;
      LinearLayout seasonContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonContentLayout == null) {
        break missingId;
      }

      return new LeagueSeasonItemBinding(rootView, leagueNameTv, seasonContentLayout);
    }
    // Names whichever of the two ids failed, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
