/*
 * Returns a tournament's announcements together with its entry and a name card for the author. The
 * class has no setters, so all three values are fixed at construction.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetTournamentAnnouncementsResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
    
    private List<TournamentAnnouncement> announcements;
    
    private TournamentEntry tournamentEntry;
    
    private NameCard authorNameCard;

    /**
     * No argument is null-checked. The list is kept as the caller's reference, so later changes
     * the caller makes to it show through the getter.
     */
    public GetTournamentAnnouncementsResponseData(List<TournamentAnnouncement> announcements,
            TournamentEntry tournamentEntry, NameCard authorNameCard) {
        super();
        this.announcements = announcements;
        this.tournamentEntry = tournamentEntry;
        this.authorNameCard = authorNameCard;
    }

    public List<TournamentAnnouncement> getAnnouncements() {
        return announcements;
    }

    public NameCard getAuthorNameCard() {
        return authorNameCard;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

}
