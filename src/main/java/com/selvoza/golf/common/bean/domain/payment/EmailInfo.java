/*
 * A named email recipient with a server-set send time. The constructor and validate both store the
 * email in the form EmailUtils.normalizeEmail returns and reject a null result. isValid applies
 * the same test without changing anything.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.EmailUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_9_3)
public class EmailInfo implements Validatable, Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull
    private String name;

    @NotNull
    private String email;

    /**
     * Zero until setSendTimestamp is called; the constructor does not set it.
     */
    @Server
    private long sendTimestamp;

    public EmailInfo(String name, String email) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        // Normalizing before the null check means input that normalizes to null is rejected here.
        email = EmailUtils.normalizeEmail(email);
        Preconditions.checkNotNull(email);

        this.name = name;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public long getSendTimestamp() {
        return sendTimestamp;
    }

    /**
     * True only for a non-empty name and an email already in normalized form; setEmail stores raw
     * input, so an unnormalized address gives false until validate rewrites it.
     */
    public boolean isValid() {
        if (Strings.isNullOrEmpty(name)) {
            return false;
        }

        String normalizedEmail = EmailUtils.normalizeEmail(email);
        return normalizedEmail != null && normalizedEmail.equals(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    @Override
    public void validate() {
        // The value returned by the check replaces name.
        name = Validator.checkNotEmpty("name", name, true);

        email = EmailUtils.normalizeEmail(email);
        Validator.checkRequired("invalid email receiver", email);
    }

}
