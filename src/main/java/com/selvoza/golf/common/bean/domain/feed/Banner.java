/*
 * Models a feed banner stored in the "message" database: a background image, optional texts and
 * link, a slot position from 0 to 4, a version window, a time window and audience flags. status,
 * minVersion and maxVersion are not persisted. initClientFields derives them from timeRange and
 * versionRange for sending out. validate goes the other way, trimming fields and rebuilding
 * versionRange from minVersion or maxVersion. fixType fills a missing style, and setIdForCreate
 * assigns the id once when it was left null.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.misc.VersionRange;
import com.selvoza.golf.common.bean.domain.play.HandicapRange;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "message", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class Banner implements WithId<BannerId>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sets the number of slots: valid positions run from POSITION_TOP (0) to MAX_BANNER_COUNT - 1
     * (4), both in the constructor and in validate.
     */
    public static final int MAX_BANNER_COUNT = 5;

    public static final int POSITION_TOP = 0;

    public static final BannerId WINBACK_BANNER_ID = new BannerId("winback_banner_id");

    /**
     * Computed from the clock against timeRange by ofBannerStatus and never persisted.
     */
    @Server
    public enum Status {
        UPCOMING,
        AVAILABLE,
        EXPIRED
    }

    @Since(clientVersion = ClientVersion.VERSION_10_4)
    public enum Style {
        UNKNOWN,
        DEFAULT,
        FEED
    }

    @Primary private BannerId id;

    @Since(clientVersion = ClientVersion.VERSION_10_4)
    private Style style;

    private String title;
    private String subTitle;

    @NotNull private ImageId backgroundImageId; // required
    private String link;
    /**
     * position and modifyTimestamp form one index group, with position first and modifyTimestamp
     * second.
     */
    @Index(group = "position and modifyTimestamp", order = 0) @Server private int position;
    @NotNull @Server private VersionRange versionRange;
    @NotNull private TimeRange timeRange;

    @Server private boolean active;

    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private HandicapRange handicapRangeFilter;

    @Index(group = "position and modifyTimestamp", order = 1) @Server private long modifyTimestamp;
    
    // hide this banner for premium users
    @Server @Since(clientVersion = ClientVersion.VERSION_8_0)
    private boolean hideForPremiumUser;
    
    // hide this banner for non-premium users
    @Server @Since(clientVersion = ClientVersion.VERSION_8_0)
    private boolean hideForNonPremiumUser;
    
    /**
     * validate rejects forIosOnly and forAndroidOnly both being true.
     */
    @Server @Since(clientVersion = ClientVersion.VERSION_16_24)
    private boolean forIosOnly;

    @Server @Since(clientVersion = ClientVersion.VERSION_16_24)
    private boolean forAndroidOnly;

    @Since(clientVersion = ClientVersion.VERSION_10_4)
    private String button;

    /**
     * Filled from versionRange by initClientFields and read back by validate to rebuild
     * versionRange.
     */
    @NoPersistence
    @Server
    private String minVersion;
    @NoPersistence
    @Server
    private String maxVersion;

    @NoPersistence @Server private Status status;

    /**
     * Requires style, backgroundImageId, versionRange and timeRange, and a position from 0 to 4,
     * so position 5 throws IllegalArgumentException. id, title, subTitle and link may be null.
     * modifyTimestamp is stamped with Clock.now().
     */
    public Banner(
            BannerId id, Style style, String title, String subTitle, ImageId backgroundImageId,
            String link, int position, VersionRange versionRange, TimeRange timeRange) {
        Preconditions.checkNotNull(style);
        Preconditions.checkNotNull(backgroundImageId);
        Preconditions.checkArgument(position >= POSITION_TOP && position <= MAX_BANNER_COUNT - 1);
        Preconditions.checkNotNull(versionRange);
        Preconditions.checkNotNull(timeRange);
        this.id = id;
        this.style = style;
        this.title = title;
        this.subTitle = subTitle;
        this.backgroundImageId = backgroundImageId;
        this.link = link;
        this.position = position;
        this.versionRange = versionRange;
        this.timeRange = timeRange;
        this.modifyTimestamp = Clock.now();
    }
    
    /**
     * Both bounds count as available. For a range of 100..200, now = 99 gives UPCOMING, now = 100
     * or 200 gives AVAILABLE, and now = 201 gives EXPIRED.
     */
    private Status ofBannerStatus(TimeRange timeRange) {
    	long currentTimestamp = Clock.now();
    	if (currentTimestamp < timeRange.getStart()) {
    		return Status.UPCOMING;
        } else if (currentTimestamp > timeRange.getEnd()) {
            return Status.EXPIRED;
        }
        return Status.AVAILABLE;
    }

    public void fixType() {
        // Only null is replaced with DEFAULT; UNKNOWN and FEED are kept.
        if (this.style == null) {
            this.style = Style.DEFAULT;
        }
    }

    public ImageId getBackgroundImageId() {
        return backgroundImageId;
    }

    public String getButton() {
        return button;
    }

    public String getLink() {
        return link;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public int getPosition() {
        return position;
    }

    public Status getStatus() {
        return status;
    }

    public Style getStyle() {
        return style;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public String getTitle() {
        return title;
    }

    public VersionRange getVersionRange() {
        return versionRange;
    }

    /**
     * Must run before status, minVersion or maxVersion are read, because those fields are not
     * persisted. It throws NullPointerException if timeRange or versionRange is null. The status
     * it sets reflects the clock at call time and is not refreshed later.
     */
    public void initClientFields() {
        this.status = ofBannerStatus(this.timeRange);
        this.maxVersion = this.versionRange.getMaxVersion();
        this.minVersion = this.versionRange.getMinVersion();
    }

    public boolean isActive() {
        return active;
    }

    @Server
    public boolean isForAndroidOnly() {
        return forAndroidOnly;
    }

    @Server
    public boolean isForIosOnly() {
        return forIosOnly;
    }

    @Server
    public boolean isFreeScratchBanner(){
        // Returns true only when link is non-empty and contains "freeScratch", matched
        // case-sensitively.
        if (!Strings.isNullOrEmpty(link))
            return link.contains("freeScratch");
        return false;
    }
    
    public boolean isHideForNonPremiumUser() {
        return this.hideForNonPremiumUser;
    }
    
    public boolean isHideForPremiumUser() {
        return this.hideForPremiumUser;
    }

    public boolean isVisibleToUser(String handicap, Gender gender) {
        // With no handicap filter every user sees the banner; otherwise the filter decides from
        // the handicap and gender.
        if (handicapRangeFilter == null) {
            return true;
        }
        return handicapRangeFilter.isInHandicapRange(handicap, gender);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBackgroundImageId(ImageId backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    public void setButton(String button) {
        this.button = button;
    }

    @Server
    public void setForAndroidOnly(boolean forAndroidOnly) {
        this.forAndroidOnly = forAndroidOnly;
    }

    @Server
    public void setForIosOnly(boolean forIosOnly) {
        this.forIosOnly = forIosOnly;
    }

    public void setHideForNonPremiumUser(boolean hideForNonPremiumUser) {
        this.hideForNonPremiumUser = hideForNonPremiumUser;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser) {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    @Server
    public void setIdForCreate(BannerId id) {
        // Throws IllegalStateException if an id is already set; a null argument is not rejected.
        Preconditions.checkState(this.id == null);
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setModifyTimestamp(long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionRange(VersionRange versionRange) {
        this.versionRange = versionRange;
    }

    /**
     * Mutates the banner as it checks it: title, subTitle, link, minVersion and maxVersion are
     * trimmed in place, and versionRange may be replaced.
     */
    public void validate() {
        Validator.checkNotNull("style", style);
        title = StringUtils.trimmed(title);
        subTitle = StringUtils.trimmed(subTitle);
        Validator.checkIdNotEmpty("backgroundImageId", backgroundImageId);
        link = StringUtils.trimmed(link);
        Validator.checkArgument("invalid position",
                position >= POSITION_TOP && position <= MAX_BANNER_COUNT -1);
        Validator.checkNotNull("timeRange", timeRange);

        // Trimmed before the emptiness checks below, so those checks see the trimmed text.
        maxVersion = StringUtils.trimmed(maxVersion);
        minVersion = StringUtils.trimmed(minVersion);

        // maxVersion takes priority. For min "7.0" and max "9.0", versionRange becomes
        // ofMaxVersion("9.0") and minVersion is ignored. If neither is set, the existing
        // versionRange is kept.
        if (!Strings.isNullOrEmpty(maxVersion)) {
            versionRange = VersionRange.ofMaxVersion(maxVersion);
        } else if (!Strings.isNullOrEmpty(minVersion)) {
            versionRange = VersionRange.ofMinVersion(minVersion);
        }

        // The handicap filter is optional and is validated only when present.
        if (handicapRangeFilter != null) {
            handicapRangeFilter.validate();
        }
        
        Validator.checkFalseWithMessage(
                "at most one of forAndroidOnly and forIosOnly can be true", forAndroidOnly
                && forIosOnly);
    }

    @Override
    public BannerId getId() {
        return id;
    }
}
