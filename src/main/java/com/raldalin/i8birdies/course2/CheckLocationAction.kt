package com.raldalin.i8birdies.course2

/**
 * Shows the course map only while there is no current location yet.
 */
internal class CheckLocationAction(private val activity: CourseMapActivity) : () -> Unit {
  override fun invoke() {
    // Once currentLocation is set, this call does nothing.
    if (activity.currentLocation == null) {
      activity.showCourseMap()
    }
  }
}
