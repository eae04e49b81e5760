/*
 * Holds one challenge record for the megaChallenges database: its texts, image ids, link lists,
 * time window, win permillage and running totals. The constructor is the only code here that
 * checks values. It rejects null or empty required inputs, list pairs of unequal length, a
 * permillage outside 0 to 1000 and a window that does not start in the future. It then stores the
 * inputs with counters at zero and the challenge neither activated nor deleted. After that, state
 * is read and changed through getters and setters that run no checks, and the nested comparator
 * sorts challenges on the stored start timestamp.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "megaChallenges")
@Since(12)
public class Challenge implements WithId<ChallengeId>, Serializable {

  /**
   * Fixed at 1 so Java serialization accepts instances written with the same value; changing it
   * makes previously serialized challenges fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  // Orders challenges by start date, latest first.
  public static class ChallengeComparator implements Comparator<Challenge> {

    @Override
    public int compare(Challenge o1, Challenge o2) {
      // Reads o1 first so that diff is o2 minus o1; for example, o1 starting at 100 and o2 at 200
      // gives a diff of 100.
      long startTimeStamp = o1.getStartDateTimestamp();
      long diff = o2.getStartDateTimestamp() - startTimeStamp;
      // Maps the long difference to its sign rather than returning it, since the interface needs
      // an int; a diff of 100 yields 1, so o1 sorts after o2 and the later start comes first.
      return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

  }

  /**
   * Primary key, required non-null by the constructor; setId later replaces it without any check.
   */
  @Primary
  private ChallengeId id;

  @NotNull
  private String title;

  @NotNull
  private String information;

  @NotNull
  private ImageId backgroundImageId;

  /**
   * Required non-null by the constructor just like backgroundImageId, and stored and exposed
   * separately from it.
   */
  @NotNull
  @Since(clientVersion = ClientVersion.VERSION_6_9)
  private ImageId backgroundImageId2;

  @NotNull
  private ImageId featureImageId;

  @NotNull
  private ImageId profileImageId;

  /**
   * Must be non-empty and equal in length to scratchcardUrls at construction; the caller's list
   * reference is stored as is, so later changes to that list show here.
   */
  @NotNull
  private List<ImageId> scratchcardBackImageIds;

  /**
   * Must be non-empty and equal in length to brandPartnerUrls at construction; the caller's list
   * is kept by reference.
   */
  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private List<ImageId> brandPartnerImageIds;

  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private List<String> brandPartnerUrls;

  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private ImageId winEntryImageId;

  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private ImageId sharingWinEntryImageId;

  @NotNull
  private List<String> scratchcardUrls;

  @NotNull
  private ImageId noWinImageId;

  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private ImageId sharingNoWinImageId;

  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private ImageId sharingWinScratcardImageId;

  /**
   * Still set by the constructor, always to 5, rather than taken as an argument; setEntryFee is
   * the only way to change it.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
  @Deprecated
  private int entryFee;

  @NotNull
  private String howToPlayUrl;

  @NotNull
  private String termsAndConditionsUrl;

  /**
   * The constructor accepts 0 to 1000 inclusive, so 1000 passes and 1001 throws
   * IllegalArgumentException; setWinEntryPermillage does not recheck this range.
   */
  @Server
  private int winEntryPermillage;

  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private String theme;

  /**
   * Compared in the constructor with System.currentTimeMillis(), so it holds epoch milliseconds
   * and must lie strictly in the future when the challenge is built. It shares an Index2 group
   * with endDateTimestamp, deleted and activated; those three carry orders 1 to 3 and this one
   * sets none.
   */
  @Index2(group = "start, end, deleted and activated")
  private long startDateTimestamp;

  /**
   * Must be positive and not before startDateTimestamp, though equal start and end pass. Besides
   * its place in the Index2 group, it also carries a single Index.
   */
  @Index2(group = "start, end, deleted and activated", order = 1)
  @Index
  private long endDateTimestamp;

  /**
   * Starts at 0 in the constructor and changes only through setTotalParticipants, which stores any
   * int it is given.
   */
  private int totalParticipants;

  /**
   * Starts false and changes only through setDeleted; it is part of the start, end, deleted and
   * activated index group.
   */
  @Index2(group = "start, end, deleted and activated", order = 2)
  @Server
  private boolean deleted;

  /**
   * Starts false, so a newly built challenge is never activated until setActivated(true) is
   * called.
   */
  @Index2(group = "start, end, deleted and activated", order = 3)
  @Server
  private boolean activated;

  /**
   * Not a constructor argument, so it is 0 on a new challenge until setTotalSpentGolfBucks runs.
   */
  @Server
  @Deprecated
  private long totalSpentGolfBucks;

  @Server
  @Deprecated
  private long totalEarnedGolfBucks;

  /**
   * Neither taken by the constructor nor given a setter in this class, so a newly built challenge
   * reports 0.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_2)
  private int ranking;

  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_3)
  private String deepLinking;

  /**
   * Left at 0 by the constructor; the matching setter overwrites the whole value rather than
   * adding to it.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_19)
  private long totalSpentScratchcards;

  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_19)
  private long totalEarnedScratchcards;

  /**
   * Has a getter but no setter or constructor argument here, so a new instance reports 0.
   */
  @Server
  private long scratchDailyLimit;

  /**
   * Unlike the other image ids, it is neither a constructor argument nor checked, so it is null
   * until setFeatureImageIdOnTop runs.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private ImageId featureImageIdOnTop;

  /**
   * Runs every check before assigning any field, so a failed check leaves no partly filled object.
   * Guava throws NullPointerException for checkNotNull, IllegalArgumentException for checkArgument
   * and IllegalStateException for checkState.
   */
  public Challenge(ChallengeId id, String title, String information,
      ImageId backgroundImageId, ImageId backgroundImageId2, ImageId featureImageId,
      ImageId profileImageId, List<ImageId> scratchcardBackImageIds, List<String> scratchcardUrls,
      List<ImageId> brandPartnerImageIds, List<String> brandPartnerUrls,
      ImageId winEntryImageId, ImageId sharingWinEntryImageId,
      ImageId noWinImageId, ImageId sharingNoWinImageId, ImageId sharingWinScratcardImageId,
      String howToPlayUrl, String termsAndConditionsUrl,
      int winEntryPermillage, String theme,
      long startDateTimestamp, long endDateTimestamp) {
    Preconditions.checkNotNull(id);
    // Title, information, both page urls and theme must be non-empty; Strings.isNullOrEmpty treats
    // null and "" alike, so either one throws IllegalArgumentException, not NullPointerException.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(information));
    Preconditions.checkNotNull(backgroundImageId);
    Preconditions.checkNotNull(backgroundImageId2);
    Preconditions.checkNotNull(featureImageId);
    Preconditions.checkNotNull(profileImageId);
    // An empty list fails here with IllegalArgumentException, before the size comparisons below
    // read the lists.
    Preconditions.checkArgument(!CollectionUtils.isEmpty(scratchcardBackImageIds));
    Preconditions.checkArgument(!CollectionUtils.isEmpty(scratchcardUrls));
    Preconditions.checkState(scratchcardBackImageIds.size() > 0);
    // The scratchcard image and url lists must have the same length; three images with two urls
    // throws IllegalStateException.
    Preconditions.checkState(scratchcardBackImageIds.size() == scratchcardUrls.size());
    Preconditions.checkArgument(!CollectionUtils.isEmpty(brandPartnerImageIds));
    Preconditions.checkArgument(!CollectionUtils.isEmpty(brandPartnerUrls));
    // The same equal-length rule applies to the brand partner images and urls; for example, two
    // images with two urls pass.
    Preconditions.checkState(brandPartnerImageIds.size() == brandPartnerUrls.size());
    Preconditions.checkNotNull(winEntryImageId);
    Preconditions.checkNotNull(sharingWinEntryImageId);
    Preconditions.checkNotNull(noWinImageId);
    Preconditions.checkNotNull(sharingNoWinImageId);
    Preconditions.checkNotNull(sharingWinScratcardImageId);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(howToPlayUrl));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(termsAndConditionsUrl));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(theme));
    Preconditions.checkArgument(winEntryPermillage >= 0 && winEntryPermillage <= 1000);
    Preconditions.checkArgument(startDateTimestamp > 0);
    Preconditions.checkArgument(endDateTimestamp > 0);
    // An end before the start throws IllegalStateException, while a start equal to the end passes.
    Preconditions.checkState(startDateTimestamp <= endDateTimestamp);
    // Depends on the current clock, so the same arguments can pass now and fail later; a start
    // equal to the current millisecond is rejected.
    Preconditions.checkArgument(startDateTimestamp > System.currentTimeMillis());
    this.id = id;
    this.title = title;
    this.information = information;
    this.backgroundImageId = backgroundImageId;
    this.backgroundImageId2 = backgroundImageId2;
    this.featureImageId = featureImageId;
    this.profileImageId = profileImageId;
    this.scratchcardBackImageIds = scratchcardBackImageIds;
    this.brandPartnerImageIds = brandPartnerImageIds;
    this.brandPartnerUrls = brandPartnerUrls;
    this.winEntryImageId = winEntryImageId;
    this.sharingWinEntryImageId = sharingWinEntryImageId;
    this.scratchcardUrls = scratchcardUrls;
    this.noWinImageId = noWinImageId;
    this.sharingNoWinImageId = sharingNoWinImageId;
    this.sharingWinScratcardImageId = sharingWinScratcardImageId;
    // Not a parameter; every new challenge gets an entryFee of 5.
    this.entryFee = 5;
    this.howToPlayUrl = howToPlayUrl;
    this.termsAndConditionsUrl = termsAndConditionsUrl;
    this.winEntryPermillage = winEntryPermillage;
    this.theme = theme;
    this.startDateTimestamp = startDateTimestamp;
    this.endDateTimestamp = endDateTimestamp;
    // Counters begin at 0 and both flags begin at false; the totals, ranking, scratchDailyLimit,
    // deepLinking and featureImageIdOnTop are not assigned and keep their Java defaults.
    this.totalParticipants = 0;
    this.deleted = false;
    this.activated = false;
  }

  public ImageId getBackgroundImageId() {
    return backgroundImageId;
  }

  public ImageId getBackgroundImageId2() {
    return backgroundImageId2;
  }

  public List<ImageId> getBrandPartnerImageIds() {
    return brandPartnerImageIds;
  }

  public String getDeepLinking() {
    return deepLinking;
  }

  public long getEndDateTimestamp() {
    return endDateTimestamp;
  }

  public int getEntryFee() {
    return entryFee;
  }

  public ImageId getFeatureImageId() {
    return featureImageId;
  }

  public ImageId getFeatureImageIdOnTop() {
    return featureImageIdOnTop;
  }

  public String getHowToPlayUrl() {
    return howToPlayUrl;
  }

  @Override
  public ChallengeId getId() {
    return id;
  }

  public String getInformation() {
    return information;
  }

  public ImageId getNoWinImageId() {
    return noWinImageId;
  }

  public ImageId getProfileImageId() {
    return profileImageId;
  }

  public int getRanking() {
    return ranking;
  }

  public long getScratchDailyLimit() {
    return scratchDailyLimit;
  }

  /**
   * Returns the stored list itself, so any edits made through it must keep its length equal to
   * scratchcardUrls.
   */
  public List<ImageId> getScratchcardBackImageIds() {
    return scratchcardBackImageIds;
  }

  /**
   * Returns the stored list itself; its length is tied to scratchcardBackImageIds by the
   * constructor's rule.
   */
  public List<String> getScratchcardUrls() {
    return scratchcardUrls;
  }

  public ImageId getSharingNoWinImageId() {
    return sharingNoWinImageId;
  }

  public ImageId getSharingWinEntryImageId() {
    return sharingWinEntryImageId;
  }

  /**
   * This is the value ChallengeComparator orders by.
   */
  public long getStartDateTimestamp() {
    return startDateTimestamp;
  }

  public String getTermsAndConditionsUrl() {
    return termsAndConditionsUrl;
  }

  public String getTheme() {
    return theme;
  }

  public String getTitle() {
    return title;
  }

  public long getTotalEarnedGolfBucks() {
    return totalEarnedGolfBucks;
  }

  public long getTotalEarnedScratchcards() {
    return totalEarnedScratchcards;
  }

  public int getTotalParticipants() {
    return totalParticipants;
  }

  public long getTotalSpentGolfBucks() {
    return totalSpentGolfBucks;
  }

  public long getTotalSpentScratchcards() {
    return totalSpentScratchcards;
  }

  public ImageId getWinEntryImageId() {
    return winEntryImageId;
  }

  public int getWinEntryPermillage() {
    return winEntryPermillage;
  }

  public boolean isActivated() {
    return activated;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  public void setBackgroundImageId(ImageId backgroundImageId) {
    this.backgroundImageId = backgroundImageId;
  }

  public void setBackgroundImageId2(ImageId backgroundImageId2) {
    this.backgroundImageId2 = backgroundImageId2;
  }

  /**
   * Replaces the list without the constructor's non-empty and equal-length checks; update
   * brandPartnerUrls with it to keep the two lists the same size.
   */
  public void setBrandPartnerImageIds(List<ImageId> brandPartnerImageIds) {
    this.brandPartnerImageIds = brandPartnerImageIds;
  }

  public void setDeepLinking(String deepLinking) {
    this.deepLinking = deepLinking;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  /**
   * Not checked against startDateTimestamp, so the start-not-after-end rule holds only if callers
   * keep it.
   */
  public void setEndDateTimestamp(long endDateTimestamp) {
    this.endDateTimestamp = endDateTimestamp;
  }

  public void setEntryFee(int entryFee) {
    this.entryFee = entryFee;
  }

  public void setFeatureImageId(ImageId featureImageId) {
    this.featureImageId = featureImageId;
  }

  public void setFeatureImageIdOnTop(ImageId featureImageIdOnTop) {
    this.featureImageIdOnTop = featureImageIdOnTop;
  }

  public void setHowToPlayUrl(String howToPlayUrl) {
    this.howToPlayUrl = howToPlayUrl;
  }

  public void setId(ChallengeId id) {
    this.id = id;
  }

  public void setInformation(String information) {
    this.information = information;
  }

  public void setNoWinImageId(ImageId noWinImageId) {
    this.noWinImageId = noWinImageId;
  }

  public void setProfileImageId(ImageId profileImageId) {
    this.profileImageId = profileImageId;
  }

  /**
   * Replaces the list without checking that it is non-empty or still matches scratchcardUrls in
   * length; change both lists together.
   */
  public void setScratchcardBackImageIds(List<ImageId> scratchcardBackImageIds) {
    this.scratchcardBackImageIds = scratchcardBackImageIds;
  }

  public void setScratchcardUrls(List<String> scratchcardUrls) {
    this.scratchcardUrls = scratchcardUrls;
  }

  public void setSharingNoWinImageId(ImageId sharingNoWinImageId) {
    this.sharingNoWinImageId = sharingNoWinImageId;
  }

  public void setSharingWinEntryImageId(ImageId sharingWinEntryImageId) {
    this.sharingWinEntryImageId = sharingWinEntryImageId;
  }

  /**
   * Skips the constructor's positive, future and not-after-end checks; ChallengeComparator reads
   * this value directly.
   */
  public void setStartDateTimestamp(long startDateTimestamp) {
    this.startDateTimestamp = startDateTimestamp;
  }

  public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
    this.termsAndConditionsUrl = termsAndConditionsUrl;
  }

  public void setTheme(String theme) {
    this.theme = theme;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTotalEarnedGolfBucks(long totalEarnedGolfBucks) {
    this.totalEarnedGolfBucks = totalEarnedGolfBucks;
  }

  public void setTotalEarnedScratchcards(long totalEarnedScratchcards) {
    this.totalEarnedScratchcards = totalEarnedScratchcards;
  }

  public void setTotalParticipants(int totalParticipants) {
    this.totalParticipants = totalParticipants;
  }

  public void setTotalSpentGolfBucks(long totalSpentGolfBucks) {
    this.totalSpentGolfBucks = totalSpentGolfBucks;
  }

  public void setTotalSpentScratchcards(long totalSpentScratchcards) {
    this.totalSpentScratchcards = totalSpentScratchcards;
  }

  public void setWinEntryImageId(ImageId winEntryImageId) {
    this.winEntryImageId = winEntryImageId;
  }

  /**
   * Stores any int; the constructor's 0 to 1000 range is not enforced here.
   */
  public void setWinEntryPermillage(int winEntryPermillage) {
    this.winEntryPermillage = winEntryPermillage;
  }

}
