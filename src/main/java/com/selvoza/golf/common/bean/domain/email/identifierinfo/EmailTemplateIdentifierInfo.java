/*
 * Abstract base for the data that selects an email template. Each subclass sets emailTemplateType
 * in its constructor. Both getters return that field, so callers read the same value either
 * directly or through the generic WithType contract.
 */
package com.selvoza.golf.common.bean.domain.email.identifierinfo;

import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;
import com.selvoza.golf.common.bean.request.Validatable;

/**
 * Each name here equals the EmailTemplateType constant that the listed class's constructor
 * assigns. A new subclass needs a matching entry.
 */
@ConcreteClasses( { @ConcreteClass(concreteClz = InviteExistingStudentIdentifierInfo.class, name = "TEACHING_PRO_EXIST_STUDENT_INVITATION"),
		@ConcreteClass(concreteClz = InviteNewStudentIdentifierInfo.class, name = "TEACHING_PRO_NEW_STUDENT_INVITATION"),
		@ConcreteClass(concreteClz = CBPromoCodeInvitationIdentifierInfo.class, name = "CB_PROMO_CODE_INVITATION"),
		@ConcreteClass(concreteClz = LeagueMemberInvitationIdentifierInfo.class, name = "LEAGUE_MEMBER_INVITATION") })
public abstract class EmailTemplateIdentifierInfo implements Validatable, WithType<EmailTemplateType> {

	protected EmailTemplateType emailTemplateType;

	public EmailTemplateType getEmailTemplateType() {
		return emailTemplateType;
	}

	@Override
	public EmailTemplateType getType() {
		return emailTemplateType;
	}
}
