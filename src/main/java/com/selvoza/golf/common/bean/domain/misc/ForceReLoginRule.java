/*
 * A stored rule, keyed by ForceReLoginRuleId, that names an optional mobile platform and a client
 * version window. The setters fill its fields. validate then checks those fields and derives
 * versionRange from the min and max version strings. That is why versionRange only reflects the
 * current strings after validate has run. matches looks only at the platform; the version window
 * is kept in versionRange for other code to compare.
 */
package com.selvoza.golf.common.bean.domain.misc;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Entity(database = "misc")
@WebServer
public class ForceReLoginRule implements WithId<ForceReLoginRuleId>, Validatable {

    ///////////////////////////////////////////////////////////////////////////
    // Field(s)
    ///////////////////////////////////////////////////////////////////////////

    @NotNull
    @Primary
    private ForceReLoginRuleId id;

    /**
     * Only the setter writes this value, and nothing in this class checks it.
     */
    private long createTimestamp;

    @WebServer
    private boolean deleted;

    /**
     * Only applicable to ios and android
     */
    private Platform platform;

    /**
     * This must pass ClientVersion.isValidVersion and be no earlier than VERSION_10_0. validate
     * enforces both.
     */
    private String minVersion;

    private String maxVersion;

    private String description;

    /**
     * validate overwrites this with a value derived from minVersion and maxVersion, so a value set
     * through setVersionRange lasts only until the next validate.
     */
    @WebServer
    @NotNull
    private VersionRange versionRange;

    ///////////////////////////////////////////////////////////////////////////
    // Api(s)
    ///////////////////////////////////////////////////////////////////////////

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public Platform getPlatform() {
        return platform;
    }

    public VersionRange getVersionRange() {
        return versionRange;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Only the platform is compared. The version window plays no part in this result.
     */
    public boolean matches(Platform platform) {
        return (platformMatches(platform));
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null id throws NullPointerException. No other setter can change the id.
     */
    public void setIdForCreate(ForceReLoginRuleId id) {
        checkNotNull(id);
        this.id = id;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setVersionRange(VersionRange versionRange) {
        this.versionRange = versionRange;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.selvoza.golf.common.bean.request.Validatable#validate()
     */
    @Override
    public void validate() {
        // Null is accepted and means "any platform". SERVER, WEB, the watch values and the other
        // values fail with "invalid platform".
        Validator.checkArgument("invalid platform", platform == null || platform == Platform.ANDROID || platform == Platform.IOS);
        Validator.checkNotEmptyUntrimmed("maxVersion", maxVersion);
        Validator.checkNotEmptyUntrimmed("minVersion", minVersion);

        Validator.checkArgument("invalid maxVersion", ClientVersion.isValidVersion(maxVersion));
        Validator.checkArgument("invalid minVersion", ClientVersion.isValidVersion(minVersion));

        // Converting is done only after both strings have passed isValidVersion.
        int maxVersionCode = ClientVersion.toVersionCode(maxVersion);
        int minVersionCode = ClientVersion.toVersionCode(minVersion);

        Validator.checkArgument("maxVersionCode should not early than V10.0", maxVersionCode >= ClientVersion.VERSION_10_0.toVersionCode());
        Validator.checkArgument("minVersionCode should not early than V10.0", minVersionCode >= ClientVersion.VERSION_10_0.toVersionCode());
        // Equal codes are allowed, which gives a window of exactly one version. For example, min
        // "12.0" with max "12.0" passes.
        Validator.checkArgument("minVersion should <= maxValue", minVersionCode <= maxVersionCode);

        versionRange = VersionRange.of(minVersionCode, maxVersionCode);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Id
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public ForceReLoginRuleId getId() {
        return id;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Method(s)
    ///////////////////////////////////////////////////////////////////////////

    private boolean platformMatches(Platform platform) {
        // A rule without a platform matches every argument, null included.
        if (this.platform == null) {
            return true;
        }
        // Enum identity comparison. A rule set to IOS returns false for ANDROID and for a null
        // argument.
        return this.platform == platform;
    }
}
