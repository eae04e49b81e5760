/*
 * Holds one user's answer to a survey: a required survey id, the chosen options as a set of option
 * ids or as legacy option indexes, free text, and an optional club and course. After the option
 * fields are set, fillSurveyInfo takes the matching Survey definition, copies its question and
 * turns the stored selection into the selectedOptions list of option ids. That method reads the
 * option fields, so it should run after they are assigned, and it replaces any selectedOptions
 * list that was set earlier.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class SurveyResult implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Only surveyId is checked, and a null there throws NullPointerException; optionIds and content
   * may be null, and the set is kept by reference, so later changes to the caller's set show
   * through here.
   */
  public SurveyResult(SurveyId surveyId, Set<String> optionIds, String content) {
    checkNotNull(surveyId);
    this.surveyId = surveyId;
    this.optionIds = optionIds;
    this.content = content;
  }

  /**
   * No constructor or setter in this class assigns it, yet when it holds entries fillSurveyInfo
   * resolves it ahead of optionIds.
   */
  @Deprecated
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_0)
  private Set<Integer> optionIndexes;

  @Since(clientVersion = ClientVersion.VERSION_15_0)
  private Set<String> optionIds;

  private String content;


  /**
   * Filled by fillSurveyInfo with option ids, in the iteration order of whichever source set was
   * used.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  @Server
  private List<String> selectedOptions;

  @Since(clientVersion = ClientVersion.VERSION_11_1)
  private ClubId clubId;

  @Since(clientVersion = ClientVersion.VERSION_11_1)
  private CourseId courseId;

  /**
   * For example, indexes {0, 2} give the ids of the options at positions 0 and 2, while optionIds
   * {"a", "x"} where the survey has no option "x" give ["a"]; with neither set holding entries,
   * all three selection fields end up null.
   */
  public void fillSurveyInfo(Survey surveyInfo) {
    checkNotNull(surveyInfo);

    this.question = surveyInfo.getQuestion();
    // A fresh list on each call keeps repeated calls from piling up duplicate entries.
    this.selectedOptions = newArrayList();

    if (!CollectionUtils.isEmpty(optionIndexes)) {
      for (int optionIdx : optionIndexes) {
        this.selectedOptions.add(surveyInfo.getOptionByIdx(optionIdx).getId());
      }
    } else if (!CollectionUtils.isEmpty(optionIds)) {
      for (String optionId : optionIds) {
        // Ids the survey does not know are dropped, not kept.
        if (surveyInfo.getOptionById(optionId) != null) {
          this.selectedOptions.add(optionId);
        }
      }
    } else {
      optionIndexes = null;
      optionIds = null;
      selectedOptions = null;
    }
  }

  public ClubId getClubId() {
    return clubId;
  }

  public String getContent() {
    return content;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public Set<String> getOptionIds() {
    return optionIds;
  }

  public Set<Integer> getOptionIndexes() {
    return optionIndexes;
  }

  public String getQuestion() {
    return question;
  }

  public List<String> getSelectedOptions() {
    return selectedOptions;
  }

  public SurveyId getSurveyId() {
    return surveyId;
  }

  public void setClubIdAndCourseId(ClubId clubId, CourseId courseId) {
    this.clubId = clubId;
    this.courseId = courseId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setOptionIds(Set<String> optionIds) {
    this.optionIds = optionIds;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  public void setSelectedOptions(List<String> selectedOptions) {
    this.selectedOptions = selectedOptions;
  }

  public void setSurveyId(SurveyId surveyId) {
    this.surveyId = surveyId;
  }

  private SurveyId surveyId;

  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  private String question;
}
