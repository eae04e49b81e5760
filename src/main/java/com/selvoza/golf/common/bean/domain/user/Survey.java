/*
 * Defines a fixed catalogue of survey questions, each holding a SurveyId, question text and an
 * ordered list of Options. All surveys are built once in the static block and registered in
 * SURVEY_ID_SURVEY_MAP by id. Options compare by id only, so an option with a given id matches
 * wherever it appears; the index lookups and the "Any" checks depend on this. Callers pick a
 * survey, show getAvailableOptions (which skips options that carry a deprecation version), and
 * convert between chosen Options and their positions in the full options list with
 * getOptionIndexes, getOptionByIdx and getOptionById.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class Survey implements Serializable {

  /**
   * Compile-time constants used as both id and display name of the last golf-school onboarding
   * survey's options, so a chosen area can be recognized by comparing an Option id with these
   * values. The numbering follows the order the options are added to that survey, not the
   * declaration order here.
   */
  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_10_ID = "Sand Shot";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_11_ID = "Pitching and Chipping";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_1_ID = "Zero to Course Ready";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_2_ID = "Swing Fundamentals";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_3_ID = "Fix My Flipping";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_4_ID = "Fix My Slice";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_5_ID = "Break 100";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_6_ID = "Putting";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_7_ID = "Solid Contact";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_8_ID = "Driver";

  public static final String GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_9_ID = "Mental Game";

  /**
   * One choice within a survey: an id used for equality, a display name returned by toString, and
   * an optional client version that marks it deprecated. All constructors are package-private, so
   * new instances are made only inside this package.
   */
  @Since(clientVersion = ClientVersion.VERSION_11_1)
  public static class Option implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared "Any" option. Equality is by id, so every option built with id "Any" in the surveys
     * below equals this one, e.g. the first option of PLAYER_MATCHING_SURVEY_2, 3 and 4.
     */
    public static Option ANY = new Option("Any");

    /**
     * Sole key for equals and hashCode.
     */
    private String id;

    private String displayName;

    /**
     * Null means the option is current. Any non-null value makes isDeprecated true and removes the
     * option from getAvailableOptions.
     */
    private ClientVersion deprecatedVersion;

    /**
     * Main constructor; the others delegate here. It throws IllegalArgumentException when id or
     * display name is null or empty, so every Option has a usable id for equals and hashCode.
     * deprecatedVersion may be null.
     */
    Option(final String id, final String displayName, final ClientVersion deprecatedVersion) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
      Preconditions.checkArgument(!Strings.isNullOrEmpty(displayName));
      this.id = id;
      this.displayName = displayName;
      this.deprecatedVersion = deprecatedVersion;
    }

    Option(final String id, final String displayName) {
      this(id, displayName, null);
    }

    /**
     * The id doubles as the display name, as for most options in this class, e.g. new
     * Option("Yes").
     */
    Option(final String id) {
      this(id, id);
    }

    /**
     * Deprecated option whose id doubles as its display name; used for "Professional" in
     * GOLF_SCHOOL_ONBOARDING_SURVEY_2.
     */
    Option(String id, ClientVersion deprecatedVersion) {
      this(id, id, deprecatedVersion);
    }

    /**
     * Compares ids only and ignores display name and deprecation, so List.indexOf and contains
     * find an option by id. Requiring the exact same class keeps subclass instances unequal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      final Option other = (Option) obj;
      return Objects.equals(id, other.id);
    }

    public ClientVersion getDeprecatedVersion() {
      return deprecatedVersion;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String getId() {
      return id;
    }

    /**
     * Hashes the id alone, consistent with equals, so options work as keys in hash sets and maps.
     */
    @Override
    public int hashCode() {
      return Objects.hash(id);
    }

    /**
     * True for any option whose id is "Any", whatever its display name.
     */
    @Client
    public boolean isAnyOption() {
      return equals(Option.ANY);
    }

    public boolean isDeprecated() {
      return deprecatedVersion != null;
    }

    /**
     * Returns the display name, so string conversion shows the label rather than the id.
     */
    @Override
    public String toString() {
      return displayName;
    }
  }

  public static final Survey PLAYER_MATCHING_SURVEY_1;

  public static final Survey PLAYER_MATCHING_SURVEY_2;

  public static final Survey PLAYER_MATCHING_SURVEY_3;

  public static final Survey PLAYER_MATCHING_SURVEY_4;

  public static final Survey PLAYER_MATCHING_SURVEY_5;

  public static final Survey PLAYER_MATCHING_SURVEY_6;

  public static final SurveyId PLAYER_MATCHING_SURVEY_1_ID = new SurveyId("player_matching_survey_1");

  public static final SurveyId PLAYER_MATCHING_SURVEY_2_ID = new SurveyId("player_matching_survey_2");

  public static final SurveyId PLAYER_MATCHING_SURVEY_3_ID = new SurveyId("player_matching_survey_3");

  public static final SurveyId PLAYER_MATCHING_SURVEY_4_ID = new SurveyId("player_matching_survey_4");

  public static final SurveyId PLAYER_MATCHING_SURVEY_5_ID = new SurveyId("player_matching_survey_5");

  public static final SurveyId PLAYER_MATCHING_SURVEY_6_ID = new SurveyId("player_matching_survey_6");

  public static final Survey PLAYER_MATCHING_SURVEY_7;

  public static final Survey PLAYER_MATCHING_SURVEY_8;

  public static final SurveyId PLAYER_MATCHING_SURVEY_7_ID = new SurveyId("player_matching_survey_7");

  public static final SurveyId PLAYER_MATCHING_SURVEY_8_ID = new SurveyId("player_matching_survey_8");

  /**
   * Industry options shared by PLAYER_MATCHING_SURVEY_7 and 8. Both surveys hold this same list
   * instance, so a change to it shows up in both.
   */
  private static final List<Option> INDUSTRY_LIST;

  public static final Survey POST_ROUND_SURVEY_1;

  /**
   * Ids that isPostRoundSurvey treats as post-round surveys.
   */
  private static final List<SurveyId> POST_ROUND_SURVEY_IDS;

  public static final Survey POST_ROUND_SURVEY_2;

  public static final Survey POST_ROUND_SURVEY_3;

  public static final Survey POST_ROUND_SURVEY_4;

  public static final SurveyId POST_ROUND_SURVEY_1_ID = new SurveyId("post_round_survey_1");

  public static final SurveyId POST_ROUND_SURVEY_2_ID = new SurveyId("post_round_survey_2");

  public static final SurveyId POST_ROUND_SURVEY_3_ID = new SurveyId("post_round_survey_3");

  public static final SurveyId POST_ROUND_SURVEY_4_ID = new SurveyId("post_round_survey_4");

  private static final long serialVersionUID = 1L;

  public static final Survey GOLF_SCHOOL_ONBOARDING_SURVEY_1;

  public static final Survey GOLF_SCHOOL_ONBOARDING_SURVEY_2;

  public static final Survey GOLF_SCHOOL_ONBOARDING_SURVEY_3;

  public static final Survey GOLF_SCHOOL_ONBOARDING_SURVEY_4;

  public static final Survey GOLF_SCHOOL_ONBOARDING_LAST_SURVEY;

  /**
   * Lookup from SurveyId to its survey constant, filled with all 19 surveys in the static block. A
   * new survey can be found by id only once it is put here.
   */
  public static final Map<SurveyId, Survey> SURVEY_ID_SURVEY_MAP;

  public static final SurveyId GOLF_SCHOOL_ONBOARDING_SURVEY_1_ID = new SurveyId("golf_school_onboarding_survey_1");

  public static final SurveyId GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID = new SurveyId("golf_school_onboarding_survey_2");

  public static final SurveyId GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID = new SurveyId("golf_school_onboarding_survey_3");

  public static final SurveyId GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID = new SurveyId("golf_school_onboarding_survey_4");

  public static final SurveyId GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_ID =
      new SurveyId("golf_school_onboarding_last_survey");

  /**
   * Onboarding survey ids in the order 1, 2, 3, 4, then the last survey.
   */
  public static final List<SurveyId> GOLF_SCHOOL_ONBOARDING_SURVEY_IDS;

  public static final SurveyId NEW_USER_SURVEY_ID = new SurveyId("new-user");

  public static final Survey NEW_USER_SURVEY;

  public static final SurveyId NEW_USER_SURVEY_ID_2 = new SurveyId("new-user-2");

  public static final Survey NEW_USER_SURVEY_2;
  static {
    // Static blocks and field initializers run in textual order, so each SurveyId constant must be
    // declared above this block. One declared below it would still be null when the surveys are
    // built. Arrays.asList lists are fixed-size, so most surveys' options cannot be added or
    // removed after this point.
    NEW_USER_SURVEY =
        new Survey(
            NEW_USER_SURVEY_ID,
            "What would you like to get out of FairwayPal?",
            Arrays.asList(new Option("Improve my game"), new Option("Find people at my skill level to play golf with"),
                new Option("Discover courses I may not know about"), new Option("Find golf events in my area")));

    NEW_USER_SURVEY_2 =
        new Survey(
            NEW_USER_SURVEY_ID_2,
            "What brings you to FairwayPal?",
            Arrays.asList(new Option("Improve my game"), new Option("Connect and play with friends"),
                new Option("Connect and play with other golfers I don't know"),
                new Option("Discover new courses and events (like tournaments)"),
                new Option("Discover new products and gear")));

    POST_ROUND_SURVEY_1 =
        new Survey(
            POST_ROUND_SURVEY_1_ID,
            "How delighted or frustrated were you with the GPS experience?",
            Arrays.asList(new Option("Delighted"), new Option("Meh"), new Option("Frustrated")));
    POST_ROUND_SURVEY_2 =
        new Survey(
            POST_ROUND_SURVEY_2_ID,
            "Was the GPS experience easy or difficult to use?",
            Arrays.asList(new Option("Easy"), new Option("Not easy or difficult"), new Option("Difficult")));

    POST_ROUND_SURVEY_3 =
        new Survey(
            POST_ROUND_SURVEY_3_ID,
            "Was the GPS accurate for distances?",
            Arrays.asList(new Option("Yes"), new Option("Good Enough"), new Option("Needs Work")));

    POST_ROUND_SURVEY_4 =
        new Survey(
            POST_ROUND_SURVEY_4_ID,
            "Was the course scorecard & map accurate?",
            Arrays.asList(new Option("Yes"), new Option("Good Enough"), new Option("Needs Work")));

    PLAYER_MATCHING_SURVEY_1 =
        new Survey(
            PLAYER_MATCHING_SURVEY_1_ID,
            "What do you typically shoot for an 18 hole round?",
            Arrays.asList(new Option("Beginner / Don't Score"), new Option("Above 100"), new Option("Shoot in the 90s"),
                new Option("Shoot in the 80s"), new Option("Shoot in the 70s"), new Option("Break 70")));

    // The first option, "Any", equals Option.ANY, so indexOfAnyOption on this survey's options
    // returns 0; the same holds for surveys 3 and 4.
    PLAYER_MATCHING_SURVEY_2 =
        new Survey(
            PLAYER_MATCHING_SURVEY_2_ID,
            "What skill levels are you open to playing with?",
            Arrays.asList(new Option("Any"), new Option("Beginner / Doesn't Score"), new Option("Above 100"),
                new Option("Shoot in the 90s"), new Option("Shoot in the 80s"), new Option("Shoot in the 70s (or below)")));

    PLAYER_MATCHING_SURVEY_3 =
        new Survey(
            PLAYER_MATCHING_SURVEY_3_ID,
            "What gender(s) are you open to playing with?",
            Arrays.asList(new Option("Any"), new Option("Female"),
                new Option("Male")));

    PLAYER_MATCHING_SURVEY_4 =
        new Survey(
            PLAYER_MATCHING_SURVEY_4_ID,
            "What age groups are you open to playing with?",
            Arrays.asList(new Option("Any"), new Option("18-24"),
                new Option("25-34"), new Option("35-44"), new Option("45-54"), new Option("55+")));

    PLAYER_MATCHING_SURVEY_5 =
        new Survey(
            PLAYER_MATCHING_SURVEY_5_ID,
            "How fast do you typically play golf?",
            Arrays.asList(new Option("Slow"), new Option("Medium"),
                new Option("Fast")));

    PLAYER_MATCHING_SURVEY_6 =
        new Survey(
            PLAYER_MATCHING_SURVEY_6_ID,
            "How often do you play betting games while golfing?",
            Arrays.asList(new Option("Never"), new Option("Sometimes"),
                new Option("Always")));

    // Lists.newArrayList makes a mutable ArrayList, unlike the fixed-size Arrays.asList lists
    // elsewhere.
    INDUSTRY_LIST =
        Lists.newArrayList(new Option("Aviation"), new Option("Biotech"), new Option("Business"), new Option("Construction"),
            new Option("Defense"), new Option("Design"), new Option("Education"), new Option("Fashion"),
            new Option("Film/TV"), new Option("Finance"), new Option("Gaming"), new Option("Hospitality"),
            new Option("Legal"), new Option("Logistics"), new Option("Manufacturing"), new Option("Medicine"),
            new Option("Military"), new Option("Music"), new Option("Non-Profit"), new Option("Outdoors"),
            new Option("Restaurants"), new Option("Retail"), new Option("Sales"), new Option("Sports"),
            new Option("Student"), new Option("Technology"), new Option("Other"));

    // Surveys 7 and 8 pass the same INDUSTRY_LIST, so their option indexes line up: index 3 is
    // "Construction" in both.
    PLAYER_MATCHING_SURVEY_7 =
        new Survey(PLAYER_MATCHING_SURVEY_7_ID, "What industry do you work in?", INDUSTRY_LIST);

    PLAYER_MATCHING_SURVEY_8 =
        new Survey(
            PLAYER_MATCHING_SURVEY_8_ID,
            "Tap industries below to help refine your matches.",
            INDUSTRY_LIST);

    GOLF_SCHOOL_ONBOARDING_SURVEY_1 =
        new Survey(
            GOLF_SCHOOL_ONBOARDING_SURVEY_1_ID,
            "What words best capture how you learn?",
            Arrays.asList(new Option("Goal Driven"), new Option("Competitive"), new Option("Social"),
                new Option("Methodical"), new Option("Visual"), new Option("Intuitive"), new Option("Observational"),
                new Option("Disciplined"), new Option("Spontaneous"), new Option("Consistent"), new Option("Analytical"),
                new Option("Data Driven"), new Option("Conceptual"), new Option("Reflective"), new Option("Auditory")));

    // "Professional" carries a deprecation version. getOptions therefore returns six options while
    // getAvailableOptions returns five, and "Professional" stays at index 5 in getOptions.
    GOLF_SCHOOL_ONBOARDING_SURVEY_2 =
        new Survey(
            GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID,
            "What is your average score?",
            Arrays.asList(new Option("Under 80"), new Option("80 - 90"), new Option("90 - 100"), new Option("100+"),
                new Option("Not Ready to Keep Score Yet"), new Option("Professional", ClientVersion.VERSION_15_0_2)));

    GOLF_SCHOOL_ONBOARDING_SURVEY_3 =
        new Survey(
            GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID,
            "How often do you play 9 or 18-hole rounds?",
            Arrays.asList(new Option("Once a Week or More"), new Option("A Few Times a Month"),
                new Option("Once a Month"), new Option("Few Times a Year"), new Option("I Don't Play Much Yet")));

    GOLF_SCHOOL_ONBOARDING_SURVEY_4 =
        new Survey(
            GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID,
            "How often will you practice each week?",
            Arrays.asList(new Option("Less Than an Hour"), new Option("One Hour"), new Option("2 - 4 Hours"),
                new Option("5 - 10 Hours"), new Option("More than 10 Hours")));

    // Options are added from the OPTION_n_ID constants in numbered order, so OPTION_1_ID sits at
    // index 0 and OPTION_11_ID at index 10.
    GOLF_SCHOOL_ONBOARDING_LAST_SURVEY =
        new Survey(
            GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_ID,
            "What are the areas you want to work on?",
            Arrays.asList(new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_1_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_2_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_3_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_4_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_5_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_6_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_7_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_8_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_9_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_10_ID),
                new Option(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_OPTION_11_ID)));

    POST_ROUND_SURVEY_IDS =
        Lists.newArrayList(POST_ROUND_SURVEY_1_ID, POST_ROUND_SURVEY_2_ID, POST_ROUND_SURVEY_3_ID, POST_ROUND_SURVEY_4_ID);

    GOLF_SCHOOL_ONBOARDING_SURVEY_IDS =
        Lists.newArrayList(GOLF_SCHOOL_ONBOARDING_SURVEY_1_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID,
            GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID, GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_ID);

    // An anonymous HashMap subclass filled by its instance initializer. The map stays mutable and
    // public, so a put anywhere else changes lookups for every caller.
    SURVEY_ID_SURVEY_MAP = new HashMap<SurveyId, Survey>() {

      {
        put(NEW_USER_SURVEY_ID, NEW_USER_SURVEY);
        put(NEW_USER_SURVEY_ID_2, NEW_USER_SURVEY_2);
        put(PLAYER_MATCHING_SURVEY_1_ID, PLAYER_MATCHING_SURVEY_1);
        put(PLAYER_MATCHING_SURVEY_2_ID, PLAYER_MATCHING_SURVEY_2);
        put(PLAYER_MATCHING_SURVEY_3_ID, PLAYER_MATCHING_SURVEY_3);
        put(PLAYER_MATCHING_SURVEY_4_ID, PLAYER_MATCHING_SURVEY_4);
        put(PLAYER_MATCHING_SURVEY_5_ID, PLAYER_MATCHING_SURVEY_5);
        put(PLAYER_MATCHING_SURVEY_6_ID, PLAYER_MATCHING_SURVEY_6);
        put(PLAYER_MATCHING_SURVEY_7_ID, PLAYER_MATCHING_SURVEY_7);
        put(PLAYER_MATCHING_SURVEY_8_ID, PLAYER_MATCHING_SURVEY_8);
        put(POST_ROUND_SURVEY_1_ID, POST_ROUND_SURVEY_1);
        put(POST_ROUND_SURVEY_2_ID, POST_ROUND_SURVEY_2);
        put(POST_ROUND_SURVEY_3_ID, POST_ROUND_SURVEY_3);
        put(POST_ROUND_SURVEY_4_ID, POST_ROUND_SURVEY_4);
        put(GOLF_SCHOOL_ONBOARDING_SURVEY_1_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_1);
        put(GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_2);
        put(GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_3);
        put(GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID, GOLF_SCHOOL_ONBOARDING_SURVEY_4);
        put(GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_ID, GOLF_SCHOOL_ONBOARDING_LAST_SURVEY);
      }
    };
  }

  /**
   * Converts chosen options into their positions in survey.getOptions(), which is the full list
   * including deprecated options. It throws NullPointerException for a null survey and
   * IllegalArgumentException when CollectionUtils.isEmpty reports selectedOptions empty. Options
   * not in the survey are skipped and duplicates collapse in the set, so the result can be smaller
   * than the input or empty, and input order is not kept. Example: on POST_ROUND_SURVEY_1,
   * selecting "Meh" and "Frustrated" gives {1, 2}.
   */
  @Client
  public static Set<Integer> getOptionIndexes(final Survey survey, final Collection<Option> selectedOptions) {

    Preconditions.checkNotNull(survey);
    Preconditions.checkArgument(!CollectionUtils.isEmpty(selectedOptions));

    if (CollectionUtils.isEmpty(selectedOptions)) {
      return null;
    }
    final Set<Integer> retVal = Sets.newHashSet();
    for (final Option option : selectedOptions) {
      // indexOf uses Option.equals, so it finds the first option with the same id even when the
      // argument is a different instance.
      final int indexOfOption = survey.getOptions().indexOf(option);
      if (indexOfOption >= 0) {
        retVal.add(indexOfOption);
      }
    }
    return retVal;
  }

  /**
   * Return the index of the "Any" option.
   * 
   * @param allOptions
   *          A list of all available options of the survey
   * @return The index of the "Any" option if "Any" option is available in the input list, otherwise, return -1
   */
  @Client
  public static int indexOfAnyOption(final List<Option> allOptions) {
    // Matching is by id through Option.equals. For example, PLAYER_MATCHING_SURVEY_3's options
    // give 0 and POST_ROUND_SURVEY_1's give -1. An empty list returns -1 without searching.
    if (!CollectionUtils.isEmpty(allOptions)) {
      return allOptions.indexOf(Option.ANY);
    }
    return -1;
  }

  @Primary
  private SurveyId id;

  @NotNull
  private String question;

  @Since(clientVersion = ClientVersion.VERSION_11_1)
  private List<Option> options;

  /**
   * Private, so only this class creates surveys with new. The options list is stored by reference,
   * not copied.
   */
  private Survey(final SurveyId id, final String question, final List<Option> options) {
    this.id = id;
    this.question = question;
    this.options = options;
  }

  /**
   * Gets the available options of this Survey.
   * 
   * @return The list of available options.
   */
  @Client
  public List<Option> getAvailableOptions() {
    // Builds a new list on each call, so callers may change it freely. Positions here shift past
    // any deprecated option and do not match getOptionIndexes, which uses the full list: for
    // GOLF_SCHOOL_ONBOARDING_SURVEY_2 this list has five entries, not six.
    final List<Option> retVal = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(options)) {
      for (final Option option : options) {
        if (!option.isDeprecated()) {
          retVal.add(option);
        }
      }
    }
    return retVal;
  }

  public SurveyId getId() {
    return id;
  }

  /**
   * Linear search comparing the given string with each option's id. It returns null when no option
   * matches and throws IllegalArgumentException for a null or empty id.
   */
  public Option getOptionById(final String optionId) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(optionId));
    for (final Option option : options) {
      if (optionId.equals(option.getId())) {
        return option;
      }
    }
    return null;
  }

  /**
   * Throws IllegalStateException when the survey has no options, and IllegalArgumentException
   * rather than IndexOutOfBoundsException for idx outside 0 to size-1. The index counts deprecated
   * options, so this reverses getOptionIndexes. Example: on POST_ROUND_SURVEY_1, idx 2 gives
   * "Frustrated" and idx 3 throws.
   */
  public Option getOptionByIdx(final int idx) {
    Preconditions.checkState(!CollectionUtils.isEmpty(options));
    Preconditions.checkArgument(idx >= 0);
    Preconditions.checkArgument(idx < options.size());
    return options.get(idx);
  }

  /**
   * Returns the stored list itself, deprecated options included. It is fixed-size for surveys
   * built with Arrays.asList and shared between surveys 7 and 8.
   */
  public List<Option> getOptions() {
    return options;
  }

  public String getQuestion() {
    return question;
  }

  /**
   * True for the four post-round surveys, found through POST_ROUND_SURVEY_IDS.contains, which
   * compares with SurveyId.equals.
   */
  @Server
  public boolean isPostRoundSurvey() {
    return POST_ROUND_SURVEY_IDS.contains(id);
  }
}
