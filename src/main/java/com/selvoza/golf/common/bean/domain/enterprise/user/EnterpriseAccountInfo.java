/*
 * Describes an enterprise account: its id, creator, owner and company name, plus optional Stripe
 * Connect account data. The constructor stores its arguments without checks. validate is where the
 * rules apply: it requires the three ids and a company name, replaces companyName with the checked
 * value, and derives ciCompanyName from it. The lower-cased copy therefore matches companyName
 * only as of the last validate or setCiCompanyName call.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeCountry;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkNotEmpty;
import static app.util2.Validator.checkNotEmptyUntrimmed;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class EnterpriseAccountInfo implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    @Index
    @NotNull
    @WebServerField
    private EnterpriseAccountId accountId;

    @Index
    @NotNull
    @Server
    private EnterpriseUserId creatorId;

    @NotNull
    private UserId ownerId;

    @NotNull
    @Server
    private String companyName;
    /**
     * used for search; the lower cased form of companyName, set on validation
     */
    @Index
    @NotNull
    @Server
    @WebServer
    private String ciCompanyName;

    @Server
    @WebServer
    private String stripeConnectAccountId;

    @Server
    @WebServer
    private StripeCountry stripeConnectAccountCountry;

    /**
     * The createId parameter fills creatorId. ciCompanyName stays null until validate or
     * setCiCompanyName runs.
     */
    public EnterpriseAccountInfo(EnterpriseAccountId accountId, EnterpriseUserId createId, String companyName, UserId ownerId) {
        this.accountId = accountId;
        this.creatorId = createId;
        this.companyName = companyName;
        this.ownerId = ownerId;
    }

    public EnterpriseAccountId getAccountId() {
        return accountId;
    }

    public String getCiCompanyName() {
        return ciCompanyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public EnterpriseUserId getCreatorId() {
        return creatorId;
    }

    public UserId getOwnerId() {
        return ownerId;
    }

    public StripeCountry getStripeConnectAccountCountry() {
        return stripeConnectAccountCountry;
    }

    public String getStripeConnectAccountId() {
        return stripeConnectAccountId;
    }

    public void setAccountId(EnterpriseAccountId accountId) {
        this.accountId = accountId;
    }

    public void setCiCompanyName(String ciCompanyName) {
        this.ciCompanyName = ciCompanyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreatorId(EnterpriseUserId creatorId) {
        this.creatorId = creatorId;
    }

    public void setOwnerId(UserId ownerId) {
        this.ownerId = ownerId;
    }

    public void setStripeConnectAccountCountry(StripeCountry stripeConnectAccountCountry) {
        this.stripeConnectAccountCountry = stripeConnectAccountCountry;
    }

    public void setStripeConnectAccountId(String stripeConnectAccountId) {
        this.stripeConnectAccountId = stripeConnectAccountId;
    }

    @Override
    public void validate() {
        checkIdNotEmpty("accountId", accountId);
        checkIdNotEmpty("creatorId", creatorId);
        checkIdNotEmpty("ownerId", ownerId);

        // companyName is replaced by whatever checkNotEmpty returns, and the lower-cased copy is
        // taken from that result. For example, "Pine Links" gives "pine links".
        companyName = checkNotEmpty("companyName", companyName, true);
        ciCompanyName = companyName.toLowerCase();

        // The Stripe account id is optional and is checked only when present.
        if (stripeConnectAccountId != null) {
            checkNotEmptyUntrimmed("stripeConnectAccountId", stripeConnectAccountId);
        }
    }
}
