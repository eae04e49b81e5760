/*
 * Objects that carry a follow timestamp, with a shared comparator that sorts them newest first.
 */
package com.selvoza.golf.common.bean.domain;

import java.util.Comparator;

public interface WithFollow {

    long getFollowTimestamp();

    FollowTimestampComparator FOLLOWING_TIMESTAMP_COMPARATOR = new FollowTimestampComparator();

    class FollowTimestampComparator implements Comparator<WithFollow> {

        @Override
        public int compare(WithFollow first, WithFollow second) {
            // The order is reversed: a later timestamp returns -1, so 200 sorts before 100.
            if (first.getFollowTimestamp() < second.getFollowTimestamp()) {
                return 1;
            } else if (first.getFollowTimestamp() > second.getFollowTimestamp()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
