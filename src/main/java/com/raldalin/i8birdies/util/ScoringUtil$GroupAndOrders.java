package com.raldalin.i8birdies.util;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pair of group and order lists, stored as passed in without copying.
 */
public class ScoringUtil$GroupAndOrders
implements Serializable {
    private static final long serialVersionUID = 1;
    public final List<Integer> group1;
    public final List<Integer> orders;

    public ScoringUtil$GroupAndOrders(List<Integer> group1, List<Integer> orders) {
        this.group1 = group1;
        this.orders = orders;
    }
}
