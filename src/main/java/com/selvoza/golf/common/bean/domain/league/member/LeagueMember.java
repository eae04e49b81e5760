/*
 * Holds one player's membership in a league: player id and how they joined, profile details copied
 * from a Player, handicap, contact data, payment record and an audit log. Factory methods fix the
 * join source, while of and setPlayer pull profile fields from a Player. Entry fee status is
 * derived, not stored directly: it comes from paymentInfo when one exists (PAID unless refunded)
 * and from manualEntryFeeStatus otherwise. Per-season questions are answered by scanning the audit
 * entries that addMemberStatus2AuditLogEntries builds. reserveWebServerFields carries server-held
 * fields over from a previous member status, and validate checks required fields and fills the
 * membership expiry.
 */
package com.selvoza.golf.common.bean.domain.league.member;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeason;
import com.selvoza.golf.common.bean.domain.league.standing.LeagueMemberSeasonStanding;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.tournament.EntryFeeStatus;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.Clock;
import app.util2.ApiExceptionGuard;
import app.util2.Validator;
import app.util2.CollectionUtils;
import app.util2.DateUtils2;
import app.util2.Joiners;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMember implements Serializable, WithSubscriptionInfo {
  /**
   * Records how the member entered the league; each factory method picks one value, and the
   * two-argument constructor and validate both require it to be set.
   */
  public enum Source {
    INVITATION,
    ADD_BY_OWNER,
    JOIN_BY_SELF
  }

  /**
   * Compares full names from getName ignoring case, so "ann Lee" sorts before "Bob Ray".
   */
  public static class NameComparator implements Comparator<LeagueMember> {
    @Override
    public int compare(LeagueMember o1, LeagueMember o2) {
      return o1.getName().compareToIgnoreCase(o2.getName());
    }
  }

  /**
   * Payment record for a member's entry fee; a refundTimestamp of 0 means not refunded, and a
   * positive value is the refund time.
   */
  public static class PaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Server
    private Money amountPerPlayer;
    private long createTimestamp;
    private PaymentOrderId orderId;
    @Server
    private Money payoutAmount;
    private long refundTimestamp;
    @Server
    private Ratio taxRatio;

    public PaymentInfo(PaymentOrderId orderId, Money amountPerPlayer, Ratio taxRatio,
      Money payoutAmount, long createTimestamp, long refundTimestamp) {
      this.orderId = orderId;
      this.amountPerPlayer = amountPerPlayer;
      this.taxRatio = taxRatio;
      this.payoutAmount = payoutAmount;
      this.createTimestamp = createTimestamp;
      this.refundTimestamp = refundTimestamp;
    }

    @Override
    public boolean equals(Object other) {
      if (other == null) {
        return false;
      }
      if (getClass() != other.getClass()) {
        return false;
      }
      PaymentInfo that = (PaymentInfo) other;
      // Identity rests on orderId alone, so two infos for the same order are equal even when
      // amounts or refund times differ; two null orderIds also count as equal.
      return Objects.equal(this.orderId, that.orderId);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(orderId);
    }

    public Money getAmountPerPlayer() {
      return amountPerPlayer;
    }

    public long getCreateTimestamp() {
      return createTimestamp;
    }

    public PaymentOrderId getOrderId() {
      return orderId;
    }

    public Money getPayoutAmount() {
      return payoutAmount;
    }

    public long getRefundTimestamp() {
      return refundTimestamp;
    }

    public Ratio getTaxRatio() {
      return taxRatio;
    }

    public boolean isRefunded() {
      return refundTimestamp > 0;
    }

    /**
     * Unlike refund, this overwrites an existing refund time with the current time.
     */
    public void markAsRefund() {
      this.refundTimestamp = Clock.now();
    }

    /**
     * Marks this payment info as refunded with the current time as refund timestamp, unless it is
     * already refunded.
     */
    public void refund() {
      if (isRefunded()) {
        return;
      }

      refundTimestamp = Clock.now();
    }

    public void setCreateTimestamp(long createTimestamp) {
      this.createTimestamp = createTimestamp;
    }

    public void setRefundTimestamp(long refundTimestamp) {
      this.refundTimestamp = refundTimestamp;
    }
  }

  /**
   * Id and name snapshot of a tournament; the constructor throws on a null id or a null or empty
   * name.
   */
  public static class TournamentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private TournamentId id;
    private String name;

    public TournamentInfo(TournamentId id, String name) {
      Preconditions.checkNotNull(id);
      Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
      this.id = id;
      this.name = name;
    }

    /**
     * A tournament whose name is null or empty fails the constructor's check here.
     */
    public static TournamentInfo of(Tournament tournament) {
      Preconditions.checkNotNull(tournament);
      return new TournamentInfo(tournament.getId(), tournament.getName());
    }

    public TournamentId getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }

  public static final int REFUND_INTERVAL_IN_DAYS = 30;

  private static final long serialVersionUID = 1L;

  @NoPersistence
  @Server
  private long acceptTimestamp;

  @NoPersistence
  @Server
  private List<TournamentPlayerStatus> acceptedTournamentPlayerStatuses;

  /**
   * Source for every per-season check below; it stays null until addMemberStatus2AuditLogEntries
   * or a setter supplies a list.
   */
  @Server @WebServerField
  private List<LeagueMemberAuditLogEntry> auditLogEntries;

  @NoPersistence
  @Server
  private String displayHandicap;

  @NoPersistence
  @Server
  private String email;

  /**
   * Holds the last derived status: getEntryFeeStatus recomputes and overwrites it on every call,
   * so a value given to setEntryFeeStatus lasts only until the next get.
   */
  @NoPersistence
  @Server
  private EntryFeeStatus entryFeeStatus;

  @NoPersistence
  @Server
  private boolean handicapNotAssigned;

  /**
   * This flag is dedicated for webservice. It can only be used by webservice.
   */
  @Server @WebServer
  private boolean handicapWebAssigned;

  @NoPersistence
  private boolean hasJoinedAnyLeagueTournamentAsLeagueMember;

  @NoPersistence @Server
  private TournamentInfo lastFinishedTournamentInfo;

  /**
   * Entry fee status used when there is no {@link #paymentInfo}.
   */
  @Server
  private EntryFeeStatus manualEntryFeeStatus;

  /**
   * The timestamp when the membership expires, or 0 if it never expires. Filled in on validation
   * once the member is accepted into a league with a membership duration.
   */
  private long membershipExpireTimestamp;

  private String membershipNo;

  @NoPersistence
  private int numberOfSeasonAttendance;

  /**
   * Payment of the member; if set, the entry fee status is derived from it.
   */
  private PaymentInfo paymentInfo;

  /**
   * History of payment info.
   */
  @NoPersistence
  private List<PaymentInfo> paymentInfoHistory;

  private String phoneNumber;

  @Index(order = 1, group = "leagueId and playerId")
  @NotNull
  private PlayerId playerId;

  @NoPersistence
  @Server
  private List<LeagueMemberSeasonStanding> seasonStandings;

  @NoPersistence
  private String skinsHandicap;

  @NotNull
  @Server
  private Source source;

  private String handicap;

  @NoPersistence
  private String firstName;
  @NoPersistence
  private String lastName;
  @NoPersistence
  private ImageId photoId;
  @NoPersistence
  private Gender gender;
  @NoPersistence @Since(clientVersion = ClientVersion.VERSION_8_15)
  private long subscriptionExpireTimestamp;

  @NoPersistence
  private List<TournamentInfo> tournamentInfos;

  /**
   * Both arguments must be non-null, else NullPointerException; every other field starts at its
   * default.
   */
  public LeagueMember(PlayerId playerId, Source source) {
    Preconditions.checkNotNull(playerId);
    Preconditions.checkNotNull(source);

    this.playerId = playerId;
    this.source = source;
  }

  /**
   * Only the primary email is copied here; name, handicap and photo stay unset.
   */
  public static LeagueMember newLeagueMemberForAddByOwner(LocalPlayer localPlayer) {
    Preconditions.checkNotNull(localPlayer);
    String email = localPlayer.getPrimaryEmail();
    LeagueMember member = new LeagueMember(localPlayer.getId(), Source.ADD_BY_OWNER);
    member.setEmail(email);
    return member;
  }

  public static LeagueMember newLeagueMemberForInvitation(UserId playerId) {
    return new LeagueMember(playerId, Source.INVITATION);
  }

  public static LeagueMember newLeagueMemberForSelfJoin(UserId playerId) {
    return new LeagueMember(playerId, Source.JOIN_BY_SELF);
  }

  /**
   * Attaching paymentInfo makes the fee status read-only, so getEntryFeeStatus reports PAID or
   * UNPAID from the payment instead of the manual status.
   */
  public static LeagueMember newLeagueMemberForSelfJoin(UserId playerId, PaymentInfo paymentInfo) {
    Preconditions.checkNotNull(paymentInfo);
    LeagueMember member = newLeagueMemberForSelfJoin(playerId);
    member.setPaymentInfo(paymentInfo);
    return member;
  }

  /**
   * The name goes through setName, so a player with a null or empty name throws
   * IllegalArgumentException; the handicap is the preferred one formatted by
   * PlayUtil.formatHandicap.
   */
  public static LeagueMember of(Player player, Source source) {
    Preconditions.checkNotNull(player);
    Preconditions.checkNotNull(source);
    LeagueMember member = new LeagueMember(player.getId(), source);
    member.setName(player.getName());
    member.setGender(player.getGender());
    member.setHandicap(PlayUtil.formatHandicap(player.getPreferredHandicap()));
    member.setPhotoId(player.getPhotoId());
    member.updateSubscriptionExpireTimestamp(player);

    return member;
  }

  /**
   * Sets profile fields without checks and leaves source null, so setSource must be called before
   * validate, which checks source with Validator.checkNotNull.
   */
  public LeagueMember(PlayerId playerId, String handicap, String firstName, String lastName,
      ImageId photoId, Gender gender, long subscriptionExpireTimestamp) {
    super();
    this.playerId = playerId;
    this.handicap = handicap;
    this.firstName = firstName;
    this.lastName = lastName;
    this.photoId = photoId;
    this.gender = gender;
    this.subscriptionExpireTimestamp = subscriptionExpireTimestamp;
  }

  /**
   * The status must carry a member whose player id matches this one; the entry built from it is
   * merged into the log.
   */
  public void addMemberStatus2AuditLogEntries(LeagueMemberStatus status) {
    Preconditions.checkNotNull(status);
    Preconditions.checkArgument(status.hasMember() && status.getPlayerId().equals(playerId));
    LeagueMemberAuditLogEntry newEntry = LeagueMemberAuditLogEntry.of(status);
    // update audit log entries
    if (!hasAnyAuditLogEntries()) {
      // Lists.newArrayList gives a growable list, so later add calls on it work.
      auditLogEntries = Lists.newArrayList(newEntry);
    } else {
      // indexOf uses LeagueMemberAuditLogEntry.equals, so an entry equal to the new one is
      // replaced in place instead of being added twice.
      int index = auditLogEntries.indexOf(newEntry);
      if (index >= 0) {
        auditLogEntries.set(index, newEntry);
      } else {
        auditLogEntries.add(newEntry);
      }
    }
  }

  /**
   * Marks the handicap as coming from the profile rather than being assigned;
   * isHandicapWebAssigned still returns true afterwards because handicap is then non-null.
   */
  public void fillHandicapFromProfile(String handicap) {
    this.handicap = handicap;
    this.handicapNotAssigned = true;
  }

  public long getAcceptTimestamp() {
    return acceptTimestamp;
  }

  public List<TournamentPlayerStatus> getAcceptedTournamentPlayerStatuses() {
    return acceptedTournamentPlayerStatuses;
  }

  public List<LeagueMemberAuditLogEntry> getAuditLogEntries() {
    return auditLogEntries;
  }

  public String getDisplayHandicap() {
    return displayHandicap;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Example: a paymentInfo with refundTimestamp 0 gives PAID, and after refund() gives UNPAID;
   * with no paymentInfo the manual status is returned, which may be null.
   */
  public EntryFeeStatus getEntryFeeStatus() {
    if (isEntryFeeStatusReadOnly()) {
      this.entryFeeStatus = paymentInfo.isRefunded() ? EntryFeeStatus.UNPAID : EntryFeeStatus.PAID;
    } else {
      this.entryFeeStatus = manualEntryFeeStatus;
    }
    return this.entryFeeStatus;
  }

  public String getFirstName() {
    return firstName;
  }

  public Gender getGender() {
    return gender;
  }

  public String getHandicap() {
    return handicap;
  }

  public TournamentInfo getLastFinishedTournamentInfo() {
    return lastFinishedTournamentInfo;
  }

  public String getLastName() {
    return lastName;
  }

  public EntryFeeStatus getManualEntryFeeStatus() {
    return manualEntryFeeStatus;
  }

  public long getMembershipExpireTimestamp() {
    return membershipExpireTimestamp;
  }

  public String getMembershipNo() {
    return membershipNo;
  }

  /**
   * With firstName "Ann" and lastName null or "", this gives "Ann"; with lastName "Lee" it joins
   * both through spaceJoiner, and a null firstName with no last name returns null.
   */
  public String getName() {
    return Strings.isNullOrEmpty(lastName)
        ? firstName : Joiners.spaceJoiner.join(firstName, lastName);
  }

  public int getNumberOfSeasonAttendance() {
    return numberOfSeasonAttendance;
  }

  public PaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public List<PaymentInfo> getPaymentInfoHistory() {
    return paymentInfoHistory;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public ImageId getPhotoId() {
    return photoId;
  }

  public PlayerId getPlayerId() {
    return playerId;
  }

  public List<LeagueMemberSeasonStanding> getSeasonStandings() {
    return seasonStandings;
  }

  public String getSkinsHandicap() {
    return skinsHandicap;
  }

  public Source getSource() {
    return source;
  }

  @Override
  public long getSubscriptionExpireTimestamp() {
    return subscriptionExpireTimestamp;
  }

  public List<TournamentInfo> getTournamentInfos() {
    return tournamentInfos;
  }

  public boolean hasAnyAuditLogEntries() {
    return !CollectionUtils.isEmpty(auditLogEntries);
  }

  public boolean hasJoinedAnyLeagueTournamentAsLeagueMember() {
    return hasJoinedAnyLeagueTournamentAsLeagueMember;
  }

  public boolean hasPaymentInfo() {
    return paymentInfo != null;
  }

  /**
   * Walks the log from last entry to first and stops at the first entry reporting a deletion in
   * the season; no log at all means false.
   */
  boolean isDeletedInSeason(LeagueSeason season) {
    Preconditions.checkNotNull(season);
    if (!hasAnyAuditLogEntries()) {
      return false;
    }
    for (int i = auditLogEntries.size() - 1; i >= 0; i--) {
      LeagueMemberAuditLogEntry entry = auditLogEntries.get(i);
      if (entry.isDeletedInSeason(season)) {
        return true;
      }
    }
    return false;
  }

  public boolean isEntryFeeStatusReadOnly() {
    return paymentInfo != null;
  }

  /**
   * Same backward scan as isDeletedInSeason, true as soon as any entry reports an expiry in the
   * season.
   */
  boolean isExpiredInSeason(LeagueSeason season) {
    Preconditions.checkNotNull(season);
    if (!hasAnyAuditLogEntries()) {
      return false;
    }
    for (int i = auditLogEntries.size() - 1; i >= 0; i--) {
      LeagueMemberAuditLogEntry entry = auditLogEntries.get(i);
      if (entry.isExpiredInSeason(season)) {
        return true;
      }
    }
    return false;
  }

  public boolean isHandicapNotAssigned() {
    return handicapNotAssigned;
  }

  public boolean isHandicapWebAssigned() {
    return handicapWebAssigned || handicap != null;
  }

  /**
   * Same backward scan, asking each entry whether it joined a tournament as a league member at the
   * given time; an absent or empty log gives false.
   */
  public boolean isJoinTournamentAsLeagueMember(long timestamp) {
    ApiExceptionGuard.runGuarded(timestamp);
    if (!hasAnyAuditLogEntries()) {
      return false;
    }
    for (int i = auditLogEntries.size() - 1; i >= 0; i--) {
      LeagueMemberAuditLogEntry entry = auditLogEntries.get(i);
      if (entry.isJoinTournamentAsLeagueMember(timestamp)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 0 means the membership never expires, so it is never expired; any other value is judged by
   * DateUtils2.isExpired.
   */
  public boolean isMembershipExpired() {
    return membershipExpireTimestamp > 0 && DateUtils2.isExpired(membershipExpireTimestamp);
  }

  /**
   * True only when playerId is a UserId; toUserId depends on this check.
   */
  public boolean isRealPlayer() {
    return this.playerId != null && this.playerId instanceof UserId;
  }

  public boolean isRefunded() {
    return hasPaymentInfo() && paymentInfo.isRefunded();
  }

  /**
   * Same backward scan, true when any entry reports a refund in the season.
   */
  boolean isRefundedInSeason(LeagueSeason season) {
    Preconditions.checkNotNull(season);
    if (!hasAnyAuditLogEntries()) {
      return false;
    }
    for (int i = auditLogEntries.size() - 1; i >= 0; i--) {
      LeagueMemberAuditLogEntry entry = auditLogEntries.get(i);
      if (entry.isRefundedInSeason(season)) {
        return true;
      }
    }
    return false;
  }

  public LeagueMember reserveServerFields(LeagueMemberStatus oldStatus) {
    return reserveWebServerFields(oldStatus);
  }

  /**
   * Copies handicap, the web-assigned flag and the audit log from the stored member onto this one
   * and returns this for chaining; the old source is kept only while the old status is pending,
   * otherwise this member's own source stays.
   */
  public LeagueMember reserveWebServerFields(LeagueMemberStatus oldStatus) {
    Preconditions.checkNotNull(oldStatus);
    Preconditions.checkArgument(oldStatus.hasMember());
    LeagueMember oldMember = oldStatus.getLeagueMember();
    if (oldStatus.isPending()) {
      this.source = oldMember.getSource();
    }
    this.handicap = oldMember.handicap;
    this.handicapWebAssigned = oldMember.handicapWebAssigned;
    // Assigns the same list reference, so both members share one audit list and entries added
    // through either appear in both.
    this.auditLogEntries = oldMember.auditLogEntries;
    return this;
  }

  public void setAcceptTimestamp(long acceptTimestamp) {
    this.acceptTimestamp = acceptTimestamp;
  }

  public void setAcceptedTournamentPlayerStatuses(List<TournamentPlayerStatus>
      acceptedTournamentPlayerStatuses) {
    this.acceptedTournamentPlayerStatuses = acceptedTournamentPlayerStatuses;
  }

  public void setAuditLogEntries(List<LeagueMemberAuditLogEntry> auditLogEntries) {
    this.auditLogEntries = auditLogEntries;
  }

  public void setDisplayHandicap(String displayHandicap) {
    this.displayHandicap = displayHandicap;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEntryFeeStatus(EntryFeeStatus entryFeeStatus) {
    this.entryFeeStatus = entryFeeStatus;
  }

  public void setGender(Gender gender) {
    this.gender = gender;
  }

  public void setHandicap(String handicap) {
    this.handicap = handicap;
  }

  public void setHandicapWebAssigned(boolean handicapAssigned) {
    this.handicapWebAssigned = handicapAssigned;
  }

  public void setHasJoinedAnyLeagueTournamentAsLeagueMember(
      boolean hasJoinedAnyLeagueTournamentAsLeagueMember) {
    this.hasJoinedAnyLeagueTournamentAsLeagueMember = hasJoinedAnyLeagueTournamentAsLeagueMember;
  }

  public void setLastFinishedTournamentInfo(TournamentInfo lastFinishedTournamentInfo) {
    this.lastFinishedTournamentInfo = lastFinishedTournamentInfo;
  }

  /**
   * Recomputes entryFeeStatus after storing the manual value; when paymentInfo exists the manual
   * value is kept but the payment-derived status wins.
   */
  public void setManualEntryFeeStatus(EntryFeeStatus manualEntryFeeStatus) {
    this.manualEntryFeeStatus = manualEntryFeeStatus;
    setEntryFeeStatus(getEntryFeeStatus());
  }

  public void setMembershipExpireTimestamp(long membershipExpireTimestamp) {
    this.membershipExpireTimestamp = membershipExpireTimestamp;
  }

  public void setMembershipNo(String membershipNo) {
    this.membershipNo = membershipNo;
  }

  /**
   * Example: "Ann Marie Lee" gives firstName "Ann" and lastName "Marie" and "Lee" joined by
   * spaceJoiner, while "Ann" alone clears lastName. The split is on single spaces, so a leading
   * space leaves firstName empty, and String.split drops trailing spaces.
   */
  public void setName(String name) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

    String[] parts = name.split(" ");
    this.firstName = parts[0];
    if (parts.length > 1) {
      this.lastName = Joiners.spaceJoiner.join(Arrays.copyOfRange(parts, 1, parts.length));
    } else {
      this.lastName = null;
    }
  }

  public void setNumberOfSeasonAttendance(int numberOfSeasonAttendance) {
    this.numberOfSeasonAttendance = numberOfSeasonAttendance;
  }

  /**
   * A non-null value makes the fee status derived from payment; null returns control to
   * manualEntryFeeStatus.
   */
  public void setPaymentInfo(PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public void setPaymentInfoHistory(List<PaymentInfo> paymentInfoHistory) {
    this.paymentInfoHistory = paymentInfoHistory;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPhotoId(ImageId photoId) {
    this.photoId = photoId;
  }

  /**
   * Refreshes gender, photo and subscription expiry from the player; name and handicap are left
   * untouched.
   */
  public void setPlayer(Player player) {
    Preconditions.checkNotNull(player);

    setGender(player.getGender());
    setPhotoId(player.getPhotoId());
    updateSubscriptionExpireTimestamp(player);
  }

  public void setPlayerId(PlayerId playerId) {
    this.playerId = playerId;
  }

  public void setSeasonStandings(List<LeagueMemberSeasonStanding> seasonStandings) {
    this.seasonStandings = seasonStandings;
  }

  public void setSkinsHandicap(String skinsHandicap) {
    this.skinsHandicap = skinsHandicap;
  }

  public void setSource(Source source) {
    this.source = source;
  }

  public void setTournamentInfos(List<TournamentInfo> tournamentInfos) {
    this.tournamentInfos = tournamentInfos;
  }

  public void sync(LeagueMemberUpdateEntry entry) {
    Preconditions.checkNotNull(entry);

    // Only the membership number is taken from the entry, and a null there clears it.
    this.membershipNo = entry.getMembershipNo();
  }

  public UserId toUserId() {
    // Throws IllegalStateException when playerId is not a UserId; callers can test isRealPlayer
    // first.
    Preconditions.checkState(isRealPlayer());
    return (UserId) this.playerId;
  }

  public void updateSubscriptionExpireTimestamp(Player player) {
    Preconditions.checkNotNull(player);

    // Only NameCard players carry a subscription expiry; for other players the current value is
    // kept.
    if (player instanceof NameCard) {
      this.subscriptionExpireTimestamp = ((NameCard) player).getSubscriptionExpireTimestamp();
    }
  }

  public void validate(League league, LeagueMemberStatus ms) {
    Preconditions.checkNotNull(league);
    Preconditions.checkNotNull(ms);
    Validator.checkNotNull("playerId", playerId);
    Validator.checkNotNull("source", source);
    // Fills the expiry only once: the status must be accepted, the league must have a valid
    // duration, and the timestamp must still be 0. Example: a 30-day duration gives the accept
    // time plus 30 days via DateUtils2.addDuration. Later validations leave that value alone
    // unless it is reset to 0.
    if (ms.isAccepted() && league.hasValidMembershipDurationInDays() && membershipExpireTimestamp
        == 0) {
      membershipExpireTimestamp = DateUtils2.addDuration(ms.getAcceptTimestamp(),
          league.getMembershipDurationInDays(), TimeUnit.DAYS);
    }
  }
}
