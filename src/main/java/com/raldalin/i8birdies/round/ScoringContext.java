/*
 * Holds the state that a round's scoring screens share: the round and its game, course, results,
 * handicaps, tournament data, live-round details from the server, and flags that callers set and
 * read. The object is Serializable, but the two green image metadata holders and the live pin
 * points are transient, so they are null after deserialization and have to be loaded again. The
 * nested Green2D classes model per-hole map metadata. Green2DImageMeta finds a hole by its
 * resource name, Green2DImageMetaInfo picks a boundary trace by item type, and the static bounds
 * helpers fold that trace's [lng, lat] points into a min/max box.
 */
package com.raldalin.i8birdies.round;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboardEntryResponseData;
import com.raldalin.i8birdies.manager.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoringContext implements Serializable{
    /**
     * Item-type keys matched against Green2DHoleMeta.item_type in getRawBoundary; the green and
     * hole lookups below pass GREEN_BOUNDARY and HOLE_BOUNDARY.
     */
    public static final String GREEN_TRACE = "GreenTrace";
    public static final String HOLE_BOUNDARY = "HoleBoundary";
    public static final String TEE_BOX_TRACE = "TeeboxTrace";
    public static final String GREEN_BOUNDARY = "GreenBoundary";

	public Round round;

	public Game game = null;

	public CourseId courseId;
	public Club2 club2;

	public RoundResult roundResult;
	public PlayerHandicap playerHandicap;
	public RoundHandicap2 roundHandicap;

	public LiveRoundInfo liveRoundInfo;

	public Tournament tournament;
	public TournamentTeam tournamentTeam;

	// currently focused green holes
	public String currentGreenName;

	// Shared mode
	public UserId sharerId;
	public boolean needShowGraphDialog = false;
	public boolean isRoundJustFinished = false;
	public boolean isLatestEligible = false;
	public MessageId activityMessageId = null;

	public boolean isJustCreated = false;

	public boolean fromRoundUpdatedPush;

	/**
	 * Returns false when no sharer is set, or when the sharer equals the current player's id and
	 * that player is in the round. A different sharer or a null round makes it true.
	 */
	public boolean isSharedMode() {
		if (sharerId == null) {
			return false;
		} else {
			PlayerId myId = UserManager.instance.getPlayerId();
			if (sharerId.equals(myId) && round != null && round.containsPlayer(myId)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public boolean isRoundTeeChanged = false;
	public Integer teeIndex = null;

	public boolean isRoundTypeChanged = false;

	/**
	 * Snapshot of the server's round response, taken at construction. The ids, the shared-by-me
	 * flag and the reply count are final; isFollowed, the weather and the leaderboard entry can be
	 * reassigned later.
	 */
	public static class LiveRoundInfo implements Serializable {
		public LiveRoundInfo(LocalRoundId id, GetRoundResponseData data) {
			localRoundId = id;
			sharedMessageId = data.getSharedMessageId();
			isFollowed = data.isFollowed();
			alreadySharedByMe = data.isAlreadySharedByMe();
			replyCount = data.getReplyCount();
			weatherCondition = data.getWeatherCondition();
			leaderboardEntryResponseData = data.getPlayerLeaderboardEntryResponse();
		}

		final public LocalRoundId localRoundId;
		final public MessageId sharedMessageId;
		public boolean isFollowed = false;
		final public boolean alreadySharedByMe;
		public final int replyCount;
		public WeatherCondition weatherCondition;
		public GetTournamentLeaderboardEntryResponseData leaderboardEntryResponseData;
	}

	/**
	 * Transient fields are dropped on serialization, so code reading them after a restore must
	 * handle null.
	 */
	public transient Green2DImageMeta green2DMeta;
	public transient Green2DImageMeta layout2DMeta;
	public transient List<GetCrowdSourcedLivePinPointsResponseData.CrowdSourcedLivePinPointEntry> livePinPoints;

	public void setRound(Round round) {
		this.round = round;
	}

	public static class Green2DLocation implements Serializable {
		private String location_type = null;
		private List<Double> coordinates = null;

		public List<Double> getCoordinates() {
			return coordinates;
		}

		public String getLocation_type() {
			return location_type;
		}

		public void setCoordinates(List<Double> coordinates) {
			this.coordinates = coordinates;
		}

		public void setLocation_type(String location_type) {
			this.location_type = location_type;
		}
	}

	/**
	 * One named trace of a hole. Each point in coordinates is read as [longitude, latitude] by the
	 * bounds code and by getPoint.
	 */
	public static class Green2DHoleMeta implements Serializable {
		private String item_type = null;
		private List<List<Double>> coordinates = null;

		public List<List<Double>> getCoordinates() {
			return coordinates;
		}

		public String getItem_type() {
			return item_type;
		}

		public void setCoordinates(List<List<Double>> coordinates) {
			this.coordinates = coordinates;
		}

		public void setItem_type(String item_type) {
			this.item_type = item_type;
		}
	}

	public static class Green2DImageMetaInfo implements Serializable {
		private int hole_number = 0;
		private String resource_name;
		private List<Green2DHoleMeta> boundaries = null;//Green boundary/Hole boundary/...(tag types)
		private List<Green2DLocation> locations = null;

		/**
		 * Widens bounds in place, laid out as {minLat, minLng, maxLat, maxLng}. Points with fewer
		 * than two values are skipped, and the optional transform runs before index 1 is read as
		 * latitude and index 0 as longitude. Example: starting from {90, 180, -90, -180}, the
		 * points [10, 50] and [12, 48] give {48, 10, 50, 12}.
		 */
		private static void expandBounds(List<List<Double>> traces, double[] bounds, @Nullable CoordinateTransform transform) {
			if (traces == null || traces.isEmpty()) {
				return;
			}
			for (List<Double> point : traces) {
				if (point.size() < 2) {
					continue;
				}
				if (transform != null) {
					point = transform.transform(point);
				}
				double lat = point.get(1);
				double lng = point.get(0);

				bounds[0] = Math.min(bounds[0], lat);
				bounds[1] = Math.min(bounds[1], lng);
				bounds[2] = Math.max(bounds[2], lat);
				bounds[3] = Math.max(bounds[3], lng);
			}
		}

		/**
		 * A null or empty trace returns null and leaves bounds untouched. Otherwise the caller's
		 * array is expanded, so reusing one array across several traces yields their combined box.
		 * The two GeoPoints are built as (minLng, minLat) and (maxLng, maxLat), which is (10, 48)
		 * and (12, 50) for the example above.
		 */
		public static List<GeoPoint> calcMaxBoundaryRange(List<List<Double>> traces, double[] bounds, @Nullable CoordinateTransform transform) {
			if (traces == null || traces.isEmpty()) {
				return null;
			}
			List<GeoPoint> res = new ArrayList<>();
			expandBounds(traces, bounds, transform);
			res.add(new GeoPoint(bounds[1], bounds[0]));
			res.add(new GeoPoint(bounds[3], bounds[2]));
			return res;
		}

		public List<Green2DHoleMeta> getBoundaries() {
			return boundaries;
		}

		public int getHole_number() {
			return hole_number;
		}

		public List<Green2DLocation> getLocations() {
			return locations;
		}

		List<GeoPoint> getMaxBoundaryRange(String itemType) {
			double[] bounds = new double[]{90, 180, -90, -180};
			return getMaxBoundaryRange(itemType, bounds);
		}

		/**
		 * Returns the stored coordinates of the first boundary whose item_type equals itemType.
		 * Returns null when there are no boundaries, the key is empty or nothing matches.
		 */
		public List<List<Double>> getRawBoundary(String itemType) {
			if (boundaries != null && !boundaries.isEmpty() && !TextUtils.isEmpty(itemType)) {
				for (Green2DHoleMeta boundary : boundaries) {
					if (itemType.equals(boundary.item_type)) {
						return boundary.coordinates;
					}
				}
			}
			return null;
		}

		public String getResource_name() {
			// Falls back to the hole number as text, so findHole finds hole 7 under "7" when it
			// has no resource name.
			if (TextUtils.isEmpty(resource_name)) {
				return String.valueOf(hole_number);
			}
			return resource_name;
		}

		public void setBoundaries(List<Green2DHoleMeta> boundaries) {
			this.boundaries = boundaries;
		}

		public void setHole_number(int hole_number) {
			this.hole_number = hole_number;
		}

		public void setLocations(List<Green2DLocation> locations) {
			this.locations = locations;
		}

		public void setResource_name(String resource_name) {
			this.resource_name = resource_name;
		}

		List<GeoPoint> getMaxBoundaryRange(String itemType, double[] bounds) {
			if (boundaries != null && !boundaries.isEmpty() && !TextUtils.isEmpty(itemType)) {
				List<List<Double>> traces = getRawBoundary(itemType);
				return calcMaxBoundaryRange(traces, bounds, null);
			}
			return null;
		}

		/**
		 * The result must hold at least two values, because indexes 0 and 1 are read without a
		 * size check.
		 */
		public interface CoordinateTransform {
			@NonNull List<Double> transform(@NonNull List<Double> raw);
		}
	}

	public static class Green2DImageMeta implements Serializable {
		private String course_id;
		private String club_id;
		private List<Green2DImageMetaInfo> holes;

		/**
		 * Matches on getResource_name, not hole_number, so a hole with a custom resource name is
		 * reachable only by that name. The first match wins; null means no match.
		 */
		private Green2DImageMetaInfo findHole(String holeNo) {
			if (holes != null && !holes.isEmpty()) {
				for (Green2DImageMetaInfo info : holes) {
					if (info.getResource_name().equals(holeNo)) {
						return info;
					}
				}
			}
			return null;
		}

		public String getClub_id() {
			return club_id;
		}

		public String getCourse_id() {
			return course_id;
		}

		public List<GeoPoint> getGreenBoundary(String holeNos) {
			return getMaxBoundaryRange(holeNos, GREEN_BOUNDARY);
		}

		public List<GeoPoint> getHoleBoundary(int hole) {
			return getMaxBoundaryRange(String.valueOf(hole), HOLE_BOUNDARY);
		}

		public List<Green2DImageMetaInfo> getHoles() {
			return holes;
		}

		public List<GeoPoint> getMaxBoundaryRange(String holeNo, String item) {
			Green2DImageMetaInfo info = findHole(holeNo);
			if (info == null) {
				return null;
			}
			return info.getMaxBoundaryRange(item);
		}

		/**
		 * Takes the first point of the matched trace and passes its two values in stored order,
		 * longitude first, the same order calcMaxBoundaryRange uses. Returns null if the hole is
		 * missing, the trace is missing, or the first point has fewer than two values.
		 */
		public GeoPoint getPoint(int holeNo, String itemType) {
			Green2DImageMetaInfo info = findHole(String.valueOf(holeNo));
			if (info == null) {
				return null;
			}
			List<List<Double>> traces = info.getRawBoundary(itemType);
			if (traces != null && !traces.isEmpty() && traces.get(0) != null && traces.get(0).size() >= 2) {
				return new GeoPoint(traces.get(0).get(0), traces.get(0).get(1));
			}
			return null;
		}

		/**
		 * Compares hole_number directly, so it can return true for a hole that the number-based
		 * boundary lookups miss when that hole has a resource name.
		 */
		public boolean hasGreen2D(int holeNo) {
			if (holes != null && !holes.isEmpty()) {
				for (Green2DImageMetaInfo info : holes) {
					if (info.getHole_number() == holeNo) {
						return true;
					}
				}
			}
			return false;
		}

		public void setClub_id(String club_id) {
			this.club_id = club_id;
		}

		public void setCourse_id(String course_id) {
			this.course_id = course_id;
		}

		public void setHoles(List<Green2DImageMetaInfo> holes) {
			this.holes = holes;
		}
	}
}
