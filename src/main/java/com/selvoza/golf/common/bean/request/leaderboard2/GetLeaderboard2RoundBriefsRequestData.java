/*
 * Paged request for the round briefs behind one leaderboard ranking entry, named by leaderboard
 * type, filter and either a player or a tournament team. The public constructors are for clients:
 * one builds a new request, the other copies an existing one with a new cursor to fetch the next
 * page. Both go through a private constructor that requires type, filter and filter type. validate
 * applies rules that depend on the filter type, and for non-tournament filters moves the
 * deprecated userId into playerId when playerId is absent.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import static app.util2.CollectionUtils.isEmpty;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkExactlyOneNotNull;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkNotNull;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import java.util.List;

/**
 * @since 13.0
 */
@Since(clientVersion = ClientVersion.VERSION_13_0)
@Encryption(Encryption.Type.AES_USER)
public class GetLeaderboard2RoundBriefsRequestData extends BasePageRequestData {

    /**
     * Non-null after construction; validate also rejects UNKNOWN and HANDICAP.
     */
    private Leaderboard2Type type;
    /**
     * filter cannot be null here.
     */
    private Leaderboard2Filter filter;

    /**
     * @since 13.7
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private PlayerId playerId;

    /**
     * Used only with tournament filters, where exactly one of this and playerId must be set.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private TournamentTeamId tournamentTeamId;

    /**
     * Must be non-empty for TOURNAMENT and BY_LAST_ROUNDS filters; with BY_LAST_ROUNDS its size
     * may not exceed the filter value.
     */
    private List<LocalRoundId> localRoundIds;

    private boolean play9Holes;

    /**
     * @deprecated @since 13.7
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_7)
    @Deprecated
    private UserId userId;

    /**
     * The ids are not checked here, and userId is left null; validate enforces the id rules.
     */
    @Client
    public GetLeaderboard2RoundBriefsRequestData(PlayerId playerId,
            TournamentTeamId tournamentTeamId, Leaderboard2Type type, Leaderboard2Filter filter,
            List<LocalRoundId> localRoundIds, boolean play9Holes, String cursor) {
        this(type, filter, cursor);
        this.playerId = playerId;
        this.tournamentTeamId = tournamentTeamId;
        this.localRoundIds = localRoundIds;
        this.play9Holes = play9Holes;
    }

    /**
     * Copies the {@code requestData} and sets the {@code cursor} property.
     */
    @Client
    public GetLeaderboard2RoundBriefsRequestData(GetLeaderboard2RoundBriefsRequestData requestData,
            String cursor) {
        // The filter and localRoundIds references are shared with the source request. userId is
        // carried over so a request from an older client keeps validating on later pages.
        this(requestData.type, requestData.filter, cursor);
        this.playerId = requestData.playerId;
        this.tournamentTeamId = requestData.tournamentTeamId;
        this.userId = requestData.userId;

        this.play9Holes = requestData.play9Holes;
        this.localRoundIds = requestData.localRoundIds;
    }

    /**
     * Throws NullPointerException when the type, the filter or the filter's type is null.
     */
    private GetLeaderboard2RoundBriefsRequestData(Leaderboard2Type type, Leaderboard2Filter filter,
            String cursor) {
        super(cursor);
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(filter);
        Preconditions.checkNotNull(filter.getFilterType());
        this.type = type;
        this.filter = filter;
    }

    public Leaderboard2Filter getFilter() {
        return filter;
    }

    public List<LocalRoundId> getLocalRoundIds() {
        return localRoundIds;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public TournamentTeamId getTournamentTeamId() {
        return tournamentTeamId;
    }

    public Leaderboard2Type getType() {
        return type;
    }

    public boolean isPlay9Holes() {
        return play9Holes;
    }

    public void setPlay9Holes(boolean play9Holes) {
        this.play9Holes = play9Holes;
    }

    @Override
    public void validate() {
        checkArgument("invalid type", type != null && type != Leaderboard2Type.UNKNOWN);
        checkArgument("not support type == Handicap", type != Leaderboard2Type.HANDICAP);
        checkNotNull("filter", filter);
        filter.validate();

        // A tournament leaderboard can rank players or teams, so exactly one id is required.
        if (filter.getFilterType() == Leaderboard2FilterType.TOURNAMENT) {
            checkExactlyOneNotNull("playerId and tournamentTeamId should only one has value",
                    playerId, tournamentTeamId);
            checkArgument("localRoundIds should not be null when filter.filterType == TOURNAMENT",
                    !isEmpty(localRoundIds));
        } else {
            // older clients send only the deprecated userId
            if (playerId == null) {
                // When playerId is missing, userId must be a non-empty id and is stored into
                // playerId, so validate changes the request it checks.
                checkIdNotEmpty("userId", userId);
                playerId = userId;
            }

            // Outside tournaments only a UserId is accepted; any other kind of PlayerId fails
            // here.
            checkNotNull("playerId", playerId);
            checkArgument("playerId should be UserId for friend leaderboard",
                    playerId instanceof UserId);
            if (filter.getFilterType() == Leaderboard2FilterType.BY_LAST_ROUNDS) {
                checkArgument(
                        "localRoundIds should not be null when filter.filterType == BY_LAST_ROUNDS",
                        !isEmpty(localRoundIds));
                // For example, with a filter value of 5, three round ids pass and six fail.
                checkArgument("localRoundIds.size() should <= filter.filterValue",
                        localRoundIds.size() <= filter.getFilterValue());
            }
        }
    }

}
