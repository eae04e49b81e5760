/*
 * Binds the create_tournament_league_settings layout, whose root must be a RoundedLinearLayout.
 * bind requires seven child views and throws naming the first absent one. An eighth,
 * ruleContentLayout, is looked up by the constructor without any check and may be null. getRoot
 * returns the root with its concrete type, so callers need no cast.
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
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the create_tournament_league_settings layout, with the views its callers read.
 */
public final class CreateTournamentLeagueSettingsBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final SlideButton includeSlideButton;

  @NonNull
  public final View leaderboardTypeLayout;

  @NonNull
  public final TextView leaderboardTypeTv;

  @NonNull
  public final TextView leagueTitleTv;

  /**
   * Declared as LinearLayout, and bind casts the view under this id to that type. The layout must
   * hold a LinearLayout there, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout recyclerView;

  @NonNull
  public final TextView ruleTypeTv;

  @NonNull
  public final NestedScrollView scrollView;

  public final LinearLayout ruleContentLayout;

  private CreateTournamentLeagueSettingsBinding(@NonNull RoundedLinearLayout rootView, @NonNull SlideButton includeSlideButton, @NonNull View leaderboardTypeLayout, @NonNull TextView leaderboardTypeTv, @NonNull TextView leagueTitleTv, @NonNull LinearLayout recyclerView, @NonNull TextView ruleTypeTv, @NonNull NestedScrollView scrollView) {
    // Uses the rootView parameter, so it does not depend on the field assignment below. If no view
    // has this id, the field is left null and construction still succeeds.
    this.ruleContentLayout = ViewBindings.findChildViewById(rootView, R.id.ruleContentLayout);
    this.rootView = rootView;
    this.includeSlideButton = includeSlideButton;
    this.leaderboardTypeLayout = leaderboardTypeLayout;
    this.leaderboardTypeTv = leaderboardTypeTv;
    this.leagueTitleTv = leagueTitleTv;
    this.recyclerView = recyclerView;
    this.ruleTypeTv = ruleTypeTv;
    this.scrollView = scrollView;
  }

  /**
   * Returns the concrete RoundedLinearLayout, narrowing the View return type declared by
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTournamentLeagueSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTournamentLeagueSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only contributes layout parameters here. Attaching, when requested, happens
    // through addView before bind checks the children.
    View root = inflater.inflate(R.layout.create_tournament_league_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTournamentLeagueSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run in constructor order, and the first null jumps to the throw with id naming that
    // view. ruleContentLayout is not among them.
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
      LinearLayout recyclerView = ViewBindings.findChildViewById(rootView, id);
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
      if (scrollView == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong class is reported by ClassCastException
      // only after every required child was found.
      return new CreateTournamentLeagueSettingsBinding((RoundedLinearLayout) rootView, includeSlideButton, leaderboardTypeLayout, leaderboardTypeTv, leagueTitleTv, recyclerView, ruleTypeTv, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
