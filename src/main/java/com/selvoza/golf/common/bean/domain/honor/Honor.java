/*
 * Stored record, kept in the "honor" database, of one award a user has earned. An award is
 * identified by HonorId and optionally tied to a round, club, course and score. Equality and
 * hashing use only the id. The nested Type enum lists each award together with its Category, a
 * numeric target and an optional Group, and several Types can share one Category or Group.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

@Entity(database = "honor")
public class Honor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * clubId, userId (order 1) and type (order 2) share Index2 group "2". courseId (order 0) and
     * timestamp (order 1) share Index group "1".
     */
    @Index2(group = "2")
    private ClubId clubId;
    @Index(group = "1", order = 0)
    private CourseId courseId;
    @Primary
    private HonorId id;
    @Index(sparse = false)
    @Index2(group = "2", order = 1)
    private UserId userId;
    @Index
    private RoundId roundId;
    private int score;
    @Index2(group = "2", order = 2)
    @NotNull
    private Type type;
    @Index(group = "1", order = 1)
    private long timestamp;

    /**
     * Leaves clubId, courseId and roundId null and score 0. These are filled in by the setters or
     * by the six-argument constructor.
     */
    public Honor(HonorId id, UserId userId, Type type, long timestamp) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Requires the exact same runtime class, then compares ids alone, so two Honors with the same
     * id but different users or scores are equal. A null id throws NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        return id.equals(((Honor) o).getId());
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public HonorId getId() {
        return id;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public int getScore() {
        return score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Hashes the id alone, which matches equals, so Honors with equal ids land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Same as the four-argument constructor but also sets roundId and score. Club and course still
     * stay null until their setters are called.
     */
    public Honor(HonorId id, UserId userId, Type type, long timestamp, RoundId roundId, int score) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.timestamp = timestamp;
        this.roundId = roundId;
        this.score = score;
    }

    /**
     * The target is an int whose meaning varies by category. ROUNDS_100 holds 100, but
     * SCORE_BREAKING_100 holds 99, one below the number in its name. HOLE_IN_ONE,
     * NO_WORSE_THAN_BOGEY and BOGEY_FREE all hold 0.
     */
    public enum Type {
        UNKNOWN(Category.UNKNOWN, 0),

        ROUNDS_10(Category.ROUNDS, 10, Group.GOLF_ADDICT),
        ROUNDS_50(Category.ROUNDS, 50, Group.GOLF_ADDICT),
        ROUNDS_100(Category.ROUNDS, 100, Group.GOLF_ADDICT),

        SCORE_BREAKING_100(Category.SCORE_BREAKING, 99, Group.SCORE_BREAKING_100),
        SCORE_BREAKING_90(Category.SCORE_BREAKING, 89, Group.SCORE_BREAKING_90),
        SCORE_BREAKING_80(Category.SCORE_BREAKING, 79, Group.SCORE_BREAKING_80),
        SCORE_BREAKING_70(Category.SCORE_BREAKING, 69, Group.SCORE_BREAKING_70),
        I8_BIRDIES(Category.I8_BIRDIES, 18, Group.I8_BIRDIES),
        I8_PARS(Category.I8_PARS, 18),
        PARS_1(Category.PARS, 1),
        PARS_10(Category.PARS, 10),
        PARS_50(Category.PARS, 50),
        PARS_100(Category.PARS, 100),
        BIRDIES_1(Category.BIRDIES, 1),
        BIRDIES_10(Category.BIRDIES, 10),
        BIRDIES_50(Category.BIRDIES, 50),
        BIRDIES_100(Category.BIRDIES, 100),
        EAGLES_1(Category.EAGLES, 1),
        EAGLES_2(Category.EAGLES, 2),
        EAGLES_3(Category.EAGLES, 3),
        TRIPLE_BIRDIES(Category.SCORE_IN_ONE_ROUND, 3),
        BACK2BACK_BIRDIES(Category.SCORE_IN_ONE_ROUND, 2),
        HOLE_IN_ONE(Category.SCORE_IN_ONE_ROUND, 0),
        NO_WORSE_THAN_BOGEY(Category.SCORE_IN_ONE_ROUND, 0),
        BOGEY_FREE(Category.SCORE_IN_ONE_ROUND, 0),

        @Since(4)
        ROUNDS_1(Category.ROUNDS, 1, Group.ROUNDS_1),
        @Since(4)
        GAMES_1(Category.GAMES, 1, Group.GAMES_1);

        private Category category;
        private int target;
        private Group group;

        /**
         * Delegates with a null group, so getGroup returns null for Types such as PARS_10 or
         * EAGLES_1, and callers must allow for that.
         */
        Type(Category category, int target) {
            this(category, target, null);
        }

        Type(Category category, int target, Group group) {
            this.category = category;
            this.target = target;
            this.group = group;
        }

        public Category getCategory() {
            return category;
        }

        public Group getGroup() {
            return group;
        }

        public int getTarget() {
            return target;
        }
    }

    public enum Category {
        UNKNOWN,

        ROUNDS,
        SCORE_BREAKING,
        I8_BIRDIES,
        I8_PARS,
        PARS,
        BIRDIES,
        EAGLES,
        SCORE_IN_ONE_ROUND,

        @Since(4)
        GAMES
    }

    /**
     * Several Types can map to one Group: ROUNDS_10, ROUNDS_50 and ROUNDS_100 all use GOLF_ADDICT.
     * No Type uses Group.UNKNOWN; Type.UNKNOWN has a null group.
     */
    public enum Group {
        UNKNOWN,

        ROUNDS_1,

        GAMES_1,

        GOLF_ADDICT,

        SCORE_BREAKING_100,
        SCORE_BREAKING_90,
        SCORE_BREAKING_80,
        SCORE_BREAKING_70,
        I8_BIRDIES,
    }
}
