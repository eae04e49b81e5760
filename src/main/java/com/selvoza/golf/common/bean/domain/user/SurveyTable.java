/*
 * Groups surveys into named tables, each pairing a SurveyTableId with an ordered list of
 * SurveyIds. Three fixed tables are built when the class loads and are registered in
 * SURVEY_TABLE_MAP under their ids, so callers look a table up by id. Static fields run in text
 * order, so the ids must be declared before the tables that use them, and the map must be declared
 * before the static block that fills it.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.newHashMap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class SurveyTable implements Serializable, WithId<SurveyTableId> {
  private static final long serialVersionUID = 1L;

  /**
   * These string values are the keys under which the fixed tables are found.
   */
  public static final SurveyTableId NEW_USER_SURVEY_TABLE_ID = new SurveyTableId("new_user_survey_table_id");
  public static final SurveyTableId PLAYER_MATCHING_SURVEY_TABLE_ID = new SurveyTableId("player_matching_survey_id");

  @Since(clientVersion = ClientVersion.VERSION_11_1)
  public static final SurveyTableId POST_ROUND_SURVEY_TABLE_ID = new SurveyTableId("post_round_survey_id");

  private static final SurveyTable NEW_USER_SURVEY_TABLE = new SurveyTable(NEW_USER_SURVEY_TABLE_ID,
      newArrayList(Survey.NEW_USER_SURVEY_ID));

  /**
   * The eight player-matching surveys keep the listed order in the table.
   */
  private static final SurveyTable PLAYER_MATCHING_SURVEY_TABLE =
      new SurveyTable(PLAYER_MATCHING_SURVEY_TABLE_ID, newArrayList(Survey.PLAYER_MATCHING_SURVEY_1_ID,
          Survey.PLAYER_MATCHING_SURVEY_2_ID, Survey.PLAYER_MATCHING_SURVEY_3_ID, Survey.PLAYER_MATCHING_SURVEY_4_ID,
          Survey.PLAYER_MATCHING_SURVEY_5_ID, Survey.PLAYER_MATCHING_SURVEY_6_ID, Survey.PLAYER_MATCHING_SURVEY_7_ID,
          Survey.PLAYER_MATCHING_SURVEY_8_ID));

  private static final SurveyTable POST_ROUND_SURVEY_TABLE =
      new SurveyTable(POST_ROUND_SURVEY_TABLE_ID, newArrayList(Survey.POST_ROUND_SURVEY_1_ID,
          Survey.POST_ROUND_SURVEY_2_ID, Survey.POST_ROUND_SURVEY_3_ID, Survey.POST_ROUND_SURVEY_4_ID));

  /**
   * Neither argument is checked for null, and the list is stored by reference, not copied.
   */
  public SurveyTable(SurveyTableId id, List<SurveyId> surveyIds) {
    this.id = id;
    this.surveyIds = surveyIds;
  }

  @Override
  public SurveyTableId getId() {
    return id;
  }

  public List<SurveyId> getSurveyIds() {
    return surveyIds;
  }

  /**
   * A mutable HashMap that anyone can change; a get with an id outside the three registered ones
   * returns null.
   */
  public static final Map<SurveyTableId, SurveyTable> SURVEY_TABLE_MAP = newHashMap();

  static {
    // Each table is stored under its own id, so a lookup by that id returns the matching table.
    SURVEY_TABLE_MAP.put(NEW_USER_SURVEY_TABLE_ID, NEW_USER_SURVEY_TABLE);
    SURVEY_TABLE_MAP.put(PLAYER_MATCHING_SURVEY_TABLE_ID, PLAYER_MATCHING_SURVEY_TABLE);
    SURVEY_TABLE_MAP.put(POST_ROUND_SURVEY_TABLE_ID, POST_ROUND_SURVEY_TABLE);
  }

  private SurveyTableId id;

  private List<SurveyId> surveyIds;
}
