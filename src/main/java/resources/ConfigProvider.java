/*
 * Holds string resource ids as public static ints, each set from R when the class initializes, so
 * no text is loaded here and every caller turns the id into text itself. The fields are not final,
 * so a reader gets whatever value a field holds at that moment.
 */
package resources;

import com.raldalin.i8birdies.R;

/**
 * String ids of screen titles, tab labels and game option texts, read by the club profile,
 * tournament setup, practice and betting screens. Each is the R value of the same name.
 */
public class ConfigProvider {
  /**
   * Fields run in alphabetical order of name, so related ids sit apart, for example backNineTotal
   * here and frontNineTotal further down.
   */
  public static int backNineTotal = R.string.backNineTotal;
  /**
   * Blind wolf, lone wolf and wolf pack each have four ids: a title and a hint for when the
   * hunters win, and a title and a hint for when the wolf wins.
   */
  public static int blindWolfHunterWinnerHint = R.string.blindWolfHunterWinnerHint;
  public static int blindWolfHunterWinnerTitle = R.string.blindWolfHunterWinnerTitle;
  public static int blindWolfWolfWinnerHint = R.string.blindWolfWolfWinnerHint;
  public static int blindWolfWolfWinnerTitle = R.string.blindWolfWolfWinnerTitle;
  public static int facilityTitle = R.string.facilityTitle;
  public static int feedPostTitle = R.string.feedPostTitle;
  public static int followersTitle = R.string.followersTitle;
  public static int frontNineTotal = R.string.frontNineTotal;
  public static int loneWolfHunterWinnerHint = R.string.loneWolfHunterWinnerHint;
  public static int loneWolfHunterWinnerTitle = R.string.loneWolfHunterWinnerTitle;
  public static int loneWolfWolfWinnerHint = R.string.loneWolfWolfWinnerHint;
  public static int loneWolfWolfWinnerTitle = R.string.loneWolfWolfWinnerTitle;
  /**
   * The three next-text ids are alternatives. Which one a screen shows is decided by its caller,
   * not here.
   */
  public static int nextTextDefault = R.string.nextTextDefault;
  public static int nextTextFromImport = R.string.nextTextFromImport;
  public static int nextTextNoDuration = R.string.nextTextNoDuration;
  public static int practiceHistoryTitle = R.string.practiceHistoryTitle;
  public static int practiceNotesTitle = R.string.practiceNotesTitle;
  public static int statisticsTabTitle = R.string.statisticsTabTitle;
  public static int supportTitle = R.string.supportTitle;
  public static int timelineTabTitle = R.string.timelineTabTitle;
  /**
   * Unlike the other fields, vegasFlipHint and vegasFlipTitle point at snake_case resource names,
   * so renaming either field does not rename its resource.
   */
  public static int vegasFlipHint = R.string.vegas_flip_hint;
  public static int vegasFlipTitle = R.string.vegas_flip_title;
  public static int vegasGameTitle = R.string.vegasGameTitle;
  public static int vegasTitle = R.string.vegasTitle;
  /**
   * The wolf order ids cover the fixed and manual order options and the incomplete and next-hint
   * messages.
   */
  public static int wolfFixedOrder = R.string.wolfFixedOrder;
  public static int wolfGameTitle = R.string.wolfGameTitle;
  public static int wolfManualOrder = R.string.wolfManualOrder;
  public static int wolfOrderIncomplete = R.string.wolfOrderIncomplete;
  public static int wolfOrderNextHint = R.string.wolfOrderNextHint;
  public static int wolfOrderTitle = R.string.wolfOrderTitle;
  public static int wolfPackHunterWinnerHint = R.string.wolfPackHunterWinnerHint;
  public static int wolfPackHunterWinnerTitle = R.string.wolfPackHunterWinnerTitle;
  public static int wolfPackWolfWinnerHint = R.string.wolfPackWolfWinnerHint;
  public static int wolfPackWolfWinnerTitle = R.string.wolfPackWolfWinnerTitle;
  public static int wolfTitle = R.string.wolfTitle;
}
