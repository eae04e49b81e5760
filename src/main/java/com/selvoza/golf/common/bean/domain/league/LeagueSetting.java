/*
 * Holds a league's configuration: fee setting, rule text, member limit and privacy flag. The
 * constructor rejects bad input at once, while the setters store any value and validate() checks
 * it later, so objects built through setters rely on validate(). The reserve methods copy the two
 * fields marked not updatable from another instance onto this one.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.NotUpdatableField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ServerReservable;
import com.selvoza.golf.common.bean.request.ServerValidatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8
)
public class LeagueSetting implements Serializable, ServerValidatable, ServerReservable<LeagueSetting> {
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_LEAGUE_RULE = "Default League Rule";

    /**
     * The default is public, with a member limit of 0 and the fixed rule text; the fee setting
     * comes from its own default.
     */
    public static LeagueSetting createByDefault() {
        return new LeagueSetting(LeagueFeeSetting.createByDefault(),
                false,
                0,
                DEFAULT_LEAGUE_RULE);
    }

    @NotUpdatableField
    @NotNull
    private LeagueFeeSetting leagueFeeSetting;

    private String leagueRule;

    /**
     * Must be zero or more, but hasValidMaxLeagueMemberCount() accepts only values above zero, so
     * 0 passes validate() and still fails that check.
     */
    private int maxLeagueMemberCount;

    @NotUpdatableField
    private boolean isPrivate;

    public LeagueSetting(
            LeagueFeeSetting leagueFeeSetting,
            boolean isPrivate,
            int maxLeagueMemberCount,
            String leagueRule) {
        Preconditions.checkNotNull(leagueFeeSetting);
        // Throws IllegalArgumentException for a negative limit or for a null or empty rule, and
        // NullPointerException for a null fee setting.
        Preconditions.checkArgument(maxLeagueMemberCount >= 0);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(leagueRule));
        this.leagueFeeSetting = leagueFeeSetting;
        this.isPrivate = isPrivate;
        this.maxLeagueMemberCount = maxLeagueMemberCount;
        this.leagueRule = leagueRule;
    }

    public LeagueFeeSetting getLeagueFeeSetting() {
        return leagueFeeSetting;
    }

    public String getLeagueRule() {
        return leagueRule;
    }

    public int getMaxLeagueMemberCount() {
        return maxLeagueMemberCount;
    }

    public boolean hasValidEntryFee() {
        return leagueFeeSetting.hasValidEntryFee();
    }

    public boolean hasValidMaxLeagueMemberCount() {
        return maxLeagueMemberCount > 0;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setLeagueFeeSetting(LeagueFeeSetting leagueSetting) {
        this.leagueFeeSetting = leagueSetting;
    }

    public void setLeagueRule(String leagueRule) {
        this.leagueRule = leagueRule;
    }

    public void setMaxLeagueMemberCount(int maxLeagueMemberCount) {
        this.maxLeagueMemberCount = maxLeagueMemberCount;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public void validate() {
        // This null check has to come before leagueFeeSetting.validate(), which would otherwise
        // dereference null.
        Validator.checkNotNull("leagueFeeSetting", leagueFeeSetting);
        leagueFeeSetting.validate();
        Validator.checkGreaterOrEqual("maxLeagueMembers", 0L, maxLeagueMemberCount);
        // A null or empty rule skips the length check; otherwise the value returned by
        // checkMaxLength with a maximum of 2000 replaces the field.
        if(!Strings.isNullOrEmpty(leagueRule)) {
            leagueRule = Validator.checkMaxLength("leagueRule", leagueRule, 2000);
        }
    }

    @Override
    public void validateServer() {
        // Expects leagueFeeSetting to be non-null, as validate() ensures.
        leagueFeeSetting.validateServer();
    }

    @Override
    public LeagueSetting reserveServerFields(LeagueSetting clientObject) {
        return reserveWebServerFields(clientObject);
    }

    @Override
    public LeagueSetting reserveWebServerFields(LeagueSetting clientObject) {
        // Copies isPrivate and leagueFeeSetting from the argument into this instance and returns
        // this; the rule text and member limit of this instance stay as they were.
        Preconditions.checkNotNull(clientObject);
        this.isPrivate = clientObject.isPrivate;
        this.leagueFeeSetting = clientObject.leagueFeeSetting;
        return this;
    }

}
