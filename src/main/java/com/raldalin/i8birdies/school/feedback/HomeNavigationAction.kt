/*
 * Used as a toast's disappear callback to send the user to the home screen's school tab.
 */
package com.raldalin.i8birdies.school.feedback

import com.raldalin.i8birdies.activity.HomeActivity

internal class HomeNavigationAction(private val activity: SendHomeworkFeedbackActivity) : () -> Unit {
  override fun invoke() {
    HomeActivity.startSchoolTab(activity)
  }
}
