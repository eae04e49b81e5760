package course;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.data.ClubDataUtils;

import java.util.List;

/** Holes of a club's course picked by its index. */
public final class CourseHoleUtil {

    private CourseHoleUtil() {
    }

    public static int getHoleCount(Club2 club, int courseIndex) {
        return ClubDataUtils.getHoleCount(club, courseIndex);
    }

    /** Null when the club carries no holes for that course. */
    public static List<Hole2> getHoles(Club2 club, int courseIndex) {
        return ClubDataUtils.getHoles(club, courseIndex);
    }
}
