/*
 * Persistent enterprise account stored in the enterprise database's EnterpriseAccount collection.
 * It is keyed by its account id and tied to a user through a unique user id index. It holds
 * contact and company details, a confirmation time, an optional store rule, a connected account
 * and the clubs it is linked to. Club checks and removal build a probe ConnectedClub from the id
 * and search the list with indexOf, which relies on equality by club id. A confirmation time of
 * zero means unconfirmed.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.enterprise.product.ConnectedClub;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.store.StoreRule;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.Clock;

@Server
@Since(clientVersion = ClientVersion.VERSION_8_2)
@Entity(database = "enterprise",
        replicaSet = "enterprise",
        collection = "EnterpriseAccount")
public class BaseEnterpriseAccount implements WithId<EnterpriseAccountId> {
    @WebServer
    @Index(unique = true, sparse = false)
    @NotNull()
    protected UserId userId;
    @Primary
    protected EnterpriseAccountId id;
    protected ShortUrlId confirmShortUrlId;
    /**
     * Stays zero until confirm is called; isConfirmed tests for a positive value.
     */
    protected long confirmedTimestamp;
    protected long createdTimestamp;
    @NotNull
    protected String firstName;
    @NotNull
    protected String lastName;
    @NotNull
    protected String companyName;
    @NotNull
    protected String companyRole;
    /**
     * Unique index on email; unlike the contact fields, it is not marked not-null.
     */
    @Index(unique = true)
    protected String email;
    @NotNull
    protected String phone;
    /**
     * May be null or empty; the club lookups below check for null before searching.
     */
    @IndexEmbeddedListFieldIndexes
    protected List<ConnectedClub> connectedClubs;
    private StoreRule storeRule;
    protected ConnectedEnterpriseAccount mcoEnterpriseAccount;

    public BaseEnterpriseAccount() {

    }

    /**
     * Calling this again moves the confirmation time forward to now.
     */
    public void confirm() {
        this.confirmedTimestamp = Clock.now();
    }

    public ConnectedClub disconnectWithClubId(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        // A null or empty list leaves nothing to remove, so null is returned before any probe is
        // built.
        if (!hasConnectedWithAnyClubId()) {
            return null;
        }

        // The probe is used only for its club id, since equals ignores the other fields.
        ConnectedClub connectedClub = new ConnectedClub(clubId);
        int index = connectedClubs.indexOf(connectedClub);
        if (index < 0) {
            return null;
        }
        // Returns the stored entry, not the probe, so the caller gets the original link time,
        // competitors and brief.
        connectedClub = connectedClubs.get(index);
        connectedClubs.remove(index);
        return connectedClub;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyRole() {
        return companyRole;
    }

    public ShortUrlId getConfirmShortUrlId() {
        return confirmShortUrlId;
    }

    public long getConfirmedTimestamp() {
        return confirmedTimestamp;
    }

    public List<ConnectedClub> getConnectedClubs() {
        return connectedClubs;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getEmail() {
        return email;
    }

    /**
     * String.format renders a missing part as the text null; for example, a set first name with a
     * null last name gives the first name, a space and null.
     */
    public String getFullName() {
        return String.format("%s %s", getFirstName(), getLastName());
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ConnectedEnterpriseAccount getMcoEnterpriseAccount() {
        return mcoEnterpriseAccount;
    }

    public void setMcoEnterpriseAccount(ConnectedEnterpriseAccount mcoEnterpriseAccount) {
        this.mcoEnterpriseAccount = mcoEnterpriseAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public EnterpriseAccountId getId() {
        return id;
    }

    public StoreRule getStoreRule() {
        return storeRule;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean hasConnectedWithAnyClubId() {
        return connectedClubs != null && !connectedClubs.isEmpty();
    }

    public boolean isConfirmed() {
        return confirmedTimestamp > 0;
    }

    public boolean isConnectedWithClubId(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        // Returns false when the list is null; a null club id throws before the list is read.
        return connectedClubs != null && connectedClubs.indexOf(new ConnectedClub(clubId)) >= 0;
    }

    public void setCompanyName(String companyName) {
        // The company name and role setters reject null and empty strings, while the other setters
        // accept any value.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(companyName));
        this.companyName = companyName;
    }

    public void setCompanyRole(String companyRole) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(companyRole));
        this.companyRole = companyRole;
    }

    public void setConfirmShortUrlId(ShortUrlId confirmShortUrlId) {
        this.confirmShortUrlId = confirmShortUrlId;
    }

    public void setConnectedClubs(List<ConnectedClub> connectedClubs) {
        this.connectedClubs = connectedClubs;
    }

    public void setStoreRule(StoreRule storeRule) {
        this.storeRule = storeRule;
    }

    /**
     * Copies only the company name and email into the product-side account info.
     */
    public Product.EnterpriseAccountInfo toEnterpriseAccountInfo() {
        return new Product.EnterpriseAccountInfo(companyName, email);
    }
}
