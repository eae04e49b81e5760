/*
 * Stores a player identified by a LocalPlayerId, with a name, contact lists, an optional handicap
 * and an optional link to a registered user. Mobiles, country ids and country codes are
 * index-aligned lists. The six-argument constructor checks their sizes, fixFieldsForClientBugs
 * clears or rebuilds them, and validate checks them again along with the id, creation time and
 * handicap. Equality and hash come from the id alone.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "play", replicaSet = "play")
public class LocalPlayer extends Player implements WithId<LocalPlayerId>, Validatable {
    private static final long serialVersionUID = 1L;

    @Primary
    private LocalPlayerId id;

    private String name;

    private List<String> mobiles;

    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private List<CountryId> countryIds;

    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private List<String> countryCodes;

    @Since(4)
    private List<String> emails;

    @Index(unique = true)
    private UserId registeredUserId;

    private long createTimestamp;

    @Since(9)
    private String handicap;

    /**
     * Leaves countryIds and countryCodes null, so none of the six-argument constructor's size
     * checks apply. createTimestamp and the follow timestamp both take the current system time.
     */
    @Deprecated
    public LocalPlayer(LocalPlayerId id, String name, List<String> mobiles, List<String> emails) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        this.id = id;
        this.name = name;
        this.mobiles = mobiles;
        this.emails = emails;
        createTimestamp = System.currentTimeMillis();
        setFollowTimestamp(createTimestamp);
    }

    @Deprecated
    public LocalPlayer(UserId userId, String localId, String name, List<String> mobiles, List<String> emails) {
        this(new LocalPlayerId(userId, localId), name, mobiles, emails);
    }

    public LocalPlayer(UserId userId, String localId, String name) {
        this(new LocalPlayerId(userId, localId), name, null, null, null, null);
    }

    public LocalPlayer(LocalPlayerId id, String name) {
        this(id, name, null, null, null, null);
    }

    /**
     * A null or empty name throws IllegalArgumentException. When countryIds is non-empty, mobiles
     * and countryCodes must be non-null and all three lists equal in size. With null or empty
     * countryIds, the other lists are stored without checks.
     */
    public LocalPlayer(LocalPlayerId id, String name, List<String> mobiles, List<CountryId> countryIds,
                       List<String> countryCodes, List<String> emails) {

        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        if(!CollectionUtils.isEmptyCollection(countryIds)){
            Preconditions.checkNotNull(mobiles);
            Preconditions.checkNotNull(countryCodes);
            Preconditions.checkArgument(countryIds.size() == mobiles.size());
            Preconditions.checkArgument(countryCodes.size() == mobiles.size());
        }

        this.id = id;
        this.name = name;
        this.mobiles = mobiles;
        this.countryIds = countryIds;
        this.countryCodes = countryCodes;
        this.emails = emails;
        createTimestamp = System.currentTimeMillis();
        setFollowTimestamp(createTimestamp);
    }


    /**
     * Equal only to another LocalPlayer with an equal id, which matches hashCode; a null id here
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof LocalPlayer) {
            return id.equals(((LocalPlayer) other).getId());
        }
        return false;
    }

    /**
     * Normalizes mobile and country fields that clients may send inconsistently.
     */
    @Server
    public void fixFieldsForClientBugs() {
        // No mobiles means no country data: all three lists become null, and nothing else is
        // checked.
        if(CollectionUtils.isEmptyCollection(mobiles)){
            mobiles = null;
            countryIds = null;
            countryCodes = null;
            return;
        }

        // With countryIds present, countryCodes must be non-null and the same size, as Validator
        // checks; when countryIds is null, countryCodes is left as it is. A mobiles count that
        // differs from countryIds rebuilds both country lists through copyWithDefault to
        // mobiles.size(). The fill values passed are getOrDefault at index 0, with CountryId.USA
        // and "1" as the defaults.
        if(countryIds != null){
            Validator.checkValid(countryCodes != null);
            Validator.checkIntEquals(countryIds.size(), countryCodes.size());
            if(mobiles.size() != countryIds.size()){
                // The size of mobiles may be different from CountryIds, which is a client bug
                CountryId first = CollectionUtils.getOrDefault(countryIds, 0, CountryId.USA);
                String firstCountryCode = CollectionUtils.getOrDefault(countryCodes, 0, "1");
                countryIds = ListUtils.copyWithDefault(countryIds, first, mobiles.size());
                countryCodes = ListUtils.copyWithDefault(countryCodes, firstCountryCode, mobiles.size());
            }
        }
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }

    public List<CountryId> getCountryIds() {
        return countryIds;
    }

    @Override
    public LocalPlayerId getId() {
        return id;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getHandicap() {
        return handicap;
    }

    public List<String> getMobiles() {
        return mobiles;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * This is the same field that getHandicap returns here, so the two always agree.
     */
    @Override
    public String getPreferredHandicap() {
        return handicap;
    }

    /**
     * Returns the first email, or null when isEmptyCollection reports the list empty;
     * getPrimaryMobile applies the same rule to mobiles.
     */
    public String getPrimaryEmail() {
        if (CollectionUtils.isEmptyCollection(emails)) {
            return null;
        } else {
            return emails.get(0);
        }
    }

    public String getPrimaryMobile() {
        if (CollectionUtils.isEmptyCollection(mobiles)) {
            return null;
        } else {
            return mobiles.get(0);
        }
    }

    public UserId getRegisteredUserId() {
        return registeredUserId;
    }

    @Override
    public String getShortDisplayName() {
        // A null or blank name gives the empty string. Because the name is trimmed before
        // splitting on single spaces, the first and last tokens are non-empty, as
        // buildShortDisplayName requires. For example, "jo van dyke" splits into jo, van and dyke
        // and gives "jo D.", while a one-word name comes back unchanged.
        if (name == null || Strings.isNullOrEmpty(name.trim())) {
            return "";
        }
        String[] tokens = name.trim().split(" ");
        int length = tokens.length;
        if (length == 1) {
            return tokens[0];
        }
        return Player.buildShortDisplayName(tokens[0], tokens[length - 1]);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setCountryCodes(List<String> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public void setCountryIds(List<CountryId> countryIds) {
        this.countryIds = countryIds;
    }

    /**
     * Replaces the whole emails list with a new one-element list, dropping any earlier addresses.
     */
    public void setEmail(String email) {
        setEmails(Lists.newArrayList(email));
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Server
    public void setRegisteredUserId(UserId registeredUserId) {
        this.registeredUserId = registeredUserId;
    }

    @Override
    public String toString() {
        return "LocalPlayer{" +
                "id=" + getId() +
                ",name=" + getName() +
                '}';
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", this.id);
        id.validate();

        Validator.checkTimestamp(createTimestamp);

        Validator.checkHandicap(getHandicap());

        if(!CollectionUtils.isEmptyCollection(countryIds)){
            Validator.checkNotNull("mobiles", mobiles);
            Validator.checkNotNull("countryCodes", countryCodes);
            int size = mobiles.size();
            Validator.requireIntEquals("the size of countryIds should be same with mobiles", size, countryIds.size());
            Validator.requireIntEquals("the size of countryCodes should be same with mobiles", size, countryCodes.size());
            for (String countryCode : countryCodes) {
                Validator.checkArgument("invalid countryCode", countryCode != null && StringUtils.isShortNumber(countryCode));
            }
        }
    }
}
