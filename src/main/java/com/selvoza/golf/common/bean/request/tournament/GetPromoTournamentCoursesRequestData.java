/*
 * Request payload for listing courses of a promo tournament. Three factory methods build it as a
 * keyword search with a page, a page of clubs near a geo point, or a single nearest club. Each
 * factory fixes onlyOne and leaves the inputs it does not use at their defaults. validate only
 * runs the base class checks.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

@Encryption(Encryption.Type.AES_USER)
public class GetPromoTournamentCoursesRequestData extends BasePromoTournamentRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * Keyword search: geoPoint stays null, so the key and page are the only search inputs.
	 */
	public static GetPromoTournamentCoursesRequestData ofKeyword(TournamentId tournamentId, String key, int page) {
		GetPromoTournamentCoursesRequestData result = new GetPromoTournamentCoursesRequestData(tournamentId);
		result.onlyOne = false;
		result.key = key;
		result.page = page;
		return result;
	}

	/**
	 * Geo search that always starts from the first page (page 0); key stays null.
	 */
	public static GetPromoTournamentCoursesRequestData ofNearestClubs(TournamentId tournamentId,
			GeoPoint geoPoint) {
		GetPromoTournamentCoursesRequestData result = new GetPromoTournamentCoursesRequestData(tournamentId);
		result.onlyOne = false;
		result.page = 0;
		result.geoPoint = geoPoint;
		return result;
	}

	/**
	 * page is never assigned, so it keeps its default of 0, and key stays null; onlyOne is the
	 * only flag that tells this case apart from ofNearestClubs.
	 */
	public static GetPromoTournamentCoursesRequestData oneNearestClub(TournamentId tournamentId, GeoPoint geoPoint) {
		GetPromoTournamentCoursesRequestData result = new GetPromoTournamentCoursesRequestData(tournamentId);
		result.onlyOne = true;
		result.geoPoint = geoPoint;
		return result;
	}

	private boolean onlyOne;
	private String key;
	private int page;
	private GeoPoint geoPoint;

	public GetPromoTournamentCoursesRequestData(TournamentId tournamentId) {
		super(tournamentId);
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public String getKey() {
		return key;
	}

	public int getPage() {
		return page;
	}

	public boolean isOnlyOne() {
		return onlyOne;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOnlyOne(boolean onlyOne) {
		this.onlyOne = onlyOne;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void validate() {
		super.validate();
	}
}
