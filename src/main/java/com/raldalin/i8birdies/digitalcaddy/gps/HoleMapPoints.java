/*
 * Static helpers that turn a hole's geo data into map coordinates: tee, start, front, middle and
 * back green, the 150, 100 and 50 attack reference points, center path, and route. Most lookups
 * come in pairs: one takes a Hole2 and tee set name, and an "At" variant first resolves the hole
 * and tee set name from a ScoringContext. Missing data is handled in two ways: some methods return
 * null, while start, tee and middle green return what MapUtil.geoPointToLatLngOrUnknown gives for
 * null. Center and route points are built from the start and middle green points, and par decides
 * whether the center path is used.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import com.google.android.gms.maps.model.LatLng;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.scoring.ScoringContextKt;

import java.util.Collections;
import java.util.List;

import app.util2.CollectionUtils;

import activityresult.ClubCourseUtils;

import com.annimon.stream.Stream;

public final class HoleMapPoints {

  /**
   * Starts from the hole's start point for the tee set. If a club and gender are known and
   * findTeeIndex finds a tee, the tee point at that index is used, with the start point as the
   * fallback given to getOrDefault.
   */
  private static GeoPoint teeGeoPointFor(Club2 club, Hole2 hole, Gender gender, String playerName, String greenName) {
    if(hole == null) return null;
    GeoPoint teeGeoPoint = hole.getStartGeoPoint(greenName);
    if(club == null || gender == null) return teeGeoPoint;

    int teeIndex = ClubCourseUtils.findTeeIndex(club, playerName, gender);
    if(teeIndex < 0) return teeGeoPoint;

    return CollectionUtils.getOrDefault(
      hole.getTeeGeoPoints(), teeIndex, teeGeoPoint);
  }

  /**
   * Returns a tee name: taken from the context when there is no round, otherwise the round's tee
   * name for the sharer.
   */
  public static String sharerName(ScoringContext context) {
    if(context == null) return null;
    Round round = context.round;
    return round == null
      ? ScoringContextKt.getTeeName(context)
      : RoundUtil.getTeeName(round, context.sharerId);
  }

  /**
   * Without a round, the tee gender at index 0 of the context is used; otherwise the sharer's tee
   * gender comes from the round.
   */
  public static Gender sharerGender(ScoringContext context) {
    if(context == null) return null;
    Round round = context.round;
    return round == null
      ? ScoringContextKt.getTeeGender2(context, 0)
      : RoundUtil.getTeeGender(round, context.sharerId);
  }

  /**
   * The context's green name is the key that all Hole2 point lookups here receive as teeSetName.
   */
  public static String teeSetName(ScoringContext context) {
    if(context == null) return null;
    return ScoringContextKt.getGreenName(context);
  }

  public static Hole2 holeAt(ScoringContext context, int holeNumber) {
    if(context == null) return null;
    return ScoringContextKt.getCourseHole(context, holeNumber);
  }

  /**
   * Uses the context's green point for the hole; centerLatLngAt falls back to it when no usable
   * center exists.
   */
  public static LatLng pathPointAt(ScoringContext context, int holeNumber) {
    GeoPoint geoPoint = ScoringContextKt.getGreenGeoPoint(context, holeNumber);
    return MapUtil.geoPointToLatLng(geoPoint);
  }

  /**
   * Null unless both club and courseId are present.
   */
  public static Hole2 holeOf(Club2 club, CourseId courseId, int holeIndex) {
    return club != null && courseId != null
      ? ClubCourseUtils.getHole(club, courseId, holeIndex)
      : null;
  }

  /**
   * Null when the hole or its 150 reference point is missing; the 100 and 50 variants below follow
   * the same pattern.
   */
  public static LatLng attackRef150LatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return null;
    GeoPoint coordinate = hole.getAttackReference150GeoPoint(teeSetName);
    if(coordinate == null) return null;
    return MapUtil.geoPointToLatLng(coordinate);
  }

  public static LatLng attackRef150LatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    return hole != null ? attackRef150LatLng(hole, teeSetName(context)) : null;
  }

  public static LatLng attackRef100LatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return null;
    GeoPoint coordinate = hole.getAttackReference100GeoPoint(teeSetName);
    if(coordinate == null) return null;
    return MapUtil.geoPointToLatLng(coordinate);
  }

  public static LatLng attackRef100LatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    return hole != null ? attackRef100LatLng(hole, teeSetName(context)) : null;
  }

  public static LatLng attackRef50LatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return null;
    GeoPoint coordinate = hole.getAttackReference50GeoPoint(teeSetName);
    if(coordinate == null) return null;
    return MapUtil.geoPointToLatLng(coordinate);
  }

  public static LatLng attackRef50LatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    return hole != null ? attackRef50LatLng(hole, teeSetName(context)) : null;
  }


  /**
   * Null when the hole or its front green point is missing, unlike startLatLng and
   * middleGreenLatLng.
   */
  public static LatLng frontGreenLatLng(Hole2 hole, String teeSetName) {
    if(hole == null) return null;
    GeoPoint greenGeoPoint = hole.getFrontGreenGeoPoint(teeSetName);
    if(greenGeoPoint == null) return null;
    return MapUtil.geoPointToLatLng(greenGeoPoint);
  }

  public static LatLng frontGreenLatLngAt(ScoringContext context, int holeNumber) {
    Hole2 hole = holeAt(context, holeNumber);
    return hole != null ? frontGreenLatLng(hole, teeSetName(context)) : null;
  }

  /**
   * Missing data yields whatever geoPointToLatLngOrUnknown returns for null, not a plain null.
   */
  public static LatLng startLatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    GeoPoint coordinate = hole.getStartGeoPoint(teeSetName);
    return MapUtil.geoPointToLatLngOrUnknown(coordinate);
  }

  public static LatLng startLatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    if (hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    return startLatLng(hole, teeSetName(context));
  }

  public static LatLng teeLatLng(Club2 club, Hole2 hole, Gender gender, String playerName, String teeSetName) {
    if(hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    return MapUtil.geoPointToLatLngOrUnknown(teeGeoPointFor(club, hole, gender, playerName, teeSetName));
  }

  /**
   * Resolves club, sharer gender, sharer tee name and tee set from the context, then applies the
   * fallback chain of teeGeoPointFor.
   */
  public static LatLng teeLatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    if(hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    return teeLatLng(
      context.club2, hole, sharerGender(context), sharerName(context), teeSetName(context));
  }

  /**
   * Null tee entries are skipped; a null hole gives an empty list.
   */
  public static List<LatLng> teeLatLngs(Hole2 hole) {
    List<LatLng> result = Collections.emptyList();
    if(hole == null) return result;
    List<GeoPoint> teeGeoPoints = hole.getTeeGeoPoints();
    return Stream.of(teeGeoPoints)
      .filter(p -> p != null)
      .map(g -> MapUtil.geoPointToLatLng(g))
      .toList();
  }

  /**
   * Stricter than teeLatLng: it returns null unless club, gender and tee index all resolve.
   * teeGeoPointFor can still give the start point when the index is outside the hole's tee list.
   */
  public static LatLng teeLatLngForClub(Club2 club, Hole2 hole, Gender gender, String playerName, String teeSetName) {
    if(club == null || hole == null || gender == null) return null;
    int teeIndex = ClubCourseUtils.findTeeIndex(club, playerName, gender);
    if(teeIndex < 0) return null;

    GeoPoint geoPoint = teeGeoPointFor(club, hole, gender, playerName, teeSetName);
    if (geoPoint == null) return null;
    return MapUtil.geoPointToLatLng(geoPoint);
  }

  public static LatLng teeLatLngForClubAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    if(hole == null) return null;

    return teeLatLngForClub(context.club2, hole,
      sharerGender(context), sharerName(context), teeSetName(context));
  }

  public static LatLng middleGreenLatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    GeoPoint coordinate = hole.getMiddleGreenGeoPoint(teeSetName);
    return MapUtil.geoPointToLatLngOrUnknown(coordinate);
  }

  public static LatLng middleGreenLatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    if (hole == null) return MapUtil.geoPointToLatLngOrUnknown(null);
    return middleGreenLatLng(hole, teeSetName(context));
  }

  public static LatLng backGreenLatLng(Hole2 hole, String teeSetName) {
    if(hole == null) return null;
    GeoPoint greenGeoPoint = hole.getBackGreenGeoPoint(teeSetName);
    if(greenGeoPoint == null) return null;
    return MapUtil.geoPointToLatLng(greenGeoPoint);
  }

  public static LatLng backGreenLatLngAt(ScoringContext context, int holeNumber) {
    Hole2 hole = holeAt(context, holeNumber);
    return hole != null ? backGreenLatLng(hole, teeSetName(context)) : null;
  }

  /**
   * With a null hole this delegates to middleGreenLatLng, which gives the unknown placeholder.
   */
  public static LatLng centerLatLng(Hole2 hole, String teeSetName) {
    if (hole == null) return middleGreenLatLng(hole, teeSetName);
    LatLng start = startLatLng(hole, teeSetName);
    LatLng middle = middleGreenLatLng(hole, teeSetName);
    return centerPathLatLng(hole, teeSetName, start, middle);
  }

  public static LatLng centerLatLngAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    if(hole == null) return pathPointAt(context, holeIndex);
    String teeSetName = teeSetName(context);
    LatLng start = startLatLng(hole, teeSetName);
    LatLng middle = middleGreenLatLng(hole, teeSetName);
    LatLng center = centerPathLatLng(hole, teeSetName, start, middle);
    // When the center equals the middle green, as on par 3 holes, the context's green point is
    // returned instead.
    return center.equals(middle)
      ? pathPointAt(context, holeIndex)
      : center;
  }

  /**
   * Always returns the middle green point; no center is computed.
   */
  public static LatLng centerOrMiddleLatLng(Hole2 hole, String teeSetName) {
    return middleGreenLatLng(hole, teeSetName);
  }

  private static LatLng centerPathLatLng(Hole2 hole, String teeSetName, LatLng start, LatLng middle) {
    GeoPoint geoPoint = hole.getCenterPathGeoPoint(teeSetName);
    // A stored center path point wins; otherwise the midpoint of start and middle green is used.
    LatLng center = geoPoint == null
      ? MapUtil.midpoint(start, middle)
      : MapUtil.geoPointToLatLng(geoPoint);

    // Holes of par 3 or less aim straight at the middle of the green
    int par = Math.max(
      hole.getLadiesPar(), hole.getMenPar()
    );
    // Par is the larger of the ladies' and men's par. Men 4 and ladies 5 gives 5, so center; both
    // 3 gives middle; both 0 is treated as unknown and keeps center.
    return par > 3 || par == 0
      ? center
      : middle;
  }

  public static List<LatLng> routeLatLngs(Hole2 hole, String teeSetName) {
    if(hole == null) return Collections.emptyList();
    LatLng start = startLatLng(hole, teeSetName);
    LatLng middle = middleGreenLatLng(hole, teeSetName);
    LatLng center = centerPathLatLng(hole, teeSetName, start, middle);

    // On holes where the center becomes the middle green, the hull receives the same point twice.
    return MapUtil.convexHull(start, center, middle);
  }

  public static List<LatLng> routeLatLngsAt(ScoringContext context, int holeIndex) {
    Hole2 hole = holeAt(context, holeIndex);
    // A missing hole gives an empty route rather than null.
    return hole == null ? Collections.emptyList() :  routeLatLngs(hole, teeSetName(context));
  }
}
