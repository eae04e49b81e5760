/*
 * Carries a request for one club: the club id, the club revision the caller already holds, a
 * layout revision hash, and a flag asking for the brief form only. Callers pick a constructor, may
 * call setOnlyClubBrief, and then validate checks the id and the non-negative ranges. Only the
 * deprecated four-argument constructor fills the two green3D revision fields. Every other
 * constructor leaves them at 0 and sets layoutRevisionHashCode instead.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetClub2RequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private ClubId clubId;
	private int revision;
	
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_14_10)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
	private int green3DGeoJsonRevision;
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_14_10_1)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
	private int green3DVideoRevision;
	@Since(clientVersion = ClientVersion.VERSION_15_35)
	private int layoutRevisionHashCode;

	private boolean onlyClubBrief;

	public GetClub2RequestData(ClubId clubId) {
		// Chains to the (ClubId, int, int) constructor, so revision and layout hash both start at
		// 0, and onlyClubBrief stays false until it is set.
		this(clubId, 0, 0);
	}

	/**
	 * Sends the club revision already held, with layout hash 0.
	 */
	public GetClub2RequestData(ClubId clubId, int revision) {
		this(clubId, revision, 0);
	}

	/**
	 * Leaves layoutRevisionHashCode at 0 and is the only path that sets the two green3D revisions.
	 */
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
	public GetClub2RequestData(ClubId clubId, int revision, int green3DGeoJsonRevision, int green3DVideoRevision) {
		this.clubId = clubId;
		this.revision = revision;
		this.green3DGeoJsonRevision = green3DGeoJsonRevision;
		this.green3DVideoRevision = green3DVideoRevision;
	}

	/**
	 * Leaves both green3D revisions at 0, so their checks in validate are always met on this path.
	 */
	public GetClub2RequestData(ClubId clubId, int revision, int layoutRevisionHashCode) {
		this.clubId = clubId;
		this.revision = revision;
		this.layoutRevisionHashCode = layoutRevisionHashCode;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public int getGreen3DGeoJsonRevision() {
		return green3DGeoJsonRevision;
	}

	public int getGreen3DVideoRevision() {
		return green3DVideoRevision;
	}

	public int getLayoutRevisionHashCode() {
		return layoutRevisionHashCode;
	}

	public int getRevision() {
		return revision;
	}

	public boolean isOnlyClubBrief() {
		return onlyClubBrief;
	}

	public void setOnlyClubBrief(boolean onlyClubBrief) {
		this.onlyClubBrief = onlyClubBrief;
	}

	/**
	 * validate puts no range check on layoutRevisionHashCode, so a negative hash passes.
	 * onlyClubBrief is not checked either.
	 */
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("clubId", clubId);
		Validator.checkArgument("revision is negative", revision >= 0);
		Validator.checkArgument("green3DGeoJsonRevision is negative", green3DGeoJsonRevision >= 0);
		Validator.checkArgument("green3DVideoRevision is negative", green3DVideoRevision >= 0);
	}

}
