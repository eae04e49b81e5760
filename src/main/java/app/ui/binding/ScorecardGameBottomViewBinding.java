/*
 * Binds the scorecard_game_bottom_view layout to nine typed fields. inflate creates the tree and
 * passes its root to bind, which searches for each required child in alphabetical id order, from
 * betsLayout to titleTv, and builds the binding only once all nine are found. A missing child
 * aborts the search at that id and surfaces as a NullPointerException carrying its resource name.
 * One field uses the app's AvatarImageViewWithSubscribed, so the layout must place that class at
 * playerAvatarIm.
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
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed;

/**
 * Binding for the scorecard_game_bottom_view layout, with the views its callers read.
 */
public final class ScorecardGameBottomViewBinding implements ViewBinding {
  /**
   * Plain View, so getRoot ties callers to no particular root class.
   */
  @NonNull
  private final View rootView;

  /**
   * betsLayout and gameSettingLayout are typed View, so callers get only View methods, such as
   * visibility and click listeners, unless they cast.
   */
  @NonNull
  public final View betsLayout;

  @NonNull
  public final TextView betsTv;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final ImageView gameIconIm;

  @NonNull
  public final ImageView gameSettingIconIm;

  @NonNull
  public final View gameSettingLayout;

  @NonNull
  public final TextView gameSettingsTv;

  /**
   * Typed as the custom avatar class so callers reach its own methods directly; bind throws
   * ClassCastException if the layout puts a different class at this id.
   */
  @NonNull
  public final AvatarImageViewWithSubscribed playerAvatarIm;

  @NonNull
  public final TextView titleTv;

  /**
   * Positional: the three ImageViews, the three TextViews and the two View slots can each be
   * swapped among themselves without a compile error, so keep this order in step with the call in
   * bind.
   */
  private ScorecardGameBottomViewBinding(@NonNull View rootView, @NonNull View betsLayout, @NonNull TextView betsTv, @NonNull ImageView closeIm, @NonNull ImageView gameIconIm, @NonNull ImageView gameSettingIconIm, @NonNull View gameSettingLayout, @NonNull TextView gameSettingsTv, @NonNull AvatarImageViewWithSubscribed playerAvatarIm, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.betsLayout = betsLayout;
    this.betsTv = betsTv;
    this.closeIm = closeIm;
    this.gameIconIm = gameIconIm;
    this.gameSettingIconIm = gameSettingIconIm;
    this.gameSettingLayout = gameSettingLayout;
    this.gameSettingsTv = gameSettingsTv;
    this.playerAvatarIm = playerAvatarIm;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScorecardGameBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller is left to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScorecardGameBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the inflated root itself rather than parent, because attachToRoot is false; addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scorecard_game_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScorecardGameBottomViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block ends in a return, so leaving it by break is the only way to reach the throw below.
    missingId: {
      id = R.id.betsLayout;
      View betsLayout = ViewBindings.findChildViewById(rootView, id);
      if (betsLayout == null) {
        break missingId;
      }

      id = R.id.betsTv;
      TextView betsTv = ViewBindings.findChildViewById(rootView, id);
      if (betsTv == null) {
        break missingId;
      }

      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.gameIconIm;
      ImageView gameIconIm = ViewBindings.findChildViewById(rootView, id);
      if (gameIconIm == null) {
        break missingId;
      }

      id = R.id.gameSettingIconIm;
      ImageView gameSettingIconIm = ViewBindings.findChildViewById(rootView, id);
      if (gameSettingIconIm == null) {
        break missingId;
      }

      id = R.id.gameSettingLayout;
      View gameSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameSettingLayout == null) {
        break missingId;
      }

      id = R.id.gameSettingsTv;
      TextView gameSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (gameSettingsTv == null) {
        break missingId;
      }

      id = R.id.playerAvatarIm;
      AvatarImageViewWithSubscribed playerAvatarIm = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarIm == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; argument order matches the constructor.
      return new ScorecardGameBottomViewBinding(rootView, betsLayout, betsTv, closeIm, gameIconIm, gameSettingIconIm, gameSettingLayout, gameSettingsTv, playerAvatarIm, titleTv);
    }
    // If gameIconIm is absent, betsLayout, betsTv and closeIm were already found but are dropped,
    // and only gameIconIm is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
