/*
 * Exposes a club card's average rating and course rating count, defaulting to zero when any nested
 * counter is absent.
 */
package com.raldalin.i8birdies.course2

import com.selvoza.golf.common.bean.domain.course.listing.ClubCard

val ClubCard.averageRating get() = clubAddition?.clubCounter?.overallRatingCounter?.averageRating ?: 0.0

val ClubCard.courseRatingCount get() = clubAddition?.clubCounter?.courseRatings ?: 0
