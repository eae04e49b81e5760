/*
 * Stores one marketplace's email subject and body, keyed by MarketplaceId and indexed by
 * MarketplaceType in the marketplace database, together with an optional link, an optional image,
 * a template type and a last-update time. Both constructors reject a null id or type and a null or
 * empty subject, and both set updateTimestamp from Clock.now(). The header, footer, full body and
 * read-only body fields carry @NoPersistence and are filled only by their setters.
 */
package com.selvoza.golf.common.bean.domain.marketplace.email;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;

import app.util2.Clock;

/**
 * Defines marketplace email subject and body template.
 * 
 */
@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceEmailTemplate {

    /**
     * File names of shared email layout pieces. EMAIL_TEMPLATE holds the same name as
     * MarketplaceEmailTemplateType.EMAIL_DEFAULT_TEMPLATE, so a rename has to change both.
     */
    public static final String EMAIL_BODY_WITH_BTN = "18Birdies-email-default-body-with-btn.ftl";
    public static final String EMAIL_FOOTER_TEMPLATE = "18Birdies-email-default-footer.ftl";
    public static final String EMAIL_HEADER_TEMPLATE = "18Birdies-email-default-header.ftl";
    public static final String EMAIL_TEMPLATE = "18Birdies-email-default-template.ftl";

    @NoPersistence
    private String footer;
    @NoPersistence
    private String fullEmailBody;
    @NoPersistence
    private String header;
    @NoPersistence
    private String readOnlyBody;
    @Primary
    private MarketplaceId marketplaceId;
    @Index
    private MarketplaceType marketplaceType;

    @NotNull
    private String subject;

    @NotNull
    private String body;

    private String redirectLinkUrl;
    private String imageUrl;

    /**
     * Only the constructors and setUpdateTimestamp write this field. Callers that edit other
     * fields through setters must set it themselves if it should reflect the edit.
     */
    private long updateTimestamp;
    @NotNull
    private MarketplaceEmailTemplateType type;

    /**
     * Guava throws NullPointerException for a null id or type and IllegalArgumentException for a
     * null or empty subject; body is stored without a check. The type defaults to INVITATION, and
     * the link and image stay null.
     */
    public MarketplaceEmailTemplate(final MarketplaceId marketplaceId, final MarketplaceType marketplaceType, final String subject, final String body) {

        Preconditions.checkNotNull(marketplaceId);
        Preconditions.checkNotNull(marketplaceType);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(subject));
        this.marketplaceId = marketplaceId;
        this.marketplaceType = marketplaceType;
        this.subject = subject;
        this.body = body;

        updateTimestamp = Clock.now();
        type = MarketplaceEmailTemplateType.INVITATION;
    }

    /**
     * Applies the same three checks as the shorter constructor, but takes the link, image and type
     * from the caller and stores the type as passed.
     */
    public MarketplaceEmailTemplate(final MarketplaceId marketplaceId, final MarketplaceType marketplaceType, final String subject,
            final String body, final String redirectLinkUrl, final String imageUrl, final MarketplaceEmailTemplateType type) {

        Preconditions.checkNotNull(marketplaceId);
        Preconditions.checkNotNull(marketplaceType);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(subject));
        this.marketplaceId = marketplaceId;
        this.marketplaceType = marketplaceType;
        this.subject = subject;
        this.body = body;
        this.redirectLinkUrl = redirectLinkUrl;
        this.imageUrl = imageUrl;

        updateTimestamp = Clock.now();
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }

    public String getFullEmailBody() {
        return fullEmailBody;
    }

    public String getHeader() {
        return header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MarketplaceId getMarketplaceId() {
        return marketplaceId;
    }

    public MarketplaceType getMarketplaceType() {
        return marketplaceType;
    }

    public String getReadOnlyBody() {
        return readOnlyBody;
    }

    public String getRedirectLinkUrl() {
        return redirectLinkUrl;
    }

    public String getSubject() {
        return subject;
    }

    public MarketplaceEmailTemplateType getType() {
        return type;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setFooter(final String footer) {
        this.footer = footer;
    }

    public void setFullEmailBody(final String fullEmailBody) {
        this.fullEmailBody = fullEmailBody;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMarketplaceId(MarketplaceId marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public void setMarketplaceType(MarketplaceType marketplaceType) {
        this.marketplaceType = marketplaceType;
    }

    public void setReadOnlyBody(final String readOnlyBody) {
        this.readOnlyBody = readOnlyBody;
    }

    public void setRedirectLinkUrl(final String redirectLinkUrl) {
        this.redirectLinkUrl = redirectLinkUrl;
    }

    /**
     * Unlike the constructors, this setter stores the subject without checking for null or empty.
     */
    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setType(final MarketplaceEmailTemplateType type) {
        this.type = type;
    }

    /**
     * The constructors are the only place Clock.now() is read, so any later time must be supplied
     * here.
     */
    public void setUpdateTimestamp(final long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

}
