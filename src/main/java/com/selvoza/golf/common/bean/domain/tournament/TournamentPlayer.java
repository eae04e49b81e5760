/*
 * Holds one player's entry in a tournament: the player id and how they were added, display data
 * copied from a Player, and handicap and entry-fee state. The static factory and setPlayer fill
 * the profile fields from a Player, and the subscription expiry is copied only when that Player is
 * a NameCard. Entry fee status is derived rather than set: getEntryFeeStatus rewrites the stored
 * field from source, paymentInfo and manualEntryFeeStatus on every call, so the setters for the
 * last two call it to keep the field in step. The handicap string and two flags together tell
 * owner-assigned, self-assigned and profile-filled handicaps apart.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.payment.UserPaymentInfo;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo;

import java.io.Serializable;
import java.util.Comparator;

import app.util2.GeoMath;
import app.util2.StringUtils;

@Since(8)
public class TournamentPlayer implements Serializable, WithSubscriptionInfo {


  /**
   * How the player came into the tournament; ADD_BY_CHARGE alone makes the entry fee status
   * read-only and PAID.
   */
  public static enum Source {
    INVITATION,
    OWNER,
    ROUND,
    PLAYER_SCORE,
    ADD_BY_OWNER,
    ADD_BY_SYSTEM,
    JOIN_BY_SELF,
    ADD_BY_CHARGE,
    MANUAL_LEADERBOARD_RANKING_ENTRY;
  }

  public static class NameComparator implements Comparator<TournamentPlayer> {

    @Override
    public int compare(TournamentPlayer o1, TournamentPlayer o2) {
      // Case-insensitive. Both names must be non-null, because getName() of o1 is dereferenced and
      // compareToIgnoreCase throws NullPointerException on a null argument.
      return o1.getName().compareToIgnoreCase(o2.getName());
    }

  }

  /**
   * Orders players by their payment info's status timestamp. Both players must carry payment info,
   * or checkArgument throws IllegalArgumentException.
   */
  public static class PaymentInfoLastActivityTimeComparator implements Comparator<TournamentPlayer> {

    private boolean ascending;


    /**
     * Leaves ascending false, so this comparator sorts newest status timestamps first.
     */
    public PaymentInfoLastActivityTimeComparator() {

    }

    public boolean isAscending() {
        return ascending;
    }

    public PaymentInfoLastActivityTimeComparator(boolean ascending) {
        super();
        this.ascending = ascending;
    }


    @Override
    public int compare(TournamentPlayer o1, TournamentPlayer o2) {
      UserPaymentInfo paymentInfo1 = o1.getPaymentInfo();
      UserPaymentInfo paymentInfo2 = o2.getPaymentInfo();
      Preconditions.checkArgument(paymentInfo1 != null);
      Preconditions.checkArgument(paymentInfo2 != null);
      int compare = GeoMath.compareLongs(paymentInfo1.getStatusTimestamp(), paymentInfo2.getStatusTimestamp());
      // Negating flips the order: a result of 1, meaning o1 is later, becomes -1, which puts o1
      // first when descending.
      return ascending ? compare : -compare;
    }
  }

  private static final long serialVersionUID = 1L;
  @NoPersistence
  @Server
  private long acceptTimestamp;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_13_13)
  private String displayName;

  @NoPersistence
  @Server
  private String displayHandicap;

  @NoPersistence
  @Server
  private String email;
  /**
   * Overwritten by every call to getEntryFeeStatus, so a value passed to setEntryFeeStatus lasts
   * only until the next read.
   */
  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  private EntryFeeStatus entryFeeStatus;

  /**
   * Set true only by fillHandicapFromProfile. It marks a handicap taken from the profile, so the
   * owner-assigned and self-assigned checks are both false.
   */
  @NoPersistence
  @Server
  private boolean handicapNotAssigned;
  /**
   * True only when assignHandicap got a non-empty handicap with isWeb set, or when
   * setHandicapOwnerAssigned set it directly.
   */
  @Server
  @WebServer
  private boolean handicapWebAssigned;
  /**
   * The fee status reported whenever the status is not read-only; it may be null.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  private EntryFeeStatus manualEntryFeeStatus;
  @NoPersistence
  @Server
  private UserPaymentInfo paymentInfo;
  @NoPersistence
  private String skinsHandicap;

  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private TournamentRanking tournamentRanking;
  @Index(group = "tournamentId and playerId", order = 1)
  @Index2
  @NotNull
  private PlayerId playerId;
  @NotNull
  @Server
  private Source source;
  private String handicap;
  @NoPersistence
  private String name;
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_13_7)
  private String shortDisplayName;

  @NoPersistence
  private ImageId photoId;

  @NoPersistence
  private Gender gender;

  /**
   * Subscription expiry timestamp copied from NameCard.
   */
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_15)
  private long subscriptionExpireTimestamp;

  /**
   * Sets only the id and source; every other field keeps its default of null, zero or false.
   */
  public TournamentPlayer(PlayerId playerId, Source source) {
    this.playerId = playerId;
    this.source = source;
  }

  /**
   * Player and source must be non-null. Name and displayName both take player.getName(), unlike
   * setPlayer, and the handicap is formatted from the player's preferred handicap.
   */
  public static TournamentPlayer of(Player player, Source source) {
    Preconditions.checkNotNull(player);
    Preconditions.checkNotNull(source);
    TournamentPlayer tournamentPlayer = new TournamentPlayer(player.getId(), source);
    tournamentPlayer.setName(player.getName());
    tournamentPlayer.setShortDisplayName(player.getShortDisplayName());
    tournamentPlayer.setDisplayName(player.getName());
    tournamentPlayer.setGender(player.getGender());
    tournamentPlayer.setHandicap(PlayUtil.formatHandicap(player.getPreferredHandicap()));
    tournamentPlayer.setPhotoId(player.getPhotoId());
    tournamentPlayer.updateSubscriptionExpireTimestamp(player);
    return tournamentPlayer;
  }

  /**
   * For example, ("12.4", true) marks the handicap web-assigned, while ("", true) or ("12.4",
   * false) clear the flag. handicapNotAssigned is left as it was.
   */
  public void assignHandicap(String handicap, boolean isWeb) {
    this.handicap = handicap;
    this.handicapWebAssigned = !Strings.isNullOrEmpty(handicap) && isWeb;
  }

  /**
   * skinsHandicap gets the same value. Because handicap becomes non-null, isHandicapAssigned turns
   * true even though the owner and self checks stay false.
   */
  public void fillHandicapFromProfile(String handicap) {
    this.handicap = handicap;
    this.skinsHandicap = handicap;
    this.handicapNotAssigned = true;
  }

  public long getAcceptTimestamp() {
    return acceptTimestamp;
  }

  public String getDisplayHandicap() {
    return displayHandicap;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  /**
   * The getter has a side effect: it stores the result in entryFeeStatus. A read-only entry always
   * reports PAID; otherwise the manual status is returned, which may be null.
   */
  public EntryFeeStatus getEntryFeeStatus() {
    if (isEntryFeeStatusReadOnly()) {
      entryFeeStatus = EntryFeeStatus.PAID;
    } else {
      entryFeeStatus = manualEntryFeeStatus;
    }
    return entryFeeStatus;
  }

  public Gender getGender() {
    return gender;
  }

  public String getHandicap() {
    return handicap;
  }

  public EntryFeeStatus getManualEntryFeeStatus() {
    return manualEntryFeeStatus;
  }

  public String getName() {
    return name;
  }

  public UserPaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public ImageId getPhotoId() {
    return photoId;
  }

  public PlayerId getPlayerId() {
    return playerId;
  }

  public String getShortDisplayName() {
    return shortDisplayName;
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

  public TournamentRanking getTournamentRanking() {
    return tournamentRanking;
  }

  /**
   * && binds tighter than ||, so this is true for an ADD_BY_CHARGE source, or for any source whose
   * payment info has PAID status.
   */
  public boolean isEntryFeeStatusReadOnly() {
    return source == Source.ADD_BY_CHARGE ||
        paymentInfo != null && paymentInfo.getStatus() == UserPaymentInfo.Status.PAID;
  }

  /**
   * Player is assigned handicap, self or other.
   */
  public boolean isHandicapAssigned() {
    // Also true for a handicap filled from the profile, because only a non-null handicap is
    // needed.
    return handicapWebAssigned || handicap != null;
  }

  public boolean isHandicapAssignedByOwner() {
    // For example, handicap "8", handicapWebAssigned true and handicapNotAssigned false give true;
    // a null handicap gives false even with the web flag set.
    return (!handicapNotAssigned && handicap != null && handicapWebAssigned);
  }

  /**
   * Assigned by self
   */
  public boolean isHandicapSelfAssigned() {
    return (!handicapNotAssigned && handicap != null && !handicapWebAssigned);
  }

  public void setAcceptTimestamp(long joinTimestamp) {
    this.acceptTimestamp = joinTimestamp;
  }

  public void setDisplayHandicap(String formattedHandicap) {
    this.displayHandicap = formattedHandicap;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setEmail(String email) {
    // A null email stays null; any other value is stored in lowercase.
    this.email = (email != null ? email.toLowerCase() : email);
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

  public void setHandicapOwnerAssigned(boolean handicapWebAssigned) {
    this.handicapWebAssigned = handicapWebAssigned;
  }

  public void setManualEntryFeeStatus(EntryFeeStatus manualEntryFeeStatus) {
    this.manualEntryFeeStatus = manualEntryFeeStatus;
    // Stores the new manual value, then re-derives the stored fee status so it matches.
    setEntryFeeStatus(getEntryFeeStatus());
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPaymentInfo(UserPaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
    // A payment info with PAID status switches the stored fee status to PAID at once.
    setEntryFeeStatus(getEntryFeeStatus());
  }

  public void setPhotoId(ImageId profileImageId) {
    this.photoId = profileImageId;
  }


  /**
   * Unlike the static factory, this sets name to the upper-cased short display name. The handicap,
   * player id and source are left unchanged.
   */
  public void setPlayer(Player player) {
    Preconditions.checkNotNull(player);
    setGender(player.getGender());
    setName(StringUtils.toUpperCase(player.getShortDisplayName()));
    setShortDisplayName(player.getShortDisplayName());
    setDisplayName(player.getName());
    setPhotoId(player.getPhotoId());
    updateSubscriptionExpireTimestamp(player);
  }

  public void setPlayerId(PlayerId playerId) {
    this.playerId = playerId;
  }

  public void setShortDisplayName(String shortDisplayName) {
    this.shortDisplayName = shortDisplayName;
  }

  public void setSkinsHandicap(String skinsHandicap) {
    this.skinsHandicap = skinsHandicap;
  }

  public void setSource(Source source) {
    this.source = source;
  }

  public void setSubscriptionExpireTimestamp(long subscriptionExpireTimestamp) {
    this.subscriptionExpireTimestamp = subscriptionExpireTimestamp;
  }

  public void setTournamentRanking(TournamentRanking tournamentRanking) {
    this.tournamentRanking = tournamentRanking;
  }

  /**
   * Only a NameCard carries an expiry; for any other Player type the current value is kept.
   */
  public void updateSubscriptionExpireTimestamp(Player player) {
    Preconditions.checkNotNull(player);
    if (player instanceof NameCard) {
      this.subscriptionExpireTimestamp = ((NameCard)player).getSubscriptionExpireTimestamp();
    }
  }

  /**
   * The displayHandicap argument is stored in handicap and displayName in name, not in the fields
   * of those names. Source is left null.
   */
  public TournamentPlayer(PlayerId playerId, String displayHandicap, String displayName,
      String shortDisplayName, ImageId photoId, Gender gender, long subscriptionExpireTimestamp) {
    this.playerId = playerId;
    this.handicap = displayHandicap;
    this.name = displayName;
    this.shortDisplayName = shortDisplayName;
    this.photoId = photoId;
    this.gender = gender;
    this.subscriptionExpireTimestamp = subscriptionExpireTimestamp;
  }

}
