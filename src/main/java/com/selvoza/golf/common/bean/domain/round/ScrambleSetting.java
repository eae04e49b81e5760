/*
 * Keeps the team split for a scramble round as a list of player index sets, where a set's position
 * in the list is its team index. ofPlayerCount starts with all players in team 0. The
 * server-marked mutators move, drop or replace assignments, and the lookups map between player
 * index, team index and round player ids. validate checks for one or two teams, indexes 0 to 4,
 * and no index shared between teams.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_16_9)
public class ScrambleSetting implements Serializable, Validatable {

	public static final int MAX_SCRAMBLE_ROUND_TEAM_COUNT = 2;

	private static List<Integer> getSortedPlayerIndex(Collection<Integer> indexes) {
		List<Integer> sortedIndexes = Lists.newArrayList(indexes);
		sortedIndexes.sort(Comparator.comparingInt(i -> i));
		return sortedIndexes;
	}

	private List<Set<Integer>> teams;

	private ScrambleSetting(List<Set<Integer>> teams) {
		this.teams = teams;
	}

	private boolean isValidTeamIndex(int teamIndex) {
		return teamIndex >= 0 && teamIndex < teams.size();
	}

	/**
	 * Accepts 1 to 5 players and puts indexes 0 to playerCount - 1 into a single team, so
	 * getTeamCount starts at 1.
	 */
	public static ScrambleSetting ofPlayerCount(int playerCount) {
		Preconditions.checkArgument(playerCount > 0 && playerCount <= 5);
		Set<Integer> allPlayerIndexes = Sets.newHashSet();
		for (int i = 0; i < playerCount; i++) allPlayerIndexes.add(i);
		List<Set<Integer>> teams = Lists.newArrayList();
		teams.add(allPlayerIndexes);
		return new ScrambleSetting(teams);
	}

	@Server
	public void addOrUpdatePlayerTeamIndex(int playerIndex, int scrambleTeamIndex) {
		Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
		Preconditions.checkArgument(scrambleTeamIndex >= 0 && scrambleTeamIndex < MAX_SCRAMBLE_ROUND_TEAM_COUNT);
		// Removing the player from every team first keeps each index in at most one team when it
		// is moved.
		for (Set<Integer> players : teams) players.remove(playerIndex);
		if (scrambleTeamIndex >= teams.size()) {
			// A missing target team is created by replacing the list through
			// ListUtils.copyWithDefault, with an empty set as default and scrambleTeamIndex + 1 as
			// length, so the get below can reach it.
			teams = ListUtils.copyWithDefault(teams, Sets.newHashSet(), scrambleTeamIndex + 1);
		}
		teams.get(scrambleTeamIndex).add(playerIndex);
	}

	@Server
	public void clearTeamSetting() {
		// Leaves zero teams, so getTeamCount returns 0 and getTeamIndex returns -1 for every
		// player until a player is added again.
		this.teams = Lists.newArrayList();
	}

	public boolean containsPlayerIndex(int playerIndex) {
		return getTeamIndex(playerIndex) >= 0;
	}

	public Set<Integer> getAllPlayerIndexes() {
		Set<Integer> indexes = Sets.newHashSet();
		for (Set<Integer> players : teams) CollectionUtils.addAll(indexes, players);
		return indexes;
	}

	/**
	 * Returns the lowest index in the team, e.g. 1 for {3, 1, 4}; an out-of-range team index or an
	 * empty team gives -1.
	 */
	public int getFirstTeamPlayerIndex(int teamIndex) {
		if (isValidTeamIndex(teamIndex)) {
			Set<Integer> players = teams.get(teamIndex);
			if (!CollectionUtils.isEmpty(players)) {
				int firstPlayerIndex = -1;
				for (int playerIndex : players) {
					if (firstPlayerIndex == -1 || playerIndex < firstPlayerIndex) {
						firstPlayerIndex = playerIndex;
					}
				}
				return firstPlayerIndex;
			}
		}
		return -1;
	}

	public int getTeamCount() {
		return teams.size();
	}

	public int getTeamIndex(int playerIndex) {
		for (int teamIndex = 0; teamIndex < teams.size(); teamIndex++) {
			Set<Integer> members = teams.get(teamIndex);
			if (members.contains(playerIndex)) return teamIndex;
		}
		return -1;
	}

	/**
	 * Treats each position in roundPlayerIds as a player index: for team {0, 2} and ids [A, B,
	 * null] the result is [A], since null ids are skipped. Returns null when the team is absent or
	 * empty, or the id list is empty.
	 */
	public List<PlayerId> getTeamPlayerIdsFromRoundPlayerIds(int teamIndex, List<PlayerId> roundPlayerIds) {
		Set<Integer> players = CollectionUtils.getOrDefault(teams, teamIndex, null);
		if (CollectionUtils.isEmpty(players) || CollectionUtils.isEmpty(roundPlayerIds)) return null;
		List<PlayerId> result = Lists.newArrayList();
		for (int i = 0; i < roundPlayerIds.size(); i++) {
			if (players.contains(i)) {
				PlayerId playerId = roundPlayerIds.get(i);
				if (playerId != null) result.add(playerId);
			}
		}
		return result;
	}

	public Set<Integer> getTeamPlayerIndexes(int teamIndex) {
		return CollectionUtils.getOrDefault(teams, teamIndex, null);
	}

	public List<Set<Integer>> getTeams() {
		return teams;
	}

	@Server
	public void removePlayerTeamIndex(int playerIndex) {
		Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
		// Stops after the first team that held the index, relying on each index sitting in at most
		// one team.
		for (Set<Integer> team : teams) if (team.remove(playerIndex)) break;
	}

	@Server
	public void setTeams(List<Set<Integer>> teams) {
		this.teams = teams;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyCollection("teams", teams);
		Validator.checkArgument("invalid ScrambleSetting, too many scramble round team", teams.size() <= 2);
		Set<Integer> allPlayerIndexes = Sets.newHashSet();
		for (Set<Integer> teamMembers : teams) {
			for (int teamPlayerIndex : teamMembers) {
				// An empty team set passes these checks, since only its members are inspected.
				Validator.checkArgument("invalid ScrambleSetting, invalid playerIndex in teams", teamPlayerIndex >= 0 && teamPlayerIndex < 5);
				Validator.checkArgument("invalid ScrambleSetting, duplicated playerIndex in different team", !allPlayerIndexes.contains(teamPlayerIndex));
				allPlayerIndexes.add(teamPlayerIndex);
			}
		}
	}
}
