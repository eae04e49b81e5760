/*
 * Carries an older form of the tournament update, and validate() decides which groups of fields
 * may be sent together. Name and enabled leaderboard types form one group. Without them,
 * tournamentSetting, startTimestamp, endTimestamp and desc are tried in that order, and the first
 * one present decides the only checks that run.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

/**
 * update tournament name, enabled leaderboard types, and tournamentSettings
 */
@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class UpdateTournamentSettingRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private String desc;
    @Since(8)
    private Set<TournamentLeaderboardType2> enabledLeaderboardTypes;
    @Since(9)
    private long endTimestamp;
    @Since(8)
    private String name;
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private long startTimestamp;
    private TournamentId tournamentId;
    private TournamentSetting tournamentSetting;

    public UpdateTournamentSettingRequestData(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    /**
     * Both arguments must be non-null, or Guava's checkNotNull throws NullPointerException.
     */
    public UpdateTournamentSettingRequestData(TournamentId tournamentId, TournamentSetting tournamentSetting) {
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(tournamentSetting);
        this.tournamentId = tournamentId;
        this.tournamentSetting = tournamentSetting;
    }

    public String getDesc() {
        return desc;
    }

    public Set<TournamentLeaderboardType2> getEnabledLeaderboardTypes() {
        return enabledLeaderboardTypes;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getName() {
        return name;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabledLeaderboardTypes(Set<TournamentLeaderboardType2> enabledLeaderboardTypes) {
        this.enabledLeaderboardTypes = enabledLeaderboardTypes;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTournamentSetting(TournamentSetting tournamentSetting) {
        this.tournamentSetting = tournamentSetting;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        // name is replaced by its trimmed form before the branch test, so the emptiness test below
        // sees the trimmed value.
        name = StringUtils.trimmed(name);
        // Handles requests with no name and no leaderboard type set: the first present field among
        // tournamentSetting, startTimestamp, endTimestamp and desc picks the branch, and the
        // method returns after it. For example, with no setting, startTimestamp 0 and endTimestamp
        // 5000, the third branch runs and checks only that timestamp.
        if (Strings.isNullOrEmpty(name) && enabledLeaderboardTypes == null) {
            if (tournamentSetting != null) {
                // On this branch name is already empty and enabledLeaderboardTypes is null, so
                // only a nonzero endTimestamp can fail this check.
                Validator
                        .checkArgument(
                                "when tournamentSetting is not null, name, enabledLeaderboardTypes and duration should be empty",
                                Strings.isNullOrEmpty(name) && CollectionUtils.isEmpty(enabledLeaderboardTypes)
                                        && endTimestamp == 0);
            } else if (startTimestamp > 0) {
                // Only startTimestamp is checked here; endTimestamp and desc are not examined on
                // this branch.
                Validator.checkTimestamp(startTimestamp);
            } else if (endTimestamp > 0) {
                Validator.checkTimestamp(endTimestamp);
                Validator
                        .checkArgument(
                                "when duration is not null, name, enabledLeaderboardTypes and tournamentSetting should be empty",
                                Strings.isNullOrEmpty(name) && CollectionUtils.isEmpty(enabledLeaderboardTypes)
                                        && tournamentSetting == null);
            } else if (desc != null) {
                // desc is measured untrimmed, with 1024 characters as the limit.
                Validator.checkAtMost("desc", desc.length(),
                        1024);
            } else {
                // The condition is the constant false, so a request with nothing to update never
                // passes.
                Validator.checkArgument("all parameter is empty", false);
            }
            return;
        }

        // Reached when a name or a leaderboard type set is present, even an empty set.
        // tournamentSetting and endTimestamp must then be unset, while startTimestamp is not
        // checked on this path.
        Validator.checkArgument(
                "when name or enabledLeaderboardTypes is not null, tournamentSetting and duration should be empty",
                tournamentSetting == null && endTimestamp == 0);
        if (desc != null) {
            Validator.checkAtMost("desc", desc.length(),
                    1024);
        }
        // An empty set skips this check, so only a non-empty set reaches checkNotEmptyCollection.
        if (!CollectionUtils.isEmpty(enabledLeaderboardTypes)) {
            Validator.checkNotEmptyCollection("enabledLeaderboardTypes",
                    enabledLeaderboardTypes);
        }
    }
}
