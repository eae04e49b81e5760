/*
 * Holds one tournament's stored email template: a subject and body keyed by tournament id, with a
 * template type and a last-update time. The constructor validates the required parts and stamps
 * the creation time as the update time. Header, footer and read-only body are filled in later
 * through setters and are marked not to persist, so only body, subject, type, id and timestamp are
 * persisted. The class constants name the default template resources used to build the header,
 * footer and body around the email.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;

import app.util2.Clock;

@Entity(database = "play", replicaSet = "play")
@Since(8)
public class TournamentEmailTemplate {
    public static final String EMAIL_BODY_WITH_BTN = "18Birdies-email-default-body-with-btn.ftl";
    public static final String EMAIL_FOOTER_TEMPLATE = "18Birdies-email-default-footer.ftl";
    public static final String EMAIL_HEADER_TEMPLATE = "18Birdies-email-default-header.ftl";
    public static final String EMAIL_TEMPLATE = "18Birdies-email-default-template.ftl";

    /**
     * Required and persisted; the constructor rejects null or empty values, and there is no
     * setter, so it is fixed once the object is built.
     */
    @NotNull
    private String body;
    /**
     * Marked NoPersistence, as are header and readOnlyBody, so these three hold only what a caller
     * set on this instance and carry no stored value.
     */
    @NoPersistence
    private String footer;

    @NoPersistence
    private String header;

    @NoPersistence
    private String readOnlyBody;

    @NotNull
    private String subject;

    /**
     * Primary key of the template; at most one stored template is addressed per tournament id.
     */
    @Primary
    private TournamentId tournamentId;

    /**
     * Starts as INVITATION in the constructor; callers building reminder templates must call
     * setType afterwards.
     */
    private TournamentEmailTemplateType type;

    private long updateTimestamp;

    /**
     * Fails fast with a NullPointerException on a null id and an IllegalArgumentException on a
     * null or empty subject or body, so no template exists without all three.
     */
    public TournamentEmailTemplate(TournamentId tournamentId, String subject, String body) {
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(subject));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(body));
        this.tournamentId = tournamentId;
        this.subject = subject;
        this.body = body;
        updateTimestamp = Clock.now();
        type = TournamentEmailTemplateType.INVITATION;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public String getReadOnlyBody() {
        return readOnlyBody;
    }

    public String getSubject() {
        return subject;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentEmailTemplateType getType() {
        return type;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setReadOnlyBody(String readOnlyBody) {
        this.readOnlyBody = readOnlyBody;
    }

    public void setType(TournamentEmailTemplateType type) {
        this.type = type;
    }

    /**
     * Lets callers overwrite the construction time, for example when the template is edited later.
     */
    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
