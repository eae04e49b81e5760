/*
 * Persisted rule that grants premium days for an action: booking a tee time, optionally narrowed
 * by country, region and city, or registering an invitation, which carries no location. The two
 * factories fill in the action, stamp the creation time from Clock and pass everything to the
 * private all-fields constructor; setters allow later edits. validate requires an action and a
 * positive day count. The action and the three location fields share one Index2 group, with the
 * action first and country, region and city given orders 1 to 3.
 */
package com.selvoza.golf.common.bean.domain.premium;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "premium")
@Server
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class PremiumRewardRule implements Serializable, WithId<PremiumRewardRuleId>, Validatable
{
    /**
     * The user action that earns the reward; REGISTER_INVITATION carries its own later Since
     * version.
     */
    public static enum PremiumRewardGrantedAction
    {
        BOOK_TEE_TIME,
        @Since(clientVersion = ClientVersion.VERSION_9_2)
        REGISTER_INVITATION;
    }

    /**
     * Not filled in by the factories when the caller passes null, and validate does not check it.
     */
    @Primary
    private PremiumRewardRuleId id;

    // @formatter:off
    @Index @Index2(group = "book tee time reward granted rules")
    @NotNull
    private PremiumRewardGrantedAction grantedAction;

    @Index @Index2(group = "book tee time reward granted rules", order = 1)
    private CountryId countryId;

    @Index @Index2(group = "book tee time reward granted rules", order = 2)
    private RegionId regionId;

    @Index @Index2(group = "book tee time reward granted rules", order = 3)
    private CityId cityId;
    // @formatter:on

    private int rewardDays; // in days
    /**
     * forRegisterInvitation always sets this true; forBookTeeTime takes it from the caller.
     */
    private boolean live;

    /**
     * Set by both factories from Clock.now() at creation; the setter can overwrite it.
     */
    @WebServer
    private long createTimestamp;

    /**
     * No argument is checked here: null location ids are stored as given, and a non-positive day
     * count only fails later in validate.
     */
    public static PremiumRewardRule forBookTeeTime(PremiumRewardRuleId id, CountryId countryId,
        RegionId regionId, CityId cityId, int rewardDays, boolean live)
    {
        return new PremiumRewardRule(id, PremiumRewardGrantedAction.BOOK_TEE_TIME, countryId,
            regionId, cityId, rewardDays, live, Clock.now());
    }

    /**
     * All three location ids are left null and the rule is created live.
     */
    public static PremiumRewardRule forRegisterInvitation(PremiumRewardRuleId id, int rewardDays)
    {
        return new PremiumRewardRule(id, PremiumRewardGrantedAction.REGISTER_INVITATION, null, null,
            null, rewardDays, true, Clock.now());
    }

    public CityId getCityId()
    {
        return cityId;
    }

    public CountryId getCountryId()
    {
        return countryId;
    }

    public long getCreateTimestamp()
    {
        return createTimestamp;
    }

    public PremiumRewardGrantedAction getGrantedAction()
    {
        return grantedAction;
    }

    @Override
    public PremiumRewardRuleId getId()
    {
        return id;
    }

    public RegionId getRegionId()
    {
        return regionId;
    }

    public int getRewardDays()
    {
        return rewardDays;
    }

    public boolean isLive()
    {
        return live;
    }

    public void setCityId(CityId cityId)
    {
        this.cityId = cityId;
    }

    public void setCountryId(CountryId countryId)
    {
        this.countryId = countryId;
    }

    public void setCreateTimestamp(long createTimestamp)
    {
        this.createTimestamp = createTimestamp;
    }

    public void setGrantedAction(PremiumRewardGrantedAction grantedAction)
    {
        this.grantedAction = grantedAction;
    }

    public void setId(PremiumRewardRuleId id)
    {
        this.id = id;
    }

    public void setLive(boolean live)
    {
        this.live = live;
    }

    public void setRegionId(RegionId regionId)
    {
        this.regionId = regionId;
    }

    public void setRewardDays(int rewardDays)
    {
        this.rewardDays = rewardDays;
    }

    /**
     * Only the action and the day count are checked; id and location fields may be anything.
     */
    @Override
    public void validate()
    {
        Validator.checkNotNull("grantedAction", grantedAction);
        // The day count is compared as a long against 0, so 1 passes and 0 or any negative count
        // fails.
        Validator.checkGreaterThan("rewardDays", 0L, rewardDays);
    }

    /**
     * The only constructor in the class, used by both factories.
     */
    private PremiumRewardRule(PremiumRewardRuleId id, PremiumRewardGrantedAction grantedAction,
        CountryId countryId, RegionId regionId, CityId cityId, int rewardDays, boolean live,
        long createTimestamp)
    {
        this.id = id;
        this.grantedAction = grantedAction;
        this.countryId = countryId;
        this.regionId = regionId;
        this.cityId = cityId;
        this.rewardDays = rewardDays;
        this.live = live;
        this.createTimestamp = createTimestamp;
    }
}
