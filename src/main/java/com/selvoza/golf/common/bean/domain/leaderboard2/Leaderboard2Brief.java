/*
 * Builds a small, serializable summary of a Leaderboard2: the ranking cut to its first three
 * entries, the viewer's own entry, the full entry count and the league-points flag. The
 * one-argument constructor does the trimming. The two server constructors run it first, then
 * gather the player and team ids from the kept entries plus my entry, and keep only the matching
 * tournament players, tournament teams or league members from the lists passed in.
 * selectLeaderboard chooses which leaderboard to summarize, and toLeaderboard rebuilds a
 * Leaderboard2 from the brief's type, kept entries and my entry.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Member;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class Leaderboard2Brief implements Serializable {
    private static final long serialVersionUID = 1L;

    private Leaderboard2Type type;

    private List<Leaderboard2RankingEntry> entries;

    private Leaderboard2RankingEntry myEntry;

    private int totalCount;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private final boolean withLeague2Points;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private List<League2Member> league2Members;

    private List<TournamentPlayer> tournamentPlayers;

    private List<TournamentTeam> tournamentTeams;

    @Client
    public Leaderboard2Brief(Leaderboard2 leaderboard) {
        checkNotNull(leaderboard);
        // A non-empty ranking must come with a my-entry, or checkNotNull throws; a null or empty
        // ranking may have none.
        if (!CollectionUtils.isEmpty(leaderboard.getRankingEntries())) {
            checkNotNull(leaderboard.getMyEntry());
        }
        this.type = leaderboard.getType();
        // A cut-down ranking is copied out of the leaderboard's own list, not kept as a view.
        this.entries = getTopEntriesWithCount(leaderboard.getRankingEntries(), 3);
        this.myEntry = leaderboard.getMyEntry();
        // totalCount counts the full ranking, not the kept entries: 10 entries give entries of
        // size 3 and totalCount 10. A null ranking leaves it at 0.
        if (leaderboard.getRankingEntries() != null) {
            this.totalCount = leaderboard.getRankingEntries().size();
        }
        this.withLeague2Points = leaderboard.isWithLeague2Points();
    }

    @Server
    public Leaderboard2Brief(Leaderboard2 leaderboard, List<TournamentPlayer> tournamentPlayers,
            List<TournamentTeam> tournamentTeams) {
        this(leaderboard);
        // myEntry is added so the viewer's row can be resolved even when ranked below third; if it
        // is also in the top three, the id sets below drop the duplicate.
        List<Leaderboard2RankingEntry> entries = Lists.newArrayList();
        CollectionUtils.addAllIfNotNull(entries, this.entries);
        CollectionUtils.addIfNotNull(entries, myEntry);
        if (!CollectionUtils.isEmpty(entries)) {
            Set<PlayerId> playerIds = Sets.newHashSet();
            Set<TournamentTeamId> tournamentTeamIds = Sets.newHashSet();
            for (Leaderboard2RankingEntry entry : entries) {
                // An entry with a player id is treated as a player even if it also has a team id;
                // team ids are read only from entries with no player id.
                if (entry.getPlayerId() != null) {
                    playerIds.add(entry.getPlayerId());
                } else if (entry.getTournamentTeamId() != null) {
                    tournamentTeamIds.add(entry.getTournamentTeamId());
                }
            }
            // When no id of a kind is found, the matching field stays null rather than an empty
            // list.
            if (!CollectionUtils.isEmpty(playerIds)) {
                this.tournamentPlayers = filterByPlayerIds(tournamentPlayers, playerIds);
            }
            if (!CollectionUtils.isEmpty(tournamentTeamIds)) {
                this.tournamentTeams = filterByTeamIds(tournamentTeams, tournamentTeamIds);
            }
        }
    }

    @Server
    public Leaderboard2Brief(Leaderboard2 leaderboard, List<League2Member> allLeague2Members) {
        this(leaderboard);
        List<Leaderboard2RankingEntry> entries = Lists.newArrayList();
        CollectionUtils.addAllIfNotNull(entries, this.entries);
        CollectionUtils.addIfNotNull(entries, myEntry);
        if (!CollectionUtils.isEmpty(entries)) {
            Set<PlayerId> playerIds = Sets.newHashSet();
            for (Leaderboard2RankingEntry entry : entries) {
                // Every entry here must carry a player id; a team entry makes checkNotNull throw
                // NullPointerException.
                checkNotNull(entry.getPlayerId());
                playerIds.add(entry.getPlayerId());
            }
            // With no entries at all, league2Members stays null; otherwise it holds the matches in
            // the order of allLeague2Members, and may be empty.
            this.league2Members = Lists.newArrayList();
            for (League2Member member : allLeague2Members) {
                if (playerIds.contains(member.getPlayerId())) {
                    this.league2Members.add(member);
                }
            }
        }
    }

    @Server
    private List<TournamentPlayer> filterByPlayerIds(List<TournamentPlayer> tournamentPlayers, Set<PlayerId> playerIds) {
        // An empty id set gives null; otherwise the kept players follow the order of the input
        // list.
        if (!CollectionUtils.isEmpty(playerIds)) {
            List<TournamentPlayer> tplayers = Lists.newArrayList();
            for (TournamentPlayer tournamentPlayer : tournamentPlayers) {
                if (playerIds.contains(tournamentPlayer.getPlayerId())) {
                    tplayers.add(tournamentPlayer);
                }
            }
            return tplayers;
        }
        return null;
    }

    @Server
    private List<TournamentTeam> filterByTeamIds(List<TournamentTeam> tournamentTeams,
            Set<TournamentTeamId> tournamentTeamIds) {
        if (!CollectionUtils.isEmpty(tournamentTeamIds)) {
            List<TournamentTeam> tplayers = Lists.newArrayList();
            for (TournamentTeam tournamentTeam : tournamentTeams) {
                if (tournamentTeamIds.contains(tournamentTeam.getId())) {
                    tplayers.add(tournamentTeam);
                }
            }
            return tplayers;
        }
        return null;
    }

    private List<Leaderboard2RankingEntry> getTopEntriesWithCount(List<Leaderboard2RankingEntry> entries, int topCount) {
        // A copy is made only when the list is longer than topCount: with 5 entries and topCount 3
        // a new list of the first three comes back, while 3 entries, an empty list or null come
        // back as the same object.
        return (!CollectionUtils.isEmpty(entries) && entries.size() > topCount) ? Lists.newArrayList(entries.subList(0, topCount)) : entries;
    }

    @Server
    public static Leaderboard2 selectLeaderboard(List<Leaderboard2> leaderboards) {
        checkArgument(!CollectionUtils.isEmpty(leaderboards));
        Leaderboard2 leaderboard = leaderboards.get(0);
        for (Leaderboard2 newLeaderboard : leaderboards) {
            if (newLeaderboard.isWithLeague2Points()) {
                return newLeaderboard;
            }
        }
        return leaderboard;
    }

    public List<Leaderboard2RankingEntry> getEntries() {
        return entries;
    }

    public List<League2Member> getLeague2Members() {
        return league2Members;
    }

    public Leaderboard2RankingEntry getMyEntry() {
        return myEntry;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<TournamentPlayer> getTournamentPlayers() {
        return tournamentPlayers;
    }

    public List<TournamentTeam> getTournamentTeams() {
        return tournamentTeams;
    }

    public Leaderboard2Type getType() {
        return type;
    }

    public boolean isWithLeague2Points() {
        return withLeague2Points;
    }

    @Client
    public Leaderboard2 toLeaderboard() {
        // The rebuilt leaderboard holds at most the three kept entries, with null passed for the
        // third and fifth arguments.
        return new Leaderboard2(type, entries, null, myEntry, null);
    }
}
