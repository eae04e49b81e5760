/*
 * Stores a permillage value (thousandths) for a challenge at a given scratchcard count, keyed by
 * the pair challengeId and scratchcards. The constructor and every setter reject a null challenge
 * and negative numbers, so these rules still hold after any change. Zero is accepted for both
 * numbers.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;

@Entity(database = "scratchcards")
@Since(clientVersion = ClientVersion.VERSION_8_19)
public class ScratchcardDiscountRule {
  public static final int MAX_RULES_COUNT_PER_CHALLENGE = 7;
  
  @Primary(order = 0)
  @NotNull
  private ChallengeId challengeId;
  @Primary(order = 1)
  private int scratchcards;
  private int permillage;
  
  /**
   * The parameters take permillage before scratchcards, the reverse of the field and key order.
   * Example: (id, 50, 10) stores permillage 50 at 10 scratchcards.
   */
  public ScratchcardDiscountRule(ChallengeId challengeId, int permillage, int scratchcards) {
    Preconditions.checkNotNull(challengeId);
    Preconditions.checkArgument(permillage >= 0);
    Preconditions.checkArgument(scratchcards >= 0);
    this.challengeId = challengeId;
    this.permillage = permillage;
    this.scratchcards = scratchcards;
  }
  
  public ChallengeId getChallengeId() {
    return challengeId;
  }
  public int getPermillage() {
    return permillage;
  }
  
  public int getScratchcards() {
    return scratchcards;
  }
  
  public void setChallengeId(ChallengeId challengeId) {
    Preconditions.checkNotNull(challengeId);
    this.challengeId = challengeId;
  }
  public void setPermillage(int permillage) {
    Preconditions.checkArgument(permillage >= 0);
    this.permillage = permillage;
  }
  
  public void setScratchcards(int scratchcards) {
    Preconditions.checkArgument(scratchcards >= 0);
    this.scratchcards = scratchcards;
  }
}
