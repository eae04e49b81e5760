package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class UpdateRoundsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<UpdateRoundsResponseData$ResultEntry> resultEntries;

    private List<NameCard> nameCards;

    private HandicapStatus handicapStatus;

    private List<Honor> honors;

    @Since(5)
    private Tournament tournament;

    @Since(5)
    private List<PlayerId> playerIdsAlreadyInTournament;

    public UpdateRoundsResponseData(List<UpdateRoundsResponseData$ResultEntry> resultEntries,
                                    List<NameCard> nameCards,
                                    HandicapStatus handicapStatus,
                                    List<Honor> honors) {
        this.resultEntries = resultEntries;
        this.nameCards = nameCards;
        this.handicapStatus = handicapStatus;
        this.honors = honors;
    }

    public List<UpdateRoundsResponseData$ResultEntry> getResultEntries() {
        return resultEntries;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public HandicapStatus getHandicapStatus() {
        return handicapStatus;
    }

    public List<Honor> getHonors() {
        return honors;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public List<PlayerId> getPlayerIdsAlreadyInTournament() {
        return playerIdsAlreadyInTournament;
    }

    public void setPlayerIdsAlreadyInTournament(List<PlayerId> playerIdsAlreadyInTournament) {
        this.playerIdsAlreadyInTournament = playerIdsAlreadyInTournament;
    }
}
