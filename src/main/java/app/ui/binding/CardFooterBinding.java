/*
 * Wraps a footer root, four nested ImageTitleBinding sections and a rule content LinearLayout, all
 * found by the constructor. Unlike the other bindings here, it has no inflate method and no
 * missing-view check; bind only constructs.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

/**
 * Binding for the footer included in a player card. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class CardFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageTitleBinding includeLayout;

  @NonNull
  public final ImageTitleBinding leaderboardTypeLayout;

  @NonNull
  public final ImageTitleBinding leagueNameLayout;

  @NonNull
  public final ImageTitleBinding ruleTypeLayout;

  @NonNull
  public final LinearLayout ruleContentLayout;

  private CardFooterBinding(@NonNull View rootView) {
    // Each lookup result goes straight into a field or into ImageTitleBinding.bind with no null
    // check, so a missing ruleContentLayout id leaves that field null, and for the sections
    // ImageTitleBinding.bind decides the outcome.
    this.ruleContentLayout = ViewBindings.findChildViewById(rootView, R.id.ruleContentLayout);
    this.ruleTypeLayout = ImageTitleBinding.bind(ViewBindings.findChildViewById(rootView, R.id.ruleTypeLayout));
    this.leagueNameLayout = ImageTitleBinding.bind(ViewBindings.findChildViewById(rootView, R.id.leagueNameLayout));
    this.leaderboardTypeLayout = ImageTitleBinding.bind(ViewBindings.findChildViewById(rootView, R.id.leaderboardTypeLayout));
    this.includeLayout = ImageTitleBinding.bind(ViewBindings.findChildViewById(rootView, R.id.includeLayout));
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFooterBinding bind(@NonNull View rootView) {
    // All lookups happen inside the constructor; nothing here validates them.
    return new CardFooterBinding(rootView);
  }
}
