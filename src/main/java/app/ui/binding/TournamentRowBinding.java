/*
 * Binds the tournament_row layout, a row with a logo, a title, nine- and eighteen-hole texts, a
 * league section with season info, and a round-type section. The inflate overloads create the view
 * tree and pass its root to bind. bind looks up the seven children in a fixed order and either
 * returns a binding with every field set or throws NullPointerException naming the first id it did
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the tournament_row layout, with the views its callers read.
 */
public final class TournamentRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView hole18Tv;

  @NonNull
  public final TextView hole9Tv;

  @NonNull
  public final View leagueLayout;

  @NonNull
  public final TextView leagueSeasonInfoTv;

  @NonNull
  public final ImageView logoIm;

  @NonNull
  public final View roundTypeLayout;

  @NonNull
  public final TextView titleLabel;

  private TournamentRowBinding(@NonNull View rootView, @NonNull TextView hole18Tv, @NonNull TextView hole9Tv, @NonNull View leagueLayout, @NonNull TextView leagueSeasonInfoTv, @NonNull ImageView logoIm, @NonNull View roundTypeLayout, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.hole18Tv = hole18Tv;
    this.hole9Tv = hole9Tv;
    this.leagueLayout = leagueLayout;
    this.leagueSeasonInfoTv = leagueSeasonInfoTv;
    this.logoIm = logoIm;
    this.roundTypeLayout = roundTypeLayout;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TournamentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching gives the root layout parameters from parent and keeps root
    // as the inflated view itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.tournament_row, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TournamentRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this block, leaving id set to that view, and
    // the code after the block reports it.
    missingId: {
      id = R.id.hole18Tv;
      // The cast hidden in the generic lookup means a view with this id that is not a TextView
      // throws ClassCastException rather than reaching the null check.
      TextView hole18Tv = ViewBindings.findChildViewById(rootView, id);
      if (hole18Tv == null) {
        break missingId;
      }

      id = R.id.hole9Tv;
      TextView hole9Tv = ViewBindings.findChildViewById(rootView, id);
      if (hole9Tv == null) {
        break missingId;
      }

      id = R.id.leagueLayout;
      // leagueLayout and roundTypeLayout are typed View, so any view class with these ids is
      // accepted.
      View leagueLayout = ViewBindings.findChildViewById(rootView, id);
      if (leagueLayout == null) {
        break missingId;
      }

      id = R.id.leagueSeasonInfoTv;
      TextView leagueSeasonInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (leagueSeasonInfoTv == null) {
        break missingId;
      }

      id = R.id.logoIm;
      ImageView logoIm = ViewBindings.findChildViewById(rootView, id);
      if (logoIm == null) {
        break missingId;
      }

      id = R.id.roundTypeLayout;
      View roundTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundTypeLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new TournamentRowBinding(rootView, hole18Tv, hole9Tv, leagueLayout, leagueSeasonInfoTv, logoIm, roundTypeLayout, titleLabel);
    }
    // Example: if logoIm is absent, the four earlier lookups succeed, id becomes R.id.logoIm,
    // roundTypeLayout and titleLabel are skipped, and the message names logoIm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
