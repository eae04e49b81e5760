/*
 * Describes a named group of holes by their indexes, plus the tee indexes that apply to it and two
 * per-set number lists marked @Deprecated.
 */
package com.selvoza.golf.common.bean.domain.course;

import static com.google.common.base.Preconditions.checkArgument;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

public class HoleSet2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private List<Integer> holeIndexes;

    @Deprecated
    private List<Double> tsls;

    @Deprecated
    private List<Double> tcrs;

    /**
     * A set, so each tee index appears at most once; unlike holeIndexes it may be null.
     */
    private Set<Integer> teeIndexes;

    public HoleSet2(List<Integer> holeIndexes) {
        // Guava's checkArgument throws IllegalArgumentException when CollectionUtils.isEmpty
        // reports the list empty, so a set starts with at least one hole.
        checkArgument(!CollectionUtils.isEmpty(holeIndexes));
        this.holeIndexes = holeIndexes;
    }

    public int getHoleCount() {
        return holeIndexes != null ? holeIndexes.size() : 0;
    }

    public List<Integer> getHoleIndexes() {
        return holeIndexes;
    }

    public String getName() {
        return name;
    }

    @Deprecated
    public List<Double> getTcrs() {
        return tcrs;
    }

    public Set<Integer> getTeeIndexes() {
        return teeIndexes;
    }

    @Deprecated
    public List<Double> getTsls() {
        return tsls;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public void setTcrs(List<Double> tcrs) {
        this.tcrs = tcrs;
    }

    public void setTeeIndexes(Set<Integer> teeIndexes) {
        this.teeIndexes = teeIndexes;
    }

    @Deprecated
    public void setTsls(List<Double> tsls) {
        this.tsls = tsls;
    }
}
