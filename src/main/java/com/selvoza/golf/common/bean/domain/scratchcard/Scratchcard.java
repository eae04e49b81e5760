/*
 * Records one scratch by a user within a challenge and promotion, and whether it won. The
 * constructor fixes the identity fields, stamps scratchedTimestamp from Clock and sets
 * expiredTimestamp 30 days later. Setters then record the outcome: the win flag, the rewards given
 * on a loss, the prize, and the redemption details. canRedeem and isWonAny read the same reward
 * fields but differ on entryWhenNoWin, which only isWonAny counts.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.megachallenges.LocalScratchcardId;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeId;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Clock;

@Entity(database = "megaChallenges")
@Since(12)
public class Scratchcard implements WithId<ScratchcardId> {
  /**
   * 1000 * 60 * 60 * 24 * 30 = 2,592,000,000, which exceeds the int range. The leading 1000L makes
   * the whole product long.
   */
  public static final long REDEEM_EXPIRED_DURATION = 1000L * 60 * 60 * 24 * 30; // 30 days
  
  @Primary
  @NotNull
  private ScratchcardId id;
  @Index
  @NotNull
  private LocalScratchcardId localScratchcardId;
  @NotNull
  @Since(clientVersion=ClientVersion.VERSION_8_19)
  private UserScratchcardId userScratchcardId;
  @NotNull
  @Server
  @Since(clientVersion=ClientVersion.VERSION_8_19)
  @Index3(group = "userId, earningAction and scratchedTimestamp", order = 1)
  private UserScratchcardEarningAction earningAction;
  @Index
  @NotNull
  @Index3(group = "userId, earningAction and scratchedTimestamp")
  private UserId userId;
  @Index
  @NotNull
  @Index2(group = "isWon, challengeId and promotionId", order = 1)
  private ChallengeId challengeId;
  @Index
  @NotNull
  @Index2(group = "isWon, challengeId and promotionId", order = 2)
  private PromotionId promotionId;
  @DeprecatedSince(clientVersion=ClientVersion.VERSION_8_19)
  @Deprecated
  private int golfBucksSpent;
  /**
   * Starts false and changes only through setWon. It leads the isWon, challengeId and promotionId
   * index group.
   */
  @Index2(group = "isWon, challengeId and promotionId", order = 0)
  private boolean isWon;
  
  @Index3(group = "userId, earningAction and scratchedTimestamp", order = 2)
  @Index
  private long scratchedTimestamp;
  /**
   * Derived once in the constructor as scratchedTimestamp plus REDEEM_EXPIRED_DURATION, and no
   * setter changes it.
   */
  @Since(clientVersion=ClientVersion.VERSION_7_2)
  private long expiredTimestamp;
  
  @Server
  private String sweepsId;
  @Server
  private String instantWinId;
  
  /**
   * Zero means no redemption has been recorded. The constructor sets it explicitly, and
   * setRedeemTimestamp overwrites it.
   */
  private long redeemTimestamp;
  
  @Index
  private long userDailyActionDate;
  
  @Index
  private NormalPrizeId normalPrizeId;

  @Server
  private String redeemId;
  @Deprecated
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
  private int golfBucksWhenNoWin;
  
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private boolean entryWhenNoWin;
  
  /**
   * Number of scratchcards granted on a losing scratch. Any positive value makes canRedeem and
   * isWonAny true even when isWon is false.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_19)
  private int scratchcardsWhenNoWin;
  
  /**
   * Throws on any null argument. golfBucksSpent is set to 5 whatever the inputs, and the other
   * outcome fields keep their defaults of zero, false or null. Example: a scratch at time T gets
   * expiredTimestamp T + 2,592,000,000.
   */
  public Scratchcard(
    ScratchcardId id,
    LocalScratchcardId localScratchcardId,
    UserScratchcardId userScratchcardId,
    UserScratchcardEarningAction earningAction,
    UserId userId,
    ChallengeId challengeId,
    PromotionId promotionId)
  {
    Preconditions.checkNotNull(id);
    Preconditions.checkNotNull(localScratchcardId);
    Preconditions.checkNotNull(userScratchcardId);
    Preconditions.checkNotNull(earningAction);
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(challengeId);
    Preconditions.checkNotNull(promotionId);
    this.id = id;
    this.localScratchcardId = localScratchcardId;
    this.userScratchcardId = userScratchcardId;
    this.earningAction = earningAction;
    this.userId = userId;
    this.challengeId = challengeId;
    this.promotionId = promotionId;
    golfBucksSpent = 5;
    isWon = false;
    scratchedTimestamp = Clock.now();
    expiredTimestamp = scratchedTimestamp + REDEEM_EXPIRED_DURATION;
    redeemTimestamp = 0;
  }
  
  /**
   * True for a win or for a positive scratchcardsWhenNoWin. An entry granted on a loss does not
   * count here.
   */
  public boolean canRedeem() {
    return isWon || scratchcardsWhenNoWin > 0;
  }
  
  public ChallengeId getChallengeId() {
    return challengeId;
  }
  
  public UserScratchcardEarningAction getEarningAction() {
    return earningAction;
  }
  
  public long getExpiredTimestamp() {
    return expiredTimestamp;
  }
  
  public int getGolfBucksSpent() {
    return golfBucksSpent;
  }
  
  public int getGolfBucksWhenNoWin() {
    return golfBucksWhenNoWin;
  }
  
  public String getInstantWinId() {
    return instantWinId;
  }
  
  public LocalScratchcardId getLocalScratchcardId() {
    return localScratchcardId;
  }
  
  public NormalPrizeId getNormalPrizeId() {
    return normalPrizeId;
  }
  
  public PromotionId getPromotionId() {
    return promotionId;
  }
  
  public String getRedeemId() {
    return redeemId;
  }
  
  public long getRedeemTimestamp() {
    return redeemTimestamp;
  }
  
  public int getScratchcardsWhenNoWin() {
    return scratchcardsWhenNoWin;
  }
  
  public long getScratchedTimestamp() {
    return scratchedTimestamp;
  }
  
  public String getSweepsId() {
    return sweepsId;
  }
  
  public long getUserDailyActionDate() {
    return userDailyActionDate;
  }
  
  public UserId getUserId() {
    return userId;
  }
  
  public UserScratchcardId getUserScratchcardId() {
    return userScratchcardId;
  }
  
  public boolean isEntryWhenNoWin() {
    return entryWhenNoWin;
  }
  
  @Override
  public ScratchcardId getId() {
    return id;
  }
  
  public boolean isWon() {
    return isWon;
  }
  
  /**
   * Broader than canRedeem because it also counts entryWhenNoWin. Example: isWon false,
   * entryWhenNoWin true and scratchcardsWhenNoWin 0 give true here and false from canRedeem.
   */
  public boolean isWonAny() {
    return isWon || isEntryWhenNoWin() || getScratchcardsWhenNoWin() > 0;
  }
  
  /**
   * This and the other setters skip the constructor's null checks, so identity fields can be
   * reassigned to null after creation.
   */
  public void setChallengeId(ChallengeId challengeId) {
    this.challengeId = challengeId;
  }
  
  public void setEntryWhenNoWin(boolean entryWhenNoWin) {
    this.entryWhenNoWin = entryWhenNoWin;
  }
  
  public void setGolfBucksSpent(int golfBucksSpent) {
    this.golfBucksSpent = golfBucksSpent;
  }
  
  public void setGolfBucksWhenNoWin(int golfBucksWhenNoWin) {
    this.golfBucksWhenNoWin = golfBucksWhenNoWin;
  }
  
  public void setInstantWinId(String instantWinId) {
    this.instantWinId = instantWinId;
  }
  
  public void setNormalPrizeId(NormalPrizeId normalPrizeId) {
    this.normalPrizeId = normalPrizeId;
  }
  
  public void setPromotionId(PromotionId promotionId) {
    this.promotionId = promotionId;
  }
  
  public void setRedeemId(String redeemId) {
    this.redeemId = redeemId;
  }
  
  public void setRedeemTimestamp(long redeemTimestamp) {
    this.redeemTimestamp = redeemTimestamp;
  }
  
  public void setScratchcardsWhenNoWin(int scratchcardsWhenNoWin) {
    this.scratchcardsWhenNoWin = scratchcardsWhenNoWin;
  }
  
  /**
   * Changes only the scratch time; expiredTimestamp keeps the value computed at construction.
   */
  public void setScratchedTimestamp(long scratchedTimestamp) {
    this.scratchedTimestamp = scratchedTimestamp;
  }
  
  public void setSweepsId(String sweepsId) {
    this.sweepsId = sweepsId;
  }
  
  public void setUserDailyActionDate(long userDailyActionDate) {
    this.userDailyActionDate = userDailyActionDate;
  }
  
  public void setUserId(UserId userId) {
    this.userId = userId;
  }
  
  public void setUserScratchcardId(UserScratchcardId userScratchcardId) {
    this.userScratchcardId = userScratchcardId;
  }
  
  public void setWon(boolean isWon) {
    this.isWon = isWon;
  }
}
