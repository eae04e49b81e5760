/*
 * Request to report one league2, with optional reasons and a free-text description. The id is
 * required and final from construction, while reasons and desc are set afterward through setters.
 * validate checks each of these only when it is present.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_16_22)
@Encryption(Encryption.Type.AES_USER)
public class ReportLeague2RequestData extends ApiRequestData {

    private final League2Id league2Id;
    private List<ReportReason> reportReasons;
    private String desc;

    public ReportLeague2RequestData(League2Id league2Id) {
        Preconditions.checkNotNull(league2Id);
        this.league2Id = league2Id;
    }

    public String getDesc() {
        return desc;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReportReasons(List<ReportReason> reportReasons) {
        this.reportReasons = reportReasons;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("league2Id", league2Id);

        // reportReasons is optional: if CollectionUtils.isEmpty treats the list as empty, the
        // element check is skipped; otherwise Validator.checkElements runs with the flag set to
        // true.
        if (!CollectionUtils.isEmpty(reportReasons)) {
            Validator.checkElements("reportReasons", reportReasons, true);
        }

        if (!Strings.isNullOrEmpty(desc)) {
            // The limit is strict, so a 1999-character desc passes and a 2000-character one fails.
            // Guava's Strings.isNullOrEmpty lets a null or empty desc skip the check.
            Validator.checkArgument("desc too long", desc.length() < 2000);
        }
    }

}
