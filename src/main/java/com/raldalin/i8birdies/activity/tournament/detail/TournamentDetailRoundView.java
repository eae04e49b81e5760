/*
 * Shows one tournament round as a tappable row and, when the round entry carries a team, a team
 * section with optional start info and a tappable team name. setData binds the entry, replaces
 * both click listeners and, for a team entry, subscribes to three EventBus events.
 * onAttachedToWindow subscribes again and onDetachedFromWindow drops the subscriptions, so
 * listening follows attachment. onEvent changes the bound RoundTeamEntry in place by renaming its
 * team, refreshing its finished-or-confirmed flag, or swapping its local round id. Both click
 * listeners hold that same entry or team object, so each tap sees those changes.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.event.EventBus.EventListener;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.StartType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundUtil;

/**
 * Row for one tournament round, plus a team section when the entry has a team; once a team is
 * shown it listens on EventBus, while attached, to keep the team name and round state current.
 */
public class TournamentDetailRoundView extends LinearLayout implements EventListener {
  
  /**
   * The round row itself; setTitle and the round click listener are forwarded to it.
   */
  private TournamentDetailItemView itemView;
  private TextView startInfoView;
  private TextView teamNameView;
  private View teamDividerView;
  private View footerDividerView;
  
  /**
   * Right-hand drawable of the team name. Its bounds are set once in initViews and kept for the
   * life of the view.
   */
  private Drawable arrowIcon;
  private Drawable smallIcon;
  
  private View teamContentView;
  /**
   * Entry from the last setData call, null before the first one. onEvent reads and changes it, and
   * onAttachedToWindow checks its team to decide whether to subscribe.
   */
  private GetTournament2ResponseData.RoundTeamEntry roundTeamEntry;
  private TournamentEntry tournamentEntry;
  
  public TournamentDetailRoundView(Context context) {
    super(context);
    initViews(context);
  }
  
  public TournamentDetailRoundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  public TournamentDetailRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Every constructor runs this. In the layout editor it stops right after inflating, so no view
   * lookups or resource loads happen there.
   */
  private void initViews(Context context) {
    inflate(context, R.layout.view_tournament_detail_round, this);
    if (isInEditMode())  return;
    
    itemView = (TournamentDetailItemView) ViewHelper.findView(this, R.id.view_tournament_detail_round_item);
    teamContentView = findViewById(R.id.view_tournament_detail_round_team_content);
    startInfoView = (TextView) ViewHelper.findView(this, R.id.view_tournament_detail_round_team_start_info);
    teamNameView = (TextView) ViewHelper.findView(this, R.id.view_tournament_detail_round_team_name);
    teamDividerView = ViewHelper.findView(this, R.id.view_horizontal_divider);
    footerDividerView = ViewHelper.findView(this, R.id.view_show_divider);
    
    smallIcon = getResources().getDrawable(R.drawable.ic_person_small_gray);
    arrowIcon = getResources().getDrawable(R.drawable.arrow_small_blue);
    
    // the left icon is drawn at a third of its intrinsic size
    smallIcon.setBounds(0, 0, smallIcon.getMinimumWidth() / 3, smallIcon.getMinimumHeight() / 3);
    // setCompoundDrawables draws each drawable with the bounds already set on it, so both icons
    // need bounds before this call; the arrow keeps its full intrinsic size.
    arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
    teamNameView.setCompoundDrawables(smallIcon, null, arrowIcon, null);
  }
  
  public void setTitle(String title) {
    itemView.setTitle(title);
  }
  
  /**
   * The context must be a BaseActivity, or the cast throws. For a team entry, tournamentEntry must
   * reach a tournament setting, which is read for the start type. The view may be bound more than
   * once, so earlier state is cleared or overwritten first.
   */
  public void setData(final GetTournament2ResponseData.RoundTeamEntry roundTeamEntry, final LocalRoundId defaultRoundId,
      final TournamentEntry tournamentEntry) {
    this.tournamentEntry = tournamentEntry;
    this.roundTeamEntry = roundTeamEntry;
    // Drops any subscription left from an earlier team entry, so binding an entry without a team
    // leaves nothing listening.
    unregisterEvents();
    final BaseActivity context = (BaseActivity) getContext();
    TournamentTeam team = roundTeamEntry.getTeam();
    if (team != null) {
      teamDividerView.setVisibility(View.VISIBLE);
      teamContentView.setVisibility(View.VISIBLE);
      // Start info appears only for shotgun starts with non-empty text. Otherwise it is set to
      // GONE, so a rebound view does not keep text from an earlier team.
      if (tournamentEntry.getTournament().getTournamentSetting().getStartType() == StartType.SHOT_GUN && !Strings.isNullOrEmpty(team.getStartInfo())) {
        startInfoView.setVisibility(View.VISIBLE);
        startInfoView.setText(HandicapFormat.formatStartInfo(team.getStartInfo()));
      } else {
        startInfoView.setVisibility(View.GONE);
      }
      teamNameView.setOnClickListener(new TeamNameClickListener(this, context, team));
      teamNameView.setText(team.getName());
      
      EventBus.INSTANCE.register("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", this);
      EventBus.INSTANCE.register("EVENT_ROUND_UPDATED", this);
      EventBus.INSTANCE.register("EVENT_REPLACE_TOURNAMENT_LOCAL_ROUND_ID", this);
    }
    // Set for every entry, with or without a team; the listener picks the round id when tapped,
    // not now.
    itemView.setOnClickListener(new RoundClickListener(this, roundTeamEntry, defaultRoundId, context));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Subscribes again after a re-attach, because detaching dropped all three events. Before
    // setData the entry is null and nothing is registered.
    if (roundTeamEntry != null && roundTeamEntry.getTeam() != null) {
      EventBus.INSTANCE.register("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", this);
      EventBus.INSTANCE.register("EVENT_ROUND_UPDATED", this);
      EventBus.INSTANCE.register("EVENT_REPLACE_TOURNAMENT_LOCAL_ROUND_ID", this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unsubscribes before the base detach, so no event reaches a view that is leaving the window.
    unregisterEvents();
    super.onDetachedFromWindow();
  }

  private void unregisterEvents() {
    EventBus.INSTANCE.unregister("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", this);
    EventBus.INSTANCE.unregister("EVENT_ROUND_UPDATED", this);
    EventBus.INSTANCE.unregister("EVENT_REPLACE_TOURNAMENT_LOCAL_ROUND_ID", this);
  }

  @Override
  public void onEvent(String event, Bundle bundle) {
    // Each case first checks that the event concerns this entry's team or round; events for other
    // entries change nothing.
    switch (event) {
    case "EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME": {
      TournamentTeamId teamId = (TournamentTeamId) bundle.getSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID");
      // A missing team id is ignored. The label and the entry's team object both change, and
      // TeamNameClickListener holds that same object, so the next editor launch gets the new name.
      if (teamId != null && teamId.equals(roundTeamEntry.getTeam().getId())) {
        String teamName = bundle.getString("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME");
        teamNameView.setText(teamName);
        roundTeamEntry.getTeam().setName(teamName);
      }
      break;
    }
    case "EVENT_ROUND_UPDATED":
      // Expects the bundle to carry the id set under this key; the set is read without a null
      // check.
      MyIntentExtra.SetWrapper ids = (MyIntentExtra.SetWrapper) bundle.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
      if (ids.entities.contains(roundTeamEntry.getLocalRoundId())) {
        Round round = RoundManager.INSTANCE.getRound(roundTeamEntry.getLocalRoundId());
        if (round != null) {
          // The flag becomes true if the current player confirmed the round or the round is
          // finished, and false otherwise. When RoundManager has no such round, the flag is left
          // as it was.
          roundTeamEntry.setFinishedOrConfirmed(round.isPlayerConfirmed(UserManager.INSTANCE.getMyPlayerId()) || round.isFinished());
        }
      }
      break;
    case "EVENT_REPLACE_TOURNAMENT_LOCAL_ROUND_ID": {
      LocalRoundId oldLocalRoundId = (LocalRoundId) bundle.getSerializable("EVENT_BUNDLE_REPLACE_TOURNAMENT_LOCAL_ROUND_ID_OLD");
      LocalRoundId newLocalRoundId = (LocalRoundId) bundle.getSerializable("EVENT_BUNDLE_REPLACE_TOURNAMENT_LOCAL_ROUND_ID_NEW");
      // The old id must be present in the bundle; the entry takes the new id, and a round still
      // stored under the old one is re-keyed and the entry then marked finished-or-confirmed.
      if (oldLocalRoundId.equals(roundTeamEntry.getLocalRoundId())) {
        // RoundClickListener holds this same entry and reads its id on each tap, so the next tap
        // resumes the round under the new id.
        roundTeamEntry.setLocalRoundId(newLocalRoundId);
        Round round = RoundManager.INSTANCE.getRound(oldLocalRoundId);
        if (round != null) {
          round.setLocalRoundId(newLocalRoundId);
          roundTeamEntry.setFinishedOrConfirmed(true);
        }
      }
      break;
    }
    default:
      break;
    }
  }
  
  /**
   * Hiding only: passing false does not make a hidden divider visible again.
   */
  public void setDividerHidden(boolean hidden) {
    if (hidden) {
      footerDividerView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Hiding only, like setDividerHidden. The footer is looked up by id on each call.
   */
  public void setFooterHidden(boolean hidden) {
    if (hidden) {
      findViewById(R.id.view_tournament_footer).setVisibility(View.GONE);
    }
  }

  /** Tapping the team name opens the team-name editor for that team. */
  private static final class TeamNameClickListener implements View.OnClickListener {
    private final TournamentDetailRoundView view;
    private final BaseActivity activity;
    private final TournamentTeam team;

    TeamNameClickListener(TournamentDetailRoundView view, BaseActivity activity, TournamentTeam team) {
      this.view = view;
      this.activity = activity;
      this.team = team;
    }

    @Override
    public void onClick(View v) {
      // Reads the id and name from the team object at tap time; onEvent keeps that name current
      // after an edit.
      EditTeamNameActivity.start(activity, team.getId(), team.getName());
    }
  }

  /**
   * Tapping the round reopens it in scoring: the entry's own round, or the default round when the
   * entry has none. Nothing happens when neither is known.
   */
  private static final class RoundClickListener implements View.OnClickListener {
    private final TournamentDetailRoundView view;
    private final GetTournament2ResponseData.RoundTeamEntry roundTeamEntry;
    private final LocalRoundId defaultRoundId;
    private final BaseActivity activity;

    RoundClickListener(TournamentDetailRoundView view, GetTournament2ResponseData.RoundTeamEntry roundTeamEntry,
        LocalRoundId defaultRoundId, BaseActivity activity) {
      this.view = view;
      this.roundTeamEntry = roundTeamEntry;
      this.defaultRoundId = defaultRoundId;
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      // For example, an entry with no local round and a non-null default id resumes the default
      // round.
      LocalRoundId localRoundId = roundTeamEntry.getLocalRoundId() != null
          ? roundTeamEntry.getLocalRoundId() : defaultRoundId;
      if (localRoundId != null) {
        RoundUtil.resumeRound(activity, localRoundId);
      }
    }
  }
}
