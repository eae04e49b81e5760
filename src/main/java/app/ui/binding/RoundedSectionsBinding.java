/*
 * Binds a RoundedLinearLayout that holds included sections, each wrapped in its own binding class.
 * bind finds five sections by id, throws a NullPointerException naming the first one it cannot
 * find, and hands each found view to the matching binding's bind. The constructor binds five more
 * sections from findViewById results and stores all of them. There is no inflate method, so the
 * caller must supply a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;

/**
 * RoundedLinearLayout holding five included section layouts.
 */
public final class RoundedSectionsBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  /**
   * Made by SlideButtonBinding7.bind from the view under R.id.header_section.
   */
  @NonNull
  public final SlideButtonBinding7 headerSection;

  @NonNull
  public final HandicapSettingsBinding statsSection;

  @NonNull
  public final SettingsSwitchesBinding scoreSection;

  @NonNull
  public final RoundedTextPairBinding4 chartSection;

  @NonNull
  public final SlideActionBinding3 footerSection;

  /**
   * skinsLayout, tiebreakerLayout, handicapLayout, teeLayout and autoDisqualifyPlayersLayout are
   * bound in the constructor from findViewById results and are not covered by bind's missing-view
   * checks.
   */
  @NonNull
  public final SettingsSwitchesBinding skinsLayout;

  @NonNull
  public final SlideActionBinding3 tiebreakerLayout;

  @NonNull
  public final HandicapSettingsBinding handicapLayout;

  /**
   * teeLayout and autoDisqualifyPlayersLayout carry no NonNull annotation, unlike the other
   * section fields.
   */
  public final RoundedTextPairBinding4 teeLayout;

  public final SlideButtonBinding7 autoDisqualifyPlayersLayout;

  private RoundedSectionsBinding(
    @NonNull RoundedLinearLayout rootView,
    @NonNull SlideButtonBinding7 headerSection,
    @NonNull HandicapSettingsBinding statsSection,
    @NonNull SettingsSwitchesBinding scoreSection,
    @NonNull RoundedTextPairBinding4 chartSection,
    @NonNull SlideActionBinding3 footerSection
  ) {
    // This runs before this.rootView is assigned but reads the constructor parameter, so the order
    // of these assignments does not change the result.
    this.handicapLayout = HandicapSettingsBinding.bind(rootView.findViewById(R.id.handicapLayout));
    this.rootView = rootView;
    this.autoDisqualifyPlayersLayout = SlideButtonBinding7.bind(rootView.findViewById(R.id.autoDisqualifyPlayersLayout));
    this.teeLayout = RoundedTextPairBinding4.bind(rootView.findViewById(R.id.teeLayout));
    this.skinsLayout = SettingsSwitchesBinding.bind(rootView.findViewById(R.id.skinsLayout));
    this.tiebreakerLayout = SlideActionBinding3.bind(rootView.findViewById(R.id.tiebreakerLayout));
    this.headerSection = headerSection;
    this.statsSection = statsSection;
    this.scoreSection = scoreSection;
    this.chartSection = chartSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedSectionsBinding bind(@NonNull View rootView) {
    int id = R.id.header_section;
    View headerSection = ViewBindings.findChildViewById(rootView, id);
    if (headerSection == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Each section view is bound right after its lookup and before the next id is searched, so the
    // nested bindings are built in the order header, stats, score, chart, footer.
    SlideButtonBinding7 headerSectionBinding = SlideButtonBinding7.bind(headerSection);
    id = R.id.stats_section;
    View statsSection = ViewBindings.findChildViewById(rootView, id);
    if (statsSection == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // stats_section is bound with the same binding class as handicapLayout, so both fields have
    // the HandicapSettingsBinding type.
    HandicapSettingsBinding statsSectionBinding = HandicapSettingsBinding.bind(statsSection);
    id = R.id.score_section;
    View scoreSection = ViewBindings.findChildViewById(rootView, id);
    if (scoreSection == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    SettingsSwitchesBinding scoreSectionBinding = SettingsSwitchesBinding.bind(scoreSection);
    id = R.id.chart_section;
    View chartSection = ViewBindings.findChildViewById(rootView, id);
    if (chartSection == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    RoundedTextPairBinding4 chartSectionBinding = RoundedTextPairBinding4.bind(chartSection);
    id = R.id.footer_section;
    View footerSection = ViewBindings.findChildViewById(rootView, id);
    if (footerSection == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    SlideActionBinding3 footerSectionBinding = SlideActionBinding3.bind(footerSection);
    // The cast to RoundedLinearLayout throws a ClassCastException if the root has any other type.
    return new RoundedSectionsBinding((RoundedLinearLayout) rootView, headerSectionBinding,
        statsSectionBinding, scoreSectionBinding, chartSectionBinding, footerSectionBinding);
  }
}
