/*
 * Instructor profile entity keyed by a UserId. It holds display fields, tag ids, media ids, fee
 * and share settings, and timestamps kept by the server. On create, setUserIdForCreate assigns the
 * id once and stamps createTimestamp. On update, restoreServerFields copies the stored verified
 * flag onto the incoming copy. validate trims and bounds name and title in place before a save.
 * toNameCard projects the profile into a NameCard and marks unverified instructors as
 * limited-verified.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static app.util2.Validator.checkAnyNotNull;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkNotEmptyUntrimmed;
import static app.util2.Validator.checkValid;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class Instructor implements WithId<UserId>, Validatable {
  @Primary
  private UserId id;
  
  /**
   * First key of a composite index whose second key is deleteTimestamp, so rows can be filtered by
   * name and deletion state with one index.
   */
  @Index2(group = "name and deleteTimestamp")
  @NotNull
  private String name;
  
  @NotNull
  private String title;
  
  @NotNull
  private ImageId photoId;
  
  private ImageId backgroundImageId;
  
  private VideoId backgroundVideoId;
  
  /**
   * First key of a composite index with deleteTimestamp, so instructors can be found by tag id
   * while deleted ones are filtered out.
   */
  @Index3(group = "tagIds and deleteTimestamp")
  private List<InstructorTagId> tagIds;
  
  // Not stored
  @NoPersistence
  @Server
  private int instructionCount;
  
  /**
   * Second key of both composite indexes and indexed on its own as well. There is no setter for it
   * here, so it stays 0 on objects built by the constructors.
   */
  @Index2(group = "name and deleteTimestamp", order = 1)
  @Index3(group = "tagIds and deleteTimestamp", order = 1)
  @Index
  @Server
  private long deleteTimestamp;
  
  @Server
  private long createTimestamp;
  
  @Server
  private long updateTimestamp;
  
  @Server
  private long inactivateTimestamp;

  /**
   * Only the bound user's id is persisted; the matching email below is filled by the server and
   * not stored.
   */
  private UserId boundUserId;
  
  @NoPersistence
  @Server
  private String boundUserEmail;
  
  private float transactionFeePercentage;
  
  @Index
  private boolean verified;

  /**
   * validate requires this to lie between 0 and 1,000,000 parts per million, that is 0 to 100
   * percent.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private Ratio dpShareRatioInPpm;

  /**
   * Filled by the server and never persisted. setDeepLinking rejects null.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  @NoPersistence
  @Server
  private String deepLinking;

  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private boolean excludeFromGuaranteedSplit;

  /**
   * For an instructor whose id is not known yet. verified always starts false, and the tag list is
   * kept as passed, which may be null.
   */
  public Instructor(
      String name,
      String title,
      List<InstructorTagId> instructorTagIds,
      ImageId photoId,
      float transactionFeePercentage) {
    checkNotNull(name);
    checkNotNull(title);
    checkNotNull(photoId);
    this.name = name;
    this.title = title;
    this.tagIds = instructorTagIds;
    this.photoId = photoId;
    this.transactionFeePercentage = transactionFeePercentage;
    this.verified = false;
  }
  
  /**
   * Same as the constructor above, but the id is supplied up front and must not be null.
   */
  public Instructor(
      UserId id,
      String name,
      String title,
      List<InstructorTagId> instructorTagIds,
      ImageId photoId,
      float transactionFeePercentage) {
    checkNotNull(id);
    checkNotNull(name);
    checkNotNull(title);
    checkNotNull(photoId);
    this.id = id;
    this.name = name;
    this.title = title;
    this.tagIds = instructorTagIds;
    this.photoId = photoId;
    this.transactionFeePercentage = transactionFeePercentage;
    this.verified = false;
  }

  /**
   * Returns null rather than an empty list for null or empty input, so callers must check for
   * null. Otherwise it returns one card per instructor, in input order.
   */
  public static List<NameCard> toNameCards(List<Instructor> instructors) {
    if (CollectionUtils.isEmpty(instructors)) {
      return null;
    }
    List<NameCard> ret = Lists.newArrayListWithCapacity(instructors.size());
    for (Instructor instructor : instructors) {
      ret.add(instructor.toNameCard());
    }
    return ret;
  }

  public ImageId getBackgroundImageId() {
    return backgroundImageId;
  }

  public VideoId getBackgroundVideoId() {
    return backgroundVideoId;
  }

  public String getBoundUserEmail() {
    return boundUserEmail;
  }
  
  public UserId getBoundUserId() {
    return boundUserId;
  }

  public String getDeepLinking() {
    return deepLinking;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }

  public Ratio getDpShareRatioInPpm() {
    return dpShareRatioInPpm;
  }

  @Override
  public UserId getId() {
    return id;
  }
  
  public long getInactivateTimestamp() {
    return inactivateTimestamp;
  }

  public int getInstructionCount() {
    return instructionCount;
  }
  
  public String getName() {
    return name;
  }
  
  public ImageId getPhotoId() {
    return photoId;
  }

  public List<InstructorTagId> getTagIds() {
    return tagIds;
  }

  public String getTitle() {
    return title;
  }

  public float getTransactionFeePercentage() {
    return transactionFeePercentage;
  }
  
  public long getUpdateTimestamp() {
    return updateTimestamp;
  }

  public boolean isExcludeFromGuaranteedSplit() {
    return excludeFromGuaranteedSplit;
  }

  /**
   * Copies only verified from the stored instructor, so any verified value sent on this copy is
   * overwritten. The timestamps are left as they are.
   */
  public void restoreServerFields(Instructor instructor) {
    checkNotNull(instructor);
    verified = instructor.verified;
  }

  public void setBackgroundImageId(ImageId backgroundImageId) {
    this.backgroundImageId = backgroundImageId;
  }

  public void setBackgroundVideoId(VideoId backgroundVideoId) {
    this.backgroundVideoId = backgroundVideoId;
  }

  public void setBoundUserEmail(String boundUserEmail) {
    this.boundUserEmail = boundUserEmail;
  }
  
  public void setBoundUserId(UserId boundUserId) {
    this.boundUserId = boundUserId;
  }
  
  public void setDeepLinking(String deepLinking) {
    checkNotNull(deepLinking);
    this.deepLinking = deepLinking;
  }

  public void setDpShareRatioInPpm(Ratio dpShareRatioInPpm) {
    this.dpShareRatioInPpm = dpShareRatioInPpm;
  }

  public void setInactivateTimestamp(long inactivateTimestamp) {
    this.inactivateTimestamp = inactivateTimestamp;
  }
  
  public void setInstructionCount(int instructionCount) {
    this.instructionCount = instructionCount;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setPhotoId(ImageId photoId) {
    this.photoId = photoId;
  }

  public void setTagIds(List<InstructorTagId> tagIds) {
    this.tagIds = tagIds;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTransactionFeePercentage(float transactionFeePercentage) {
    this.transactionFeePercentage = transactionFeePercentage;
  }
  
  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  /**
   * The id must pass UserId.isInstructorId and may be set only once; a second call fails
   * checkState. createTimestamp is stamped from the clock in the same call, so the creation time
   * is tied to id assignment.
   */
  public void setUserIdForCreate(UserId id) {
    checkNotNull(id);
    checkArgument(UserId.isInstructorId(id));
    checkState(this.id == null);
    this.id = id;
    createTimestamp = Clock.now();
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  /**
   * The whole name goes into firstName and lastName gets a single space. All other display fields
   * are copied over unchanged.
   */
  public NameCard toNameCard() {
    NameCard nameCard = new NameCard(id);
    nameCard.setFirstName(name);
    nameCard.setLastName(" ");
    nameCard.setPhotoId(photoId);
    nameCard.setBackgroundImageId(backgroundImageId);
    nameCard.setBackgroundVideoId(backgroundVideoId);
    nameCard.setBoundUserId(boundUserId);
    nameCard.setInstructorTagIds(tagIds);
    nameCard.setTitle(title);
    nameCard.setVerified(verified);
    // Here limitedVerified is only ever set to true for an unverified instructor and is never
    // cleared.
    if (!verified) {
      nameCard.setLimitedVerified(true);
    }
    return nameCard;
  }

  @Override
  public void validate() {
    // The trimmed value is written back to the field, so validate also normalises it. An all-space
    // name trims to empty and fails. For example, a 25-character name with one leading and one
    // trailing space trims to 23 characters and just meets the limit of 23.
    name = StringUtils.trimmed(name);
    checkNotEmptyUntrimmed("name", name);
    checkAtMost("name", name.length(), 23);
    title = StringUtils.trimmed(title);
    checkNotEmptyUntrimmed("title", title);
    checkAtMost("title", title.length(), 50);
    checkIdNotEmpty("photoId", photoId);
    // At least one of the background image and the background video must be present.
    checkAnyNotNull(
        "backgroundImageId,backgroundVideoId should not be all null", backgroundImageId, backgroundVideoId);
    // Example: 250000 ppm is 25 percent and passes, while 1500000 fails checkValid.
    if (dpShareRatioInPpm != null) {
      dpShareRatioInPpm.validate();
      double dpShareRatio = dpShareRatioInPpm.getValue();
      checkValid(dpShareRatio >= 0 && dpShareRatio <= 1E06);
    }
  }
}
