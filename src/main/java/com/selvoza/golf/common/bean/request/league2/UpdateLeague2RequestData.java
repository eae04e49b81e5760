/*
 * Carries a client's request to change a league: its id, name, description, logo, member limit,
 * visibility and home course info. A constructor fills the fields, setters may change them, and
 * validate() then checks and normalises them in place. The class is marked for AES_USER encryption
 * and tagged with a client version, and the member limit, visibility and home course fields carry
 * later version tags.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;
import app.util2.EnumUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class UpdateLeague2RequestData extends ApiRequestData {

	@Since(clientVersion = ClientVersion.VERSION_16_22)
	private League2.HomeCourseInfo homeCourseInfo;
	private League2Id league2Id;
	private ImageId logoImageId;
	private String name;
	private String desc;

	@Since(clientVersion = ClientVersion.VERSION_14_30)
	private int memberLimit;
	
	@Since(clientVersion = ClientVersion.VERSION_16_22)
	private League2.League2Visibility visibility;

	/**
	 * Only the id is set here, so memberLimit starts at 0 and every other field starts as null
	 * until a setter runs.
	 */
	public UpdateLeague2RequestData(League2Id league2Id) {
		Preconditions.checkNotNull(league2Id);
		this.league2Id = league2Id;
	}

	/**
	 * Copies the id, name, description and logo from the league, but not its member limit,
	 * visibility or home course, which stay at 0 or null unless set afterwards.
	 */
	public UpdateLeague2RequestData(League2 league) {
		Preconditions.checkNotNull(league);
		this.league2Id = league.getId();
		this.name = league.getName();
		this.desc = league.getDesc();
		this.logoImageId = league.getLogoImageId();
	}

	public String getDesc() {
		return desc;
	}

	public League2.HomeCourseInfo getHomeCourseInfo() {
        return homeCourseInfo;
    }

	public League2Id getLeague2Id() {
		return league2Id;
	}

	public ImageId getLogoImageId() {
		return logoImageId;
	}

	public int getMemberLimit() {
		return memberLimit;
	}

	public String getName() {
		return name;
	}
	public League2.League2Visibility getVisibility() {
		return visibility;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHomeCourseInfo(League2.HomeCourseInfo homeCourseInfo) {
        this.homeCourseInfo = homeCourseInfo;
    }

	public void setLeague2Id(League2Id league2Id) {
		this.league2Id = league2Id;
	}

	public void setLogoImageId(ImageId logoImageId) {
		this.logoImageId = logoImageId;
	}

	public void setMemberLimit(int memberLimit) {
		this.memberLimit = memberLimit;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setVisibility(League2.League2Visibility visibility) {
		this.visibility = visibility;
	}

	/**
	 * Changes fields as well as checking them, so read name, desc and visibility only after this
	 * has run.
	 */
	@Override
	public void validate() {
		Validator.checkNotNull("name", name);
		// name is replaced by the value checkNotEmpty returns, and the 40-character limit below is
		// checked against that returned value.
		name = Validator.checkNotEmpty("name", name, true);
		Validator.checkArgument("league2 name too long", name.length() <= 40);

		// The description may be absent; when present it is trimmed before the 500-character
		// limit, so "  abc  " is stored as "abc" with length 3.
		if (desc != null) {
			desc = desc.trim();
			Validator.checkArgument("league2 desc too long", desc.length() <= 500);
		}

		// The range is inclusive, so 0 (the default) and 1000 pass, while -1 and 1001 fail.
		Validator.checkArgument("invalid memberLimit", memberLimit >= 0 && memberLimit <= 1000);
		visibility = EnumUtils.nullIfUnknown(visibility);
		
		// Home course info may be absent and is validated only when a value has been set.
		if (homeCourseInfo != null) {
            homeCourseInfo.validate();
        }
	}
}
