/*
 * Implemented by types that can supply the email details for a confirmation.
 */
package com.selvoza.golf.common.bean.domain.payment;

public interface WithConfirmEmailInfo {
    public EmailInfo getConfirmEmailInfo();
}
