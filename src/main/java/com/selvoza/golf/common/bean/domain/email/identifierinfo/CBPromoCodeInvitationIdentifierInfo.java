/*
 * Carries the promo code ID that keys the promo code invitation template, fixes the template type
 * at construction, and requires the ID when validated.
 */
package com.selvoza.golf.common.bean.domain.email.identifierinfo;

import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;

import app.util2.Validator;

/**
 * Contains the information to identify an email template
 * 
 */
public class CBPromoCodeInvitationIdentifierInfo extends EmailTemplateIdentifierInfo {

	private PromoCodeId promoCodeId;

	public CBPromoCodeInvitationIdentifierInfo(PromoCodeId promoCodeId) {
		this.promoCodeId = promoCodeId;
		// This type matches the CB_PROMO_CODE_INVITATION name given to this class in the parent's
		// mapping.
		this.emailTemplateType = EmailTemplateType.CB_PROMO_CODE_INVITATION;
	}

	/**
	 * @return the promoCodeId
	 */
	public PromoCodeId getPromoCodeId() {
		return promoCodeId;
	}

	@Override
	public void validate() {
		// The constructor accepts any value, so the ID is checked here.
		Validator.checkIdNotEmpty("promoCodeId", promoCodeId);
	}

}
