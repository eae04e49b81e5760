/*
 * Brief entry for a course privilege: name, phone, avatar, offer, reward and club, plus a flag for
 * an unsigned agreement. The natural order puts entries that have an offer or reward first. Among
 * entries that have neither, those needing the button (agreement unsigned) come first. Remaining
 * ties are broken by name.
 */
package com.raldalin.i8birdies.data;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;

public class CoursePrivilegeBrief implements Serializable, Comparable<CoursePrivilegeBrief> {
	
	private static final long serialVersionUID = 1L;
	private String name;
	private String phone;
	private ImageId avatarId;
	private String offer;
	private String reward;
	private ClubId clubId;
	
	private boolean agreementUnsigned;
	
	public CoursePrivilegeBrief() {
		this(null, null, null, null);
	}
	
	public CoursePrivilegeBrief(String name, String phone, ImageId avatarImageId, ClubId clubId) {
		this(name, phone, avatarImageId, null, null, clubId);
	}

	public CoursePrivilegeBrief(String name, String phone, ImageId avatarImageId,
			String offer, String reward, ClubId clubId) {
		this.name = name;
		this.phone = phone;
		this.avatarId = avatarImageId;
		this.offer = offer;
		this.reward = reward;
		// Starts false and changes only through setAgreementUnsigned.
		this.agreementUnsigned = false;
		this.clubId = clubId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public ImageId getAvatarId() {
		return avatarId;
	}
	
	public String getOffer() {
		return offer;
	}
	
	public String getReward() {
		return reward;
	}
	
	public void setAgreementUnsigned(boolean agreementUnsigned) {
		this.agreementUnsigned = agreementUnsigned;
	}
	
	public boolean isAgreementUnsigned() {
		return agreementUnsigned;
	}
	
	public ClubId getClubId() {
		return clubId;
	}
	
	public boolean needShowButton() {
		return isAgreementUnsigned();
	}
	
	private boolean hasOfferOrReward() {
		// True when at least one of offer or reward is non-empty; for example, an offer of "" with
		// a reward of "10%" gives true.
		return !(Strings.isNullOrEmpty(offer) && Strings.isNullOrEmpty(reward));
	}

	@Override
	public int compareTo(CoursePrivilegeBrief another) {
		if (hasOfferOrReward() && !another.hasOfferOrReward()) {
			return -1;
		}
		if (!hasOfferOrReward() && another.hasOfferOrReward()) {
			return 1;
		}
		if (!hasOfferOrReward() && !another.hasOfferOrReward()) {
			if (needShowButton() && !another.needShowButton()) {
				return -1;
			}
			if (!needShowButton() && another.needShowButton()) {
				return 1;
			}
		}
		return this.name.compareTo(another.name);
	}

}
