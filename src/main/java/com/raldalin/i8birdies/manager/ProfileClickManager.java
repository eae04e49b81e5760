/*
 * Two boolean keys in the "profileManager" preference group each record whether a profile item was
 * clicked. The single instance only clears that whole group, which resets both flags together with
 * any other key stored under the same group name.
 */
package com.raldalin.i8birdies.manager;

import com.selvoza.framework.util.SharedPreferencesManager;

@Deprecated
public class ProfileClickManager extends BaseManager {

    //region Preference Settings

    private final static SharedPreferencesManager.PrefKey editProfileClickedPref =
            SharedPreferencesManager.PrefKey.ofBoolean(
                    "profileManager", "editProfileClicked");
    private final static SharedPreferencesManager.PrefKey yearlySummary2024ClickedPref =
            SharedPreferencesManager.PrefKey.ofBoolean(
                    "profileManager", "yearlySummary2024Clicked");

    //endregion

    public static final ProfileClickManager instance = new ProfileClickManager();

    public static final ProfileClickManager INSTANCE = instance;

    private ProfileClickManager() {
    }

    public void clearProfileClicks() {
        SharedPreferencesManager.INSTANCE.clearPreferences("profileManager");
    }
}
