package com.raldalin.i8birdies.manager;

import android.os.Bundle;

import app.event.EventBus2;
import app.util2.CollectionUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.raldalin.i8birdies.tournament.main.MyTournamentEntry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds two separate stores. tournamentList is kept in memory only, filled by addToList, and
 * searched by findTournament. tournamentsById is persisted and read by getTournament.
 */
public class TournamentManager extends BaseManager {

    private static final SharedPreferencesManager.PrefKey readIdsPref = SharedPreferencesManager.PrefKey.ofSet("tournamentManager", "readIds", TournamentId.class);

    private static final SharedPreferencesManager.PrefKey pendingInvitationIdsPref = SharedPreferencesManager.PrefKey.ofSet("tournamentManager", "pendingInvitationIds", TournamentId.class);

    /**
     * Travels through the event bus inside a Bundle, so every field must stay Serializable.
     */
    public static class TournamentEvent implements Serializable {
        private static final long serialVersionUID = 1L;

        public static enum TournamentEventType {
            CREATE_A_NEW_TOURNAMENT,
            CREATE_NEW_TOURNAMENT_SUMMARY,
            CREATE_NEW_TOURNAMENT_CANCEL_COURSE_SEARCH,
            CREATE_NEW_TOURNAMENT_CHANGE_FORMAT,
            CREATE_UPDATE_TORNAMENT_SETTING,
            ACCEPT_A_TOURNAMENT_INVITATION,
            DECLINE_A_TOURNAMENT_INVITATION,
            DECLINE_FAILURE_ALREADY_IN_ROUND,
            FINISH_A_TOURNAMENT,
            DELETE_A_TOURNAMENT,
            QUIT_A_TOURNAMENT,
            CHANGE_TOURNAMENT_NAME,
            UPDATE_TOURNAMENT_SETTING,
            JOINED_A_TOURNAMENT,
            STARTED_A_TOURNAMENT_ROUND,
            STARTED_A_TOURNAMENT_ROUND_FAIL,
            UPDATE_A_TOURNAMENT,
            UPDATE_A_TOURNAMENT_FROM_PUSH,
            REFRESH_TOURNAMENT_LIST,
            UPDATE_PEORIA,
            REVEAL_PEORIA,
            TOURNAMENT_REGISTRATION_CHANGED,
        }

        private TournamentEventType type;

        private TournamentId tournamentId;

        private TournamentEntry tournamentEntry;

        private MyTournamentEntry myTournamentEntry;

        /**
         * Receivers must read the bundle key "EVENT_BUNDLE_TOURNAMENT" under the event name
         * "EVENT_TORNAMENT", spelled exactly as written.
         */
        public static void eventOccur(TournamentEventType type, TournamentEntry tournamentEntry) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EVENT_BUNDLE_TOURNAMENT",
                    new TournamentEvent(type, tournamentEntry));
            EventBus2.registry.post("EVENT_TORNAMENT", bundle);
        }

        public MyTournamentEntry getMyTournamentEntry() {
            return myTournamentEntry;
        }

        /**
         * tournamentEntry takes precedence over myTournamentEntry. Returns null when neither is
         * set.
         */
        public Tournament getTournament() {
            if (tournamentEntry != null) return tournamentEntry.getTournament();
            if (myTournamentEntry != null && myTournamentEntry.getTournamentEntry() != null) {
                return myTournamentEntry.getTournamentEntry().getTournament();
            }

            return null;
        }

        public TournamentEntry getTournamentEntry() {
            if (tournamentEntry != null) return tournamentEntry;
            if (myTournamentEntry != null) return myTournamentEntry.getTournamentEntry();
            return null;
        }

        /**
         * Only set by the TournamentId constructor. It is null for events built from a
         * TournamentEntry.
         */
        public TournamentId getTournamentId() {
            return tournamentId;
        }

        public TournamentEventType getType() {
            return type;
        }

        /**
         * Leaves tournamentId and myTournamentEntry null.
         */
        private TournamentEvent(TournamentEventType type, TournamentEntry tournamentEntry) {
            this.type = type;
            this.tournamentEntry = tournamentEntry;
        }

        public static void eventOccur(TournamentEventType type, TournamentId tournamentId, MyTournamentEntry myTournalmentEntry) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EVENT_BUNDLE_TOURNAMENT",
                    new TournamentEvent(type, tournamentId, myTournalmentEntry));
            EventBus2.registry.post("EVENT_TORNAMENT", bundle);
        }

        private TournamentEvent(TournamentEventType type, TournamentId tournamentId, MyTournamentEntry myTournamentEntry) {
            this.type = type;
            this.tournamentId = tournamentId;
            this.myTournamentEntry = myTournamentEntry;
        }
    }

    public final static TournamentManager INSTANCE = new TournamentManager();

    public static final TournamentManager instance = INSTANCE;

    public final static ClubId DEFAULT_CLUB = new ClubId("DEFAULT_CLUB_ID");

    public final static CourseId DEFAULT_COURSE = new CourseId("DEFAULT_COURSE_ID");

    public final static PlayHole DEFAULT_PLAY_HOLE = PlayHole.ALL;

    public final static ClubId DEFAULT_CLUB_ID = DEFAULT_CLUB;

    public final static CourseId DEFAULT_COURSE_ID = DEFAULT_COURSE;

    private List<Tournament> tournamentList;

    /**
     * Belongs to the same preference group as the static keys, so clear() wipes it too.
     */
    private final SharedPreferencesManager.PrefKey tournamentsPref = SharedPreferencesManager.PrefKey.listOf("tournamentManager",
            "tournaments", Tournament.class);

    protected final Map<TournamentId, Tournament> tournamentsById;

    private CreateTournamentRequestData createRequestData;

    private Set<TournamentId> readIds;

    private Set<TournamentId> pendingInvitationIds;

    /**
     * Restores the persisted tournaments. After construction, readIds and pendingInvitationIds are
     * never null.
     */
    private TournamentManager() {
        this.tournamentsById = Maps.newHashMap();
        SharedPreferencesManager prefsManager = SharedPreferencesManager.INSTANCE;
        List<Tournament> tournaments = prefsManager.get(this.tournamentsPref);
        if (!CollectionUtils.isEmptyCollection(tournaments)) {
            for (Tournament tournament : tournaments) {
                this.tournamentsById.put(tournament.getId(), tournament);
            }
        }

        this.readIds = prefsManager.get(readIdsPref);
        if (this.readIds == null) {
            this.readIds = Sets.newHashSet();
        }

        this.pendingInvitationIds = prefsManager.get(pendingInvitationIdsPref);
        if (this.pendingInvitationIds == null) {
            this.pendingInvitationIds = Sets.newHashSet();
        }
    }

    /**
     * Wipes preferences and memory. Collections are emptied rather than set to null, so
     * tournamentList stays null only if addToList was never called.
     */
    public void clear() {
        SharedPreferencesManager.INSTANCE.clearPreferences("tournamentManager");
        this.createRequestData = null;
        if (!CollectionUtils.isEmptyCollection(pendingInvitationIds))
            pendingInvitationIds.clear();
        if (!CollectionUtils.isEmptyCollection(tournamentList))
            tournamentList.clear();
        if (!CollectionUtils.isEmptyMap(tournamentsById))
            tournamentsById.clear();
        if (!CollectionUtils.isEmptyCollection(readIds))
            readIds.clear();
    }

    /**
     * A linear scan of the in-memory list. Returns null before the first addToList.
     */
    /**
     * A fresh draft of a tournament being created: the placeholder name, the default club,
     * course and holes, and the client's default setting. It is kept as the current draft.
     */
    public synchronized CreateTournamentRequestData createRequestData() {
        long now = System.currentTimeMillis();
        CreateTournamentRequestData data = new CreateTournamentRequestData("DEFAULT_NAME", now, now,
                TournamentSetting.createByDefaultForClient());
        data.setClubId(DEFAULT_CLUB);
        data.setCourseId(DEFAULT_COURSE);
        data.setPlayHole(DEFAULT_PLAY_HOLE);
        this.createRequestData = data;
        return data;
    }

    /** Keeps the draft as edited on a creation step. */
    public synchronized void saveRequestData(CreateTournamentRequestData data) {
        this.createRequestData = data;
    }

    /** The current draft of the creation flow, or null when none. */
    public synchronized CreateTournamentRequestData getRequestData() {
        return createRequestData;
    }

    /** As saveRequestData. */
    public void updateCreateRequest(CreateTournamentRequestData data) {
        saveRequestData(data);
    }

    /** The creation flow ended: the draft is dropped. */
    public synchronized void clearRequestData() {
        this.createRequestData = null;
    }

    /** The setting of the draft, edited in place by the creation steps. */
    public TournamentSetting getTournamentSetting(CreateTournamentRequestData data) {
        return data.getTournamentSetting();
    }

    /** As getTournamentSetting. */
    public TournamentSetting getSetting(CreateTournamentRequestData data) {
        return getTournamentSetting(data);
    }

    public synchronized Tournament findTournament(TournamentId tournamentId) {
        if (CollectionUtils.isEmptyCollection(tournamentList)) {
            return null;
        }

        for (Tournament tournament : tournamentList) {
            if (tournament.getId().equals(tournamentId)) {
                return tournament;
            }
        }

        return null;
    }

    /**
     * A null id throws NullPointerException instead of returning null.
     */
    public synchronized Tournament getTournament(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        return this.tournamentsById.get(tournamentId);
    }

    /**
     * No duplicate check: adding the same tournament twice gives two list entries.
     */
    public synchronized void addToList(Tournament tournament) {
        if (tournamentList == null) tournamentList = Lists.newArrayList();
        tournamentList.add(tournament);
    }

    /**
     * A null tournament is ignored. Each call rewrites the whole persisted list, and an existing
     * tournament with the same id is replaced.
     */
    /** Keeps the signed-in user's current tournament (from sign-in); none leaves the cache as it is. */
    public static void setTournament(Tournament tournament) {
        if (tournament != null) {
            INSTANCE.saveTournament(tournament);
        }
    }

    public synchronized void saveTournament(Tournament tournament) {
        if (tournament != null) {
            tournamentsById.put(tournament.getId(), tournament);
            SharedPreferencesManager.INSTANCE.put(this.tournamentsPref, Lists.newArrayList(this.tournamentsById.values()));
        }
    }

    /** Keeps the updated copy of a tournament (e.g. one the round screen reloaded). */
    public void updateTournament(Tournament tournament) {
        saveTournament(tournament);
    }

    /** The tournament my round summary names; none leaves the cache as it is. */
    public void setSummaryTournament(Tournament tournament) {
        setTournament(tournament);
    }

    /** After joining a tournament: it is kept and the screens hear of it. */
    public void onTournamentJoined(Tournament tournament) {
        if (tournament == null) {
            return;
        }
        saveTournament(tournament);
        TournamentEvent.eventOccur(TournamentEvent.TournamentEventType.JOINED_A_TOURNAMENT, tournament.getId(), null);
    }

    /** Reloads my tournaments from the server; the list screens hear of it, a failure keeps the old ones. */
    public void refresh() {
        com.raldalin.i8birdies.api.ApiClient.send(new com.selvoza.golf.common.bean.request.tournament.GetMyTournamentsRequestData(),
                new com.selvoza.framework.api.ApiRequestListener() {
                    @Override
                    public void onStart(com.selvoza.framework.api.ApiRequest request) {
                    }

                    @Override
                    public void onResponse(com.selvoza.framework.api.ApiRequest request, com.selvoza.framework.api.ApiResponse response) {
                        if (response.getException() != null) {
                            return;
                        }
                        com.selvoza.golf.common.bean.request.tournament.GetMyTournamentsResponseData data =
                                (com.selvoza.golf.common.bean.request.tournament.GetMyTournamentsResponseData) response.getApiResponseData();
                        if (data == null || data.getTournaments() == null) {
                            return;
                        }
                        for (Tournament tournament : data.getTournaments()) {
                            saveTournament(tournament);
                        }
                        TournamentEvent.eventOccur(TournamentEvent.TournamentEventType.REFRESH_TOURNAMENT_LIST, (TournamentId) null, null);
                    }
                });
    }
}
