/*
 * Records that an email address unsubscribed from one account's invitations, stamped with the time
 * of construction. The account id and the email form one unique index group, so the pair acts as
 * the key. The constructor rejects a null account and a null or empty email.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;
import static app.util2.Clock.now;

@Entity(database = "enterprise")
public class EnterpriseInvitationUnsubscriber {

    @NotNull
    @Index(unique = true, group = "email and accountId", order = 0)
    private EnterpriseAccountId accountId;

    @NotNull
    @Index(unique = true, group = "email and accountId", order = 1)
    private String email;

    /**
     * Set from now() when the object is built; no setter changes it.
     */
    private long unsubscribeTimestamp;

    public EnterpriseInvitationUnsubscriber(EnterpriseAccountId accountId, String email) {
        checkNotNull(accountId);
        checkArgument(!isNullOrEmpty(email));

        this.accountId = accountId;
        this.email = email;
        this.unsubscribeTimestamp = now();
    }

    public EnterpriseAccountId getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public long getUnsubscribeTimestamp() {
        return unsubscribeTimestamp;
    }
}
