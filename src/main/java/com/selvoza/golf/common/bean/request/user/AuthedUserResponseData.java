/*
 * Abstract response payload for a signed-in user, carrying the user's name card and token plus
 * friends, followed clubs and players, groups, settings, the round in progress, bag contents,
 * purchases, coupons and student counts. The public constructor fills the core profile fields.
 * Bag, purchase, vendor, coupon, access-pass and target fields start null or zero and are filled
 * afterwards through their setters. isSuccess looks only at user and token, so every other field
 * may be null or zero in a response that reports success. Each versioned field carries @Since or
 * @DeprecatedSince tags, in both the integer and the ClientVersion form.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickBrand;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.StickModel;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassInfo;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.domain.user.UserTarget;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.play.GetMyRoundSummaryResponseData;

import java.util.List;

public abstract class AuthedUserResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private AccessPassInfo accessPassInfo;

    /**
     * Filled together with stickEntries by the two-list setBag. The deprecated three-list setBag
     * never touches it, so a response built that way leaves it null.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private List<Stick> sticksInWarehouse;

    /**
     * Written only by the deprecated three-list setBag. The two-list setBag leaves it, stickBrands
     * and stickModels untouched.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    @Deprecated
    private List<Stick> sticks;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    @Deprecated
    private List<StickBrand> stickBrands;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    @Deprecated
    private List<StickModel> stickModels;

    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos;

    /**
     * A primitive, so it reads 0 when setMegaChallengesEnrolledTimestamp is never called, rather
     * than null.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private long megaChallengesEnrolledTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private List<Vendor> linkedVendors;

    @Since(clientVersion = ClientVersion.VERSION_8_30)
    private List<UserCoupon> userCoupons;

    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private UserTarget userTarget;

    /**
     * The public constructor is the only place in this class that assigns user and token. Both
     * must be non-null for isSuccess to return true.
     */
    private NameCard user;
    private String token;

    /**
     * Assigned only by the public constructor, which suppresses deprecation warnings for this
     * assignment.
     */
    @DeprecatedSince(5)
    @Deprecated
    private List<NameCard> followings;

    @Since(5)
    private List<NameCard> friends;

    @Since(2)
    private List<ClubBrief2> followingClubBrief2s;

    @Since(clientVersion = ClientVersion.VERSION_14_12)
    private List<ClubBrief2> clubBrief2sInWishList;

    @Since(clientVersion = ClientVersion.VERSION_16_13)
    private List<ClubBrief2> homeClubBrief2s;

    private List<LocalPlayer> followingLocalPlayers;

    @Since(5)
    private List<Group> groups;

    private Setting setting;

    private GameSettings gameSettings;

    private List<GivingStroke> givingStrokes;

    private Round currentPlayingRound;

    private UserData userData;

    @Since(11)
    private Tournament tournament;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_7)
    @Since(11)
    @Deprecated
    private GetMyRoundSummaryResponseData getMyRoundSummaryResponseData;

    /**
     * Both student counts are primitives, so they read 0 unless the public constructor supplies
     * them. No setter exists for either.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_7)
    private int students;

    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private int myStudents;

    /**
     * Leaves every field null, false or 0. An instance built this way reports isSuccess() == false
     * until user and token are set.
     */
    protected AuthedUserResponseData() {
    }

    public AccessPassInfo getAccessPassInfo() {
        return accessPassInfo;
    }

    public List<ClubBrief2> getClubBrief2sInWishList() {
        return clubBrief2sInWishList;
    }

    public Round getCurrentPlayingRound() {
        return currentPlayingRound;
    }

    public List<ClubBrief2> getFollowingClubBrief2s() {
        return followingClubBrief2s;
    }

    public List<LocalPlayer> getFollowingLocalPlayers() {
        return followingLocalPlayers;
    }

    /**
     * This API has been deprecated. Please use {@link #getFriends()} instead
     */
    @Deprecated
    public List<NameCard> getFollowings() {
        return followings;
    }

    public List<NameCard> getFriends() {
        return friends;
    }

    public GameSettings getGameSettings() {
        return gameSettings;
    }

    public GetMyRoundSummaryResponseData getGetMyRoundSummaryResponseData() {
        return getMyRoundSummaryResponseData;
    }

    public List<GivingStroke> getGivingStrokes() {
        return givingStrokes;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<ClubBrief2> getHomeClubBrief2s() {
        return homeClubBrief2s;
    }

    public List<InAppPurchaseReceiptInfo> getInAppPurchaseReceiptInfos() {
        return inAppPurchaseReceiptInfos;
    }

    public List<Vendor> getLinkedVendors() {
        return linkedVendors;
    }

    public long getMegaChallengesEnrolledTimestamp() {
        return megaChallengesEnrolledTimestamp;
    }

    public int getMyStudents() {
        return myStudents;
    }

    public Setting getSetting() {
        return setting;
    }

    /**
     * Returns null unless the two-list setBag has been called. The constructors never assign this
     * field.
     */
    public List<StickEntry> getStickEntries() {
        return stickEntries;
    }

    public List<Stick> getSticksInWarehouse() {
        return sticksInWarehouse;
    }

    public int getStudents() {
        return students;
    }

    public String getToken() {
        return token;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public NameCard getUser() {
        return user;
    }

    public List<UserCoupon> getUserCoupons() {
        return userCoupons;
    }

    public UserData getUserData() {
        return userData;
    }

    public UserTarget getUserTarget() {
        return userTarget;
    }

    /**
     * Success depends only on user and token. For example, user set but token null gives false.
     * Both set gives true, even when friends, setting and all other fields are null.
     */
    public boolean isSuccess() {
        return user != null && token != null;
    }

    public void setAccessPassInfo(AccessPassInfo accessPassInfo) {
        this.accessPassInfo = accessPassInfo;
    }

    /**
     * Writes only the three legacy bag lists and leaves stickEntries and sticksInWarehouse as they
     * were. Calling both overloads stores both bag forms side by side.
     */
    @Deprecated
    public void setBag(List<Stick> sticks, List<StickBrand> stickBrands, List<StickModel> stickModels) {
        this.sticks = sticks;
        this.stickBrands = stickBrands;
        this.stickModels = stickModels;
    }

    public void setFriends(List<NameCard> friends) {
        this.friends = friends;
    }

    public void setInAppPurchaseReceiptInfos(List<InAppPurchaseReceiptInfo> inAppPurchaseReceiptInfos) {
        this.inAppPurchaseReceiptInfos = inAppPurchaseReceiptInfos;
    }

    public void setLinkedVendors(List<Vendor> linkedVendors) {
        this.linkedVendors = linkedVendors;
    }

    public void setMegaChallengesEnrolledTimestamp(long megaChallengesEnrolledTimestamp) {
        this.megaChallengesEnrolledTimestamp = megaChallengesEnrolledTimestamp;
    }

    public void setUserCoupons(List<UserCoupon> userCoupons) {
        this.userCoupons = userCoupons;
    }

    public void setUserTarget(UserTarget userTarget) {
        this.userTarget = userTarget;
    }

    /**
     * Copies each argument into its field without null checks or copying, so the lists stay shared
     * with the caller. Fields it does not take, such as the bag lists, coupons, vendors and
     * accessPassInfo, stay null or 0 until their setters run. The deprecation suppression covers
     * the writes to followings and getMyRoundSummaryResponseData.
     */
    @SuppressWarnings("deprecation")
    public AuthedUserResponseData(NameCard user, String token, List<NameCard> followings,
            List<NameCard> friends, List<ClubBrief2> followingClubBrief2s,
            List<ClubBrief2> clubBrief2sInWishList, List<ClubBrief2> homeClubBrief2s,
            List<LocalPlayer> followingLocalPlayers, List<Group> groups, Setting setting,
            GameSettings gameSettings, List<GivingStroke> givingStrokes, Round currentPlayingRound,
            UserData userData, Tournament tournament,
            GetMyRoundSummaryResponseData getMyRoundSummaryResponseData, int students, int myStudents) {
        this.user = user;
        this.token = token;
        this.followings = followings;
        this.friends = friends;
        this.followingClubBrief2s = followingClubBrief2s;
        this.clubBrief2sInWishList = clubBrief2sInWishList;
        this.homeClubBrief2s = homeClubBrief2s;
        this.followingLocalPlayers = followingLocalPlayers;
        this.groups = groups;
        this.setting = setting;
        this.gameSettings = gameSettings;
        this.givingStrokes = givingStrokes;
        this.currentPlayingRound = currentPlayingRound;
        this.userData = userData;
        this.tournament = tournament;
        this.getMyRoundSummaryResponseData = getMyRoundSummaryResponseData;
        this.students = students;
        this.myStudents = myStudents;
    }

    /**
     * Writes only the two newer bag lists and leaves sticks, stickBrands and stickModels
     * untouched. A later call replaces both lists together, even with null.
     */
    public void setBag(List<StickEntry> stickEntries, List<Stick> sticksInWarehouse) {
        this.stickEntries = stickEntries;
        this.sticksInWarehouse = sticksInWarehouse;
    }
    /**
     * Declared after the methods, which Java permits. It is still an ordinary instance field,
     * starting null until the two-list setBag sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    private List<StickEntry> stickEntries;

}
