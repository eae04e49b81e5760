/*
 * Response holding a list of tournament registrations and a list of club briefs. The two-list
 * constructor stores both by reference, and the no-argument constructor leaves both null. The
 * fields are package-private, so code in this package can replace them without going through the
 * getters.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetTournamentRegistrationsResponseData extends ApiResponseData {

  List<TournamentRegistration> tournamentRegistrations;
  List<ClubBrief2> clubBriefs;

  public GetTournamentRegistrationsResponseData() {
  }

  public List<ClubBrief2> getClubBriefs() {
    return clubBriefs;
  }

  public List<TournamentRegistration> getTournamentRegistrations() {
    return tournamentRegistrations;
  }

  /**
   * Registrations come first, then club briefs; the element types differ, so swapped arguments
   * fail to compile.
   */
  public GetTournamentRegistrationsResponseData(
      List<TournamentRegistration> tournamentRegistrations,
      List<ClubBrief2> clubBriefs) {
    this.tournamentRegistrations = tournamentRegistrations;
    this.clubBriefs = clubBriefs;
  }
}
