/*
 * Models a marketplace listing through which players register for a tournament, stored in the
 * marketplace database and indexed by club, location, template id and tournament id. Whether the
 * entry is paid depends only on the registration type: only FORMAL counts as having an entry fee.
 * That answer drives isFreeActivity and, for league tournaments, whether a non-member amount must
 * be validated. An optional nested LeagueInfo marks the registration as belonging to a league,
 * which switches the enterprise product type to LEAGUE. The tournament and the
 * not-cancelled-rounds flag are not persisted, so the caller must attach the tournament before
 * validate or toTournamentProductSetting, which both read it.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeasonId;
import com.selvoza.golf.common.bean.domain.league.season.TournamentScheduleId;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.RegistrationType;
import com.selvoza.golf.common.bean.domain.marketplace.template.TournamentRegistrationTemplate;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFeeSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentProductSetting;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class TournamentRegistration
extends MarketplaceEntity<TournamentRegistrationId>
implements Serializable {
  private static final long serialVersionUID = 1;

  /**
   * Indexed on its own and again within the group named after geoPoint and clubId, where it
   * carries order 1.
   */
  @Index
  @Index2(group = "geoPoint and clubId", order = 1)
  private ClubId clubId;

  @Index(group = "geoPoint and clubId")
  private GeoPoint geoPoint;

  /** {@code true} if we know that this tournament contains at least one round that is not cancelled. */
  @NoPersistence
  private boolean hasNotCanceledRounds;

  /** League data, present only when this registration belongs to a league tournament */
  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private LeagueInfo leagueInfo;

  @NotNull
  private RegistrationType registrationType;

  /**
   * Required, and indexed only through its id subfield, so registrations can be matched by
   * template id.
   */
  @Index(subfield = "id")
  @NotNull
  @SkipEmbeddedIndexes
  private TournamentRegistrationTemplate template;

  /**
   * Not persisted: the full Tournament is held in memory beside tournamentId and must be set
   * before validate or toTournamentProductSetting, both of which read its tournament setting.
   */
  @NoPersistence
  private Tournament tournament;

  /** ID of the owning Tournament */
  @Index
  @NotNull
  private TournamentId tournamentId;

  public ClubId getClubId() {
    return clubId;
  }

  /**
   * Wraps the single club in a new one-element list, or returns null rather than an empty list
   * when no club is set, so callers must handle null.
   */
  @Override
  public List<ClubId> getClubIds() {
    if (clubId != null) {
      return Lists.newArrayList(clubId);
    }

    return null;
  }

  /**
   * League tournaments are recognised only by a non-null leagueInfo; every other registration is
   * reported as TOURNAMENT.
   */
  public EnterpriseProductType getEnterpriseProductType() {
    if (isRegistrationForLeagueTournament()) {
      return EnterpriseProductType.LEAGUE;
    }

    return EnterpriseProductType.TOURNAMENT;
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }

  public LeagueInfo getLeagueInfo() {
    return leagueInfo;
  }

  public RegistrationType getRegistrationType() {
    return registrationType;
  }

  public Tournament getTournament() {
    return tournament;
  }

  public TournamentId getTournamentId() {
    return tournamentId;
  }

  @Override
  public MarketplaceType getType() {
    return MarketplaceType.TOURNAMENT_REGISTRATION;
  }

  /**
   * Only FORMAL registrations count as having an entry fee; SCORING, CASUAL and a null type all
   * return false, which makes isFreeActivity true for them.
   */
  public boolean hasValidEntryFee() {
    return isRegistrationTypeFormal();
  }

  @Override
  public boolean isFreeActivity() {
    return !hasValidEntryFee();
  }

  public boolean isHasNotCanceledRounds() {
    return hasNotCanceledRounds;
  }

  public boolean isRegistrationForLeagueTournament() {
    return leagueInfo != null;
  }

  public boolean isRegistrationTypeFormal() {
    return registrationType == RegistrationType.FORMAL;
  }

  public boolean isRegistrationTypeScoring() {
    return registrationType == RegistrationType.SCORING;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setGeoPoint(GeoPoint geoPoint) {
    this.geoPoint = geoPoint;
  }

  public void setHasNotCanceledRounds(boolean hasNotCanceledRounds) {
    this.hasNotCanceledRounds = hasNotCanceledRounds;
  }

  public void setLeagueInfo(LeagueInfo leagueInfo) {
    this.leagueInfo = leagueInfo;
  }

  public void setRegistrationType(RegistrationType registrationType) {
    this.registrationType = registrationType;
  }

  public void setTemplate(TournamentRegistrationTemplate template) {
    this.template = template;
  }

  public void setTournament(Tournament tournament) {
    this.tournament = tournament;
  }

  public void setTournamentId(TournamentId tournamentId) {
    this.tournamentId = tournamentId;
  }

  /**
   * Builds the tournament fee setting from the marketplace fee setting inherited from
   * MarketplaceEntity, which must already be present or checkState throws IllegalStateException,
   * even for SCORING. SCORING returns the default fee setting whatever fee is configured; other
   * types copy the per-player amount, the transaction fee configuration and the tax ratio in parts
   * per million.
   */
  public TournamentFeeSetting toTournamentFeeSetting() {
    checkState(
        marketplaceSetting != null && marketplaceSetting.getMarketplaceFeeSetting() != null);

    if (isRegistrationTypeScoring()) {
      return TournamentFeeSetting.newDefaultTournamentFeeSetting();
    }

    MarketplaceFeeSetting marketplaceFeeSetting = marketplaceSetting.getMarketplaceFeeSetting();
    TournamentFeeSetting tournamentFeeSetting = new TournamentFeeSetting(
        marketplaceSetting.getMarketplaceFeeSetting().getAmountPerPlayer(),
        marketplaceFeeSetting.getTransactionFeeConfiguration());
    tournamentFeeSetting.setTaxRatioInPpm(marketplaceFeeSetting.getTaxRatioInPpm());
    return tournamentFeeSetting;
  }

  /**
   * Derives the tournament's product setting from this registration's id and type. The id, the
   * tournament, its tournament setting and the existing product setting must all be non-null, or
   * checkNotNull throws NullPointerException. FORMAL and SCORING keep the existing public flag and
   * pass false as the last argument; CASUAL forces both flags to true. A null registrationType
   * throws NullPointerException at the switch.
   */
  public TournamentProductSetting toTournamentProductSetting() {
    checkNotNull(id);
    checkNotNull(tournament);
    checkNotNull(tournament.getTournamentSetting());
    TournamentProductSetting oldProductSetting = tournament.getTournamentSetting().getProductSetting();
    checkNotNull(oldProductSetting);

    switch (registrationType) {
      case FORMAL:
        return new TournamentProductSetting(id, oldProductSetting.isPublic(), false);

      case SCORING:
        return new TournamentProductSetting(id, oldProductSetting.isPublic(), false);

      case CASUAL:
        return new TournamentProductSetting(id, true, true);

      // Reached only for a RegistrationType constant not listed above; checkState(false) always
      // throws IllegalStateException, so the return never runs.
      default:
        checkState(false);
        return null;
    }
  }

  /**
   * Runs the inherited checks first, then requires a valid club id and an attached tournament with
   * a tournament setting. League data is checked against this registration because whether a
   * non-member fee is required depends on hasValidEntryFee.
   */
  @Override
  public void validate() {
    super.validate();

    Validator.checkId("clubId", clubId);
    Validator.checkNotNull("tournament", tournament);
    Validator.checkNotNull("tournament.tournamentSetting", tournament.getTournamentSetting());

    if (leagueInfo != null) {
      leagueInfo.validate(this);
    }
  }

  /**
   * League ids, which are marked as server fields, are checked only on this path and not in
   * validate.
   */
  @Override
  public void validateServer() {
    super.validateServer();

    if (leagueInfo != null) {
      leagueInfo.validateServer();
    }
  }

  @Override
  public TournamentRegistrationTemplate getTemplate() {
    return template;
  }

  /**
   * League details for a registration in a league tournament. leagueId, seasonId and scheduleId
   * are required and are checked in validateServer. Membership, league entry and member count are
   * held in memory only and are not persisted.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_8)
  public static class LeagueInfo
  implements Serializable {
    private static final long serialVersionUID = 1;

    @Index(group = "leageId and seasonId")
    @NotNull
    @ServerField
    private LeagueId leagueId;

    @Index(group = "leageId and seasonId", order = 1)
    @NotNull
    @ServerField
    private LeagueSeasonId seasonId;

    @NotNull
    @ServerField
    private TournamentScheduleId scheduleId;

    @NoPersistence
    private boolean isLeagueMember;

    @NoPersistence
    private LeagueEntry leagueEntry;

    @NoPersistence
    private Integer leagueMemberCount;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private Money totalPayByPurse;

    /**
     * The no-argument constructor sets this to true. The Money constructor leaves it false, so
     * non-members may join and must have amountForNonLeagueMember when the registration is FORMAL.
     */
    private boolean onlyAllowLeagueMemberToJoin;
    private Money amountForNonLeagueMember;

    public LeagueInfo() {
      onlyAllowLeagueMemberToJoin = true;
    }

    /**
     * Requires a non-null amount for non-members, throwing NullPointerException otherwise, and
     * leaves onlyAllowLeagueMemberToJoin at false.
     */
    public LeagueInfo(Money amountForNonLeagueMember) {
      checkNotNull(amountForNonLeagueMember);

      this.amountForNonLeagueMember = amountForNonLeagueMember;
    }

    public Money getAmountForNonLeagueMember() {
      return amountForNonLeagueMember;
    }

    public LeagueEntry getLeagueEntry() {
      return leagueEntry;
    }

    public LeagueId getLeagueId() {
      return leagueId;
    }

    public Integer getLeagueMemberCount() {
      return leagueMemberCount;
    }

    public TournamentScheduleId getScheduleId() {
      return scheduleId;
    }

    public LeagueSeasonId getSeasonId() {
      return seasonId;
    }

    public Money getTotalPayByPurse() {
      return totalPayByPurse;
    }

    public boolean isLeagueMember() {
      return isLeagueMember;
    }

    public boolean isOnlyAllowLeagueMemberToJoin() {
      return onlyAllowLeagueMemberToJoin;
    }

    public void setAmountForNonLeagueMember(Money amountForNonLeagueMember) {
      this.amountForNonLeagueMember = amountForNonLeagueMember;
    }

    public void setIsLeagueMember(boolean isLeagueMember) {
      this.isLeagueMember = isLeagueMember;
    }

    public void setLeagueEntry(LeagueEntry leagueEntry) {
      this.leagueEntry = leagueEntry;
    }

    public void setLeagueId(LeagueId leagueId) {
      this.leagueId = leagueId;
    }

    public void setLeagueMemberCount(Integer leagueMemberCount) {
      this.leagueMemberCount = leagueMemberCount;
    }

    public void setOnlyAllowLeagueMemberToJoin(boolean onlyAllowLeagueMemberToJoin) {
      this.onlyAllowLeagueMemberToJoin = onlyAllowLeagueMemberToJoin;
    }

    public void setScheduleId(TournamentScheduleId scheduleId) {
      this.scheduleId = scheduleId;
    }

    public void setSeasonId(LeagueSeasonId seasonId) {
      this.seasonId = seasonId;
    }

    public void setTotalPayByPurse(Money totalPayByPurse) {
      this.totalPayByPurse = totalPayByPurse;
    }

    /**
     * A non-member amount is required and validated only when non-members may join and the owning
     * registration has an entry fee. For example, a FORMAL registration with
     * onlyAllowLeagueMemberToJoin false needs the amount, while a SCORING one or a members-only
     * one needs nothing.
     */
    public void validate(TournamentRegistration tournamentRegistration) {
      checkNotNull(tournamentRegistration);

      if (!onlyAllowLeagueMemberToJoin && tournamentRegistration.hasValidEntryFee()) {
        Validator.checkNotNull("noneLeagueMemberEntryFee", amountForNonLeagueMember);
        amountForNonLeagueMember.validate();
      }
    }

    /**
     * Turns any ApiException from the id checks into a ServerValidationException, so a missing
     * league, season or schedule id is reported as a server validation failure; the first failing
     * id stops the remaining checks.
     */
    public void validateServer() {
      try {
        Validator.checkId("leagueId", leagueId);
        Validator.checkId("seasonId", seasonId);
        Validator.checkId("scheduleId", scheduleId);
      } catch (ApiException e) {
        throw ServerValidationException.of(e);
      }
    }
  }
}
