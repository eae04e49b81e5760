package com.raldalin.i8birdies.util;

import android.app.Application;

import com.selvoza.golf.common.bean.domain.user.NameCard;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of Statsig: experiment groups, feature gates and the events worth sending. Until
 * Statsig is initialized every experiment and gate answers its default (no group, gate closed).
 * The Statsig in this build is a stand-in that is never initialized, so those defaults hold.
 */
public final class StatsigUtil {

    private StatsigUtil() {
    }

    public static void initStatsig(Application app) {
        // The stand-in SDK has no initialization; it stays uninitialized.
    }

    /** Sends the signed-in user's card to Statsig; the stand-in SDK takes no user. */
    public static void updateStatsigUser(NameCard nameCard) {
    }

    /** Experiment name to the group the user is in; empty while Statsig is not initialized. */
    public static Map<String, String> getExperimentGroups() {
        return Collections.emptyMap();
    }

    /** {@link #getExperimentGroups()} as a JSON object string. */
    public static String getExperimentsJson() {
        return new JSONObject(getExperimentGroups()).toString();
    }

    /** Names of the events also sent to Statsig; none while Statsig is not initialized. */
    public static Set<String> getTrackedEvents() {
        return Collections.emptySet();
    }

    public static boolean isInGroupA(String experiment) {
        return isInGroup(experiment, "A");
    }

    public static boolean isInGroupB(String experiment) {
        return isInGroup(experiment, "B");
    }

    public static boolean isInGroupC(String experiment) {
        return isInGroup(experiment, "C");
    }

    public static boolean isInGroupD(String experiment) {
        return isInGroup(experiment, "D");
    }

    private static boolean isInGroup(String experiment, String group) {
        return group.equals(getExperimentGroups().get(experiment));
    }

    /** The gate turning the Android 12 crash workaround off; the stand-in SDK has no gates, so it is closed. */
    public static boolean isAndroid12CrashWorkaround() {
        return false;
    }
}
