package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.util2.Validator;

/**
 * Points a tournament of one type gives by finishing place: points.get(i) goes to place i + 1 and
 * the last entry to every place past the list. A season holds one rule per valid type.
 */
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2PointRule implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    public static final int MAX_POINTS = 100;
    public static final int MAX_POSITIONS = 21;

    public enum League2PointRuleType {
        UNKNOWN,
        REGULAR,
        MAJOR,
        MINOR,
        CHAMPIONSHIP,
    }

    public static final Set<League2PointRuleType> ALL_VALID_TYPES = Collections.unmodifiableSet(
            EnumSet.complementOf(EnumSet.of(League2PointRuleType.UNKNOWN)));

    /** Points of a regular tournament by place; the other types scale it (see defaultPoints). */
    private static final int[] REGULAR_POINTS = {10, 8, 6, 5, 4, 3, 2, 1};

    @NotNull
    private League2PointRuleType type;

    @NotNull
    private List<Integer> points;

    public League2PointRule(League2PointRuleType type, List<Integer> points) {
        this.type = type;
        this.points = points;
    }

    /**
     * One rule per valid type, in the order of the enum, each with its default points.
     */
    public static List<League2PointRule> createDefault() {
        List<League2PointRule> rules = Lists.newArrayList();
        for (League2PointRuleType type : ALL_VALID_TYPES) {
            rules.add(new League2PointRule(type, defaultPoints(type)));
        }
        return rules;
    }

    /**
     * A major counts double a regular tournament, a championship triple, a minor half (rounded
     * up, so every place still scores).
     */
    private static List<Integer> defaultPoints(League2PointRuleType type) {
        List<Integer> points = Lists.newArrayListWithCapacity(REGULAR_POINTS.length);
        for (int p : REGULAR_POINTS) {
            switch (type) {
                case MAJOR:
                    points.add(p * 2);
                    break;
                case CHAMPIONSHIP:
                    points.add(p * 3);
                    break;
                case MINOR:
                    points.add((p + 1) / 2);
                    break;
                default:
                    points.add(p);
                    break;
            }
        }
        return points;
    }

    /**
     * A copy of rules where the rule of pointRule's type is pointRule itself; the other rules and
     * the order are kept. A null pointRule leaves the copy as it is.
     */
    public static List<League2PointRule> replacePointRule(List<League2PointRule> rules, League2PointRule pointRule) {
        List<League2PointRule> result = Lists.newArrayList(rules);
        if (pointRule == null) {
            return result;
        }
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getType() == pointRule.getType()) {
                result.set(i, pointRule);
            }
        }
        return result;
    }

    /**
     * Rules keyed by type; of two rules of the same type the later one wins. Null gives an empty
     * map.
     */
    public static Map<League2PointRuleType, League2PointRule> toTypeMap(List<League2PointRule> rules) {
        Map<League2PointRuleType, League2PointRule> map = Maps.newEnumMap(League2PointRuleType.class);
        if (rules != null) {
            for (League2PointRule rule : rules) {
                map.put(rule.getType(), rule);
            }
        }
        return map;
    }

    /**
     * The rules must hold exactly one valid rule for each valid type.
     */
    public static void validatePointRules(List<League2PointRule> rules) {
        Validator.checkNotNull("pointRules", rules);
        Validator.checkArgument("pointRules should have one rule per type",
                rules.size() == ALL_VALID_TYPES.size());
        Map<League2PointRuleType, League2PointRule> map = toTypeMap(rules);
        Validator.checkArgument("pointRules should have one rule per type",
                map.keySet().equals(ALL_VALID_TYPES));
        for (League2PointRule rule : rules) {
            rule.validate();
        }
    }

    public List<Integer> getPoints() {
        return points;
    }

    public League2PointRuleType getType() {
        return type;
    }

    public void setPoints(List<Integer> points) {
        this.points = points;
    }

    /**
     * A valid type and 1 to MAX_POSITIONS places, each worth 0 to MAX_POINTS points.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("pointRule.type", type);
        Validator.checkArgument("pointRule.type should not be UNKNOWN", type != League2PointRuleType.UNKNOWN);
        Validator.checkNotNull("pointRule.points", points);
        Validator.checkArgument("pointRule.points should have 1 to " + MAX_POSITIONS + " places",
                !points.isEmpty() && points.size() <= MAX_POSITIONS);
        for (Integer point : points) {
            Validator.checkArgument("pointRule.points should be 0 to " + MAX_POINTS,
                    point != null && point >= 0 && point <= MAX_POINTS);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        League2PointRule that = (League2PointRule) o;
        return type == that.type && Objects.equals(points, that.points);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, points);
    }
}
