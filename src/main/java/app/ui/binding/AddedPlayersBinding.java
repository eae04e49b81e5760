/*
 * Wraps the inflated added-players layout and exposes its child views as typed final fields.
 * inflate builds the view tree and hands its root to bind, which looks up each required child by
 * id in a fixed order. When every child is found, bind passes them all to the private constructor;
 * otherwise it throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.round.addfriends.AddedPlayersFooterView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.ShadowLayout;

/**
 * View binding for the added players layout.
 */
public final class AddedPlayersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AddedPlayersFooterView footerView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MyListView playersList;

  @NonNull
  public final ClearableEditText searchField;

  @NonNull
  public final FrameLayout overlayLayout;

  private AddedPlayersBinding(@NonNull RelativeLayout root, @NonNull AddedPlayersFooterView footerView,
      @NonNull ShadowLayout shadowLayout, @NonNull RelativeLayout contentLayout,
      @NonNull MyListView playersList, @NonNull ClearableEditText searchField,
      @NonNull FrameLayout overlayLayout) {
    this.root = root;
    this.footerView = footerView;
    this.shadowLayout = shadowLayout;
    this.contentLayout = contentLayout;
    this.playersList = playersList;
    this.searchField = searchField;
    this.overlayLayout = overlayLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddedPlayersBinding bind(@NonNull View view) {
    // Holds the id being looked up, so after a break it still names the missing child. For
    // example, if the footer is found but the shadow is not, id equals ViewIds.addedPlayersShadow
    // when control reaches the throw.
    int id;
    // Each lookup breaks out of this labeled block on null, so the return inside it runs only when
    // all four lookups succeed.
    missingId: {
      id = ViewIds.addedPlayersFooter;
      AddedPlayersFooterView footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.addedPlayersShadow;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(view, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // No lookup happens here: the content layout is the root view itself, cast to
      // RelativeLayout. contentLayout and root are therefore the same object, and a root of any
      // other type fails with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) view;

      id = ViewIds.addedPlayersList;
      MyListView playersList = ViewBindings.findChildViewById(view, id);
      if (playersList == null) {
        break missingId;
      }

      id = ViewIds.addedPlayersSearch;
      ClearableEditText searchField = ViewBindings.findChildViewById(view, id);
      if (searchField == null) {
        break missingId;
      }

      id = ViewIds.addedPlayersOverlay;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(view, id);
      if (overlayLayout == null) {
        break missingId;
      }

      return new AddedPlayersBinding((RelativeLayout) view, footerView, shadowLayout,
          contentLayout, playersList, searchField, overlayLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddedPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(LayoutIds.addedPlayers, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
