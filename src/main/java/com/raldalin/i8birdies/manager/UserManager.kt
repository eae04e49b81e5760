/*
 * Keeps the signed-in user's name card, token, AES key, vendor links, OAuth clients and key-value
 * user data in memory, loading them from shared preferences when the object is first used and
 * writing each change back. Login stores the card, token and key in one commit, and the logged-in
 * check needs all three to be present. Logout drops the in-memory state and clears the three
 * preference groups. Each user data write goes into two maps: the full set, and a set of changes
 * awaiting upload. That second map queues an upload task on every write and is trimmed by
 * removeModifiedUserData once uploaded values are confirmed. Settings, stats filters and student
 * counts are read back from preferences on each access, and the settings getter fills in missing
 * privacy fields and saves the repaired copy.
 */
package com.raldalin.i8birdies.manager

import android.text.TextUtils
import app.crypto.AesCipher
import app.util2.Base642
import app.util2.CollectionUtils
import com.google.common.base.Preconditions
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.upload.DeviceTokenUploadTask
import com.raldalin.i8birdies.manager.upload.UpdateSettingUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.UserDataUploadTask
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.event.EventBus
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserData
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthClientsRequestData
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthClientsResponseData

/**
 * Holds the signed-in user's identity, keys and per-user data in memory and mirrors each change
 * into shared preferences. Preferences live in three groups ("userManager.user",
 * "userManager.setting", "userManager.userDatas") and logout clears all three.
 *
 * Callers reach it as UserManager, UserManager.instance or (from Java) UserManager.INSTANCE.
 * Reads that callers write both as a property and as a getter call (userId and getUserId())
 * exist in both forms.
 */
object UserManager {

    /**
     * The player that player returns while no name card is stored, so callers always get a Player.
     */
    @JvmField
    val localPlayer = LocalPlayer(LocalPlayerId.ME, "Me")

    /**
     * The stored name card; on load its id also becomes myId.
     */
    private val nameCardPref = SharedPreferencesManager.PrefKey.of("userManager.user", "me",
            NameCard::class.java)
    private val tokenPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "token")
    /**
     * The key bytes are stored as Base642 text: saveUser encodes them and init decodes them.
     */
    private val aesKeyPref = SharedPreferencesManager.PrefKey.ofString("userManager.user", "aesKey")
    private val vendorPref = SharedPreferencesManager.PrefKey.of("userManager.user",
            "vendor",
            Vendor::class.java)
    private val linkedVendorsPref = SharedPreferencesManager.PrefKey.listOf("userManager.user",
            "linked_vendors",
            Vendor::class.java)
    private val oauthClientsPref = SharedPreferencesManager.PrefKey.listOf("userManager.user",
            "oauth_clients",
            GetOAuthClientsResponseData.OAuthClientInfo::class.java)
    /**
     * Set to true by saveUser and by setLinkedVendors; isLinkedVendorsChecked reads it back.
     */
    private val linkedVendorsCheckedPref = SharedPreferencesManager.PrefKey.ofBoolean("userManager" +
            ".user", "linkedVendorsChecked")
    private val studentsCountForCoachPref =
            SharedPreferencesManager.PrefKey.ofInt("userManager.user", "studentsCountForCoach ")
    private val studentsCountForLinkedCoachPref =
            SharedPreferencesManager.PrefKey.ofInt("userManager.user", "studentsCountForLinkedCoach ")

    private val settingPref = SharedPreferencesManager.PrefKey.of("userManager.setting", "setting",
            Setting::class.java)

    /**
     * The full map of user data values, all kept as strings (booleans and longs are converted
     * before they are stored).
     */
    private val userDatasPref = SharedPreferencesManager.PrefKey.ofMap("userManager.userDatas",
            "userDatas", String::class.java, String::class.java)

    /**
     * Entries written through putUserData that are not yet confirmed uploaded. This map sits in
     * the same group as the full map, so logout clears both.
     */
    private val modifiedUserDataPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.userDatas", "modifiedUserData", String::class.java, String::class.java)

    /**
     * Public, so other code can read and write the unread count directly; logout clears it with
     * the rest of "userManager.user".
     */
    @JvmField
    val notificationUnreadCountPref: SharedPreferencesManager.PrefKey =
            SharedPreferencesManager.PrefKey.ofLong("userManager.user", "notificationUnreadCount")

    /** The unread notification count key under the name push handling uses. */
    @JvmField
    val UNREAD_NOTIFICATION_COUNT_KEY: SharedPreferencesManager.PrefKey = notificationUnreadCountPref

    /**
     * The tee chosen for each course, keyed by the CourseId's id string.
     */
    private val courseTeeMapPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.user", "roundSetting_courseTeeMap", String::class.java, Tee2::class.java)

    /**
     * The device token saved through setDeviceToken; uploadDeviceToken skips any token equal to
     * it.
     */
    private val deviceTokenPref = SharedPreferencesManager.PrefKey.ofString("userManager" +
            ".user", "DeviceToken")

    /**
     * A map with at most the two keys "rangeFilter" and "compareFilter", written by
     * saveStatsFilters.
     */
    private val statsFiltersPref =
            SharedPreferencesManager.PrefKey.ofMap("userManager.user", "StatsFilters", String::class.java, RoundStatisticsOption::class.java)

    /**
     * Read by isShowAddAvatarTips with false as the default; dismissAddAvatarTips sets it to true.
     */
    private val showAddAvatarTipsPref =
            SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "showAddAvatarTips")

    /**
     * A Java static field pointing at the object itself, so Java callers can write
     * UserManager.instance.
     */
    @JvmField
    val instance: UserManager = this

    /** The manager itself, for Kotlin callers that write UserManager.INSTANCE. */
    val INSTANCE: UserManager
        get() = this

    /**
     * myId always mirrors myCard's id: init, saveUser, updateNameCard and logout each set both
     * together.
     */
    private var myCard: NameCard? = null
    private var myId: UserId? = null

    private var myToken: String? = null

    /**
     * Raw key bytes, persisted through aesKeyPref; the cipher built from them is never persisted.
     */
    private var myAesKey: ByteArray? = null
    /**
     * Either handed in by login or built lazily from myAesKey by dataPackage; logout resets it to
     * null.
     */
    private var myDataPackage: AesCipher? = null

    private var myVendor: Vendor? = null
    private var myLinkedVendors: List<Vendor>? = null
    private var oauthClients: List<GetOAuthClientsResponseData.OAuthClientInfo>? = null

    /**
     * Declared var because login and logout replace the whole map instead of mutating it.
     */
    private var userDatas: MutableMap<String, String>
    private var modifiedUserData: MutableMap<String, String>

    private var courseTeeMap: MutableMap<String, Tee2>

    /**
     * Runs once, on first access to UserManager. Missing maps become empty HashMaps, so later code
     * can index them without null checks.
     */
    init {
        // load
        val pref = SharedPreferencesManager.instance

        myCard = pref.get<NameCard>(nameCardPref)
        myId = myCard?.id
        myToken = pref.getString(tokenPref)
        val aesKeyString = pref.getString(aesKeyPref)
        // A key is decoded only when one is stored; otherwise myAesKey stays null and isLoggedIn
        // reports false.
        if (!Strings.isNullOrEmpty(aesKeyString)) {
            myAesKey = Base642.decode(aesKeyString)
        }
        myVendor = pref.get<Vendor>(vendorPref)
        myLinkedVendors = pref.get<List<Vendor>>(linkedVendorsPref)
        oauthClients = pref.get<List<GetOAuthClientsResponseData.OAuthClientInfo>>(oauthClientsPref)

        userDatas = pref.get<MutableMap<String, String>>(userDatasPref) ?: Maps.newHashMap()

        modifiedUserData = pref.get<MutableMap<String, String>>(modifiedUserDataPref) ?: Maps.newHashMap()

        courseTeeMap = pref.get<MutableMap<String, Tee2>>(courseTeeMapPref) ?: Maps.newHashMap()
    }

    /**
     * Updates the fields in memory first, then writes every user field through one editor of the
     * "userManager.user" group. Student counts, OAuth clients and settings are stored separately
     * by login.
     */
    private fun saveUser(nameCard: NameCard, token: String, aesKeyBytes: ByteArray, vendor: Vendor?,
                         linkedVendors: List<Vendor>?) {
        this.myCard = nameCard
        this.myId = nameCard.id
        this.myToken = token
        this.myAesKey = aesKeyBytes
        this.myVendor = vendor
        this.myLinkedVendors = linkedVendors

        val aesKey = Base642.encodeToString(aesKeyBytes)
        SharedPreferencesManager.instance.edit2("userManager.user")
                .put(nameCardPref, nameCard)
                .put(tokenPref, token)
                .put(aesKeyPref, aesKey)
                .put(vendorPref, vendor)
                .put(linkedVendorsPref, linkedVendors)
                .put(linkedVendorsCheckedPref, true)
                .commit()
    }

    /**
     * Writes the value into both maps and persists both. It also queues a new UserDataUploadTask
     * on every call. Example: putUserData("a","1") twice leaves pending a=1 and queues two tasks.
     */
    @Synchronized
    fun putUserData(key: String, value: String) {
        userDatas[key] = value
        modifiedUserData[key] = value

        val pref = SharedPreferencesManager.instance
        pref.put(userDatasPref, userDatas)
        pref.put(modifiedUserDataPref, modifiedUserData)

        UploadManager.instance.addTask(UserDataUploadTask())
    }

    val isShowAddAvatarTips: Boolean
        get() = SharedPreferencesManager.instance.getBooleanWithDefault(showAddAvatarTipsPref, false)

    /**
     * The JvmName keeps this getter from clashing with the isCoach() function on the JVM; the same
     * applies to the other renamed getters below.
     */
    val isCoach: Boolean
        @JvmName("isCoachValue") get() = myCard != null && myCard!!.currentIdentity == GolfSchoolIdentity.COACH

    fun isCoach(): Boolean = isCoach

    val isStudent: Boolean
        @JvmName("isStudentValue") get() = myCard != null && myCard!!.currentIdentity == GolfSchoolIdentity.STUDENT

    fun isStudent(): Boolean = isStudent

    /**
     * The cipher is not required here, because dataPackage can rebuild it from myAesKey.
     */
    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = (getNameCard() != null) && (token != null) && (myAesKey != null)

    fun isLoggedIn(): Boolean = isLoggedIn

    /**
     * A LocalPlayerId answers through its own isMe flag; any other id is compared with myId. While
     * logged out, myId is null, so every non-null non-local id gives false.
     */
    fun isMe2(playerId: PlayerId?): Boolean {
        if (playerId == null) {
            return false
        }
        return if (playerId is LocalPlayerId) {
            playerId.isMe
        } else {
            playerId == myId
        }
    }

    fun isMe(playerId: PlayerId?): Boolean = isMe2(playerId)

    fun isCurrentUser(playerId: PlayerId?): Boolean = isMe2(playerId)

    /**
     * 86400000 ms is 24 hours. Example: registered 23 hours ago gives true. A logged-out user
     * counts as newly registered.
     */
    val isRegisteredWithinOneDay: Boolean
        get() = if (isLoggedIn) {
            System.currentTimeMillis() - myCard!!.registerTimestamp < 86400000L
        } else {
            true
        }

    /**
     * 604800000 ms is 7 days; a logged-out user again gives true.
     */
    val isRegisteredWithinOneWeek: Boolean
        get() = if (isLoggedIn) {
            System.currentTimeMillis() - myCard!!.registerTimestamp < 604800000L
        } else {
            true
        }

    /**
     * Compares each stored client's id with equals; a null or empty list gives false.
     */
    fun hasOAuthClient(oauthClientId: OAuthClientId?): Boolean {
        val clients = oauthClients
        if (!CollectionUtils.isEmpty(clients)) {
            for (clientInfo in clients!!) {
                if (clientInfo.clientId == oauthClientId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException when the card, token or cipher is
     * null, before anything is stored. Settings go through saveSetting, so a login with settings
     * also queues a setting upload.
     */
    fun login(nameCard: NameCard?, token: String?, dataPackage: AesCipher?, setting: Setting?, vendor: Vendor?,
              userData: UserData?, linkedVendors: List<Vendor>?, studentsCountForCoach: Int, studentsCountForLinkedCoach: Int) {
        Preconditions.checkNotNull(nameCard)
        Preconditions.checkNotNull(token)
        Preconditions.checkNotNull(dataPackage)

        saveUser(nameCard!!, token!!, dataPackage!!.keyBytes, vendor, linkedVendors)
        setStudentsCountForCoach(studentsCountForCoach)
        setStudentsCountForLinkedCoach(studentsCountForLinkedCoach)
        this.myDataPackage = dataPackage
        if (setting != null) {
            saveSetting(setting)
        }

        // Replaces the full user data map with a copy of the server's map; pending modifications
        // are left as they were.
        if (userData != null && userData.data != null) {
            this.userDatas = Maps.newHashMap(userData.data)
            SharedPreferencesManager.instance.put(userDatasPref, this.userDatas)
        }
    }

    /**
     * Drops a pending entry only when its value equals the uploaded one. A key changed again after
     * its upload began stays pending. Example: pending a=2, uploaded a=1, so a=2 stays pending.
     */
    @Synchronized
    fun removeModifiedUserData(userDatas: Map<String, String>?) {
        if (userDatas == null || userDatas.isEmpty()) {
            return
        }

        for ((key, nv) in userDatas) {
            val v = modifiedUserData[key]

            if (v == nv) {
                modifiedUserData.remove(key)
            }
        }

        SharedPreferencesManager.instance.put(modifiedUserDataPref, modifiedUserData)
    }

    /**
     * Rebuilds the list without the matching client and stores the new list. When the list is null
     * or empty, nothing is written.
     */
    fun removeOAuthClient(clientId: OAuthClientId?) {
        val clients = oauthClients
        if (!CollectionUtils.isEmpty(clients)) {
            val newOauthClients: MutableList<GetOAuthClientsResponseData.OAuthClientInfo> = Lists.newArrayList()
            for (client in clients!!) {
                if (client.clientId != clientId) {
                    newOauthClients.add(client)
                }
            }
            oauthClients = newOauthClients
            SharedPreferencesManager.instance.put(oauthClientsPref, newOauthClients)
        }
    }

    fun setDeviceToken(token: String?) {
        SharedPreferencesManager.instance.put(deviceTokenPref, token)
    }

    /**
     * Each call stores the setting and queues an UpdateSettingUploadTask; a null setting throws
     * before either happens.
     */
    @Synchronized
    fun saveSetting(setting: Setting?) {
        Preconditions.checkNotNull(setting)

        SharedPreferencesManager.instance.put(settingPref, setting)
        UploadManager.instance.addTask(UpdateSettingUploadTask(setting))
    }

    /**
     * Null filters are kept as null values under their keys, so compareFilter and rangeFilter then
     * read null.
     */
    fun saveStatsFilters(rangeFilter: RoundStatisticsOption?, compareFilter: RoundStatisticsOption?) {
        val m: MutableMap<String, RoundStatisticsOption?> = Maps.newHashMap()

        m["rangeFilter"] = rangeFilter
        m["compareFilter"] = compareFilter
        SharedPreferencesManager.instance.put(statsFiltersPref, m)
    }

    fun saveRoundStatisticsOption(rangeFilter: RoundStatisticsOption?, compareFilter: RoundStatisticsOption?) =
        saveStatsFilters(rangeFilter, compareFilter)

    /**
     * Overwrites any tee saved earlier for the same course and persists the whole map.
     */
    fun saveCourseTee(courseId: CourseId, tee: Tee2) {
        courseTeeMap[courseId.id] = tee
        SharedPreferencesManager.instance.put(courseTeeMapPref, courseTeeMap)
    }

    @Synchronized
    fun putLongUserData(key: String, value: Long) {
        putUserData(key, value.toString())
    }

    /**
     * Skips the write, and so the upload, when the stored value already matches; an absent key
     * counts as false. Example: old null with value false gives no write, while old null with
     * value true writes "true".
     */
    @Synchronized
    fun putBooleanUserData(key: String, value: Boolean) {
        val old = userDatas[key]
        if ((value && "true" == old) || (!value && (old == null || "false" == old))) {
            return
        }

        putUserData(key, UserData.fromBoolean(value))
    }

    /**
     * Also marks the linked vendors as checked, just as saveUser does.
     */
    fun setLinkedVendors(linkedVendors: List<Vendor>?) {
        this.myLinkedVendors = linkedVendors
        val pref = SharedPreferencesManager.instance

        pref.put(linkedVendorsPref, linkedVendors)
        pref.put(linkedVendorsCheckedPref, true)
    }

    fun setOAuthClients(oauthClients: List<GetOAuthClientsResponseData.OAuthClientInfo>?) {
        this.oauthClients = oauthClients
        SharedPreferencesManager.instance.put(oauthClientsPref, oauthClients)
    }

    fun setStudentsCountForCoach(count: Int) {
        SharedPreferencesManager.instance.put(studentsCountForCoachPref, count)
    }

    fun setStudentsCountForLinkedCoach(count: Int) {
        SharedPreferencesManager.instance.put(studentsCountForLinkedCoachPref, count)
    }

    /**
     * A null card is ignored. The event is posted only after the new card is stored.
     */
    fun updateNameCard(nameCard: NameCard?) {
        if (nameCard != null) {
            this.myCard = nameCard
            this.myId = nameCard.id
            SharedPreferencesManager.instance.put(nameCardPref, nameCard)
            EventBus.instance.post("EVENT_MY_NAMECARD_UPDATED")
        }
    }

    /**
     * Asynchronous: the stored list is replaced only when the response carries no error, so a
     * failure leaves the old list in place.
     */
    fun fetchOAuthClients() {
        val requestData = GetOAuthClientsRequestData()
        val request = CommonApiRequestUtil.createRequest(requestData)

        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest) {
            }

            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                if (!response.hasError()) {
                    val responseData: GetOAuthClientsResponseData = response.getApiResponseData()
                    instance.setOAuthClients(responseData.clients)
                }
            }
        })
    }

    /**
     * Merges into the full map only. Unlike putUserData, it marks nothing as modified and queues
     * no upload.
     */
    @Synchronized
    fun putAllUserData(userData: Map<String, String>?) {
        if (userData == null || userData.isEmpty()) {
            return
        }

        userDatas.putAll(userData)
        SharedPreferencesManager.instance.put(userDatasPref, userDatas)
    }

    fun dismissAddAvatarTips() {
        SharedPreferencesManager.instance.put(showAddAvatarTipsPref, true)
    }

    /**
     * Returns without queuing when the token is null, empty or equal to the one saved through
     * setDeviceToken. The callback runs right after the task is queued, not after the upload
     * finishes, and is skipped whenever nothing is queued.
     */
    fun uploadDeviceToken(deviceToken: String?, callback: ((Void?) -> Unit)?) {
        if (Strings.isNullOrEmpty(deviceToken) || deviceToken == SharedPreferencesManager.instance.getString(deviceTokenPref)) {
            return
        }

        UploadManager.instance.addTask(DeviceTokenUploadTask(deviceToken))
        callback?.invoke(null)
    }

    /**
     * The modified map is cleared in place while the other maps are replaced. The three preference
     * groups are cleared after memory is reset.
     */
    fun logout() {
        myCard = null
        myId = null
        myToken = null
        myAesKey = null
        myDataPackage = null
        myVendor = null
        oauthClients = null
        userDatas = Maps.newHashMap()
        courseTeeMap = Maps.newHashMap()
        modifiedUserData.clear()

        val pref = SharedPreferencesManager.instance
        pref.clearPreferences("userManager.user")
        pref.clearPreferences("userManager.setting")
        pref.clearPreferences("userManager.userDatas")
    }

    val aesKey: ByteArray?
        get() = myAesKey

    @Synchronized
    fun getUserData(key: String): String? = userDatas[key]

    /**
     * The stored string is converted by UserData.toBoolean, including a missing value.
     */
    @Synchronized
    fun getBooleanUserData(key: String): Boolean {
        val v = userDatas[key]
        return UserData.toBoolean(v)
    }

    fun setUserData(key: String, value: String) {
        putUserData(key, value)
    }

    /** Stored as user data, in its text form. */
    fun savePreference(key: String, value: Any?) {
        // Kotlin's toString on a null value gives the text "null", and that text is what gets
        // stored.
        putUserData(key, value.toString())
    }

    fun isFlagSet(key: String): Boolean = getBooleanUserData(key)

    val linkedVendors: List<Vendor>?
        get() = myLinkedVendors

    val isLinkedVendorsChecked: Boolean
        get() = SharedPreferencesManager.instance.getBoolean2(linkedVendorsCheckedPref)

    /** The user as a player: the name card, or the local player when logged out. */
    val player: Player
        /**
         * Falls back to localPlayer while no name card is stored.
         */
        @JvmName("playerValue") get() = getNameCard() ?: localPlayer

    fun getPlayer(): Player = player

    val me: Player
        @JvmName("meValue") get() = player

    fun getMe(): Player = player

    /**
     * Returns a copy, so callers can iterate over it while other threads write to the live map.
     */
    @Synchronized
    fun getModifiedUserData(): Map<String, String> = Maps.newHashMap(modifiedUserData)

    /**
     * "Me" while logged out; the !! holds because isLoggedIn requires a name card.
     */
    val userDisplayName: String
        get() = if (isLoggedIn) myCard!!.name else "Me"

    /** The logged-in user's name card, null when logged out. */
    val nameCard: NameCard?
        @JvmName("nameCardValue") get() = myCard

    fun getNameCard(): NameCard? = myCard

    /** My name card as the profile screen edits it; save stores it back. */
    fun getProfile(): NameCard? = myCard

    fun save(nameCard: NameCard?) = updateNameCard(nameCard)

    /** Only a signed-in user has a profile to edit. */
    fun isEditable(): Boolean = isLoggedIn

    /** The profile has the first and last name that sign-up may have left out. */
    fun isProfileCompleted(): Boolean {
        // A missing card counts as not completed.
        val card = myCard ?: return false
        return !card.firstName.isNullOrEmpty() && !card.lastName.isNullOrEmpty()
    }

    val myNameCard: NameCard?
        get() = myCard

    val currentUser: NameCard?
        @JvmName("currentUserValue") get() = myCard

    fun getCurrentUser(): NameCard? = myCard

    fun currentUser(): NameCard? = myCard

    val playerId: PlayerId
        @JvmName("playerIdValue") get() = player.id

    fun getPlayerId(): PlayerId = player.id

    fun getMyPlayerId(): PlayerId = player.id

    val shortDisplayName: String
        get() = if (isLoggedIn) myCard!!.shortDisplayName else "Me"

    /** The logged-in user's id, null when logged out. */
    val userId: UserId?
        @JvmName("userIdValue") get() = myId

    fun getUserId(): UserId? = myId

    val myUserId: UserId?
        @JvmName("myUserIdValue") get() = myId

    fun getMyUserId(): UserId? = myId

    val setting: Setting
        /**
         * Reads the setting from preferences on every call, falling back to the default, then
         * fixes default values. Synchronized on the same object as saveSetting, so the nested
         * saves re-enter the lock.
         */
        @Synchronized get() {
            val setting: Setting = SharedPreferencesManager.instance.get<Setting>(settingPref) ?: Setting.createByDefault()
            setting.fixDefaultValues()

            var privacySettings2 = setting.privacySettings2
            // A missing privacySettings2 is built from the older privacySettings when those exist,
            // or else created empty. The result is then saved, which also queues an upload.
            if (privacySettings2 == null) {
                privacySettings2 = if (setting.privacySettings != null) {
                    setting.privacySettings.transform2PrivacySettings2()
                } else {
                    Setting.PrivacySettings2()
                }
                setting.privacySettings2 = privacySettings2
                instance.saveSetting(setting)
            }

            // A missing profile visibility is set to the minimum allowed by the other privacy
            // values and saved again, so one call can queue two uploads.
            if (privacySettings2!!.profileVisibility == null) {
                privacySettings2.profileVisibility = Setting.getMinimumPrivacySettingVisibility(privacySettings2)
                instance.saveSetting(setting)
            }

            return setting
        }

    val compareFilter: RoundStatisticsOption?
        get() = SharedPreferencesManager.instance.get<Map<String, RoundStatisticsOption>>(statsFiltersPref)?.get("compareFilter")

    val rangeFilter: RoundStatisticsOption?
        get() = SharedPreferencesManager.instance.get<Map<String, RoundStatisticsOption>>(statsFiltersPref)?.get("rangeFilter")

    fun getRoundStatisticsOption(): RoundStatisticsOption? = rangeFilter

    val studentsCountForCoach: Int
        get() = SharedPreferencesManager.instance.getInt2(studentsCountForCoachPref)

    val studentsCountForLinkedCoach: Int
        get() = SharedPreferencesManager.instance.getInt2(studentsCountForLinkedCoachPref)

    /**
     * Null when no tee was saved for this course or after logout.
     */
    fun getCourseTee(courseId: CourseId): Tee2? = courseTeeMap[courseId.id]

    val token: String?
        get() = myToken

    val userData: UserData?
        get() {
            // Null while logged out; otherwise the UserData is built from the id and the full user
            // data map.
            val id = myId ?: return null
            return UserData(id, userDatas)
        }

    val dataPackage: AesCipher?
        get() {
            // Built from the stored key on first use after a restart, since the cipher itself is
            // never persisted.
            if (myDataPackage == null) {
                val key = myAesKey
                if (key != null) {
                    myDataPackage = AesCipher.fromKeyBytes(key)
                }
            }

            return myDataPackage
        }

    /**
     * Callers must only use this while a name card exists; otherwise the !! throws
     * NullPointerException. The same holds for hasMobile.
     */
    fun hasEmail(): Boolean = !TextUtils.isEmpty(getNameCard()!!.email)

    fun hasMobile(): Boolean = !TextUtils.isEmpty(getNameCard()!!.mobile)

    /** The cipher of the user's requests (see dataPackage); null while logged out. */
    fun getUserCipher(): AesCipher? = dataPackage

    /** User data changed here and not yet confirmed uploaded. */
    fun getPendingUserData(): Map<String, String> = getModifiedUserData()

    /** The upload of these values is confirmed: see removeModifiedUserData. */
    fun onUserDataUploaded(uploaded: Map<String, String>?) {
        // Only values that still match their pending entry are cleared.
        removeModifiedUserData(uploaded)
    }

    fun getCurrentUserId(): UserId? = myId

    fun getCurrentPlayerId(): PlayerId = player.id

    fun getCurrentPlayer(): Player = player

    fun getSignInUser(): NameCard? = myCard

    fun getUserInfo(): NameCard? = myCard

    fun getName(): String = userDisplayName

    fun getUserName(): String = userDisplayName

    fun isLogin(): Boolean = isLoggedIn

    fun isGuest(): Boolean = !isLoggedIn

    fun hasFlag(key: String): Boolean = getBooleanUserData(key)

    /**
     * False while logged out.
     */
    fun usesI8BirdiesHandicap(): Boolean = (myCard != null) && (myCard!!.handicapMode == HandicapMode.I8BIRDIES)
}
