/*
 * Shows a club's membership label, a youth-on-course badge and a photo count, and opens the club
 * gallery when the count or the header is tapped. bindData computes the count from the server's
 * media counter plus the locally pending media. The media add and delete events from EventBus2
 * then adjust that running count directly, without a rebind.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import app.ui.binding.ConstraintRoundedTextBinding
import views.gone
import app.view.dpToPxInt as toPxInt
import app.view.visible

import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.course.ClubMedia
import com.selvoza.golf.common.bean.domain.course.listing.ClubAvailableService
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.manager.ClubMediaManager
import com.raldalin.i8birdies.manager.MediaList
import com.raldalin.i8birdies.round.scoring.photo.ClubGalleryActivity
import com.raldalin.i8birdies.util.StatisticsUtil

import app.event.EventBus2

/**
 * The club brief info view in course profile page
 */
internal class ClubProfileHeaderView constructor(
    context: Context, attrs: AttributeSet?
) : ClubProfileView(context, attrs) {

    private lateinit var binding: ConstraintRoundedTextBinding
    /**
     * Running photo count; bindData resets it and the add and delete events change it
     * incrementally.
     */
    private var mMediaCount: Int = 0

    override fun bindData(data: ClubProfileData?) {
        data ?: return

        val membership = data.clubBrief?.membership
        // A null or empty membership hides the label.
        if (!Strings.isNullOrEmpty(membership)) {
            binding.membership.visible()
            binding.membership.text = membership
        } else {
            binding.membership.gone()
        }
        // The youth badge is shown only when clubBrief exists and its service flag has youth on
        // course.
        if (data.clubBrief != null) {
            if (ClubAvailableService.of(data.clubBrief.flag).hasYouthOnCourse()) {
                binding.youthOnCourse.visible()
            } else {
                binding.youthOnCourse.gone()
            }
        } else {
            binding.youthOnCourse.gone()
        }

        val responseData = data.responseData
        if (responseData == null) {
            mMediaCount = 0
            binding.firstText.text = "0"
        } else {
            val clubId = data.clubId
            val pendingList = ClubMediaManager.getPendingClubMedias(clubId)
            // For example, 12 media on the server plus 2 pending gives 14. A total of zero or less
            // clears the text and uses 5dp of padding instead of 6dp.
            mMediaCount = responseData.clubCounter.medias + pendingList.size
            if (mMediaCount <= 0) {
                binding.firstText.text = null
                binding.firstText.compoundDrawablePadding = 5.toPxInt()
            } else {
                binding.firstText.text = mMediaCount.toString()
                binding.firstText.compoundDrawablePadding = 6.toPxInt()
            }
        }

        binding.firstText.setOnClickListener { onPhotosClick(data, this) }
        // A click anywhere on the header opens the club photos
        binding.root.setOnClickListener { onRootClick(this) }
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = ConstraintRoundedTextBinding.inflate(inflaterOf(), this, true)
        // Registration happens here rather than on attach, so events are handled for the whole
        // life of the view.
        EventBus2.registry.register("EVENT_CLUB_MEDIA_ADD", this)
        EventBus2.registry.register("EVENT_CLUB_MEDIA_DELETE", this)
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        super.onEvent(event, extra)

        if ("EVENT_CLUB_MEDIA_ADD" == event) {
            (extra?.getSerializable("EVENT_BUNDLE_CLUB_MEDIA_LIST") as? MediaList<ClubMedia>)?.let {
                val list = it.data
                if (data == null || list == null || list.isEmpty() == true) {
                    return
                }
                val newList = mutableListOf<ClubMedia>().apply {
                    for (media in list) {
                        if (media.clubId == data!!.clubId) {
                            add(media)
                        }
                    }
                }
                mMediaCount += newList.size
                binding.firstText.text = mMediaCount.toString()
            }
        } else if ("EVENT_CLUB_MEDIA_DELETE" == event) {
            val media = extra?.getSerializable("EVENT_BUNDLE_CLUB_MEDIA") as? ClubMedia
            // Each matching delete event lowers the count by exactly one.
            if (data != null && media?.clubId == data?.clubId) {
                --mMediaCount
                binding.firstText.text = mMediaCount.toString()
            }
        }
    }

    private fun onPhotosClick(data: ClubProfileData, view: View) {
        // With no clubBrief id it returns before tracking, so no click is logged and nothing
        // opens.
        val clubId = data.clubBrief?.id ?: return

        StatisticsUtil.trackCourseProfileClick("click_course_photos", getClubIdString(data))
        ClubGalleryActivity.launch(context as BaseActivity, data.clubBrief.id!!)
    }

    private fun onRootClick(view: View) {
        // Routing through firstText makes a header tap follow the same guard, tracking and launch
        // as a tap on the count.
        binding.firstText.callOnClick()
    }
}
