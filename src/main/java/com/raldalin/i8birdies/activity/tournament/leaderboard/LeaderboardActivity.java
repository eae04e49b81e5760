/*
 * Shows a tournament's leaderboards as tabs over a pager, one LeaderboardFragment per shown
 * leaderboard type. It opens either from a full Tournament, which also gives the enabled types and
 * a tab to select, or from an id alone, which adds a title bar button that opens the tournament
 * detail page. onInit sends the leaderboard request, and LeaderboardRequestCallback stores the
 * response in the activity fields and in LeaderboardDataCache, then builds the tabs. A
 * tournament-setting update event rebuilds the tabs with the new enabled types. A static count of
 * open instances decides when the shared caches are cleared.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.api.ProgressApiCallback;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2RequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.detail.TournamentDetailActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.ViewCache;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class LeaderboardActivity extends BaseActivity {
  
  /**
   * Throws on a null tournament. A null leaderboardType means no tab is preselected.
   */
  public static void startWithTournament(BaseActivity activity, Tournament tournament, TournamentLeaderboardType2 leaderboardType) {
    Preconditions.checkNotNull(tournament);
    Intent i = new Intent(activity, LeaderboardActivity.class);
    i.putExtra("EXTRA_NAME_TOURNAMENT", tournament);
    i.putExtra("EXTRA_NAME_TOURNAMENT_TYPE", leaderboardType);
    activity.startActivity(i);
  }
  
  public static void startWithTournamentId(BaseActivity activity, TournamentId tournamentId) {
    Preconditions.checkNotNull(tournamentId);
    Intent i = new Intent(activity, LeaderboardActivity.class);
    i.putExtra("EXTRA_NAME_TOURNAMENT_ID", tournamentId);
    activity.startActivity(i);
  }
  
  /**
   * These fields are package-private so the nested adapter and callback can read them; the
   * callback replaces the list on each successful response.
   */
  List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboard> leaderboards = Lists.newArrayList();
  /**
   * The shown tab types in tab order. setupTabs rebuilds the list and uses it to find the selected
   * tab.
   */
  private final List<TournamentLeaderboardType2> availableTypes = Lists.newArrayList();
  TournamentId tournamentId;
  ImageId imageId;
  int roundCount;
  private MyViewPager viewPager;
  /**
   * Null means every type except UNKNOWN is shown; an id-only launch leaves it null until a
   * setting update arrives.
   */
  private List<TournamentLeaderboardType2> enabledTypes;
  
  /**
   * Counts live instances of this activity: onInit adds one and onDestroy takes one away.
   */
  private static int instanceCount = 0;

  protected boolean isToolbarEnabled() {
    return false;
  }

  private TournamentLeaderboardType2 selectedType;
  
  @Override
  protected void onInit(final Bundle savedInstanceState) {
    super.onInit(savedInstanceState);
    instanceCount++;
    
    Intent intent = getIntent();
    // This local shadows the field; the field is set in loadLeaderboards.
    TournamentId tournamentId;
    Tournament tournament = (Tournament) intent.getSerializableExtra("EXTRA_NAME_TOURNAMENT");
    if (tournament != null) {
      tournamentId = tournament.getId();
      enabledTypes = tournament.getEnabledTournamentTypes();
      selectedType = (TournamentLeaderboardType2) intent.getSerializableExtra("EXTRA_NAME_TOURNAMENT_TYPE");
    } else {
      tournamentId = (TournamentId) intent.getSerializableExtra("EXTRA_NAME_TOURNAMENT_ID");
    }
    Preconditions.checkNotNull(tournamentId);
    
    // Only an id-only launch gets the second title bar button, because a full Tournament launch
    // already has the tournament at hand.
    if (tournament == null) {
      setTitle(getString(R.string.tournament_leaderboard),
          new TitleBarButton[] {TitleBarButton.BACK, TitleBarButton.create(2131165476)});
    } else {
      setTitle(getString(R.string.tournament_leaderboard), new TitleBarButton[] {TitleBarButton.BACK});
    }
    setContentView(R.layout.activity_base_tournament_leaderboard);
    viewPager = (MyViewPager) ViewHelper.findView(this, R.id.pager);
    viewPager.setScrollable(false);
    // Subscribes before the request goes out, so a setting change can rebuild tabs once data has
    // arrived.
    registerEvent("EVENT_TORNAMENT");
    loadLeaderboards(tournamentId);
  }
  
  @Override
  public void onTitleBarItemClick(TitleBarButton button) {
    super.onTitleBarItemClick(button);
    // Uses the field set in loadLeaderboards, which runs in onInit, before any title bar click.
    if (button.id == 2131559811) {
      TournamentDetailActivity.start(this, tournamentId);
    }
  }
  
  /**
   * The field is set before sending because the callback reads it to key the cache. The same
   * callback is the DefaultView retry handler, so a retry reuses this request.
   */
  private void loadLeaderboards (TournamentId tournamentId) {
    this.tournamentId = tournamentId;
    GetTournamentLeaderboard2RequestData requestData = new GetTournamentLeaderboard2RequestData(tournamentId);
    DefaultView defaultView = (DefaultView) findViewById(R.id.default_view);
    LeaderboardRequestCallback requestCallback = new LeaderboardRequestCallback(this, getRequestTag(), defaultView);
    defaultView.setRetryHandler(requestCallback);
    ApiClient.send(requestData, requestCallback);
  }
  
  /**
   * Keeps leaderboards that are not UNKNOWN and, when enabledTypes is set, are listed in it. For
   * example, leaderboards of types gross, UNKNOWN and net with enabled [net] give one tab, net. A
   * new adapter is built each time, so a rebuild replaces every page.
   */
  final void setupTabs() {
    List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboard> template = Lists.newArrayList();
    availableTypes.clear();
    for (GetTournamentLeaderboard2ResponseData.TournamentLeaderboard tournamentLeaderboard : leaderboards) {
      TournamentLeaderboardType2 type = tournamentLeaderboard.getType();
      if (TournamentLeaderboardType2.UNKNOWN != type && (enabledTypes == null || enabledTypes.contains(type))) {
        template.add(tournamentLeaderboard);
        availableTypes.add(tournamentLeaderboard.getType());
      }
    }
    viewPager.setAdapter(new LeaderboardPagerAdapter(this, getFragmentManager(), template));
    TabLayout tabLayout = (TabLayout) ViewHelper.findView(this, R.id.tabLayout_leaderboard);
    tabLayout.setupWithViewPager(viewPager);
    
    tabLayout.setBackgroundResource(R.color.splash);
    if (selectedType != null) {
      // indexOf gives -1 when the selected type was filtered out of the tabs.
      viewPager.setCurrentItem(availableTypes.indexOf(selectedType));
    }
  }
  
  @Override
  protected void onDestroy() {
    // Caches are cleared only when the count reaches zero. For example, with two leaderboard
    // screens open, closing one leaves the count at 1 and the caches in place.
    instanceCount--;
    // shared leaderboard caches are released once the last instance is gone
    if (instanceCount <= 0) {
      LeaderboardDataCache.INSTANCE.clear();
      ViewCache.INSTANCE.clear(LeaderboardAdapter.CACHE_KEY, LeaderboardItemView.CACHE_KEY, LeaderboardHeaderView.CACHE_KEY, LeaderboardTitleView.CACHE_KEY);
    }
    super.onDestroy();
  }
  
  /**
   * Returns null for any type not listed here, such as UNKNOWN, so that tab has no title.
   */
  private String getTypeTitle(TournamentLeaderboardType2 type) {
    int stringId = -1;
    switch (type) {
    case INDIVIDUAL_STROKE_GROSS:
      stringId = R.string.tournament_leaderboard_individual_stroke_gross; break;
    case INDIVIDUAL_STROKE_NET: 
      stringId = R.string.tournament_leaderboard_individual_stroke_net; break;
    case INDIVIDUAL_STROKE_SKINS_GROSS: 
      stringId = R.string.tournament_leaderboard_individual_stroke_skins_gross; break;
    case INDIVIDUAL_STROKE_SKINS_NET: 
      stringId = R.string.tournament_leaderboard_individual_stroke_skins_net; break;
    case BEST_BALL_GROSS: 
      stringId = R.string.tournament_leaderboard_best_ball_gross; break;
    case BEST_BALL_NET: 
      stringId = R.string.tournament_leaderboard_best_ball_net; break;
    case BEST_BALL_SKINS_GROSS: 
      stringId = R.string.tournament_leaderboard_best_ball_skins_gross; break;
    case BEST_BALL_SKINS_NET: 
      stringId = R.string.tournament_leaderboard_best_ball_skins_net; break;
    case SCRAMBLE_GROSS: 
      stringId = R.string.tournament_leaderboard_scramble_gross; break;
    case SCRAMBLE_SKINS_GROSS: 
      stringId = R.string.tournament_leaderboard_scramble_skins_gross; break;
    default: break;
    }
    return stringId == -1 ? null : AppUtil.getString(stringId);
  }
  
  @Override
  protected void onEvent(String eventType, Bundle bundle) {
    super.onEvent(eventType, bundle);
    // Only a setting update for this same tournament rebuilds the tabs; other tournaments and
    // event types are ignored.
    if (eventType.equals("EVENT_TORNAMENT")) {
      TournamentManager.TournamentEvent event = (TournamentManager.TournamentEvent) bundle.get("EVENT_BUNDLE_TOURNAMENT");
      if (event.getType() == TournamentEventType.UPDATE_TOURNAMENT_SETTING) {
        Tournament tournament = event.getTournamentEntry().getTournament();
        if (tournament != null && tournament.getId().equals(tournamentId)) {
          enabledTypes = tournament.getEnabledTournamentTypes();
          setupTabs();
        }
      }
    }
  }
  /** One leaderboard page per leaderboard, titled by its type; the pages go through the support fragment manager. */
  static class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {

    private final LeaderboardActivity activity;
    private final List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboard> pages;

    LeaderboardPagerAdapter(LeaderboardActivity activity, android.app.FragmentManager fragmentManager,
        List<GetTournamentLeaderboard2ResponseData.TournamentLeaderboard> pages) {
      // Pages go through the support fragment manager. With this behavior only the current page's
      // fragment is resumed and the others stay started, using lifecycle limits instead of
      // visibility hints.
      super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.activity = activity;
      this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
      // Reads imageId and roundCount when the page is created; the callback sets both before
      // setupTabs.
      return LeaderboardFragment.newInstance(pages.get(position), activity.tournamentId, activity.imageId,
          activity.roundCount);
    }

    @Override
    public int getCount() {
      return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return activity.getTypeTitle(pages.get(position).getType());
    }
  }

  /** Keeps the loaded leaderboards and builds the tabs; as retry handler it sends the failed request again. */
  static class LeaderboardRequestCallback extends ProgressApiCallback {

    private final LeaderboardActivity activity;

    LeaderboardRequestCallback(LeaderboardActivity activity, String requestTag, DefaultView defaultView) {
      super(activity.getLoadingProgress(), defaultView);
      this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
      // A null leaderboard list becomes an empty list, so setupTabs builds zero tabs.
      GetTournamentLeaderboard2ResponseData data = response.getApiResponseData();
      // Cached under the tournament id; onDestroy clears it when the last instance closes.
      LeaderboardDataCache.INSTANCE.put(activity.tournamentId, data);
      activity.leaderboards = data.getTournamentLeaderboards() == null
          ? Lists.<GetTournamentLeaderboard2ResponseData.TournamentLeaderboard>newArrayList()
          : data.getTournamentLeaderboards();
      activity.imageId = data.getLeaderboardImageId();
      activity.roundCount = data.getNumberOfRounds();
      activity.setupTabs();
    }
  }
}
