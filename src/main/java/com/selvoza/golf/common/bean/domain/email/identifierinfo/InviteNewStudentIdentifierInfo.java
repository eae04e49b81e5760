/*
 * Selects the new-student invitation template and carries only the template type set by its
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.email.identifierinfo;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class InviteNewStudentIdentifierInfo extends EmailTemplateIdentifierInfo {

	public InviteNewStudentIdentifierInfo() {
		this.emailTemplateType = EmailTemplateType.TEACHING_PRO_NEW_STUDENT_INVITATION;
	}

	/**
	 * Empty because the only state is the constant type assigned at construction.
	 */
	@Override
	public void validate() {
	}
}
