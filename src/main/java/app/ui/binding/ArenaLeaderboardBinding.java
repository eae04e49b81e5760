/*
 * Gives typed access to the views of the arena_leaderboard layout, whose root is a
 * SmartRefreshLayout. inflate creates the layout detached, optionally adds it to the parent, and
 * hands the root to bind. bind looks up each required child by id in a fixed order and throws on
 * the first one absent. Only when all are found does it call the private constructor. The
 * constructor also looks up two more views, appBarLayout and stickyHeader, which bind does not
 * check. Callers keep the instance and reach views through its public fields or getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.arena.view.ArenaGroupSelectView;
import com.raldalin.i8birdies.school.arena.view.GolfArenaLeaderboardHeader;
import com.raldalin.i8birdies.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds arena_leaderboard. The root is itself a SmartRefreshLayout and is exposed both through getRoot()
 * and through refreshLayout.
 */
public final class ArenaLeaderboardBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ArenaGroupSelectView groupSelect;

  @NonNull
  public final GolfArenaLeaderboardHeader leaderboardHeader;

  /**
   * This is the same object as the root: bind casts rootView into this field rather than searching
   * for it, because findChildViewById only looks below the root and would never match the root's
   * own id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final GolfArenaLeaderboardHeader secondaryHeader;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayout stickyHeader;

  private ArenaLeaderboardBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ArenaGroupSelectView groupSelect,
      @NonNull GolfArenaLeaderboardHeader leaderboardHeader,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull GolfArenaLeaderboardHeader secondaryHeader, @NonNull ViewPager pager) {
    this.rootView = rootView;
    // These two are resolved here instead of in bind, so a layout without these ids still binds
    // and raises no exception.
    this.appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
    this.stickyHeader = ViewBindings.findChildViewById(rootView, R.id.stickyHeader);
    this.appBar = appBar;
    this.groupSelect = groupSelect;
    this.leaderboardHeader = leaderboardHeader;
    this.refreshLayout = refreshLayout;
    this.secondaryHeader = secondaryHeader;
    this.pager = pager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArenaLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs. When attachToParent is true, parent must be non-null for the addView
    // call below.
    View root = inflater.inflate(R.layout.arena_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArenaLeaderboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the first view not found. For example, if app_bar and group_select exist
    // but leaderboard_header does not, the message names leaderboard_header and the later ids are
    // never checked.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.group_select;
      ArenaGroupSelectView groupSelect = (ArenaGroupSelectView) ViewBindings.findChildViewById(rootView, id);
      if (groupSelect == null) {
        break missingId;
      }

      id = R.id.leaderboard_header;
      GolfArenaLeaderboardHeader leaderboardHeader = (GolfArenaLeaderboardHeader) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardHeader == null) {
        break missingId;
      }

      // The root itself serves as the refresh layout. If rootView is some other type, this cast
      // throws ClassCastException, which happens only after the first three lookups pass.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.secondary_header;
      GolfArenaLeaderboardHeader secondaryHeader = (GolfArenaLeaderboardHeader) ViewBindings.findChildViewById(rootView, id);
      if (secondaryHeader == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ArenaLeaderboardBinding((SmartRefreshLayout) rootView, appBar, groupSelect,
          leaderboardHeader, refreshLayout, secondaryHeader, pager);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception text names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
