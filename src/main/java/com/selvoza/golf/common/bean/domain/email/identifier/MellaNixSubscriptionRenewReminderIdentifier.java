/*
 * Identifies the subscription renewal reminder email template by enterprise account ID only, with
 * no fields of its own.
 */
package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;

public class MellaNixSubscriptionRenewReminderIdentifier extends EmailTemplateIdentifier {

	public MellaNixSubscriptionRenewReminderIdentifier(EnterpriseAccountId enterpriseAccountId) {
		super(enterpriseAccountId);
	}

}
