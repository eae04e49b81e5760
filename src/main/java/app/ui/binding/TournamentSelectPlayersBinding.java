/*
 * Binds the tournament_select_players layout: title and message texts, a search field, a player
 * list, empty, retry and try-again views, and a continue area with continue and reselect texts.
 * bind looks up twelve children in a fixed order and throws NullPointerException naming the first
 * one that is missing. Only after all twelve are found does the constructor run, and it also wraps
 * selectPlayerLayout in a nested RecyclerPanelBinding2. The inflate overloads create the view tree
 * and pass its root to bind.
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
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.ClearableEditText;

/**
 * Binding for the tournament_select_players layout, with the views its callers read.
 */
public final class TournamentSelectPlayersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View continueLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final MyRecyclerView playerList;

  @NonNull
  public final TextView reselectTv;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final ClearableEditText searchBarTv;

  /**
   * Holds a nested binding, not a view: the constructor receives the raw view and wraps it.
   */
  @NonNull
  public final RecyclerPanelBinding2 selectPlayerLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tryAgainTv;

  /**
   * selectPlayerLayout is taken as a plain View here, while the field of the same name is a
   * RecyclerPanelBinding2.
   */
  private TournamentSelectPlayersBinding(@NonNull View rootView, @NonNull View contentLayout, @NonNull View continueLayout, @NonNull TextView continueTv, @NonNull TextView emptyTv, @NonNull TextView messageTv, @NonNull MyRecyclerView playerList, @NonNull TextView reselectTv, @NonNull DefaultView retryView, @NonNull ClearableEditText searchBarTv, @NonNull View selectPlayerLayout, @NonNull TextView titleTv, @NonNull TextView tryAgainTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.emptyTv = emptyTv;
    this.messageTv = messageTv;
    this.playerList = playerList;
    this.reselectTv = reselectTv;
    this.retryView = retryView;
    this.searchBarTv = searchBarTv;
    // This nested bind runs inside the constructor, after all twelve lookups in bind have
    // succeeded; anything it throws propagates out of bind to the caller.
    this.selectPlayerLayout = RecyclerPanelBinding2.bind(selectPlayerLayout);
    this.titleTv = titleTv;
    this.tryAgainTv = tryAgainTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TournamentSelectPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching sets the root's layout parameters and keeps root
    // as the inflated view for bind.
    View root = inflater.inflate(R.layout.tournament_select_players, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TournamentSelectPlayersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      View continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continueTv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.playerList;
      // The generic lookup casts to the declared class, so a view with this id of another class
      // throws ClassCastException; the same holds for retryView and searchBarTv.
      MyRecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.reselectTv;
      TextView reselectTv = ViewBindings.findChildViewById(rootView, id);
      if (reselectTv == null) {
        break missingId;
      }

      id = R.id.retryView;
      DefaultView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.searchBarTv;
      ClearableEditText searchBarTv = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTv == null) {
        break missingId;
      }

      id = R.id.selectPlayerLayout;
      // Typed View so that any root class of the included panel is accepted before it is handed to
      // RecyclerPanelBinding2.
      View selectPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPlayerLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tryAgainTv;
      TextView tryAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainTv == null) {
        break missingId;
      }

      return new TournamentSelectPlayersBinding(rootView, contentLayout, continueLayout, continueTv, emptyTv, messageTv, playerList, reselectTv, retryView, searchBarTv, selectPlayerLayout, titleTv, tryAgainTv);
    }
    // Example: if searchBarTv is absent, the eight earlier lookups succeed, id becomes
    // R.id.searchBarTv, the last three lookups are skipped, and the message names searchBarTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
