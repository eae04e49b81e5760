/*
 * Identifies the subscription confirmation email template by enterprise account ID only, keeping
 * no state of its own.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class MellaNixSubscriptionConfirmationIdentifier extends EmailTemplateIdentifier {

	public MellaNixSubscriptionConfirmationIdentifier(EnterpriseAccountId enterpriseAccountId) {
		super(enterpriseAccountId);
	}

}
