/*
 * Records a user who manages a tournament, identified by user id, with a creation timestamp fixed
 * at construction. The name card is marked @NoPersistence and stays null until setNameCard is
 * called.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * user to manage a tournament
 */
@Entity(database = "user")
public class TournamentAdmin {

  @Primary
  private UserId userId;

  @NotNull
  private long createdTimestamp;

  @NoPersistence
  private NameCard nameCard;

  public TournamentAdmin(UserId userId, long createdTimestamp) {
    Preconditions.checkNotNull(userId);
    // Rejects zero and negative timestamps, so a caller cannot leave the timestamp unset at 0.
    Preconditions.checkArgument(createdTimestamp > 0);
    this.userId = userId;
    this.createdTimestamp = createdTimestamp;
  }

  public long getCreatedTimestamp() {
    return createdTimestamp;
  }

  public NameCard getNameCard() {
    return nameCard;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setNameCard(NameCard nameCard) {
    this.nameCard = nameCard;
  }
}
