package com.selvoza.golf.common.bean.domain.email.identifier;

import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;

/**
 * Contains the information to identify an email template
 * 
 */
public abstract class MellaNixInvitationIdentifier extends EmailTemplateIdentifier {

	/**
	 * Not checked on construction and open to the setter, so it may be null or change after the
	 * accountId passed to the superclass is fixed.
	 */
	private MellaNixId mellaNixId;

	public MellaNixInvitationIdentifier(EnterpriseAccountId accountId, MellaNixId mellaNixId) {
		super(accountId);
		this.mellaNixId = mellaNixId;
	}

	/**
	 * @return the mellaNixId
	 */
	public MellaNixId getMellaNixId() {
		return mellaNixId;
	}

	/**
	 * @param mellaNixId
	 *            the mellaNixId to set
	 */
	public void setMellaNixId(MellaNixId mellaNixId) {
		this.mellaNixId = mellaNixId;
	}

}
