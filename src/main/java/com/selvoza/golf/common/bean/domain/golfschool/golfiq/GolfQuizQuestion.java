/*
 * Holds one golf quiz question: its text, answer options, one or more categories, a difficulty
 * from 1 to 5 and, optionally, per-country translations. The constructor checks the required
 * fields, but the setters store values without any check. The country-aware getContent and
 * getOptions ask getGolfSchoolI18nContent for the entry matching a country, and fall back to the
 * base text or options when there is no entry or its value is empty. The answer index is set
 * separately and read by isCorrect. A delete timestamp shares an index with difficulty.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.CountryId;

import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfQuizQuestion implements Serializable, WithId<GolfQuizQuestionId> {

    private static final long serialVersionUID = 1L;

    /**
     * The difficulty constants are 1, 3 and 5, but the constructor accepts any int from 1 to 5, so
     * 2 and 4 also pass.
     */
    public static final int DIFFICULTY_EASY = 1;

    public static final int DIFFICULTY_HARD = 5;

    public static final int DIFFICULTY_MEDIUM = 3;

    /**
     * Lists difficulties in ascending order: easy, medium, hard.
     */
    public static final ImmutableList<Integer> ALL_DIFFICULTIES =
            ImmutableList.of(DIFFICULTY_EASY, DIFFICULTY_MEDIUM, DIFFICULTY_HARD);

    /**
     * Not set by the constructor, so it stays 0 until setAnswerIndex is called. Until then
     * isCorrect(0) returns true.
     */
    @NoPersistence
    private int answerIndex;

    /**
     * Second key of the composite index, after difficulty at order 0. Defaults to 0 until
     * setDeleteTimestamp is called.
     */
    @Index2
    @Index(group = "difficulty and deleteTimestamp", order = 1)
    private long deleteTimestamp;

    /**
     * May be null or empty. getGolfSchoolI18nContent then finds nothing, and both country-aware
     * getters use the base values.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_27)
    private List<GolfSchoolI18nContent> golfSchoolI18nContents;

    @NotNull
    @Primary
    private GolfQuizQuestionId id;

    @NotNull
    private List<GolfQuizQuestionCategory> categories;

    @NotNull
    private String content;

    @NotNull
    private List<String> options;

    @Index(group = "difficulty and deleteTimestamp", order = 0)
    private int difficulty;

    /**
     * A null id throws NullPointerException. A null or empty categories list, content or options
     * list, or a difficulty outside 1..5, throws IllegalArgumentException. The lists are stored as
     * given, not copied.
     */
    public GolfQuizQuestion(
            GolfQuizQuestionId id,
            List<GolfQuizQuestionCategory> categories,
            String content,
            List<String> options,
            int difficulty) {
        checkNotNull(id);
        checkArgument(!CollectionUtils.isEmpty(categories));
        checkArgument(!Strings.isNullOrEmpty(content));
        checkArgument(!CollectionUtils.isEmpty(options));
        checkArgument(difficulty >= DIFFICULTY_EASY && difficulty <= DIFFICULTY_HARD);
        this.id = id;
        this.categories = categories;
        this.content = content;
        this.options = options;
        this.difficulty = difficulty;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public List<GolfQuizQuestionCategory> getCategories() {
        return categories;
    }

    @Server
    public String getContent() {
        return content;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public int getDifficulty() {
        return difficulty;
    }

    /**
     * Scans the translations in order and returns the first one whose country equals countryId.
     * Returns null for a null countryId, for absent translations, or when no country matches.
     */
    public GolfSchoolI18nContent getGolfSchoolI18nContent(CountryId countryId) {
        if (countryId != null && !CollectionUtils.isEmpty(golfSchoolI18nContents)) {
            for (GolfSchoolI18nContent i18nContent : golfSchoolI18nContents) {
                if (i18nContent.getCountryId().equals(countryId)) {
                    return i18nContent;
                }
            }
        }
        return null;
    }

    public List<GolfSchoolI18nContent> getGolfSchoolI18nContents() {
        return golfSchoolI18nContents;
    }

    @Server
    public List<String> getOptions() {
        return options;
    }

    /**
     * Compares the index with answerIndex and nothing else, with no bounds check against options.
     * For example, with answerIndex 2, isCorrect(2) is true and isCorrect(7) is false.
     */
    public boolean isCorrect(int index) {
        return answerIndex == index;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public void setCategories(List<GolfQuizQuestionCategory> categories) {
        this.categories = categories;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    /**
     * Unlike the constructor, this does not enforce the 1..5 range.
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setGolfSchoolI18nContents(List<GolfSchoolI18nContent> golfSchoolI18nContents) {
        this.golfSchoolI18nContents = golfSchoolI18nContents;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * One country's version of the question's text and options. Invalid constructor input throws
     * IllegalStateException through checkState, not IllegalArgumentException as in the outer
     * class.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_27)
    public static class GolfSchoolI18nContent implements Serializable {
        @NotNull
        private CountryId countryId;
        @NotNull
        private String content;
        @NotNull
        private List<String> options;

        public GolfSchoolI18nContent(CountryId countryId, String content, List<String> options) {
            checkNotNull(countryId);
            checkState(!Strings.isNullOrEmpty(content));
            checkState(!CollectionUtils.isEmpty(options));
            this.countryId = countryId;
            this.content = content;
            this.options = options;
        }

        public String getContent() {
            return content;
        }

        public CountryId getCountryId() {
            return countryId;
        }

        public List<String> getOptions() {
            return options;
        }
    }

    /**
     * Uses the translation's text only when it is non-empty. Otherwise it returns the base
     * content, so a country with no entry gets the default text.
     */
    @Client
    public String getContent(CountryId countryId) {
        GolfSchoolI18nContent i18nContent = getGolfSchoolI18nContent(countryId);
        if (i18nContent != null && !Strings.isNullOrEmpty(i18nContent.content)) {
            return i18nContent.content;
        } else {
            return this.content;
        }
    }

    @Override
    public GolfQuizQuestionId getId() {
        return id;
    }

    /**
     * Returns the whole list from a single source: the translation's options if non-empty, else
     * the base options. The two lists are never merged.
     */
    @Client
    public List<String> getOptions(CountryId countryId) {
        GolfSchoolI18nContent i18nContent = getGolfSchoolI18nContent(countryId);
        if (i18nContent != null && !CollectionUtils.isEmpty(i18nContent.options)) {
            return i18nContent.options;
        } else {
            return this.options;
        }
    }

    /**
     * Topics a question can be tagged with. A question needs at least one.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    public enum GolfQuizQuestionCategory {
        UNKNOWN,
        ETIQUETTE,
        GEAR_AND_EQUIPMENT,
        HISTORY,
        RULES,
        STRATEGY,
        SWING,
        TERMINOLOGY;
    }

}
