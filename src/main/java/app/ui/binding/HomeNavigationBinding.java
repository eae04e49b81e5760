/*
 * Binds the home_navigation layout, a LinearLayout root, and exposes its navigation tab, round
 * status views, buttons, panels and text views as typed fields. bind looks up thirteen children in
 * a fixed order and throws on the first one missing; the constructor then resolves seven more by
 * ID on its own, outside that check. inflate creates the tree from the layout and passes its root
 * to bind, so both entry points end in the same lookup path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.home.NavigationTabView;
import com.raldalin.i8birdies.home.RoundStatus2View;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class HomeNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final NavigationTabView navigationTab;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedConstraintLayout panel;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View separator;

  @NonNull
  public final RoundedTextView filterChip;

  @NonNull
  public final RoundedTextView sortButton;

  @NonNull
  public final ShadowLayout shadowCard;

  @NonNull
  public final RoundedConstraintLayout footerPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundStatus2View roundStatus;

  /**
   * Resolved in the constructor from R.id.roundStatusView, a different ID from the round_status
   * that bind uses for roundStatus.
   */
  @NonNull
  public final RoundStatus2View roundStatusView;

  @NonNull
  public final View scheduledRoundLayout;

  @NonNull
  public final TextView scheduledRoundStartRoundTv;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView startTournamentRoundTv;

  @NonNull
  public final View tournamentInfoLayout;

  @NonNull
  public final View tournamentLayout;

  /**
   * Takes the thirteen views bind has already verified, in an order that differs from bind's
   * lookup order (roundStatus is last here but looked up third), so arguments must be matched by
   * name when a view is added or removed.
   */
  private HomeNavigationBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull NavigationTabView navigationTab, @NonNull RoundedTextView primaryButton,
      @NonNull RoundedConstraintLayout panel, @NonNull RoundedTextView secondaryButton,
      @NonNull TextView title, @NonNull View separator, @NonNull RoundedTextView filterChip,
      @NonNull RoundedTextView sortButton, @NonNull ShadowLayout shadowCard,
      @NonNull RoundedConstraintLayout footerPanel, @NonNull TextView subtitleText,
      @NonNull RoundStatus2View roundStatus) {
    this.rootView = rootView;
    // These seven lookups are not part of bind's required set, so an absent ID here does not raise
    // the missing-view exception.
    this.roundStatusView = ViewBindings.findChildViewById(rootView, R.id.roundStatusView);
    this.scheduledRoundLayout = ViewBindings.findChildViewById(rootView, R.id.scheduledRoundLayout);
    this.scheduledRoundStartRoundTv = ViewBindings.findChildViewById(rootView, R.id.scheduledRoundStartRoundTv);
    this.shadowView = ViewBindings.findChildViewById(rootView, R.id.shadowView);
    this.startTournamentRoundTv = ViewBindings.findChildViewById(rootView, R.id.startTournamentRoundTv);
    this.tournamentInfoLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentInfoLayout);
    this.tournamentLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentLayout);
    this.divider = divider;
    this.navigationTab = navigationTab;
    this.primaryButton = primaryButton;
    this.panel = panel;
    this.secondaryButton = secondaryButton;
    this.title = title;
    this.separator = separator;
    this.filterChip = filterChip;
    this.sortButton = sortButton;
    this.shadowCard = shadowCard;
    this.footerPanel = footerPanel;
    this.subtitleText = subtitleText;
    this.roundStatus = roundStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching happens afterward, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavigationBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a lookup returns null and the block is left,
    // id still names that view. For example, if divider and navigation_tab exist but round_status
    // does not, the message reports round_status and no later ID is checked.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.navigation_tab;
      NavigationTabView navigationTab = ViewBindings.findChildViewById(rootView, id);
      if (navigationTab == null) {
        break missingId;
      }

      id = R.id.round_status;
      RoundStatus2View roundStatus = ViewBindings.findChildViewById(rootView, id);
      if (roundStatus == null) {
        break missingId;
      }

      id = R.id.primary_button;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.panel;
      RoundedConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.filter_chip;
      RoundedTextView filterChip = ViewBindings.findChildViewById(rootView, id);
      if (filterChip == null) {
        break missingId;
      }

      id = R.id.sort_button;
      RoundedTextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.shadow_card;
      ShadowLayout shadowCard = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      RoundedConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the bound view to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new HomeNavigationBinding((LinearLayout) rootView, divider, navigationTab,
          primaryButton, panel, secondaryButton, title, separator, filterChip, sortButton,
          shadowCard, footerPanel, subtitleText, roundStatus);
    }
    // getResourceName turns the numeric ID into its full resource name, giving a readable message
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
