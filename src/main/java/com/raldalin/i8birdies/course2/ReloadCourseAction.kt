package com.raldalin.i8birdies.course2

/**
 * The action to reload the course.
 */
internal class ReloadCourseAction(private val activity: CourseMapActivity) : () -> Unit {
  override fun invoke() {
    // Holds the activity for as long as this action is kept.
    activity.reloadCourse()
  }
}
