/*
 * Holds the fields shared by every marketplace template kind, keyed by a typed template id:
 * display text, images, schedules, question options, counters and create and delete timestamps.
 * Deletion is soft: markAsDeleted stamps the current clock time, isDeleted tests that stamp, and
 * the record stays in place. validate checks only name, desc and operationalInstruction;
 * subclasses extend it by calling super.validate first.
 */
package com.selvoza.golf.common.bean.domain.marketplace.template;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.AppUserAvailability;
import com.selvoza.golf.common.bean.domain.marketplace.EventSchedule;
import com.selvoza.golf.common.bean.domain.marketplace.QuestionOption;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public abstract class BaseMarketplaceTemplate<ID extends MarketplaceTemplateId>
implements WithId<ID>,
Serializable,
Validatable {
  private static final long serialVersionUID = 1;
  /**
   * Length ceilings used by validate: the first bounds name, the second bounds desc and
   * operationalInstruction.
   */
  private static final int MAX_SIZE_50 = 50;
  private static final int MAX_SIZE_200 = 2000;

  private AppUserAvailability appUserAvailability;

  @Index
  private long createTimestamp;

  /**
   * Indexed; 0 means not deleted, and a positive value is the time recorded by markAsDeleted or
   * setDeleteTimestamp.
   */
  @Index
  private long deleteTimestamp;

  @NotNull
  private String desc;

  private List<EventSchedule> eventSchedules;

  private String eventThemeType;

  private ImageId iconImageId;

  @Primary
  private ID id;

  @NotNull
  private List<ImageId> imageIds;

  @Index
  @NotNull
  private String name;

  private String operationalInstruction;

  private int participantCount;

  private List<QuestionOption> questionsForBusiness;

  private List<QuestionOption> questionsForUsers;

  private int ranking;

  /**
   * number of times this template has been used
   */
  private int usedTimes;

  public AppUserAvailability getAppUserAvailability() {
    return appUserAvailability;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }

  public String getDesc() {
    return desc;
  }

  public List<EventSchedule> getEventSchedules() {
    return eventSchedules;
  }

  public String getEventThemeType() {
    return eventThemeType;
  }

  public ImageId getIconImageId() {
    return iconImageId;
  }

  public List<ImageId> getImageIds() {
    return imageIds;
  }

  public String getName() {
    return name;
  }

  public String getOperationalInstruction() {
    return operationalInstruction;
  }

  public int getParticipantCount() {
    return participantCount;
  }

  public List<QuestionOption> getQuestionsForBusiness() {
    return questionsForBusiness;
  }

  public List<QuestionOption> getQuestionsForUsers() {
    return questionsForUsers;
  }

  public int getRanking() {
    return ranking;
  }

  public int getUsedTimes() {
    return usedTimes;
  }

  /**
   * Counts as deleted only when deleteTimestamp is positive, so 0 or a negative value passed to
   * setDeleteTimestamp reads as not deleted.
   */
  public boolean isDeleted() {
    return deleteTimestamp > 0;
  }

  /**
   * Overwrites any earlier stamp with Clock.now(), so a second call replaces the recorded delete
   * time.
   */
  public void markAsDeleted() {
    deleteTimestamp = Clock.now();
  }

  public void setAppUserAvailability(AppUserAvailability appUserAvailability) {
    this.appUserAvailability = appUserAvailability;
  }

  public void setCreateTimestamp(long createTimestamp) {
    this.createTimestamp = createTimestamp;
  }

  public void setDeleteTimestamp(long deleteTimestamp) {
    this.deleteTimestamp = deleteTimestamp;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setEventSchedules(List<EventSchedule> eventSchedules) {
    this.eventSchedules = eventSchedules;
  }

  public void setEventThemeType(String eventThemeType) {
    this.eventThemeType = eventThemeType;
  }

  public void setIconImageId(ImageId iconImageId) {
    this.iconImageId = iconImageId;
  }

  public void setId(ID id) {
    this.id = id;
  }

  public void setImageIds(List<ImageId> imageIds) {
    this.imageIds = imageIds;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOperationalInstruction(String operationalInstruction) {
    this.operationalInstruction = operationalInstruction;
  }

  public void setParticipantCount(int participantCount) {
    this.participantCount = participantCount;
  }

  public void setQuestionsForBusiness(List<QuestionOption> questionsForBusiness) {
    this.questionsForBusiness = questionsForBusiness;
  }

  public void setQuestionsForUsers(List<QuestionOption> questionsForUsers) {
    this.questionsForUsers = questionsForUsers;
  }

  public void setRanking(int ranking) {
    this.ranking = ranking;
  }

  public void setUsedTimes(int usedTimes) {
    this.usedTimes = usedTimes;
  }

  @Override
  public void validate() {
    Validator.checkNotEmptyUntrimmed("name", name);
    Validator.checkInRange("name.length", 0, MAX_SIZE_50, name.length());

    Validator.checkNotEmptyUntrimmed("entryDescription", desc);
    Validator.checkInRange("entryDescription.length", 0, MAX_SIZE_200, desc.length());

    Validator.checkNotEmptyUntrimmed("operationalInstruction", operationalInstruction);
    Validator.checkInRange("operationalInstruction.length", 0, MAX_SIZE_200, operationalInstruction.length());
  }

  @Override
  public ID getId() {
    return id;
  }
}
