/*
 * Models an announcement posted to a league: an id, the owning league and a message, with its page
 * timestamp taken from the inherited creation time. It serves as a page entry grouped by league
 * id. The two-argument constructor leaves the message unset for a later setAnnounceMsg call. The
 * three-argument one requires the message up front.
 */
package com.selvoza.golf.common.bean.domain.league.announcement;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.league.LeagueId;

@Entity(database = "league")
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueAnnouncement extends Model<LeagueAnnouncementId> implements PageEntity<LeagueId> {
  private static final long serialVersionUID = 1L;

  @NotNull
  private LeagueId leagueId;
  @NotNull
  private String announceMsg;


  public LeagueAnnouncement(LeagueAnnouncementId id, LeagueId leagueId) {
    super(id);
    this.leagueId = leagueId;
  }

  public String getAnnounceMsg() {
    return announceMsg;
  }

  public LeagueId getLeagueId() {
    return leagueId;
  }

  @Override
  public long getTimestamp() {
    // createTimestamp is inherited from Model, so page ordering uses the creation time and never
    // an announcement-specific field.
    return this.createTimestamp;
  }

  public void setAnnounceMsg(String _announceMsg) {
    this.announceMsg = _announceMsg;
  }

  public void setLeagueId(LeagueId _leagueId) {
    this.leagueId = _leagueId;
  }

	@Override
	public LeagueId getPageEntityId() {
		return this.leagueId;
	}

  @Override
  public void setId(LeagueAnnouncementId _id) {
    this.id = _id;
  }

  public LeagueAnnouncement(LeagueId _leagueId, LeagueAnnouncementId id, String _announceMsg) {
    super(id);
    // Rejects null or "" with IllegalArgumentException before any field is set, so no announcement
    // built here lacks a message.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(_announceMsg));
    this.id = id;
    this.leagueId = _leagueId;
    this.announceMsg = _announceMsg;
  }
}
