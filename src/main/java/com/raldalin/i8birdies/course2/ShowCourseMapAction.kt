package com.raldalin.i8birdies.course2

/**
 * The action to show the course map.
 */
internal class ShowCourseMapAction(private val activity: CourseMapActivity) : () -> Unit {
  override fun invoke() {
    // Unconditional, unlike CheckLocationAction, which skips this once a location exists.
    activity.showCourseMap()
  }
}
