/*
 * Part of the API server stand-in (see ApiServer): the answers to the club requests, from the made-up clubs of
 * the data file clubs.json beside it: clubs by id, by name, near a point (the course lists, the nearby club of
 * the Play tab and of onboarding, within GetNearbyClubBriefRequestData.RADIUS_IN_METERS) or of a city; the round
 * requests go on to KeptRounds. ApiServer calls answer() for every request after building its generic reply; any
 * other request keeps that reply.
 */
package backend;

import app.util.JsonSerializer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.course.listing.ClubSearchCondition3;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData;
import com.selvoza.golf.common.bean.request.course.GetPlayableClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetPlayableClub2sResponseData;
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3RequestData;
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3ResponseData;
import com.selvoza.golf.common.bean.request.course.SearchClubCards3RequestData;
import com.selvoza.golf.common.bean.request.course.SearchClubCards3ResponseData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.selvoza.golf.common.bean.request.course.SearchPlaces3RequestData;
import com.selvoza.golf.common.bean.request.course.SearchPlaces3ResponseData;
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefRequestData;
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2RequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ClubsAndRounds {

    /** Clubs farther than this from the asked point are not near it. */
    private static final double NEAR_METERS = 100_000;
    private static final int PAGE_SIZE = 20;

    static final Gson GSON = JsonSerializer.gsonFactory.getGson();

    private static List<Club2> clubs;

    private ClubsAndRounds() {
    }

    static boolean answer(Object request, Object reply, String userId) {
        if (request instanceof SearchPlaces3RequestData) {
            SearchPlaces3RequestData search = (SearchPlaces3RequestData) request;
            String key = search.getKey() == null ? "" : search.getKey().trim().toLowerCase(Locale.ROOT);
            List<Club2> found = new ArrayList<>();
            for (Club2 club : clubs()) {
                if (club.getName().toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(club);
                }
            }
            sortByDistance(found, search.getGeoPoint());
            fill(reply, new SearchPlaces3ResponseData(cards(found, search.getPage()), nextPage(found, search.getPage())));
            return true;
        }
        GeoRectangle area = request instanceof SearchClubCards3RequestData
                && ((SearchClubCards3RequestData) request).getClubSearchCondition() != null
                ? ((SearchClubCards3RequestData) request).getClubSearchCondition().getGeoRectangle() : null;
        if (area != null) {
            // the course map's search of its visible area: a card for each club in it
            List<ClubCard> cards = new ArrayList<>();
            for (Club2 club : clubs()) {
                GeoPoint at = club.getGeoPoint();
                if (at.getLatitude() >= area.getLeftBottom().getLatitude() && at.getLatitude() <= area.getTopRight().getLatitude()
                        && at.getLongitude() >= area.getLeftBottom().getLongitude()
                        && at.getLongitude() <= area.getTopRight().getLongitude()) {
                    cards.add(new ClubCard(brief(club)));
                }
            }
            fill(reply, SearchClubCards3ResponseData.ofClubCards(cards, null));
            return true;
        }
        if (request instanceof SearchClubCards3RequestData) {
            // the clubs of the asked city, or those near the asked point, nearest first
            SearchClubCards3RequestData search = (SearchClubCards3RequestData) request;
            ClubSearchCondition3 condition = search.getClubSearchCondition();
            List<Club2> found = new ArrayList<>();
            if (condition.getCityId() != null) {
                for (Club2 club : clubs()) {
                    if (condition.getCityId().equals(club.getCityId())) {
                        found.add(club);
                    }
                }
                sortByDistance(found, condition.getGeoPoint());
            } else if (!condition.isMapMode()) {
                found = near(condition.getGeoPoint(), NEAR_METERS);
            }
            fill(reply, SearchClubCards3ResponseData.ofClubCards(cards(found, search.getPage()), nextPage(found, search.getPage())));
            return true;
        }
        if (request instanceof GetRecommendedClubCards3RequestData) {
            // the clubs near the point; for a home club, those and the clubs of the user's last rounds
            GetRecommendedClubCards3RequestData get = (GetRecommendedClubCards3RequestData) request;
            List<ClubCard> nearest = cards(near(get.getGeoPoint(), NEAR_METERS), null);
            if (!get.isForHomeClub()) {
                fill(reply, new GetRecommendedClubCards3ResponseData(nearest));
                return true;
            }
            List<Club2> played = new ArrayList<>();
            for (Round round : userId == null ? new ArrayList<Round>() : KeptRounds.finished(new UserId(userId))) {
                Club2 club = club(round.getClubId());
                if (club != null && !played.contains(club)) {
                    played.add(club);
                }
            }
            fill(reply, new GetRecommendedClubCards3ResponseData(nearest, cards(played, null)));
            return true;
        }
        if (request instanceof GetNearbyClubBriefRequestData) {
            GetNearbyClubBriefRequestData get = (GetNearbyClubBriefRequestData) request;
            List<Club2> near = near(get.getGeoPoint(), get.getRadiusInMeters() > 0 ? get.getRadiusInMeters()
                    : GetNearbyClubBriefRequestData.RADIUS_IN_METERS);
            fill(reply, new GetNearbyClubBriefResponseData(near.isEmpty() ? null : brief(near.get(0))));
            return true;
        }
        if (request instanceof GetPlayingHomePage2RequestData) {
            // the asked course, else the first course of the nearest club within the nearby-club radius
            GetPlayingHomePage2RequestData get = (GetPlayingHomePage2RequestData) request;
            Club2 club = get.getClubId() != null ? club(get.getClubId()) : null;
            CourseId courseId = get.getCourseId();
            if (get.getClubId() == null) {
                List<Club2> near = near(get.getGeoPoint(), GetNearbyClubBriefRequestData.RADIUS_IN_METERS);
                club = near.isEmpty() ? null : near.get(0);
                courseId = club == null ? null : club.getCourses().get(0).getId();
            }
            GetPlayingHomePage2ResponseData page = new GetPlayingHomePage2ResponseData();
            if (club != null) {
                page.setPlayingCourseInfo(new GetPlayingHomePage2ResponseData.PlayingCourseInfo(club, courseId));
            }
            fill(reply, page);
            return true;
        }
        if (request instanceof SearchNearestClub2sRequestData) {
            SearchNearestClub2sRequestData search = (SearchNearestClub2sRequestData) request;
            List<Club2> near = new ArrayList<>();
            for (Club2 club : clubs()) {
                if (distance(club, search.getGeoPoint()) <= NEAR_METERS
                        && (search.getHoleCount() == 0 || hasCourseOf(club, search.getHoleCount()))) {
                    near.add(club);
                }
            }
            sortByDistance(near, search.getGeoPoint());
            int from = Math.min(near.size(), search.getPage() * PAGE_SIZE);
            int to = Math.min(near.size(), search.isOnlyOne() ? from + 1 : from + PAGE_SIZE);
            List<ClubBrief2> briefs = new ArrayList<>();
            for (Club2 club : near.subList(from, to)) {
                briefs.add(brief(club));
            }
            fill(reply, new SearchNearestClub2sResponseData(briefs, !search.isOnlyOne() && to < near.size()));
            return true;
        }
        if (request instanceof GetPlayableClub2sRequestData) {
            // the clubs asked for that exist are playable; the others are gone. No club is followed here.
            List<ClubBrief2> briefs = new ArrayList<>();
            List<ClubId> available = new ArrayList<>();
            List<ClubId> deleted = new ArrayList<>();
            List<ClubId> asked = ((GetPlayableClub2sRequestData) request).getAvailableClubIds();
            for (ClubId id : asked == null ? new ArrayList<ClubId>() : asked) {
                Club2 club = club(id);
                if (club == null) {
                    deleted.add(id);
                } else {
                    available.add(id);
                    briefs.add(brief(club));
                }
            }
            GetPlayableClub2sResponseData answer = new GetPlayableClub2sResponseData(briefs);
            answer.setAvailableClubIds(available);
            answer.setDeletedClubIds(deleted);
            fill(reply, answer);
            return true;
        }
        if (request instanceof GetClub2RequestData) {
            GetClub2RequestData get = (GetClub2RequestData) request;
            Club2 club = club(get.getClubId());
            if (club != null) {
                fill(reply, get.isOnlyClubBrief() ? new GetClub2ResponseData(brief(club))
                        : new GetClub2ResponseData(club));
            }
            return true;
        }
        if (request instanceof GetClubBrief2sRequestData) {
            List<ClubBrief2> briefs = new ArrayList<>();
            List<ClubId> asked = ((GetClubBrief2sRequestData) request).getClubIds();
            for (ClubId id : asked == null ? new ArrayList<ClubId>() : asked) {
                Club2 club = club(id);
                if (club != null) {
                    briefs.add(brief(club));
                }
            }
            fill(reply, new GetClubBrief2sResponseData(briefs));
            return true;
        }
        return KeptRounds.answer(request, reply, userId);
    }

    /** The clubs within the distance of the point, nearest first; none without a point. */
    private static List<Club2> near(GeoPoint point, double meters) {
        List<Club2> near = new ArrayList<>();
        for (Club2 club : clubs()) {
            if (distance(club, point) <= meters) {
                near.add(club);
            }
        }
        sortByDistance(near, point);
        return near;
    }

    /** The page of the list that the page token names (the index it starts at; none: the first), as club cards. */
    private static List<ClubCard> cards(List<Club2> list, String page) {
        int from = Math.min(list.size(), page == null ? 0 : Integer.parseInt(page));
        List<ClubCard> cards = new ArrayList<>();
        for (Club2 club : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) {
            cards.add(new ClubCard(brief(club)));
        }
        return cards;
    }

    /** The token of the page after the one named, or null after the last. */
    private static String nextPage(List<Club2> list, String page) {
        int to = (page == null ? 0 : Integer.parseInt(page)) + PAGE_SIZE;
        return to < list.size() ? String.valueOf(to) : null;
    }

    /** The club of the id from the clubs file, or null. */
    static Club2 club(ClubId id) {
        for (Club2 club : clubs()) {
            if (club.getId().equals(id)) {
                return club;
            }
        }
        return null;
    }

    /** The club without its holes, tees and hole sets, as the club lists carry it. */
    static ClubBrief2 brief(Club2 club) {
        JsonObject json = GSON.toJsonTree(club).getAsJsonObject();
        json.remove("holes");
        json.remove("tees");
        json.remove("holeSets");
        return GSON.fromJson(json, ClubBrief2.class);
    }

    private static boolean hasCourseOf(Club2 club, int holeCount) {
        for (Course2 course : club.getCourses()) {
            if (course.getHoleCount() == holeCount) {
                return true;
            }
        }
        return false;
    }

    private static double distance(Club2 club, GeoPoint point) {
        return GeoPoint.isAvailable(point)
                ? PlayUtil.getDistanceInMeters(point, club.getGeoPoint(), Double.MAX_VALUE) : Double.MAX_VALUE;
    }

    private static void sortByDistance(List<Club2> list, GeoPoint point) {
        if (GeoPoint.isAvailable(point)) {
            list.sort(Comparator.comparingDouble(club -> distance(club, point)));
        }
    }

    /**
     * The clubs file, read once. The build copies stubs/ beside the sources it compiles (target/selected-src)
     * and compiles them into target/classes, so the file is found from where this class was loaded.
     */
    private static synchronized List<Club2> clubs() {
        if (clubs == null) {
            File file = null;
            try {
                File classes = new File(ClubsAndRounds.class.getResource("ClubsAndRounds.class").toURI())
                        .getParentFile().getParentFile();
                file = new File(classes.getParentFile(), "selected-src/backend/clubs.json");
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    clubs = Arrays.asList(GSON.fromJson(root.get("clubs"), Club2[].class));
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("clubs file not readable: " + file, e);
            }
        }
        return clubs;
    }

    /**
     * Copies what the answer holds into the reply the server built (same type): every primitive, and every
     * field the answer set, so the reply keeps its empty lists and its errorCode where the answer has none.
     */
    static void fill(Object reply, Object answer) {
        for (Class<?> type = answer.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(answer);
                    if (value != null || field.getType().isPrimitive()) {
                        field.set(reply, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
