/*
 * Selects the existing-student invitation template, holding nothing but its fixed template type.
 */
package com.selvoza.golf.common.bean.domain.email.identifierinfo;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class InviteExistingStudentIdentifierInfo extends EmailTemplateIdentifierInfo {

	public InviteExistingStudentIdentifierInfo() {
		this.emailTemplateType = EmailTemplateType.TEACHING_PRO_EXIST_STUDENT_INVITATION;
	}

	/**
	 * No fields besides the preset type, so validation has nothing to check.
	 */
	@Override
	public void validate() {
	}

}
