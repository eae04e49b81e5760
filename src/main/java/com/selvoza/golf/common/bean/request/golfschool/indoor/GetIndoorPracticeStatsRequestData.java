/*
 * Request for indoor practice statistics with an optional nested filter. The filter picks either a
 * listed target distance or a stick type, and optionally either a count of recent logs or a span
 * of recent days. validate rejects any filter that sets both members of a pair, or that sets
 * neither distance nor stick type.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_5)
public class GetIndoorPracticeStatsRequestData extends ApiRequestData {
    /**
     * May be null; validate then skips all filter checks.
     */
    private final IndoorPracticeStatsFilter filter;

    public GetIndoorPracticeStatsRequestData(IndoorPracticeStatsFilter filter) {
        this.filter = filter;
    }

    public IndoorPracticeStatsFilter getFilter() {
        return filter;
    }

    @Override
    public void validate() {
        if (filter != null) {
            filter.validate();
        }
    }

    public static class IndoorPracticeStatsFilter implements Validatable {
        /**
         * Only these eight distances pass validate; 0 means no distance and is not in the list.
         */
        private static final ImmutableList<Integer> DISTANCE_VALUES = ImmutableList.of(
                40, 60, 80, 100, 120, 140, 160, 180
        );

        private int distance;
        private IndoorPracticeLog.FullSwing.IndoorStickType stickFilter;

        private int logCount;
        private int recentDays;

        public int getDistance() {
            return distance;
        }

        public int getLogCount() {
            return logCount;
        }

        public int getRecentDays() {
            return recentDays;
        }

        public IndoorPracticeLog.FullSwing.IndoorStickType getStickFilter() {
            return stickFilter;
        }

        /**
         * Each setter clears the other member of its pair (distance and stickFilter, logCount and
         * recentDays), so the last call in each pair wins.
         */
        public void setDistance(int distance) {
            this.distance = distance;
            this.stickFilter = null;
        }

        public void setLogCount(int logCount) {
            this.logCount = logCount;
            this.recentDays = 0;
        }

        public void setRecentDays(int recentDays) {
            this.recentDays = recentDays;
            this.logCount = 0;
        }

        public void setStickFilter(IndoorPracticeLog.FullSwing.IndoorStickType stickFilter) {
            this.stickFilter = stickFilter;
            this.distance = 0;
        }

        @Override
        public void validate() {
            // Any nonzero distance must be listed: 100 passes, while 50 or -40 fail.
            if (distance != 0) {
                // available distance
                Validator.checkArgument("invalid distance, not defined distance", DISTANCE_VALUES.contains(distance));
            }

            // A stick with distance 0 passes, a stick with distance 100 fails, and a filter with
            // neither set fails in the else branch.
            if (stickFilter != null) {
                Validator.checkArgument("stickFilter and distance should not all has value", distance == 0);
            } else {
                Validator.checkArgument("stickFilter and distance should at least one has value", distance > 0);
            }

            Validator.checkArgument("invalid logCount", logCount >= 0);
            Validator.checkArgument("invalid recentDays", recentDays >= 0);
            // Both may be 0. logCount 10 with recentDays 0 passes, but logCount 10 with recentDays
            // 7 fails.
            if (logCount > 0 ) {
                Validator.checkArgument("logCount and recentDays should not all > 0", recentDays == 0);
            }
        }
    }
}
