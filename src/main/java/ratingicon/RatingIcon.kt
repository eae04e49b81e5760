/*
 * Describes a rating option: its value, description, selected and unselected looks, and optional
 * accessibility data.
 */
package ratingicon

import accessibility.AccessibilityData

data class RatingIcon(
  val value: Int,
  val description: String,
  val selectedState: RatingIconState,
  val unselectedState: RatingIconState,
  val accessibilityData: AccessibilityData?
)
