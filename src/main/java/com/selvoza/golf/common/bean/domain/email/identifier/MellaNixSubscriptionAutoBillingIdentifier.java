/*
 * Identifies the auto-billing subscription email template by enterprise account ID alone, which
 * the base identifier holds.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class MellaNixSubscriptionAutoBillingIdentifier extends EmailTemplateIdentifier {

	public MellaNixSubscriptionAutoBillingIdentifier(EnterpriseAccountId enterpriseAccountId) {
		super(enterpriseAccountId);
	}
}
