/*
 * Unchecked exception that carries a non-null ReasonCode in every constructor, optionally with a
 * message and cause.
 */
package com.selvoza.golf.common.bean.domain.exception;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import org.jetbrains.annotations.NotNull;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class ApiAssertionException extends AbsException {

    private ReasonCode reasonCode;

    public ApiAssertionException(@NotNull ReasonCode reasonCode) {
        super();
        // The reason code is checked only after super, because Java requires the superclass
        // constructor call to come first; a null code throws NullPointerException, so
        // getReasonCode never returns null.
        checkNotNull(reasonCode);
        this.reasonCode = reasonCode;
    }

    public ApiAssertionException(@NotNull ReasonCode reasonCode, String message) {
        super(message);
        checkNotNull(reasonCode);
        this.reasonCode = reasonCode;
    }

    public ApiAssertionException(@NotNull ReasonCode reasonCode, String message, Throwable cause) {
        super(message, cause);
        checkNotNull(reasonCode);
        this.reasonCode = reasonCode;
    }

    public @NotNull ReasonCode getReasonCode() {
        return reasonCode;
    }
}
