package com.raldalin.i8birdies.activity.tournament.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.event.EventBus.EventListener;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.StartType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.detail.TournamentDetailActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry.TournamentEntryType;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * Card row for one tournament. bind() resets every action widget before its switch, so a reused
 * card never keeps the buttons or listeners of the entry it showed before.
 */
public class TournamentCardView extends LinearLayout implements EventListener  {
    BaseActivity activity;
    
    private TextView tournamentName;
    private TextView subtitle;
    private TextView dateText;
    private TextView codeText;

    private View actionRow;
    private TextView actionButton;
    private TextView secondaryButton;

    private View teamInfoLayout;
    private TextView teamNameText;
    private TextView startInfoText;
    
    private ImageView statusIcon;
    ImageView newIcon;
    
    private ImageView arrowIcon;
    private Drawable teamIconDrawable;
    TournamentEntry tournamentEntry;

    public TournamentCardView(Context context) {
        super(context);
        initView(context);
    }

    public TournamentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TournamentCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    
    private void initView(Context context) {
        inflate(context, R.layout.view_tournament_card, this);
        // The context must be a BaseActivity. This cast runs before the edit-mode check, so it
        // also applies in the layout preview.
        this.activity = (BaseActivity) context;
        
        if (isInEditMode()) {
            return;
        }
        
        tournamentName = (TextView) ViewHelper.findView(this, R.id.tournament_name);
        subtitle = (TextView) ViewHelper.findView(this, R.id.subtitle);
        dateText = (TextView) ViewHelper.findView(this, R.id.date);
        codeText = (TextView) ViewHelper.findView(this, R.id.code);
        actionButton = (TextView) ViewHelper.findView(this, R.id.action_button);
        secondaryButton = (TextView) ViewHelper.findView(this, R.id.secondary_button);
        actionRow = ViewHelper.findView(this, R.id.action_row);
        newIcon = (ImageView) ViewHelper.findView(this, R.id.new_icon);
        arrowIcon = (ImageView) ViewHelper.findView(this, R.id.arrow_icon);
        statusIcon = (ImageView) ViewHelper.findView(this, R.id.status_icon);
        teamNameText = (TextView) ViewHelper.findView(this, R.id.team_name);
        startInfoText = (TextView) ViewHelper.findView(this, R.id.start_info);
        teamInfoLayout = ViewHelper.findView(this, R.id.team_info_layout);
        
        // This view listens for team renames so its shown team name follows edits made elsewhere.
        EventBus.instance.register("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", this);
        teamIconDrawable = getResources().getDrawable(R.drawable.ic_team);
        // setCompoundDrawables needs explicit bounds. These are a third of the minimum size, e.g.
        // 90x60 gives 30x20.
        teamIconDrawable.setBounds(0, 0, teamIconDrawable.getMinimumWidth()/3, teamIconDrawable.getMinimumHeight() / 3);
        
        teamNameText.setCompoundDrawables(teamIconDrawable, null, null, null);
    }
    
    public void bind(final MyTournamentEntry myTournamentEntry, String subtitle) {
        // Kept so onEvent can match incoming team renames against this card's team.
        tournamentEntry = myTournamentEntry.getTournamentEntry();
        final Tournament tournament = tournamentEntry.getTournament();
        final TournamentEntryType tournamentEntryType = myTournamentEntry.getType();
        
        tournamentName.setText(tournament.getName());
        this.subtitle.setText(subtitle);
        dateText.setText(HandicapFormat.getDateText(tournament));
        codeText.setText(AppUtil.getString(R.string.tournament_list_code, tournament.getCode()));
        
        TournamentTeam team = tournamentEntry.getTournamentTeam();
        
        boolean showTeamName  = (team != null && !Strings.isNullOrEmpty(team.getName()));
        // Start info only applies to shotgun starts. For other start types it stays hidden even
        // when the team has it.
        boolean showStartInfo = (tournament.getTournamentSetting().getStartType() == StartType.SHOT_GUN 
            && team != null && !Strings.isNullOrEmpty(team.getStartInfo()));
        
        // Hide all team rows first and then show only what this entry has, so a reused card drops
        // the previous entry's rows.
        teamInfoLayout.setVisibility(View.GONE);
        teamNameText.setVisibility(View.GONE);
        startInfoText.setVisibility(View.GONE);
        
        if (showTeamName || showStartInfo) {
            teamInfoLayout.setVisibility(View.VISIBLE);
            
            if (showTeamName) {
                teamNameText.setText(team.getName());
                teamNameText.setVisibility(View.VISIBLE);
            }
            
            if (showStartInfo) {
                startInfoText.setText(HandicapFormat.formatStartInfo(team.getStartInfo()));
                startInfoText.setVisibility(View.VISIBLE);
            }
        }
        
        findViewById(R.id.top).setOnClickListener(new CardClickListener(this, myTournamentEntry));
        
        // Defaults for every type. The switch below only overrides what differs, so these must run
        // before it.
        statusIcon.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(null);
        actionButton.setTextColor(AppUtil.activeColor);
        
        secondaryButton.setVisibility(View.GONE);
        secondaryButton.setOnClickListener(null);
        actionRow.setVisibility(View.VISIBLE);
        
        newIcon.setVisibility(tournamentEntry.isNew() ? VISIBLE : GONE);
        
        switch (tournamentEntryType) {
        case INVITED:
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(R.string.decline);
            secondaryButton.setOnClickListener(new DeclineClickListener(this, tournament));
            
            actionButton.setText(R.string.accept);
            actionButton.setTextColor(AppUtil.inviteColor);
            actionButton.setOnClickListener(new AcceptClickListener(this, tournament));
            break;
            
        case LIVE:
            // The round index is zero-based, so an index of -1 gives round number 0, which is read
            // below as not started.
            int currentRoundNum = tournamentEntry.getCurrentRoundIndex() + 1;
            boolean isSingleRound = tournament.getTournamentSetting().getNumberOfRounds() == 1;
            // With no local round, offer to start one unless the tournament has not begun or is
            // locked. With a local round, offer to resume it.
            if (tournamentEntry.getCurrentLocalRoundId() == null) {
                if (currentRoundNum == 0) {
                    actionButton.setText(R.string.starting_soon);
                    actionButton.setEnabled(false);
                    actionButton.setTextColor(AppUtil.disabledColor);
                }
                else if (tournamentEntry.getTournament().isLocked()) {
                    actionButton.setText(R.string.tournament_lock);
                    actionButton.setEnabled(false);
                    actionButton.setTextColor(AppUtil.disabledColor);
                }
                else {
                    String start = getContext().getString(R.string.start);
                    // Single-round tournaments drop the number, e.g. "Start" rather than "Start 2"
                    // for the second of three rounds.
                    actionButton.setText(isSingleRound ? start : start + " " + currentRoundNum);

                    actionButton.setTextColor(AppUtil.activeColor);
                    actionButton.setOnClickListener(new StartRoundClickListener(this));
                }
            }
            else {
                String resume = getContext().getString(R.string.resume);
                actionButton.setText(isSingleRound ? resume : resume + " " + currentRoundNum);

                actionButton.setTextColor(AppUtil.activeColor);
                actionButton.setOnClickListener(new ResumeRoundClickListener(this));
            }
            break;

        case UPCOMING:
            actionButton.setEnabled(false);
            // Exactly one day uses its own string. Any other count is formatted into the plural
            // text, e.g. 5.
            String remainingDays = tournamentEntry.getDaysToStart() == 1 ? 
                    AppUtil.getString(R.string.remaining_1_day) 
                    : AppUtil.getString(R.string.remaining_days, tournamentEntry.getDaysToStart());

            actionButton.setText(remainingDays);
            actionButton.setTextColor(AppUtil.disabledColor);
            break;
        
        case PASSED:
            // Passed tournaments show no action row and no new marker, overriding the defaults set
            // above.
            newIcon.setVisibility(View.GONE);
            actionRow.setVisibility(View.GONE);
            break;
            
        default:
            break;
        }
    }

    
    /**
     * Lighter binding for picking a tournament: header texts, an arrow and a whole-card click.
     * Team rows and action widgets are left as they were.
     */
    public void bindWithListener(TournamentEntry tournamentEntry , String subtitle, final boolean playable) {
        this.tournamentEntry = tournamentEntry;
        final Tournament tournament = tournamentEntry.getTournament();
        
        tournamentName.setText(tournament.getName());
        this.subtitle.setText(subtitle);
        dateText.setText(HandicapFormat.getDateText(tournament));
        codeText.setText(AppUtil.getString(R.string.tournament_list_code, tournament.getCode()));
        arrowIcon.setVisibility(View.VISIBLE);
        setOnClickListener(new TournamentSelectListener(this, tournamentEntry, playable));
    }
    
    public void hideActions() {
        actionRow.setVisibility(View.GONE);
        findViewById(R.id.content_below_row).setVisibility(View.GONE);
        findViewById(R.id.divider_row).setVisibility(View.GONE);
    }

    @Override
    public void onEvent(String event, Bundle data) {
        switch(event) {
        case "EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME":
            TournamentTeamId tournamentTeamId 
                = (TournamentTeamId)data.getSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID");
            
            // Only the card whose team id matches is updated. The null checks cover cards not yet
            // bound and entries without a team.
            if(tournamentTeamId != null && tournamentEntry != null 
                    && tournamentEntry.getTournamentTeam() != null 
                    && tournamentTeamId.equals(tournamentEntry.getTournamentTeam().getId())) {
                String newTeamName = data.getString("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME");
                teamNameText.setText(newTeamName);
                // The new name is also written into the entry, so a later bind() shows it instead
                // of the old one.
                tournamentEntry.getTournamentTeam().setName(newTeamName);
            }
            
            break;
        
        default:
            break;
        }
    }

    /** The card's top opens the tournament's detail. */
    private static final class CardClickListener implements View.OnClickListener {
        private final TournamentCardView view;
        private final MyTournamentEntry entry;

        CardClickListener(TournamentCardView view, MyTournamentEntry entry) {
            this.view = view;
            this.entry = entry;
        }

        @Override
        public void onClick(View v) {
            TournamentDetailActivity.start((BaseActivity) view.getContext(), entry);
        }
    }

    /** Accepts (true) or declines the invitation to the card's tournament. */
    private static class InvitationClickListener implements View.OnClickListener {
        private final TournamentCardView view;
        private final boolean accept;

        InvitationClickListener(TournamentCardView view, boolean accept) {
            this.view = view;
            this.accept = accept;
        }

        @Override
        public void onClick(View v) {
            TournamentEntryHelper.INSTANCE.respondToInvitation(view.tournamentEntry, (BaseActivity) view.getContext(), accept);
        }
    }

    private static final class AcceptClickListener extends InvitationClickListener {
        AcceptClickListener(TournamentCardView view, Tournament tournament) {
            super(view, true);
        }
    }

    private static final class DeclineClickListener extends InvitationClickListener {
        DeclineClickListener(TournamentCardView view, Tournament tournament) {
            super(view, false);
        }
    }

    /** Starts the setup of the current round of the card's tournament. */
    private static final class StartRoundClickListener implements View.OnClickListener {
        private final TournamentCardView view;

        StartRoundClickListener(TournamentCardView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            TournamentEntryHelper.INSTANCE.startRoundForEntry(view.tournamentEntry, (BaseActivity) view.getContext());
        }
    }

    /** Reopens the round in progress of the card's tournament. */
    private static final class ResumeRoundClickListener implements View.OnClickListener {
        private final TournamentCardView view;

        ResumeRoundClickListener(TournamentCardView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            RoundUtil.resumeRound((BaseActivity) view.getContext(), view.tournamentEntry.getCurrentLocalRoundId());
        }
    }
    /**
     * The whole card of a picked tournament: with a round to play it reopens the round in
     * progress, or starts the setup of the current round; without one the tap does nothing.
     */
    private static final class TournamentSelectListener implements View.OnClickListener {
        private final TournamentCardView view;
        private final TournamentEntry entry;
        private final boolean playable;

        TournamentSelectListener(TournamentCardView view, TournamentEntry entry, boolean playable) {
            this.view = view;
            this.entry = entry;
            this.playable = playable;
        }

        @Override
        public void onClick(View v) {
            if (!playable) {
                return;
            }
            BaseActivity activity = (BaseActivity) view.getContext();
            if (entry.getCurrentLocalRoundId() != null) {
                RoundUtil.resumeRound(activity, entry.getCurrentLocalRoundId());
            } else {
                TournamentEntryHelper.INSTANCE.startRoundForEntry(entry, activity);
            }
        }
    }
}
