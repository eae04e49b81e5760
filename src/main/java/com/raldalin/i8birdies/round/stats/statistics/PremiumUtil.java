package com.raldalin.i8birdies.round.stats.statistics;

import com.raldalin.i8birdies.premium.IabManager;

/** Whether the signed-in user has premium, for the statistics pages. */
final class PremiumUtil {

    private PremiumUtil() {
    }

    static boolean isPremium() {
        return IabManager.instance.isPremium();
    }
}
