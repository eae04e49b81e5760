/*
 * A partner's promotional module: brand, title, description, an optional call-to-action button
 * with link, a logo image and an optional time range, stored in the partnership database. The id
 * is assigned once after construction through setIdForCreate. validate trims the text fields in
 * place before checking them, so values read after validate may differ from those passed in. A
 * module counts as deleted once deleteTimestamp is positive, and isNewPublished reports it as new
 * for seven days after its time range starts.
 */
package com.selvoza.golf.common.bean.domain.partner;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "partnership", replicaSet = "misc")
@Since(clientVersion = ClientVersion.VERSION_15_34)
public class PartnershipModule implements Serializable, Validatable, WithId<PartnershipModuleId> {

    // seven days in milliseconds
    private static final long NEW_PUBLISHED_DURATION = 604800000L;

    @Primary
    private PartnershipModuleId id;

    private String brand;

    private String title;

    private String desc;

    private String ctaButtonName;

    private String ctaLinkUrl;

    private ImageId logoImageId;

    /**
     * Optional; when null the module is never reported as new and validate skips it.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_36)
    private TimeRange timeRange;

    private long createTimestamp;

    // if exist, means deleted
    private long deleteTimestamp;

    /**
     * Leaves id, timeRange and deleteTimestamp unset; only createTimestamp is filled here.
     */
    public PartnershipModule(String brand, String title, String desc, String ctaButtonName,
            String ctaLinkUrl, ImageId logoImageId) {
        super();
        this.brand = brand;
        this.title = title;
        this.desc = desc;
        this.ctaButtonName = ctaButtonName;
        this.ctaLinkUrl = ctaLinkUrl;
        this.logoImageId = logoImageId;

        this.createTimestamp = Clock.now();
    }

    public String getBrand() {
        return brand;
    }

    public String getCtaButtonName() {
        return ctaButtonName;
    }

    public String getCtaLinkUrl() {
        return ctaLinkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public ImageId getLogoImageId() {
        return logoImageId;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    /**
     * True only when a time range with a positive start exists, now is positive, and now is below
     * start plus seven days. For a start of 1,000,000, a now of 605,799,999 gives true and
     * 605,800,000 gives false; a positive now before the start also gives true.
     */
    @Client
    public boolean isNewPublished(long now) {
        return timeRange != null
                && timeRange.getStart() > 0
                && now > 0
                && now < (timeRange.getStart() + NEW_PUBLISHED_DURATION);
    }

    /**
     * The state check makes a second call throw, so the id can be set once and only while it is
     * null.
     */
    public void setIdForCreate(PartnershipModuleId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(this.id == null);

        this.id = id;
    }

    @Override
    public void validate() {
        // Limits are 50 characters for brand, title and button name and 200 for desc, counted
        // after trimming.
        brand = StringUtils.trimmed(brand);
        Validator.checkArgument("brand is required", !Strings.isNullOrEmpty(brand));
        Validator.checkArgument("brand too long(50)", brand.length() <= 50);

        title = StringUtils.trimmed(title);
        Validator.checkArgument("title is required", !Strings.isNullOrEmpty(title));
        Validator.checkArgument("title too long(50)", title.length() <= 50);

        desc = StringUtils.trimmed(desc);
        Validator.checkArgument("desc is required", !Strings.isNullOrEmpty(desc));
        Validator.checkArgument("desc too long(200)", desc.length() <= 200);

        // The button name decides the link rule: with a name, the trimmed link is required and
        // capped at 1000 characters; without one, the link must be null or empty.
        ctaButtonName = StringUtils.trimmed(ctaButtonName);
        if (!Strings.isNullOrEmpty(ctaButtonName)) {
            Validator.checkArgument("ctaButtonName too long(50)", ctaButtonName.length() <= 50);

            ctaLinkUrl = StringUtils.trimmed(ctaLinkUrl);
            Validator.checkArgument("ctaLinkUrl is required", !Strings.isNullOrEmpty(ctaLinkUrl));
            Validator.checkArgument("ctaLinkUrl too long(1000)", ctaLinkUrl.length() <= 1000);

            Validator.checkArgument("ctaLinkUrl should not empty", !Strings.isNullOrEmpty(ctaLinkUrl));
        } else {
            // The link is not trimmed on this path, so a link of only spaces fails here.
            Validator.checkArgument("ctaLinkUrl should be null or empty", Strings.isNullOrEmpty(ctaLinkUrl));
        }

        // A present time range is checked by its own validate.
        if (timeRange != null) {
            timeRange.validate();
        }
    }

    @Override
    public PartnershipModuleId getId() {
        return id;
    }

}
