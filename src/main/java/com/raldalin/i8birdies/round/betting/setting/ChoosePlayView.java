/*
 * Lets the user choose which round players take part in a betting game, either as individual
 * players or split into two teams. Two sections share a base that tracks selected row positions.
 * The single section toggles one mark per row, while the team section gives each row a left and a
 * right check, with left meaning team 1. Every click updates those sets and calls applySettings,
 * which writes them into the game's betting setting on settingContext and notifies the listener. A
 * new context rebinds both sections to its round, trimming stale positions and rebuilding both
 * lists.
 */
package com.raldalin.i8birdies.round.betting.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.i8birdies.R;


import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import settings.RoundSettingsView;

import java.util.Set;

public class ChoosePlayView extends RoundSettingsView {

    private OnPlayerChangedListener playerChangedListener;
    private SinglePlayerSection singleSection;
    private TeamPlayerSection teamSection;
    /**
     * Starts false, so the single list's selection is the one applied until setTeamMode2(true) is
     * called.
     */
    private boolean teamMode;

    public ChoosePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_bettinggame_player, this);
        singleSection = new SinglePlayerSection();
        teamSection = new TeamPlayerSection();
    }

    public void setTeamMode2(final boolean mode) {
        // Nothing happens when the mode is unchanged; otherwise the other section's list is shown,
        // and its selection, kept while hidden, is written to the setting.
        if (teamMode != mode) {
            teamMode = mode;
            singleSection.setListVisibility(mode ? View.GONE : View.VISIBLE);
            teamSection.setListVisibility(mode ? View.VISIBLE : View.GONE);
            applySettings();
        }
    }

    public void setOnPlayerChangedListener(OnPlayerChangedListener listener) {
        playerChangedListener = listener;
    }

    /**
     * Does anything only once settingContext has been bound. In team mode every chosen position
     * becomes a player index and team1Indexes marks team 1, so team 2 is whatever is chosen but
     * not in team 1. In single mode team 1 is cleared to null. The listener is called with no null
     * check here, so it must be set before any selection or mode change.
     */
    private void applySettings() {
        if (settingContext != null) {
            if (teamMode) {
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setPlayerIndexes(teamSection.selectedIndexes);
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setTeam1(teamSection.team1Indexes);
            } else {
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setTeam1(null);
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setPlayerIndexes(
                        singleSection.selectedIndexes);
            }
            settingContext.bettingInfo.bettingGame.getBettingGameSetting().setTeamMode(teamMode);
            playerChangedListener.onPlayerChanged();
        }
    }

    /**
     * Both selection sets hold row positions, not player ids. When a round is bound, positions past
     * its player count are dropped; the others carry over across context updates.
     */
    private abstract class PlayerSectionBase {
        protected Round round;

        protected final Set<Integer> selectedIndexes = Sets.newHashSet();

        protected final Set<Integer> team1Indexes = Sets.newHashSet();

        protected PlayerId getPlayerId(int index) {
            // May yield null for a position with no player; the adapters treat that as an empty
            // seat and use the noPlayerName colour.
            return CollectionUtils.getOrDefault(round.getPlayerIds(), index, null);
        }

        protected void setRound(Round round) {
            this.round = round;
            // For example, binding a 4-player round turns {0, 2, 5} into {0, 2}.
            selectedIndexes.removeIf(index -> index >= round.getPlayerCount());
            team1Indexes.removeIf(index -> index >= round.getPlayerCount());
        }
    }

    private final class SinglePlayerSection extends PlayerSectionBase {

        private View.OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The holder comes from the tag set in getView, which ties the click to the row's
                // current position.
                final PlayerViewHolder holder = ViewUtils.findTaggedAncestor(view, PlayerViewHolder.class);

                final boolean isSelected = holder.scoreView.isSelected();
                holder.scoreView.setSelected(!isSelected);
                // The row's selected state before the toggle decides whether its position is added
                // or removed, which keeps selectedIndexes in step with what the row shows.
                if (!isSelected) {
                    selectedIndexes.add(holder.position);
                } else {
                    selectedIndexes.remove(holder.position);
                }
                applySettings();
            }
        };
        private AdapterLinearLayout playerList;
        private SinglePlayerSection() {
            playerList = (AdapterLinearLayout) ViewUtils.findChildView(ChoosePlayView.this, R.id.roundsettings_player_main);
        }

        @Override
        protected void setRound(Round round) {
            super.setRound(round);

            // A fresh adapter is built on every round bind, so the list is redrawn with the
            // trimmed selection.
            BaseAdapter adapter = new BaseAdapter() {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    PlayerViewHolder holder;
                    // A recycled row reuses its holder; only rows inflated here get the posted
                    // click below.
                    if (convertView != null && convertView.getTag() instanceof PlayerViewHolder) {
                        holder = (PlayerViewHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_player_split, parent,
                                false);
                        holder = new PlayerViewHolder(convertView);
                        convertView.setTag(holder);
                        PlayerViewHolder viewHolder = holder;
                        // Each newly inflated row posts one click on itself. That click runs after
                        // this method has set the row's selected state, so it toggles that state
                        // through clickListener and calls applySettings. For example, a new row at
                        // position 2 that is not yet chosen ends up selected, with 2 added.
                        holder.itemView.post(() -> viewHolder.itemView.callOnClick());
                    }
                    // The position is reassigned on every bind because a recycled holder may have
                    // shown another row.
                    holder.position = position;
                    holder.scoreView.setSelected(selectedIndexes.contains(position));
                    holder.itemView.setOnClickListener(clickListener);
                    PlayerId playerId = getPlayerId(position);
                    holder.nameView.setText(RoundUtil.getPlayerName(playerId));
                    holder.nameView.setTextColor(AppUtil.getColor(playerId != null ? R.color.playerName : R.color.noPlayerName));
                    Player player = playerId == null ? null : RoundUtil.getPlayer(playerId);
                    holder.avatarView.setPlayer(player);
                    return convertView;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public int getCount() {
                    // The row count follows the round bound last; getItem and getItemId simply
                    // echo the position.
                    return SinglePlayerSection.this.round.getPlayerCount();
                }
            };
            playerList.setAdapter(adapter);
        }

        protected void setListVisibility(final int visibility) {
            playerList.setVisibility(visibility);
        }

        private final class PlayerViewHolder {
            final View itemView;
            final RemoteAvatarImageView avatarView;
            final TextView nameView;
            final TextView scoreView;
            Integer position;

            public PlayerViewHolder(View itemView) {
                this.itemView = itemView;
                avatarView = (RemoteAvatarImageView) ViewUtils.findChildView(itemView, R.id.player_cell_avatar);
                nameView = (TextView) ViewUtils.findChildView(itemView, R.id.player_cell_name);
                scoreView = (TextView) ViewUtils.findChildView(itemView, R.id.player_cell_state);
            }

        }
    }

    private final class TeamPlayerSection extends PlayerSectionBase {

        private OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The clicked check's id says which side it is; that check's own selected state,
                // not the row's, drives the toggle.
                final boolean isLeft = view.getId() == R.id.player_team_left;
                final TeamPlayerViewHolder holder = ViewUtils.findTaggedAncestor(view, TeamPlayerViewHolder.class);
                final boolean isSelected = view.isSelected();

                view.setSelected(!isSelected);

                // Choosing either side adds the position to the chosen set and clears the opposite
                // check; clearing a side removes the position.
                if (!isSelected) {
                    selectedIndexes.add(holder.position);
                    // a player can only be on one side
                    (isLeft ? holder.rightCheck : holder.leftCheck).setSelected(false);
                } else {
                    selectedIndexes.remove(holder.position);
                }
                // Team 1 membership holds only while the left check is on, so any other click
                // removes it. For example, turning left on for row 1 gives chosen {1} and team 1
                // {1}. Turning right on for row 1 then clears left and leaves chosen {1} and team
                // 1 {}, which moves that player to team 2.
                if (isLeft && !isSelected) {
                    team1Indexes.add(holder.position);
                } else {
                    team1Indexes.remove(holder.position);
                }
                applySettings();

            }
        };
        private AdapterLinearLayout playerList;

        private TeamPlayerSection() {
            playerList = (AdapterLinearLayout) ViewUtils.findChildView(ChoosePlayView.this, R.id.roundsettings_player_team);
        }

        @Override
        protected void setRound(Round round) {
            super.setRound(round);

            BaseAdapter adapter = new BaseAdapter() {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TeamPlayerViewHolder holder;
                    if (convertView != null && convertView.getTag() instanceof TeamPlayerViewHolder) {
                        holder = (TeamPlayerViewHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_player_team, parent,
                                false);
                        holder = new TeamPlayerViewHolder(convertView);
                        convertView.setTag(holder);
                    }
                    holder.position = position;
                    // Team 2 is not stored; the right check is derived as chosen but not in team
                    // 1.
                    holder.leftCheck.setSelected(team1Indexes.contains(position));
                    holder.rightCheck.setSelected(selectedIndexes.contains(position) && !team1Indexes.contains(position));
                    // Listeners are set on every bind because holders are reused; the click
                    // handler reads the holder's current position.
                    holder.leftCheck.setOnClickListener(clickListener);
                    holder.rightCheck.setOnClickListener(clickListener);

                    PlayerId playerId = getPlayerId(position);
                    holder.nameView.setText(RoundUtil.getPlayerName(playerId));
                    holder.nameView.setTextColor(AppUtil.getColor(playerId != null ? R.color.playerName : R.color.noPlayerName));

                    return convertView;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public int getCount() {
                    return TeamPlayerSection.this.round.getPlayerCount();
                }
            };
            playerList.setAdapter(adapter);
        }

        protected void setListVisibility(final int visibility) {
            findViewById(R.id.player_team_header).setVisibility(visibility);
        }

        private final class TeamPlayerViewHolder {
            private View leftCheck;
            private View rightCheck;
            private TextView nameView;
            private Integer position;

            public TeamPlayerViewHolder(View itemView) {
                leftCheck = ViewUtils.findChildView(itemView, R.id.player_team_left);
                rightCheck = ViewUtils.findChildView(itemView, R.id.player_team_right);
                nameView = (TextView) ViewUtils.findChildView(itemView, R.id.player_team_name);
            }
        }
    }

    @Override
    public void onSettingContextUpdated(SettingContext context) {
        super.onSettingContextUpdated(context);
        // Both sections are rebound even though only one is visible, so switching modes later
        // shows selections already trimmed to the current round.
        singleSection.setRound(context.bettingInfo.round);
        teamSection.setRound(context.bettingInfo.round);
    }

    /**
     * Called after every change that applySettings writes, including mode switches.
     */
    public interface OnPlayerChangedListener {
        void onPlayerChanged();
    }

}
