/*
 * Reports a tournament, giving the tournament id, an optional list of ReportReason values and an
 * optional free-text desc. The id is fixed at construction, while reasons and desc are set
 * afterward. validate checks each of those two only when it is present.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_22)
public class ReportTournamentRequestData extends ApiRequestData {

    private String desc;

    private List<ReportReason> reportReasons;

    private final TournamentId tournamentId;

    public ReportTournamentRequestData(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getDesc() {
        return this.desc;
    }

    public List<ReportReason> getReportReasons() {
        return this.reportReasons;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReportReasons(List<ReportReason> reportReasons) {
        this.reportReasons = reportReasons;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
        // A null or empty reason list skips the element check entirely, so reasons are optional.
        if (!CollectionUtils.isEmpty(this.reportReasons)) {
            Validator.checkElements("reportReasons", this.reportReasons, true);
        }

        if (!Strings.isNullOrEmpty(this.desc)) {
            // The limit is strict: a desc of 1999 characters passes and one of 2000 fails. A null
            // or empty desc is never measured.
            Validator.checkArgument("desc too long", this.desc.length() < 2000);
        }
    }
}
