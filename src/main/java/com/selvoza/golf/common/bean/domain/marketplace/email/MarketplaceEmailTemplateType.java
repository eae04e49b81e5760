/*
 * Pairs each kind of marketplace email with a subject pattern and the name of its body template
 * resource. INVITATION, PAYMENT_CONFIRMATION and REFUND use ${marketplaceName} placeholders and
 * .ftl file names. The other constants use {{{marketplaceName}}} placeholders and bare names with
 * no extension. Static helpers prefix a resource name with the templates directory.
 */
package com.selvoza.golf.common.bean.domain.marketplace.email;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Defines all types of marketplace email templates.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public enum MarketplaceEmailTemplateType {

    INVITATION("You've been invited to join ${marketplaceName}!", "18Birdies-marketplace-invitation-default-email-body.ftl"),

    EVENT_INVITATION("You've been invited to join {{{marketplaceName}}}!", "event-invitation"),

    MEMBERSHIP_INVITATION("You've been invited to join {{{marketplaceName}}}!", "membership-invitation"),

    SCORING_TOURNAMENT_INVITATION("{{{marketplaceName}}} - You're invited!", "scoring-tournament-invitation"),

    FORMAL_TOURNAMENT_INVITATION("{{{marketplaceName}}} - You're invited!", "formal-tournament-invitation"),

    PAYMENT_CONFIRMATION("Here's your receipt to ${marketplaceName}", "18Birdies-marketplace-receipt-default-email-body.ftl"),

    EVENT_PAYMENT_CONFIRMATION("Here's your receipt to {{{marketplaceName}}}", "event-orderconfirm"),

    MEMBERSHIP_PAYMENT_CONFIRMATION("Here's your receipt to {{{marketplaceName}}}", "membership-orderconfirm"),

    FORMAL_PAYMENT_CONFIRMATION("Here's your receipt to {{{marketplaceName}}}", "formal-tournament-orderconfirm"),

    REFUND("Refund for ${marketplaceName}", "18Birdies-marketplace-refund-default-email-body.ftl"),

    EVENT_REFUND("Refund for {{{marketplaceName}}}", "event-refund"),

    MEMBERSHIP_REFUND("Refund for {{{marketplaceName}}}", "membership-refund"),

    FORMAL_TOURNAMENT_REFUND("Refund for {{{marketplaceName}}}", "formal-tournament-refund"),

    REMINDER_TO_ALL("Announcement: {{{marketplaceName}}}", "formal-tournament-remind-all"),

    REMINDER_TO_INVITATION_PENDING_ACCEPTING("{{{marketplaceName}}} – Action Required", "formal-tournament-remind-not-registered"),

    /**
     * Besides the marketplace name, this subject has a {{startDate}} placeholder with two braces
     * instead of three.
     */
    REMINDER_TO_INVITATION_ACCEPTED("Reminder: {{{marketplaceName}}} – {{startDate}}", "formal-tournament-remind-registered"); ;

    public static final String TEMPLATE_DIR = "templates";

    public static final String EMAIL_DEFAULT_TEMPLATE = "18Birdies-email-default-template.ftl";

    /**
     * Resolves to templates/ followed by the default layout file name.
     */
    public static String getDefaultEmailTemplateResourceWithTemplateDir() {
        return getResourceWithTemplateDir(EMAIL_DEFAULT_TEMPLATE);
    }

    /**
     * Joins directory and name with a slash, so EVENT_REFUND's resource resolves to
     * templates/event-refund. A null name gives templates/null, because String.format prints null
     * as text.
     */
    public static String getResourceWithTemplateDir(final String resourceName) {
        return String.format("%s/%s", TEMPLATE_DIR, resourceName);
    }

    /**
     * Only the three .ftl resource names end with this suffix; bare names such as event-invitation
     * do not.
     */
    public static final String RESOURCE_NAME_EMAIL_BODY_SUFFIX = "email-body.ftl";
    private final String subjectTemplate;

    private final String bodyTemplateResource;

    private MarketplaceEmailTemplateType(final String subjectTemplate, final String bodyTemplateResource) {
        this.subjectTemplate = subjectTemplate;
        this.bodyTemplateResource = bodyTemplateResource;
    }

    public String getBodyTemplateResource() {
        return bodyTemplateResource;
    }

    /**
     * Example: MEMBERSHIP_INVITATION gives templates/membership-invitation, with no file
     * extension.
     */
    public String getBodyTemplateResourceWithTemplateDir() {
        return getResourceWithTemplateDir(getBodyTemplateResource());
    }

    public String getSubjectTemplate() {
        return subjectTemplate;
    }

}
