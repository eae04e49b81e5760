/*
 * Pairs a style with an icon string for one rating icon state.
 */
package ratingicon

import inapp.style.Style

data class RatingIconState(
  val style: Style,
  val icon: String
)
