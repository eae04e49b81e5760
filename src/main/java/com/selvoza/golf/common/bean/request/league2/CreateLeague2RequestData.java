package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;
import app.util2.EnumUtils;

/**
 * Create request for a league, the fields of the update request without an id. validate()
 * normalises name, desc and visibility in place before the range checks.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class CreateLeague2RequestData extends ApiRequestData {

	private League2.HomeCourseInfo homeCourseInfo;
	private ImageId logoImageId;
	private String name;
	private String desc;
	private int memberLimit;
	private League2.League2Visibility visibility;

	/**
	 * Copies name, desc, logo, member limit, visibility and home course of the league being set up.
	 */
	public CreateLeague2RequestData(League2 league) {
		Preconditions.checkNotNull(league);
		this.name = league.getName();
		this.desc = league.getDesc();
		this.logoImageId = league.getLogoImageId();
		this.memberLimit = league.getMemberLimit();
		this.visibility = league.getVisibility();
		this.homeCourseInfo = league.getHomeCourseInfo();
	}

	public String getDesc() {
		return desc;
	}

	public String getName() {
		return name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("name", name);
		name = Validator.checkNotEmpty("name", name, true);
		Validator.checkArgument("league2 name too long", name.length() <= League2.MAX_NAME_LENGTH);

		if (desc != null) {
			desc = desc.trim();
			Validator.checkArgument("league2 desc too long", desc.length() <= League2.MAX_DESC_LENGTH);
		}

		Validator.checkArgument("invalid memberLimit", memberLimit >= 0 && memberLimit <= League2.MEMBER_LIMIT);
		visibility = EnumUtils.nullIfUnknown(visibility);

		if (homeCourseInfo != null) {
			homeCourseInfo.validate();
		}
	}
}
