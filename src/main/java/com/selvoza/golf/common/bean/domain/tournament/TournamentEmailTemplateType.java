/*
 * Lists the kinds of tournament email, each pairing a subject line with ${...} placeholders and
 * the resource name of its default body template. Static helpers turn a bare resource name into a
 * path under the template directory, so callers load bodies with
 * getBodyTemplateResourceWithTemplateDir rather than the bare name.
 */
package com.selvoza.golf.common.bean.domain.tournament;

public enum TournamentEmailTemplateType {
    /**
     * Subjects hold placeholders such as ${tournamentName}, which are filled in when the email is
     * rendered; only REMINDER_TO_INVITATION_ACCEPTED also needs ${tournamentDate}.
     */
    INVITATION("You've been invited to play in the ${tournamentName}!", "18Birdies-tournament-invitation-default-email-body.ftl"),

    REMINDER_TO_ALL("Announcement: ${tournamentName}", "18Birdies-tournament-reminder-to-all-default-email-body.ftl"),

    REMINDER_TO_INVITATION_PENDING_ACCEPTING("${tournamentName} \u2013 Action Required", "18Birdies-tournament-reminder-to-invitation-pending-accepting-default-email-body.ftl"),

    REMINDER_TO_INVITATION_ACCEPTED(
            "Reminder: ${tournamentName} \u2013 ${tournamentDate}",
            "18Birdies-tournament-reminder-to-invitation-accepted-default-email-body.ftl");

    public static final String EMAIL_DEFAULT_TEMPLATE = "18Birdies-email-default-template.ftl";
    public static final String RESOURCE_NAME_EMAIL_BODY_SUFFIX = "email-body.ftl";
    public static final String TEMPLATE_DIR = "templates";

    /**
     * Returns the default wrapper template's path inside the template directory.
     */
    public static String getDefaultEmailTemplateResourceWithTemplateDir() {
        return getResourceWithTemplateDir(EMAIL_DEFAULT_TEMPLATE);
    }

    /**
     * Joins directory and name with a slash, so "body.ftl" becomes "templates/body.ftl"; no check
     * is made for an existing slash or a null name.
     */
    public static String getResourceWithTemplateDir(String resourceName) {
        return String.format("%s/%s", TEMPLATE_DIR, resourceName);
    }

    private final String subjectTemplate;

    private final String bodyTemplateResource;

    private TournamentEmailTemplateType(String subjectTemplate, String bodyTemplateResource) {
        this.subjectTemplate = subjectTemplate;
        this.bodyTemplateResource = bodyTemplateResource;
    }

    public String getBodyTemplateResource() {
        return this.bodyTemplateResource;
    }

    public String getBodyTemplateResourceWithTemplateDir() {
        return getResourceWithTemplateDir(getBodyTemplateResource());
    }

    public String getSubjectTemplate() {
        return subjectTemplate;
    }
}
