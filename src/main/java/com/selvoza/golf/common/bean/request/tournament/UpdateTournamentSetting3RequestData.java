/*
 * Holds a partial update to one tournament's name, description, time window, member limit, daily
 * start offset, visibility and settings, and validate() both checks these fields and normalizes
 * some of them in place. An unset value is marked by null for objects, 0 for the two timestamps
 * and -1 for memberLimit, and validate() skips the checks for any of those left at its marker.
 * Because validate() rewrites desc, memberLimit and visibility, getters called after it return the
 * normalized values rather than what the client sent.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.EnumUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class UpdateTournamentSetting3RequestData extends ApiRequestData {

    private String desc;
    private long endTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_14_30)
    private int memberLimit = -1;
    private String name;
    @Since(clientVersion = ClientVersion.VERSION_15_24)
    private long startTimeOffsetInMillis;
    private long startTimestamp;
    private TournamentId tournamentId;
    private TournamentSetting tournamentSetting;
    private Tournament.TournamentVisibility visibility;

    /**
     * Guava's checkNotNull throws NullPointerException for a null id; every other field starts
     * unset and is filled through setters.
     */
    public UpdateTournamentSetting3RequestData(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public String getName() {
        return name;
    }

    public long getStartTimeOffsetInMillis() {
        return startTimeOffsetInMillis;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentSetting getTournamentSetting() {
        return tournamentSetting;
    }

    public Tournament.TournamentVisibility getVisibility() {
        return visibility;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setEndTimestamp(final long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setMemberLimit(final int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStartTimeOffsetInMillis(final long startTimeOffsetInMillis) {
        this.startTimeOffsetInMillis = startTimeOffsetInMillis;
    }

    public void setStartTimestamp(final long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTournamentSetting(final TournamentSetting tournamentSetting) {
        this.tournamentSetting = tournamentSetting;
    }

    public void setVisibility(final Tournament.TournamentVisibility visibility) {
        this.visibility = visibility;
    }

    /**
     * startTimeOffsetInMillis is checked even when never set, and its default of 0 passes; the
     * bound 86400000 is 24 × 60 × 60 × 1000 ms, so 86,399,999 is the largest accepted offset.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        // name is checked only when present and, unlike desc, is not trimmed before the
        // 64-character limit.
        if (name != null) {
            Validator.checkNotEmpty("name", name, true);
            Validator.checkMaxLength("name", name, 64);
        }
        // Trimming first and turning a blank description into null means "   " counts as no
        // description and skips the checks below.
        if (desc != null) {
            desc = desc.trim();
            if (desc.isEmpty())
                desc = null;
        }
        if (desc != null) {
            Validator.checkNotEmpty("desc", desc, true);
            Validator.checkMaxLength("desc", desc, 1024);
        }
        // 0 marks an unsent timestamp, so only nonzero values go through checkTimestamp.
        if (startTimestamp != 0)
            Validator.checkTimestamp(startTimestamp);
        if (endTimestamp != 0)
            Validator.checkTimestamp(endTimestamp);
        // Clients below VERSION_16_22 have an oversized limit clamped instead of rejected, so 800
        // becomes 500; newer clients must send a value from 0 to 500 inclusive.
        if (memberLimit != -1)
            if (ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_16_22)) {
                if (memberLimit > 500) {
                    memberLimit = 500;
                }
            } else {
                Validator.checkArgument("invalid memberLimit",
                        memberLimit >= 0 && memberLimit <= 500);
            }
        // offset must lie within one day
        Validator.checkArgument("invalid startTimeOffsetInMillis", startTimeOffsetInMillis >= 0
                && startTimeOffsetInMillis < 86400000L);
        // The result of EnumUtils.nullIfUnknown replaces the field, so anything reading visibility
        // after validate() sees the normalized value.
        visibility = EnumUtils.nullIfUnknown(visibility);
    }
}
