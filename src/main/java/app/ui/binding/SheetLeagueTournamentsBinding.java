/*
 * Inflates or wraps the sheet_league_tournaments layout and holds its root with an action
 * container, three text views and a RecyclerView as final fields. Callers get an instance from
 * either inflate overload, both of which end in bind, or call bind directly on a view they already
 * have. bind checks the five ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the sheet_league_tournaments layout, with the views its callers read.
 */
public final class SheetLeagueTournamentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final TextView createLeagueTournamentTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView notNowTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, once all five views are known to exist.
   */
  private SheetLeagueTournamentsBinding(@NonNull View rootView, @NonNull View actionLayout, @NonNull TextView createLeagueTournamentTv, @NonNull TextView descriptionTv, @NonNull TextView notNowTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.createLeagueTournamentTv = createLeagueTournamentTv;
    this.descriptionTv = descriptionTv;
    this.notNowTv = notNowTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetLeagueTournamentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetLeagueTournamentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent without attaching, so its layout params fit parent;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.sheet_league_tournaments, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetLeagueTournamentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.actionLayout;
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.createLeagueTournamentTv;
      // findChildViewById is generic, so the view found under this id is cast to TextView on
      // assignment; a view of another class under the id would fail with ClassCastException rather
      // than reach the null check.
      TextView createLeagueTournamentTv = ViewBindings.findChildViewById(rootView, id);
      if (createLeagueTournamentTv == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.notNowTv;
      TextView notNowTv = ViewBindings.findChildViewById(rootView, id);
      if (notNowTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SheetLeagueTournamentsBinding(rootView, actionLayout, createLeagueTournamentTv, descriptionTv, notNowTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
