/*
 * Answers a round fetch in one of three shapes. A full response is built with the public
 * constructor and then filled through setters; canceled() marks the round as canceled;
 * noNewerRevision() marks that no newer revision exists. The two factories use the private
 * constructor and leave round null. Fields annotated @Server (serverRound, sharedMessage) sit
 * beside the client-facing ones. isNewRevision folds the two status flags into one test.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundUpdateLog;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboardEntryResponseData;

public class GetRoundResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    @Server
    private Round serverRound;

    private Round round;

    /**
     * Set to true only by the canceled() factory; every other path leaves it false.
     */
    private boolean canceled;

    /**
     * Set to true only by noNewerRevision(); isNewRevision reads it together with canceled.
     */
    private boolean noNewerRevision;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private boolean alreadySharedByMe;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private MessageId sharedMessageId;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private MessageId activityMessageId;

    @Server
    private Message sharedMessage;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private boolean isFollowed;

    @Since(8)
    private Tournament tournament;
    @Since(8)
    private TournamentTeam tournamentTeam;

    /**
     * Has no getter or setter here, so nothing in this class assigns or reads it.
     */
    @Since(11)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_1)
    @Deprecated
    private RoundUpdateLog roundUpdateLog;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private GetTournamentLeaderboardEntryResponseData playerLeaderboardEntryResponse;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private WeatherCondition weatherCondition;

    /**
     * Independent of weatherCondition; each has its own setter, so either may be set without the
     * other.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_8)
    private String weatherConditionError;

    /**
     * A primitive, so it reads 0 until setReplyCount is called; no constructor or factory sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private int replyCount;

    /**
     * Leaves canceled and noNewerRevision false, so isNewRevision returns true for a full
     * response.
     */
    public GetRoundResponseData(Round round) {
        this.round = round;
    }

    public MessageId getActivityMessageId() {
        return activityMessageId;
    }

    public GetTournamentLeaderboardEntryResponseData getPlayerLeaderboardEntryResponse() {
        return playerLeaderboardEntryResponse;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Round getRound() {
        return round;
    }

    @Server
    public Round getServerRound() {
        return serverRound;
    }

    @Server
    public Message getSharedMessage() {
        return sharedMessage;
    }

    public MessageId getSharedMessageId() {
        return sharedMessageId;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public TournamentTeam getTournamentTeam() {
        return tournamentTeam;
    }

    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }

    public String getWeatherConditionError() {
        return weatherConditionError;
    }

    public boolean isAlreadySharedByMe() {
        return alreadySharedByMe;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Traced per shape: full response (canceled false, noNewer false) gives true; canceled()
     * (true, false) gives true; noNewerRevision() (false, true) gives false. canceled wins over
     * noNewerRevision, though no factory sets both.
     */
    public boolean isNewRevision() {
        return !noNewerRevision || canceled;
    }

    public boolean isNoNewerRevision() {
        return noNewerRevision;
    }

    public void setActivityMessageId(MessageId activityMessageId) {
        this.activityMessageId = activityMessageId;
    }

    public void setAlreadySharedByMe(boolean alreadySharedByMe) {
        this.alreadySharedByMe = alreadySharedByMe;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setPlayerLeaderboardEntryResponse(
            GetTournamentLeaderboardEntryResponseData playerLeaderboardEntryResponse) {
        this.playerLeaderboardEntryResponse = playerLeaderboardEntryResponse;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Server
    public void setServerRound(Round serverRound) {
        this.serverRound = serverRound;
    }

    @Server
    public void setSharedMessage(Message sharedMessage) {
        this.sharedMessage = sharedMessage;
    }

    public void setSharedMessageId(MessageId sharedMessageId) {
        this.sharedMessageId = sharedMessageId;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setTournamentTeam(TournamentTeam tournamentTeam) {
        this.tournamentTeam = tournamentTeam;
    }

    public void setWeatherCondition(WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public void setWeatherConditionError(String weatherConditionError) {
        this.weatherConditionError = weatherConditionError;
    }

    /**
     * Called only by the two factories below; round and every other field keep their defaults.
     */
    private GetRoundResponseData(boolean canceled, boolean noNewerRevision) {
        this.canceled = canceled;
        this.noNewerRevision = noNewerRevision;
    }

    /**
     * isNewRevision returns true and getRound returns null for this response.
     */
    public static GetRoundResponseData canceled() {
        return new GetRoundResponseData(true, false);
    }

    /**
     * isNewRevision returns false and getRound returns null for this response.
     */
    public static GetRoundResponseData noNewerRevision() {
        return new GetRoundResponseData(false, true);
    }
}
