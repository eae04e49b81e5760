/*
 * Holds a tournament's invitation text, keyed by tournament id. Subject and body are required and
 * fixed at construction. Header and footer are marked NoPersistence and are set afterwards. The
 * constructor stamps updateTimestamp from Clock.now, and setUpdateTimestamp can replace that
 * value.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import app.util2.Clock;

@Entity(database = "play")
@Since(8)
public class TournamentInvitationTemplate {

    @Primary
    private TournamentId tournamentId;

    @NotNull
    private String subject;

    /**
     * Unlike subject and body, header is optional and stays null until setHeader is called.
     */
    @NoPersistence
    private String header;

    @NotNull
    private String body;

    @NoPersistence
    private String footer;

    private long updateTimestamp;


    public TournamentInvitationTemplate(TournamentId tournamentId,
                                        String subject,
                                        String body) {
        // A null id throws NullPointerException; a null or empty subject or body throws
        // IllegalArgumentException.
        checkNotNull(tournamentId);
        checkArgument(!isNullOrEmpty(subject));
        checkArgument(!isNullOrEmpty(body));

        this.tournamentId = tournamentId;
        this.subject = subject;
        this.body = body;
        // Records construction time; setHeader and setFooter leave the timestamp unchanged.
        this.updateTimestamp = Clock.now();
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public String getSubject() {
        return subject;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
