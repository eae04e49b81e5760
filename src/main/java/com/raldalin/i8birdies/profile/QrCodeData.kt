/*
 * Serializable bundle of a user's QR-code screen content, with optional scan controls and club
 * context, so it can travel intact between components.
 */
package com.raldalin.i8birdies.profile

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.UserId

import java.io.Serializable

class QrCodeData(
        val userId: UserId,
        val screenTitle: String?,
        val qrTitle: String?,
        val qrSubTitle:String?,
        val desc1: String?,
        val desc2:String?,
        val scanVisible: Boolean = false,
        val scanText: String? = null,
        val needNotification: Boolean = true,
        val clubInfo: ClubInfo? = null
) : Serializable {
    /**
     * Club context attached to the QR code. Either id may be null, and it must also be
     * Serializable for the outer class to serialize.
     */
    class ClubInfo(val clubId: ClubId?, val courseId: CourseId?) : Serializable
}
