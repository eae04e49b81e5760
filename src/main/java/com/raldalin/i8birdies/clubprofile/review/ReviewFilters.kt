package com.raldalin.i8birdies.clubprofile.review

/** Review list filters, as ClubReviewViewModel.filter holds them (see its buildFilter). */
const val FILTER_ALL = 0
const val FILTER_WITH_CONTENT = 1
const val FILTER_LT_THREE_STARS = 2
const val FILTER_THREE_STARS = 3
const val FILTER_FOUR_STARS = 4
const val FILTER_FIVE_STARS = 5
