/*
 * Holds a course-search filter and turns its fields into query values: a ClubMembership, a
 * distance in kilometres and a RefineAvailableService. The filter stores a hole option, a distance
 * index, a course type stored as its display label, and a service bitmask with its bit count. The
 * option lists in the companion are built once from localized strings, and the course type is
 * mapped back by its position in COURSE_TYPES. showDistanceDialog lists the distance choices with
 * the current index checked.
 */
package com.raldalin.i8birdies.course.main.utils

import android.content.Context
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.listing.ClubAvailableService
import com.selvoza.golf.common.bean.domain.course.listing.ClubMembership
import com.selvoza.golf.common.bean.domain.course.listing.refine.RefineAvailableService
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.dialog.DialogClickListener
import com.raldalin.i8birdies.dialog.ListDialogBuilder
import com.raldalin.i8birdies.util.AppUtil
import java.io.Serializable

/**
 * distance is an index into DISTANCE_FILTER_ARRAY, not a distance, and courseService packs one bit
 * per entry of SERVICE_LABELS.
 */
class Filter(
  var holes: Int,
  private var distance: Int,
  var courseType: String,
  var courseService: Int,
  var courseServiceCount: Int,
): Serializable {
  /**
   * Maps a type index to its label, so 3 stores the semi-private label. An index outside 0..4
   * throws from the list lookup.
   */
  constructor(holes: Int, distance: Int, courseTypeIndex: Int, courseService: Int, courseServiceCount: Int): this(
    holes = holes,
    distance = distance,
    courseType = COURSE_TYPES[courseTypeIndex],
    courseService = courseService,
    courseServiceCount = courseServiceCount,
  )

  /**
   * These lists are created once, when the companion first loads, so they keep the strings that
   * were current at that moment.
   */
  companion object {
    private val HOLES_OPTIONS = arrayListOf(
      AppUtil.getString(StringIds.optionAll),
      AppUtil.getString(StringIds.nineHoles),
      AppUtil.getString(StringIds.eighteenHoles),
    )

    // The dialog shows these values in this order, and getDistance converts the value at the same
    // index.
    private val DISTANCE_FILTER_ARRAY = arrayListOf(25, 50, 100, 150, 200, 500)

    private val COURSE_TYPES =
        arrayListOf(
            AppUtil.getString(StringIds.optionAll),
            AppUtil.getString(StringIds.courseTypePublic),
            AppUtil.getString(StringIds.courseTypePrivate),
            AppUtil.getString(StringIds.courseTypeSemiPrivate),
            AppUtil.getString(StringIds.courseTypeResort),
        )

    private val SERVICE_LABELS = arrayListOf(
      AppUtil.getString(StringIds.serviceGrassDrivingRange),
      AppUtil.getString(StringIds.serviceMatDrivingRange),
      AppUtil.getString(StringIds.servicePuttingGreen),
      AppUtil.getString(StringIds.serviceChippingGreen),
      AppUtil.getString(StringIds.servicePracticeBunker),
      AppUtil.getString(StringIds.serviceMotorCart),
      AppUtil.getString(StringIds.servicePullCart),
      AppUtil.getString(StringIds.serviceGolfClubRental),
      AppUtil.getString(StringIds.serviceClubFitting),
      AppUtil.getString(StringIds.serviceProShop),
      AppUtil.getString(StringIds.serviceGolfLessons),
      AppUtil.getString(StringIds.serviceCaddieHire),
      AppUtil.getString(StringIds.serviceRestaurant),
      AppUtil.getString(StringIds.serviceReceptions),
      AppUtil.getString(StringIds.serviceChangingRoom),
      AppUtil.getString(StringIds.serviceLockerRoom),
      AppUtil.getString(StringIds.serviceLodging),
      AppUtil.getString(StringIds.serviceYouthOnCourse),
    )

    // All holes, distance index 1 (50), all course types, no services, and a count of 18.
    // defaultFilter hands out this one shared object, so any change made to it alters the default
    // for every caller unless they copy it with cloneCourseMappingFilter first.
    private val DEFAULT_FILTER = Filter(0, 1, 0, 0, SERVICE_LABELS.size)

    private val FILTER_COURSE_TYPE = Filter(
      holes = 0,
      distance = 1,
      courseType = "",
      courseService = 0,
      courseServiceCount = SERVICE_LABELS.size,
    )

    val defaultFilter: Filter
        get() = DEFAULT_FILTER

    // These getters return the backing lists themselves, not copies.
    val holesOptions: ArrayList<String>
        get() {
          return HOLES_OPTIONS
        }

    val serviceLabels: ArrayList<String>
        get() {
          return SERVICE_LABELS
        }

    val courseTypes: ArrayList<String>
        get() {
          return COURSE_TYPES
        }
  }

  /**
   * This field is outside the constructor, so a copy made through the constructor alone starts at
   * true; that is why cloneCourseMappingFilter sets it afterwards.
   */
  var isShowDistanceFilter = true

  fun cloneCourseMappingFilter(): Filter {
    val result = Filter(
        holes = holes,
        distance = distance,
        courseType = courseType,
        courseService = courseService,
        courseServiceCount = courseServiceCount,
    )
    result.isShowDistanceFilter = isShowDistanceFilter

    return result
  }

  fun getClubMembership(): ClubMembership? {
    // indexOf gives -1 for a label not in the list, such as "", and that falls into else. It
    // therefore yields null, just as "All" (index 0) does.
    val typeIndex = COURSE_TYPES.indexOf(this.courseType)
    return when (typeIndex) {
      0 -> null
      1 -> ClubMembership.PUBLIC

      2 -> ClubMembership.PRIVATE

      3 -> ClubMembership.SEMI_PRIVATE

      4 -> ClubMembership.RESORT

      else -> null
    }
  }

  // DISTANCE_FILTER_ARRAY values converted from miles to kilometres
  fun getDistance(): Double {
    // For example, index 1 stands for 50 in DISTANCE_FILTER_ARRAY and returns 80.4672. Any index
    // outside 0..5 returns -1.0.
    when (distance) {
      0 -> return 40.2336

      1 -> return 80.4672

      2 -> return 160.9344

      3 -> return 241.40160000000003

      4 -> return 321.8688

      5 -> return 804.672
    }

    return -1.0
  }

  /**
   * Exposes the raw index. setDistance writes it without a range check.
   */
  val distanceIndex: Int
    get() {
      return distance
    }

  // Each bit of courseService marks one available service
  val refineAvailableService: RefineAvailableService
    get() {
      // Starts with every service cleared, then sets each flag from its bit.
      val clubAvailableService = ClubAvailableService.of(0)
      for (i in 0..courseServiceCount) {
        // For example, courseService = 5 (binary 101) sets bits 0 and 2, marking grass driving
        // range and putting green true and every other service false. Bit i matches
        // SERVICE_LABELS[i], and a value of i with no branch below changes nothing.
        val hasService = courseService and (1 shl i) != 0

        when (i) {
          0 -> clubAvailableService.setGrassDrivingRange(hasService)

          1 -> clubAvailableService.setMatDrivingRange(hasService)

          2 -> clubAvailableService.setPuttingGreen(hasService)

          3 -> clubAvailableService.setChippingGreen(hasService)

          4 -> clubAvailableService.setPracticeBunker(hasService)

          5 -> clubAvailableService.setMotorCart(hasService)

          6 -> clubAvailableService.setPullCart(hasService)

          7 -> clubAvailableService.setGolfClubRental(hasService)

          8 -> clubAvailableService.setClubFitting(hasService)

          9 -> clubAvailableService.setProShop(hasService)

          10 -> clubAvailableService.setGolfLessons(hasService)

          11 -> clubAvailableService.setCaddieHire(hasService)

          12 -> clubAvailableService.setRestaurant(hasService)

          13 -> clubAvailableService.setReceptions(hasService)

          14 -> clubAvailableService.setChangingRoom(hasService)

          15 -> clubAvailableService.setLockerRoom(hasService)

          16 -> clubAvailableService.setLodging(hasService)

          17 -> clubAvailableService.setYouthOnCourse(hasService)
        }
      }

      // Wraps the packed value built by the setters above.
      return RefineAvailableService(clubAvailableService.value())
    }

  fun setDistance(distance: Int) {
    this.distance = distance
  }

  fun showDistanceDialog(context: Context, listener: DialogClickListener) {
    val items = ArrayList<ListDialogBuilder.Item>()

    // Each item is checked when its index equals the stored distance index.
    DISTANCE_FILTER_ARRAY.forEachIndexed { index, distanceOption ->
      items.add(
        ListDialogBuilder.Item(
          AppUtil.formatString(StringIds.distanceOption, distanceOption)!!,
          null,
          0,
          index == this@Filter.distance
        )
      )
    }

    val distanceDialog = ListDialogBuilder(context)
      .setItems(items)
      .setListener(listener)
      .setTitle(StringIds.distanceDialogTitle)
      .build()

    distanceDialog.show()
  }

  /**
   * Writes each service flag of the given RefineAvailableService to the error log, one tag per
   * service.
   */
  fun testCode(ss: RefineAvailableService) {
    val availableService = ss.availableService
    JkLog.logErrorWithTag("clubAvailableService hasMatDrivingRange", availableService.hasMatDrivingRange()
      .toString())
    JkLog.logErrorWithTag("clubAvailableService hasGrassDrivingRange", availableService
      .hasGrassDrivingRange()
      .toString())
    JkLog.logErrorWithTag("clubAvailableService hasPuttingGreen", availableService.hasPuttingGreen().toString())
    JkLog.logErrorWithTag("clubAvailableService hasChippingGreen", availableService.hasChippingGreen().toString())
    JkLog.logErrorWithTag("clubAvailableService hasPracticeBunker", availableService
      .hasPracticeBunker()
      .toString())
    JkLog.logErrorWithTag("clubAvailableService hasMotorCart", availableService.hasMotorCart().toString())
    JkLog.logErrorWithTag("clubAvailableService hasPullCart", availableService.hasPullCart().toString())
    JkLog.logErrorWithTag("clubAvailableService hasGolfClubRental", availableService
      .hasGolfClubRental()
      .toString())
    JkLog.logErrorWithTag("clubAvailableService hasClubFitting", availableService.hasClubFitting().toString())
    JkLog.logErrorWithTag("clubAvailableService hasProShop", availableService.hasProShop().toString())
    JkLog.logErrorWithTag("clubAvailableService hasGolfLessons", availableService.hasGolfLessons().toString())
    JkLog.logErrorWithTag("clubAvailableService hasCaddieHire", availableService.hasCaddieHire().toString())
    JkLog.logErrorWithTag("clubAvailableService hasRestaurant", availableService.hasRestaurant().toString())
    JkLog.logErrorWithTag("clubAvailableService hasReceptions", availableService.hasReceptions().toString())
    JkLog.logErrorWithTag("clubAvailableService hasChangingRoom", availableService
      .hasChangingRoom()
      .toString())
    JkLog.logErrorWithTag("clubAvailableService hasLockerRoom", availableService.hasLockerRoom().toString())
    JkLog.logErrorWithTag("clubAvailableService hasLodging", availableService.hasLodging().toString())
    JkLog.logErrorWithTag("clubAvailableService hasYouthOnCourse", availableService
      .hasYouthOnCourse()
      .toString())
  }

  /**
   * Compares holes, course type, service bits and count. Distance and isShowDistanceFilter are not
   * compared, so two filters that differ only in those return true.
   */
  fun valueTheSame(filter: Filter): Boolean {
    return (this.holes == filter.holes) &&
        (this.courseType == filter.courseType) &&
        (this.courseService == filter.courseService) &&
        (this.courseServiceCount == filter.courseServiceCount)
  }
}
