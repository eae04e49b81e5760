/*
 * Describes a persisted offer-code channel: a named product with premium days, an enable switch,
 * and an optional banner link and media. The id is absent after construction and is assigned once
 * through setIdForCreate. validate checks the fields and also rewrites bannerLink into its
 * URL-decoded form, so after validation the stored link can differ from the one passed in.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "iap", replicaSet = "payment")
@Since(clientVersion = ClientVersion.VERSION_12_0)
public class OfferCodeChannel implements Serializable, Validatable, WithId<OfferCodeChannelId> {

    @Primary
    private OfferCodeChannelId id;

    @NotNull
    private String name;

    @NotNull
    private String productId;

    private boolean enable;

    private int premiumDays;

    @Server
    @NoPersistence
    private ImageId imageId;

    private String bannerLink;

    private MediaInfo mediaInfo;

    public OfferCodeChannel(String name, String productId, boolean enable, int premiumDays, String bannerLink,
            MediaInfo mediaInfo) {
        this.name = name;
        this.productId = productId;
        this.enable = enable;
        this.premiumDays = premiumDays;
        this.bannerLink = bannerLink;
        this.mediaInfo = mediaInfo;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public String getName() {
        return name;
    }

    public int getPremiumDays() {
        return premiumDays;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Throws NullPointerException for a null id and IllegalStateException if an id is already set,
     * so a second call fails.
     */
    public void setIdForCreate(OfferCodeChannelId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(this.id == null);
        this.id = id;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("name", name);
        Validator.checkNotNull("productId", productId);
        // A premiumDays of zero passes; only negative counts fail this check.
        Validator.checkArgument("premiumDays", premiumDays >= 0);
        // A null or empty bannerLink skips both the URL check and the decoding.
        if (!Strings.isNullOrEmpty(bannerLink)) {
            Validator.checkArgument("invalid bannerLink", StringUtils.isValidUrl(bannerLink));
            try {
                // Decodes in place, turning %XX sequences and '+' into characters. Because this
                // runs on every validate call, a link holding %2520 becomes %20 after one call and
                // a space after a second.
                bannerLink = URLDecoder.decode(bannerLink, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this maps a checked exception that
                // cannot occur in practice to IllegalArgumentException. Malformed escape sequences
                // instead make decode throw IllegalArgumentException directly.
                throw new IllegalArgumentException("invalid bannerLink");
            }
        }
    }

    @Override
    public OfferCodeChannelId getId() {
        return id;
    }
}
