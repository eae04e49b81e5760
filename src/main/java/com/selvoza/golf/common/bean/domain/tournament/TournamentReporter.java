/*
 * Records one user's report on a tournament: BaseReporter holds the reporter's id, and this class
 * adds the tournament id, which is the primary key and is what getId returns.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.BaseReporter;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * Represents a report on a tournament by a user.
 */
@Entity(database = "play", replicaSet = "analysis")
@Server
@Since(clientVersion = ClientVersion.VERSION_16_22)
public class TournamentReporter extends BaseReporter<TournamentId> {

  @NotNull
  @Primary
  private TournamentId tournamentId;

  /**
   * The reporter id goes to the superclass first; the tournament id must be non-null.
   */
  public TournamentReporter(TournamentId tournamentId, UserId reporterId) {
    super(reporterId);
    Preconditions.checkNotNull(tournamentId);
    this.tournamentId = tournamentId;
  }

  @Override
  public TournamentId getId() {
    return tournamentId;
  }

}
