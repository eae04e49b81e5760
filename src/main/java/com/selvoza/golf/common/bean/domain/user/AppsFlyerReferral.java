/*
 * Carries install and referral attribution data as public string fields that callers fill in
 * directly. Three server-side helpers classify the referral: two match the campaign string without
 * regard to case, and one looks in the deepLinking field. A null campaign matches nothing, because
 * equalsIgnoreCase returns false for a null argument.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class AppsFlyerReferral implements Serializable {

	private static final long serialVersionUID = 1l;

	public String installLink;
	public String shortLink;
	public boolean isFirstLaunch;

	public String platform;
	public String campaign;
	public String localBranchShareUrlId;
	public String clickTime;
	public String afChannel;
	public String mediaSource;
	public String matchType;
	public String appContext;
	public String afStatus;
	public String deepLinking;
	public String afReferrerUid;
	public String referrerId;
	public String installTime;

	@Since(clientVersion = ClientVersion.VERSION_13_16)
	public String rawKeyValues;

	@Since(clientVersion = ClientVersion.VERSION_13_17)
	public String keywords;

	@Since(clientVersion = ClientVersion.VERSION_13_17)
	public String keywordId;

	@Since(clientVersion = ClientVersion.VERSION_13_17)
	public String adset;

	@Since(clientVersion = ClientVersion.VERSION_13_17)
	public String adsetId;

	@Since(clientVersion = ClientVersion.VERSION_13_17)
	public String campaignId;

	@Since(clientVersion = ClientVersion.VERSION_13_0)
	public long createTimestamp;

	@Since(clientVersion = ClientVersion.VERSION_14_6)
	public String localRoundId;

	@Server
	public boolean isInfluencer() {
		// Only the exact word "Influencer" matches, in any case; a campaign that merely contains
		// it does not.
		return "Influencer".equalsIgnoreCase(campaign);
	}

	@Server
	public boolean isInviteLink() {
		// True for any of six fixed campaign names, compared whole and ignoring case, so "invite
		// FRIENDS" matches but "Invite friends 2" does not.
		return "InviteUser".equalsIgnoreCase(campaign) || "Invite friends".equalsIgnoreCase(campaign)
			|| "Invite guest player".equalsIgnoreCase(campaign)
			|| "Add your group".equalsIgnoreCase(campaign)
			|| "Who you play with".equalsIgnoreCase(campaign)
			|| "Share scorecard to guest".equalsIgnoreCase(campaign);
	}

	@Server
	public boolean isInviteLocalPlayer() {
		// The emptiness check comes first so that contains is never called on null. This is a
		// substring test, so a link with extra path or query text after the fixed prefix still
		// matches.
		return !Strings.isNullOrEmpty(deepLinking) && deepLinking.contains("i8birdies://inviteLocalPlayer");
	}
}
