package app.club.widget

import app.geo.ShotContext
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** View that can be bound to a [ShotContext] to display and edit plays-like parameters. */
interface ClubBindable {
    /**
     * Populate the view with the data from [clubRec].
     *
     * @param courseName display name of the course
     * @param clubRec shot data used to read/write the underlying [ClubRecStore]
     * @param geoPoint location of the shot, used when persisting overrides
     */
    fun bind(courseName: String?, clubRec: ShotContext, geoPoint: GeoPoint?)
}
