/*
 * Builds display text and tee-time search entries from club and city cards. A club card is split
 * into one item per course, or a single item with no course when hasSingleCourse holds.
 * formatLocation and formatCityName join whichever place names are present with commas. The
 * toSearchItem functions then wrap a city or a club/course item in a TeeTimeSearchItem and use
 * those strings as its display text.
 */
package com.raldalin.i8birdies.course2

import app.golf.localization.AppLocale
import app.golf.localization.clubLocalizedName
import app.golf.localization.cityLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.golf.localization.regionLocalizedName
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.CityCard
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem

/**
 * With three courses the result has three items; with zero or one course (when hasSingleCourse
 * holds) it is one item whose course is null.
 */
fun ClubCard.splitByCourse(): List<ClubCourseItem> {
    if (hasSingleCourse()) {
        return listOf<ClubCourseItem>(ClubCourseItem(this, null))
    }
    return clubBrief.courses.map { course -> ClubCourseItem(this, course) }
}

/**
 * Country is added only when a city exists: city "Austin", region "TX", country "US" gives
 * "Austin, TX, US", but no city with region "TX" stays "TX". With all three missing it falls back
 * to the brief address, then "".
 */
fun ClubCard.formatLocation(needCountry: Boolean = true): String {
    val cityName: String? = clubAddition?.cityName
    var regionName: String? = clubAddition?.regionName
    if (regionName != null && cityName != null) {
        regionName = "$cityName, $regionName"
    } else if (cityName != null) {
        regionName = cityName
    }

    if (needCountry) {
        val countryName: String? = clubAddition?.countryName
        if (countryName != null && cityName != null) {
            regionName = "$regionName, $countryName"
        } else if (regionName == null) {
            regionName = countryName
        }
    }

    return regionName ?: clubBrief.address ?: ""
}

/**
 * Region abbreviation wins over the localized region name, and unknown regions add nothing; with
 * no region at all the country is also skipped and only the city name remains.
 */
fun CityCard.formatCityName(): String {
    return city.cityLocalizedName +
            (region?.let {
                (if (!region.getAbbreviation().isNullOrEmpty()) ", ${region.getAbbreviation()}" else (if (!region.isUnknown) ", ${region.regionLocalizedName}" else "")) +
                        (country?.getLocalizedName(AppLocale.getLocale())?.let { ", $it" } ?: "")
            } ?: "")
}

/**
 * True for zero or one course when the addition's course count matches the list size, or when
 * there is no addition and exactly one course.
 */
fun ClubCard.hasSingleCourse(): Boolean {
    // because some cards don't have courses
    return clubBrief?.courses.sizeOrZero() <= 1 && ( clubAddition == null && clubBrief?.courses.sizeOrZero() == 1 || clubAddition?.courseCount == clubBrief?.courses.sizeOrZero())
}

fun CityCard.toSearchItem(): TeeTimeSearchItem {
    val searchItem = TeeTimeSearchItem()
    // 1 = city search item
    searchItem.type = 1
    searchItem.display = this.formatCityName()
    searchItem.cityId = this.city.id
    searchItem.geoPoint = this.city.geoPoint
    return searchItem
}

fun ClubCourseItem.toSearchItem(): TeeTimeSearchItem {
    val searchItem = TeeTimeSearchItem()
    // 2 = club search item
    searchItem.type = 2
    // Reads "Club - Course" when a course is set, otherwise "Club - location" with the country
    // included, and courseId stays null.
    searchItem.display = club.clubBrief.clubLocalizedName + " - " + (this.course?.let { club.clubBrief.getCourseLocalizedName(it.id) } ?: club.formatLocation())
    searchItem.clubBrief = club.clubBrief
    searchItem.courseId = this.course?.id
    return searchItem
}
