/*
 * Typed string identifiers for explore categories: a list of well-known ids as constants, sets
 * that group them (merchandise subtypes, marketplace, instruction, dream game, store), and a map
 * from merchandise subtype ids to MerchandiseType. Static initializers run in textual order, so
 * the subtype set is filled before the later block copies it into the marketplace and store sets.
 * The static helpers answer merchandise questions from that subtype set and map. Lookups go
 * through equals and hashCode, so an id built elsewhere from a string matches a constant only when
 * those methods treat the two as equal.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseType;

import java.util.Map;
import java.util.Set;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreCategoryId extends BaseId {

  private static final long serialVersionUID = 1L;

  /**
   * Each constant wraps a fixed string; changing one changes every comparison against ids built
   * from the old string.
   */
  public static final ExploreCategoryId INSTRUCTIONS_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_instructions");

  public static final ExploreCategoryId STORIES_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_stories");

  public static final ExploreCategoryId PGA_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_PGA");

  public static final ExploreCategoryId KNOWLEDGE_BASE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_knowledge_base");

  public static final ExploreCategoryId FEATURES_TUTORIALS_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_features_tutorials");

  public static final ExploreCategoryId NEWS_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_news");

  public static final ExploreCategoryId GOLF_ENTERTAINMENT_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_golf_entertainment");

  public static final ExploreCategoryId PRO_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_pro");


  public static final ExploreCategoryId DREAM_GAME_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_dream_game");


  @Since(clientVersion = ClientVersion.VERSION_8_5)
  public static final ExploreCategoryId DREAM_GAME_IN_EXPLORE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_dream_game_in_explore");

  public static final ExploreCategoryId EVENT_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_event");

  public static final ExploreCategoryId TOURNAMENT_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_tournament");

  public static final ExploreCategoryId MEMBERSHIP_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_membership");

  @Since(clientVersion = ClientVersion.VERSION_7_2)
  public static final ExploreCategoryId GOLF_INSTRUCTION_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_golf_instruction");

  @Since(clientVersion = ClientVersion.VERSION_7_5)
  public static final ExploreCategoryId INSTRUCTION_FITNESS_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_instruction_fitness");

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId LESSON_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_lesson");

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId TIP_IN_EXPLORE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_tip_in_explore");

  public static final ExploreCategoryId TIP_IN_MARKETPLACE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_tip_in_marketplace");

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId SWING_ANALYSIS_IN_EXPLORE_CATEGORY_ID =
      new ExploreCategoryId("explore_category_swing_analysis_in_explore");

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId SWING_ANALYSIS_IN_MARKETPLACE_CATEGORY_ID =
      new ExploreCategoryId("explore_category_swing_analysis_in_marketplace");

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId MINI_SERIES_IN_EXPLORE_CATEGORY_ID =
      new ExploreCategoryId("explore_category_mini_series_in_explore");

  /**
   * Its string has an extra instruction segment that its explore twin lacks, so swapping the
   * suffix does not turn one string into the other.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId MINI_SERIES_IN_MARKETPLACE_CATEGORY_ID =
      new ExploreCategoryId("explore_category_instruction_mini_series_in_marketplace");


  @Since(clientVersion = ClientVersion.VERSION_7_6)
  public static final ExploreCategoryId TEE_TIME_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_tee_time");

  @Since(clientVersion = ClientVersion.VERSION_7_8)
  public static final ExploreCategoryId LEAGUE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_league");

  @Since(clientVersion = ClientVersion.VERSION_7_7)
  public static final ExploreCategoryId TRAVEL_PACKAGE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_travel_package");

  /**
   * Unlike most constants here, its string has no explore_category_ prefix.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  public static final ExploreCategoryId STROKE_GAIN_TIPS_CATEGORY_ID = new ExploreCategoryId(
      "stroke_gain_tips");

  @Since(clientVersion = ClientVersion.VERSION_8_2)
  public static final ExploreCategoryId MERCHANDISE_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_merchandise");

  @Since(clientVersion = ClientVersion.VERSION_8_2)
  public static final ExploreCategoryId PREMIUM_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_premium");

  @Since(clientVersion = ClientVersion.VERSION_8_8)
  public static final ExploreCategoryId TEACHING_PRO_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_teaching_pro");

  @Since(clientVersion = ClientVersion.VERSION_8_10)
  public static final ExploreCategoryId GOLF_DEAL_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_golf_deal");

  @Since(clientVersion = ClientVersion.VERSION_8_18)
  public static final ExploreCategoryId MERCHANDISE_APPAREL_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_merchandise_apparel");

  @Since(clientVersion = ClientVersion.VERSION_8_18)
  public static final ExploreCategoryId MERCHANDISE_EQUIPMENT_CATEGORY_ID = new ExploreCategoryId(
      "explore_category_merchandise_equipment");

  @Since(clientVersion = ClientVersion.VERSION_8_18)
  public static final ExploreCategoryId MERCHANDISE_ACCESSORIES_CATEGORY_ID =
      new ExploreCategoryId("explore_category_merchandise_accessories");

  /**
   * Holds the three merchandise subtype ids. The static block just below fills it before
   * MARKETPLACE_CATEGORY_IDS and STORE_CATEGORY_IDS copy it.
   */
  public static final Set<ExploreCategoryId> MERCHANDISE_SUBTYPE_CATEGORY_IDS = Sets.newHashSet();

  static {
    MERCHANDISE_SUBTYPE_CATEGORY_IDS.add(MERCHANDISE_APPAREL_CATEGORY_ID);
    MERCHANDISE_SUBTYPE_CATEGORY_IDS.add(MERCHANDISE_EQUIPMENT_CATEGORY_ID);
    MERCHANDISE_SUBTYPE_CATEGORY_IDS.add(MERCHANDISE_ACCESSORIES_CATEGORY_ID);
  }

  /**
   * Belongs to none of the sets or the map below.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_26)
  public static final ExploreCategoryId LATEST_FEATURE_MESSAGE_PLACEHOLDER_CATEGORY_ID =
      new ExploreCategoryId("latest_feature_message_placeholder_category_id");

  // categories whose entries must be flagged as in the marketplace
  public static final Set<ExploreCategoryId> MARKETPLACE_CATEGORY_IDS =
      Sets.newHashSet();

  /**
   * Seven ids that cover lessons plus both explore and marketplace variants of tips, swing
   * analysis and mini series; GOLF_INSTRUCTION_CATEGORY_ID and INSTRUCTION_FITNESS_CATEGORY_ID are
   * not included.
   */
  public static final Set<ExploreCategoryId> INSTRUCTION_CATEGORY_IDS =
      Sets.newHashSet();

  public static final Set<ExploreCategoryId> DREAM_GAME_CATEGORY_IDS = Sets.newHashSet();

  public static final Set<ExploreCategoryId> STORE_CATEGORY_IDS = Sets.newHashSet();

  static {
    // Nineteen ids in all: thirteen added here, the three subtypes, then three more. Of each
    // explore/marketplace pair only the marketplace variant is listed, and
    // DREAM_GAME_IN_EXPLORE_CATEGORY_ID is left out.
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.DREAM_GAME_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.EVENT_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.TOURNAMENT_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.MEMBERSHIP_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.GOLF_INSTRUCTION_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.LESSON_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.TIP_IN_MARKETPLACE_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.SWING_ANALYSIS_IN_MARKETPLACE_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.MINI_SERIES_IN_MARKETPLACE_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.TEE_TIME_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.LEAGUE_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.TRAVEL_PACKAGE_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.MERCHANDISE_CATEGORY_ID);
    // Works only because the subtype set was filled in the earlier static block; if that block
    // moved below this one, this line would add nothing.
    MARKETPLACE_CATEGORY_IDS.addAll(MERCHANDISE_SUBTYPE_CATEGORY_IDS);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.PREMIUM_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(ExploreCategoryId.TEACHING_PRO_CATEGORY_ID);
    MARKETPLACE_CATEGORY_IDS.add(GOLF_DEAL_CATEGORY_ID);

    // Lists.newArrayList turns the array into a list so addAll can copy all seven ids in one call.
    INSTRUCTION_CATEGORY_IDS.addAll(Lists.newArrayList(new ExploreCategoryId[] {
        LESSON_CATEGORY_ID,
        TIP_IN_EXPLORE_CATEGORY_ID,
        TIP_IN_MARKETPLACE_CATEGORY_ID,
        SWING_ANALYSIS_IN_MARKETPLACE_CATEGORY_ID,
        SWING_ANALYSIS_IN_EXPLORE_CATEGORY_ID,
        MINI_SERIES_IN_EXPLORE_CATEGORY_ID,
        MINI_SERIES_IN_MARKETPLACE_CATEGORY_ID}));

    // Both dream game variants are grouped here, although only DREAM_GAME_CATEGORY_ID is a
    // marketplace id.
    DREAM_GAME_CATEGORY_IDS.add(DREAM_GAME_CATEGORY_ID);
    DREAM_GAME_CATEGORY_IDS.add(DREAM_GAME_IN_EXPLORE_CATEGORY_ID);

    // Five ids: travel package, merchandise and its three subtypes, all of which are also in
    // MARKETPLACE_CATEGORY_IDS.
    STORE_CATEGORY_IDS.add(TRAVEL_PACKAGE_CATEGORY_ID);
    STORE_CATEGORY_IDS.add(MERCHANDISE_CATEGORY_ID);
    STORE_CATEGORY_IDS.addAll(MERCHANDISE_SUBTYPE_CATEGORY_IDS);
  }

  /**
   * Its keys match MERCHANDISE_SUBTYPE_CATEGORY_IDS exactly, so any id that passes the subtype
   * check has a type here.
   */
  public static final Map<ExploreCategoryId, MerchandiseType>
      MERCHANDISE_SUB_TYPE_MAP_TO_MERCHANDISE_TYPE = Maps.newHashMap();

  static {
    MERCHANDISE_SUB_TYPE_MAP_TO_MERCHANDISE_TYPE.put(
        MERCHANDISE_APPAREL_CATEGORY_ID, MerchandiseType.APPAREL);
    MERCHANDISE_SUB_TYPE_MAP_TO_MERCHANDISE_TYPE.put(
        MERCHANDISE_EQUIPMENT_CATEGORY_ID, MerchandiseType.EQUIPMENT);
    MERCHANDISE_SUB_TYPE_MAP_TO_MERCHANDISE_TYPE.put(
        MERCHANDISE_ACCESSORIES_CATEGORY_ID, MerchandiseType.ACCESSORIES);
  }

  /**
   * Accepts any string and passes it to BaseId, so ids that match no constant can be created too.
   */
  public ExploreCategoryId(String id) {
    super(id);
  }

  /**
   * Ids outside the subtype set, including MERCHANDISE_CATEGORY_ID itself and null, make Guava's
   * checkState throw IllegalStateException. Example: MERCHANDISE_EQUIPMENT_CATEGORY_ID gives
   * MerchandiseType.EQUIPMENT.
   */
  public static MerchandiseType getMerchandiseTypeByMerchandiseSubTypeCategoryId(
      ExploreCategoryId merchandiseSubTypeCategoryId) {
    Preconditions
        .checkState(ExploreCategoryId.MERCHANDISE_SUBTYPE_CATEGORY_IDS.contains(
            merchandiseSubTypeCategoryId));
    return MERCHANDISE_SUB_TYPE_MAP_TO_MERCHANDISE_TYPE.get(merchandiseSubTypeCategoryId);
  }

  /**
   * Null throws NullPointerException. True for the parent merchandise id and its three subtypes;
   * TRAVEL_PACKAGE_CATEGORY_ID gives false even though it is a store id.
   */
  public static boolean isMerchandiseCategory(ExploreCategoryId categoryId) {
    Preconditions.checkNotNull(categoryId);
    return MERCHANDISE_CATEGORY_ID.equals(categoryId)
        || MERCHANDISE_SUBTYPE_CATEGORY_IDS.contains(categoryId);
  }

  /**
   * Has no null check; null gives false, because HashSet.contains accepts null.
   */
  public static boolean isMerchandiseSubTypeCategory(ExploreCategoryId categoryId) {
    return MERCHANDISE_SUBTYPE_CATEGORY_IDS.contains(categoryId);
  }

}
