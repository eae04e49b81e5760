package com.raldalin.i8birdies.manager;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.user.HandicapMode;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthClientsRequestData;
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthClientsResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.upload.DeviceTokenUploadTask;
import com.raldalin.i8birdies.manager.upload.UpdateSettingUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UserDataUploadTask;

import callback.Callback;
import app.crypto.AesCipher;
import com.selvoza.framework.event.EventBus;
import util.Base64Helper;
import app.util2.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Holds the signed-in user's identity, keys and per-user data in memory and mirrors each change
 * into shared preferences. Preferences live in three groups ("userManager.user",
 * "userManager.setting", "userManager.userDatas") and logout clears all three.
 */
public class UserManager {

    /**
     * Stands in for the user when nobody is logged in; getPlayer and getPlayerId fall back to it.
     */
    public static final LocalPlayer localPlayer = new LocalPlayer(LocalPlayerId.ME, "Me");

    /**
     * These group and key strings name data already on disk. Changing any of them, including
     * trailing spaces, leaves the old values unreadable.
     */
    private static final SharedPreferencesManager.PrefKey nameCardPref = SharedPreferencesManager.PrefKey.of("userManager.user", "me",
            NameCard.class);
    private static final SharedPreferencesManager.PrefKey tokenPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "token");
    private static final SharedPreferencesManager.PrefKey aesKeyPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "aesKey");
    private static final SharedPreferencesManager.PrefKey vendorPref = SharedPreferencesManager.PrefKey.of("userManager.user",
            "vendor",
            Vendor.class);
    private static final SharedPreferencesManager.PrefKey linkedVendorsPref = SharedPreferencesManager.PrefKey.listOf("userManager.user",
            "linked_vendors",
            Vendor.class);
    private static final SharedPreferencesManager.PrefKey oauthClientsPref = SharedPreferencesManager.PrefKey.listOf("userManager.user",
            "oauth_clients",
            GetOAuthClientsResponseData.OAuthClientInfo.class);
    private static final SharedPreferencesManager.PrefKey linkedVendorsCheckedPref = SharedPreferencesManager.PrefKey.ofBoolean("userManager" +
            ".user", "linkedVendorsChecked");
    private static final SharedPreferencesManager.PrefKey linkFacebookPopupPref = SharedPreferencesManager.PrefKey.ofBoolean("userManager.user",
            "linkFacebookPopup");
    private static final SharedPreferencesManager.PrefKey studentsCountForCoachPref =
            SharedPreferencesManager.PrefKey.ofInt("userManager.user", "studentsCountForCoach ");
    private static final SharedPreferencesManager.PrefKey studentsCountForLinkedCoachPref =
            SharedPreferencesManager.PrefKey.ofInt("userManager.user", "studentsCountForLinkedCoach ");

    private static final SharedPreferencesManager.PrefKey settingPref = SharedPreferencesManager.PrefKey.of("userManager.setting", "setting",
            Setting.class);

    private static final SharedPreferencesManager.PrefKey userDatasPref = SharedPreferencesManager.PrefKey.ofMap("userManager.userDatas",
            "userDatas", String.class, String.class);

    private static final SharedPreferencesManager.PrefKey modifiedUserDataPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.userDatas", "modifiedUserData", String.class, String.class);

    /**
     * Lives in the "userManager.user" group, so logout clears it along with the other user keys.
     */
    public static final SharedPreferencesManager.PrefKey notificationUnreadCountPref =
            SharedPreferencesManager.PrefKey.ofLong("userManager.user", "notificationUnreadCount");

    private static final SharedPreferencesManager.PrefKey courseTeeMapPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.user", "roundSetting_courseTeeMap", String.class, Tee2.class);

    private static final SharedPreferencesManager.PrefKey deviceTokenPref = SharedPreferencesManager.PrefKey.ofString("userManager" +
            ".user", "DeviceToken");

    private static final SharedPreferencesManager.PrefKey statsFiltersPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.user", "StatsFilters", String.class, RoundStatisticsOption.class);

    private static final SharedPreferencesManager.PrefKey showAddAvatarTipsPref =
            SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "showAddAvatarTips");

    public static final UserManager instance = new UserManager();

    /** The same manager, under the name Kotlin objects are reached by from Java. */
    public static final UserManager INSTANCE = instance;

    private NameCard nameCard;
    private UserId userId;

    private String token;

    private byte[] aesKey;
    private AesCipher dataPackage;

    private Vendor vendor;
    private List<Vendor> linkedVendors;
    private List<GetOAuthClientsResponseData.OAuthClientInfo> oauthClients;

    private Map<String, String> userDatas;
    private Map<String, String> modifiedUserData;

    private Map<String, Tee2> courseTeeMap;

    /**
     * Restores state from preferences. Afterwards userDatas, modifiedUserData and courseTeeMap are
     * never null. linkedVendors, oauthClients, vendor and the token may still be null.
     */
    private UserManager() {
        // load
        final SharedPreferencesManager pref = SharedPreferencesManager.INSTANCE;

        nameCard = pref.get(nameCardPref);
        // userId is always derived from the name card and is null whenever no card is stored.
        if (nameCard != null) {
            userId = nameCard.getId();
        }
        token = pref.getString(tokenPref);
        String aesKeyString = pref.getString(aesKeyPref);
        // The key is stored as Base64 text (see saveUser). An empty or absent string leaves aesKey
        // null, so isLoggedIn reports false.
        if (!Strings.isNullOrEmpty(aesKeyString)) {
            aesKey = Base64Helper.decode(aesKeyString);
        }
        vendor = pref.get(vendorPref);
        linkedVendors = pref.get(linkedVendorsPref);
        oauthClients = pref.get(oauthClientsPref);

        userDatas = pref.get(userDatasPref);
        if (userDatas == null) {
            userDatas = com.google.common.collect.Maps.newHashMap();
        }

        modifiedUserData = pref.get(modifiedUserDataPref);
        if (modifiedUserData == null) {
            modifiedUserData = com.google.common.collect.Maps.newHashMap();
        }

        courseTeeMap = pref.get(courseTeeMapPref);
        if (courseTeeMap == null) {
            courseTeeMap = Maps.newHashMap();
        }
    }

    /**
     * nameCard must not be null, because its id is read at once. All fields go out in one edit of
     * the "userManager.user" group and one commit, so a restart sees either none or all of them.
     */
    private void saveUser(final NameCard nameCard, final String token, final byte[] aesKeyBytes, final Vendor vendor, final List<Vendor>
            linkedVendors) {
        this.nameCard = nameCard;
        this.userId = nameCard.getId();
        this.token = token;
        this.aesKey = aesKeyBytes;
        this.vendor = vendor;
        this.linkedVendors = linkedVendors;

        String aesKey = Base64Helper.encodeToString(aesKeyBytes);
        SharedPreferencesManager.INSTANCE.edit2("userManager.user")
                .put(nameCardPref, nameCard)
                .put(tokenPref, token)
                .put(aesKeyPref, aesKey)
                .put(vendorPref, vendor)
                .put(linkedVendorsPref, linkedVendors)
                .put(linkedVendorsCheckedPref, true)
                .commit();
    }

    /**
     * Every change is recorded twice. userDatas holds the current value, and modifiedUserData
     * holds values not yet confirmed uploaded. Each call queues one more upload task.
     */
    public synchronized void putUserData(final String key, final String value) {
        userDatas.put(key, value);
        modifiedUserData.put(key, value);

        final SharedPreferencesManager pref = SharedPreferencesManager.INSTANCE;
        pref.put(userDatasPref, userDatas);
        pref.put(modifiedUserDataPref, modifiedUserData);

        UploadManager.instance.addTask(new UserDataUploadTask());
    }

    public boolean isShowAddAvatarTips() {
        return SharedPreferencesManager.INSTANCE.getBooleanWithDefault(showAddAvatarTipsPref, false);
    }

    public boolean isCoach() {
        return nameCard != null && nameCard.getCurrentIdentity() == GolfSchoolIdentity.COACH;
    }

    public boolean isStudent() {
        return nameCard != null && nameCard.getCurrentIdentity() == GolfSchoolIdentity.STUDENT;
    }

    /**
     * All three parts are required. A stored name card and token without a key still counts as
     * logged out.
     */
    public boolean isLoggedIn() {
        return (getNameCard() != null) && (getToken() != null) && (aesKey != null);
    }

    /**
     * Local ids answer for themselves. Any other id matches only the logged-in user's id.
     */
    public boolean isMe2(PlayerId playerId) {
        if (playerId == null) {
            return false;
        }
        if (playerId instanceof LocalPlayerId) {
            return ((LocalPlayerId) playerId).isMe();
        } else {
            return playerId.equals(userId);
        }
    }

    /**
     * 86400000 ms = 24 × 60 × 60 × 1000, one day. When logged out this reports true.
     */
    public boolean isRegisteredWithinOneDay() {
        if (isLoggedIn()) {
            return (System.currentTimeMillis() - nameCard.getRegisterTimestamp() < 86400000L);
        } else {
            return true;
        }
    }

    /**
     * 604800000 ms = 7 × 86400000, one week. When logged out this reports true.
     */
    public boolean isRegisteredWithinOneWeek() {
        if (isLoggedIn()) {
            return (System.currentTimeMillis() - nameCard.getRegisterTimestamp() < 604800000L);
        } else {
            return true;
        }
    }

    public boolean hasOAuthClient(OAuthClientId oauthClientId) {
        if (!CollectionUtils.isEmpty(oauthClients)) {
            for (GetOAuthClientsResponseData.OAuthClientInfo clientInfo : oauthClients) {
                if (clientInfo.getClientId().equals(oauthClientId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * nameCard, token and dataPackage are required. Only the key bytes are persisted; the cipher
     * object is kept in memory and rebuilt by getDataPackage after a restart.
     */
    public void login(final NameCard nameCard, final String token, final AesCipher dataPackage, final Setting setting, final Vendor vendor,
                      final UserData userData, final List<Vendor> linkedVendors, int studentsCountForCoach, int studentsCountForLinkedCoach) {
        Preconditions.checkNotNull(nameCard);
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(dataPackage);

        saveUser(nameCard, token, dataPackage.getKeyBytes(), vendor, linkedVendors);
        setStudentsCountForCoach(studentsCountForCoach);
        setStudentsCountForLinkedCoach(studentsCountForLinkedCoach);
        this.dataPackage = dataPackage;
        if (setting != null) {
            saveSetting(setting);
        }

        // Server data replaces the local map as a whole, while modifiedUserData is left as it was.
        // With no server data, the previous local map stays.
        if (userData != null && userData.getData() != null) {
            this.userDatas = Maps.newHashMap(userData.getData());
            SharedPreferencesManager.INSTANCE.put(userDatasPref, this.userDatas);
        }
    }

    /**
     * An entry is dropped only if its pending value still equals the uploaded one. Example: upload
     * sent a=1, then a was set to 2 meanwhile; 2 ≠ 1, so a stays pending for the next upload.
     */
    public synchronized void removeModifiedUserData(Map<String, String> userDatas) {
        if (userDatas == null || userDatas.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> userData : userDatas.entrySet()) {
            String v = modifiedUserData.get(userData.getKey());
            String nv = userData.getValue();

            if ((v == null) ? (nv == null) : v.equals(nv)) {
                modifiedUserData.remove(userData.getKey());
            }
        }

        SharedPreferencesManager.INSTANCE.put(modifiedUserDataPref, modifiedUserData);
    }

    /**
     * Builds a new filtered list rather than editing in place, then persists it. A null or empty
     * list is left untouched.
     */
    public void removeOAuthClient(OAuthClientId clientId) {
        if (!CollectionUtils.isEmpty(oauthClients)) {
            List<GetOAuthClientsResponseData.OAuthClientInfo> newOauthClients = Lists.newArrayList();
            for (GetOAuthClientsResponseData.OAuthClientInfo client : oauthClients) {
                if (!client.getClientId().equals(clientId)) {
                    newOauthClients.add(client);
                }
            }
            oauthClients = newOauthClients;
            SharedPreferencesManager.INSTANCE.put(oauthClientsPref, newOauthClients);
        }
    }

    public void setDeviceToken(String token) {
        SharedPreferencesManager.INSTANCE.put(deviceTokenPref, token);
    }

    /**
     * Each save queues its own upload task.
     */
    public synchronized void saveSetting(Setting setting) {
        Preconditions.checkNotNull(setting);

        SharedPreferencesManager.INSTANCE.put(settingPref, setting);
        UploadManager.instance.addTask(new UpdateSettingUploadTask(setting));
    }

    /**
     * Both filters go into one map under fixed keys that getRangeFilter and getCompareFilter read
     * back. Null filters are stored as given.
     */
    public void saveStatsFilters(RoundStatisticsOption rangeFilter, RoundStatisticsOption compareFilter) {
        Map<String, RoundStatisticsOption> m = Maps.newHashMap();

        m.put("rangeFilter", rangeFilter);
        m.put("compareFilter", compareFilter);
        SharedPreferencesManager.INSTANCE.put(statsFiltersPref, m);
    }

    /**
     * Keyed by the course's id string. courseId must not be null.
     */
    public void saveCourseTee(CourseId courseId, Tee2 tee) {
        courseTeeMap.put(courseId.getId(), tee);
        SharedPreferencesManager.INSTANCE.put(courseTeeMapPref, courseTeeMap);
    }

    public synchronized void putLongUserData(final String key, final long value) {
        putUserData(key, Long.toString(value));
    }

    /**
     * Skips the write and the upload when nothing changes. An absent key counts as false, so
     * storing false for a missing key does nothing.
     */
    public synchronized void putBooleanUserData(final String key, final boolean value) {
        final String old = userDatas.get(key);
        if ((value && "true".equals(old)) || (!value && (old == null || "false".equals(old)))) {
            return;
        }

        putUserData(key, UserData.fromBoolean(value));
    }

    /**
     * Storing any list, even null, marks linked vendors as checked.
     */
    public void setLinkedVendors(List<Vendor> linkedVendors) {
        this.linkedVendors = linkedVendors;
        final SharedPreferencesManager pref = SharedPreferencesManager.INSTANCE;

        pref.put(linkedVendorsPref, linkedVendors);
        pref.put(linkedVendorsCheckedPref, true);
    }

    public void setOAuthClients(List<GetOAuthClientsResponseData.OAuthClientInfo> oauthClients) {
        this.oauthClients = oauthClients;
        SharedPreferencesManager.INSTANCE.put(oauthClientsPref, oauthClients);
    }

    public void setStudentsCountForCoach(int count) {
        SharedPreferencesManager.INSTANCE.put(studentsCountForCoachPref, count);
    }

    public void setStudentsCountForLinkedCoach(int count) {
        SharedPreferencesManager.INSTANCE.put(studentsCountForLinkedCoachPref, count);
    }

    /**
     * A null card is ignored. The event is posted only after the new card is persisted.
     */
    public void updateNameCard(NameCard nameCard) {
        if (nameCard != null) {
            this.nameCard = nameCard;
            this.userId = nameCard.getId();
            SharedPreferencesManager.INSTANCE.put(nameCardPref, nameCard);
            EventBus.instance.post("EVENT_MY_NAMECARD_UPDATED");
        }
    }

    /**
     * On an error response the cached client list is kept unchanged.
     */
    public void fetchOAuthClients() {
        GetOAuthClientsRequestData requestData = new GetOAuthClientsRequestData();
        final ApiRequest request = CommonApiRequestUtil.createRequest(requestData);

        RequestMerger.instance.submit(request, new ApiRequestListener() {
            @Override
            public void onStart(ApiRequest request) {
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                if (!response.hasError()) {
                    GetOAuthClientsResponseData responseData = response.getApiResponseData();
                    instance.setOAuthClients(responseData.getClients());
                }
            }
        });
    }

    /**
     * Merges values without marking them modified, so they are never queued for upload.
     */
    public synchronized void putAllUserData(Map<String, String> userData) {
        if (userData == null || userData.isEmpty()) {
            return;
        }

        userDatas.putAll(userData);
        SharedPreferencesManager.INSTANCE.put(userDatasPref, userDatas);
    }

    public void dismissAddAvatarTips() {
        SharedPreferencesManager.INSTANCE.put(showAddAvatarTipsPref, true);
    }

    /**
     * Does nothing for an empty token or one equal to the stored device token. The callback runs
     * as soon as the task is queued, not when the upload finishes. This method does not store the
     * token; setDeviceToken does.
     */
    public void uploadDeviceToken(String deviceToken, Callback<Void> callback) {
        if (Strings.isNullOrEmpty(deviceToken) || deviceToken.equals(SharedPreferencesManager.INSTANCE.getString(deviceTokenPref))) {
            return;
        }

        UploadManager.instance.addTask(new DeviceTokenUploadTask(deviceToken));
        if (callback != null) {
            callback.accept(null);
        }
    }

    /**
     * Pending user-data changes are dropped here, not uploaded. Clearing the "userManager.user"
     * group also removes the device token, stats filters, course tees and the other keys in that
     * group.
     */
    public void logout() {
        nameCard = null;
        userId = null;
        token = null;
        aesKey = null;
        dataPackage = null;
        vendor = null;
        userDatas = com.google.common.collect.Maps.newHashMap();
        courseTeeMap = Maps.newHashMap();
        modifiedUserData.clear();

        final SharedPreferencesManager pref = SharedPreferencesManager.INSTANCE;
        pref.clearPreferences("userManager.user");
        pref.clearPreferences("userManager.setting");
        pref.clearPreferences("userManager.userDatas");
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public synchronized String getUserData(String key) {
        return userDatas.get(key);
    }

    public synchronized boolean getBooleanUserData(String key) {
        final String v = userDatas.get(key);
        return UserData.toBoolean(v);
    }

    public List<Vendor> getLinkedVendors() {
        return linkedVendors;
    }

    public boolean isLinkedVendorsChecked() {
        // Stays false until a user is saved or setLinkedVendors is called.
        return SharedPreferencesManager.INSTANCE.getBoolean2(linkedVendorsCheckedPref);
    }

    public Player getPlayer() {
        NameCard nameCard = getNameCard();
        return nameCard != null ? nameCard : localPlayer;
    }

    public synchronized Map<String, String> getModifiedUserData() {
        return Maps.newHashMap(modifiedUserData);
    }


    public String getUserDisplayName() {
        return isLoggedIn() ? nameCard.getName() : "Me";
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public PlayerId getPlayerId() {
        return getPlayer().getId();
    }

    public String getShortDisplayName() {
        return isLoggedIn() ? nameCard.getShortDisplayName() : "Me";
    }

    public UserId getUserId() {
        return userId;
    }

    /** The logged-in user's id, null when logged out. */
    public UserId getMyUserId() {
        return userId;
    }

    public PlayerId getMyPlayerId() {
        return getPlayerId();
    }

    public NameCard getMyNameCard() {
        return nameCard;
    }

    /** The logged-in user's name card, null when logged out. */
    public NameCard getCurrentUser() {
        return nameCard;
    }

    public NameCard currentUser() {
        return nameCard;
    }

    /** The user as a player: the name card, or the local player when logged out. */
    public Player getMe() {
        return getPlayer();
    }

    public boolean isMe(PlayerId playerId) {
        return isMe2(playerId);
    }

    public boolean isCurrentUser(PlayerId playerId) {
        return isMe2(playerId);
    }

    public void setUserData(String key, String value) {
        putUserData(key, value);
    }

    /** Stored as user data, in its text form. */
    public void savePreference(String key, Object value) {
        putUserData(key, String.valueOf(value));
    }

    public boolean isFlagSet(String key) {
        return getBooleanUserData(key);
    }

    /**
     * Each read applies default fixes. Older privacy settings are migrated into PrivacySettings2,
     * and a visibility is filled in when it is missing. Either change is saved, so a read can
     * queue up to two upload tasks.
     */
    public synchronized Setting getSetting() {
        Setting setting = SharedPreferencesManager.INSTANCE.get(settingPref);
        if (setting == null) {
            setting = Setting.createByDefault();
        }
        setting.fixDefaultValues();

        Setting.PrivacySettings2 privacySettings2 = setting.getPrivacySettings2();
        if (privacySettings2 == null) {
            if (setting.getPrivacySettings() != null) {
                privacySettings2 = setting.getPrivacySettings().transform2PrivacySettings2();
            } else {
                privacySettings2 = new Setting.PrivacySettings2();
            }
            setting.setPrivacySettings2(privacySettings2);
            instance.saveSetting(setting);
        }

        if (privacySettings2.getProfileVisibility() == null) {
            privacySettings2.setProfileVisibility(Setting.getMinimumPrivacySettingVisibility(privacySettings2));
            instance.saveSetting(setting);
        }

        return setting;
    }

    /**
     * Null when no filters were ever saved.
     */
    public RoundStatisticsOption getCompareFilter() {
        Map<String, RoundStatisticsOption> m = SharedPreferencesManager.INSTANCE.get(statsFiltersPref);
        if (m == null) {
            return null;
        }

        return m.get("compareFilter");
    }

    public RoundStatisticsOption getRangeFilter() {
        Map<String, RoundStatisticsOption> m = SharedPreferencesManager.INSTANCE.get(statsFiltersPref);
        if (m == null) {
            return null;
        }

        return m.get("rangeFilter");
    }

    public int getStudentsCountForCoach() {
        return SharedPreferencesManager.INSTANCE.getInt2(studentsCountForCoachPref);
    }

    public int getStudentsCountForLinkedCoach() {
        return SharedPreferencesManager.INSTANCE.getInt2(studentsCountForLinkedCoachPref);
    }

    public Tee2 getCourseTee(CourseId courseId) {
        return courseTeeMap.get(courseId.getId());
    }

    public String getToken() {
        return token;
    }

    public UserData getUserData() {
        if (userId == null) {
            return null;
        }
        return new UserData(userId, userDatas);
    }

    /**
     * Rebuilt lazily from the stored key, because login keeps the cipher only in memory. Stays
     * null while logged out.
     */
    public AesCipher getDataPackage() {
        if (dataPackage == null) {
            if (aesKey != null) {
                dataPackage = AesCipher.fromKeyBytes(aesKey);
            }
        }

        return dataPackage;
    }

    /**
     * Requires a name card. When logged out, getNameCard is null and this call throws.
     */
    public boolean hasEmail() {
        return (!TextUtils.isEmpty(getNameCard().getEmail()));
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(getNameCard().getMobile());
    }

    public boolean usesI8BirdiesHandicap() {
        return (nameCard != null) && (nameCard.getHandicapMode() == HandicapMode.I8BIRDIES);
    }
}
