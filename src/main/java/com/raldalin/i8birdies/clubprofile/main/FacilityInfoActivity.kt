/*
 * Shows a club's facility details from a ClubProfileData passed in the launching Intent:
 * description, photo, address with distance, name, one chip per offered service, and three actions
 * (dial, directions, website). start() stores the data under a private key, and onCreate reads it
 * back and fills every view once. onCreate attaches a click listener only when the matching phone,
 * location or website value exists. updateServices turns the club's flag bit mask into chips by
 * walking FlagTypes in ordinal order.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.common.base.Strings
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ProfileHeaderBinding
import app.view.dpToPxInt
import app.view.ellipsizeTextLines
import app.view.getDimensionPixelSizeDefault
import app.view.setGone
import app.view.setVisible
import localization.clubProfileGetAddress
import localization.clubProfileName
import app.resources.StringRes
import com.raldalin.i8birdies.R.color as ColorRes

class FacilityInfoActivity : BaseActivity() {

    /**
     * Set once in onCreate from the Intent extra. It stays null if the activity was launched
     * without it; then the description, avatar and services fall to their hidden or empty branches
     * and all three actions are disabled.
     */
    private var clubData: ClubProfileData? = null
    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate;
     * every later access returns that same instance.
     */
    private val binding: ProfileHeaderBinding by lazy {
        ProfileHeaderBinding.inflate(layoutInflater)
    }

    /**
     * Builds one rounded label for the services container. The FlexboxLayout.LayoutParams with 5dp
     * bottom and right margins create the gaps between wrapped chips, so the chip must be added to
     * a FlexboxLayout.
     */
    private fun createServiceChip(text: String): TextView {
        val chip = RoundedTextView(this)
        chip.setTextColor(ColorRes.PRIMARY_TEXT.getDimensionPixelSizeDefault())
        chip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        chip.setPadding(15.dpToPxInt(), 15.dpToPxInt(),
            15.dpToPxInt(), 15.dpToPxInt())
        chip.setCornerRadius(8.dpToPxInt())
        chip.setBackgroundColor(ColorRes.TAB_BAR_BACKGROUND.getDimensionPixelSizeDefault())
        val lp = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = 5.dpToPxInt()
        lp.rightMargin = 5.dpToPxInt()
        chip.layoutParams = lp
        chip.text = text
        return chip
    }

    /**
     * Only reached through the listener that onCreate sets when a phone number exists, but it
     * rechecks the number and shows an alert if AppUtil.getDigitsOnly yields null or empty.
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private fun callClub() {
        StatisticsUtil.trackCourseProfileMoreClick("Call", clubData?.getClubIdString())
        val phone = AppUtil.getDigitsOnly(clubData?.clubBrief?.phone)
        if (Strings.isNullOrEmpty(phone)) {
            DialogUtil.showAlertResource(this, StringRes.missing_phone_number)
            return
        }
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startActivity(callIntent)
    }

    /**
     * openDirections is called on a nullable receiver, but onCreate attaches this action only when
     * geoPoint is non-null and not isUnKnown.
     */
    private fun openDirections() {
        StatisticsUtil.trackCourseProfileMoreClick("Directions", clubData?.getClubIdString())
        val geoPoint = clubData?.clubBrief?.geoPoint
        geoPoint.openNavigation(this)
    }

    private fun updateServices() {
        // Cleared first, so a repeated call does not stack duplicate chips.
        binding.services.removeAllViews()
        val flag = clubData?.club?.flag
        // Both null and 0 mean no services, so only the emptyService view is shown.
        if (flag != null && flag != 0) {
            binding.services.setVisible()
            binding.emptyService.setGone()
            // Example: flag = 5 (binary 101) sets bits 0 and 2, giving chips for MAT_DRIVING_RANGE
            // and CHIPPING_GREEN, in enum order. Bits at or above the FlagTypes count are never
            // tested.
            for (i in 0 until FlagTypes.values().size) {
                val flagType = FlagTypes.values()[i].ordinal
                val flagTextRedId = FlagTypes.values()[i].textResId

                // each service is one bit of the flag, indexed by ordinal
                if (flag and (1 shl flagType) != 0) {
                    val flagValue = AppUtil.getString(flagTextRedId)
                    val chip = createServiceChip(flagValue)
                    binding.services.addView(chip)
                }
            }
        } else {
            binding.services.setGone()
            binding.emptyService.setVisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSkipWrap(true)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setContentView(binding.root)

        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        clubData = intent.getSerializableExtra(CLUB_DATA_KEY) as ClubProfileData?

        binding.titleView.setBackClickListener { finish() }

        if (clubData?.club?.desc.isNullOrBlank()) {
            binding.description.setGone()
        } else {
            binding.description.setVisible()
            // The !! cannot throw here, because isNullOrBlank returned false, which requires club
            // and desc to be non-null.
            binding.description.text = clubData!!.club!!.desc
        }
        if (clubData?.clubBrief?.photoId != null) {
            binding.clubAvatar.setVisible()
            binding.clubAvatar.loadImageById(
                ColorRes.DEFAULT_CLUB_AIRY_BIG,
                MediaUtil.getImageUrlWithFlag(clubData?.clubBrief?.photoId, ImageMeta.SizeType._120x120, false)
            )
        } else {
            binding.clubAvatar.setGone()
        }
        // The address and name are filled only from a non-null responseData; otherwise clubAddress
        // and handicapText keep whatever the layout gave them.
        val data = clubData?.responseData
        if (data != null) {
            val address = StringBuilder()
            val clubAddress = clubProfileGetAddress(data.clubBrief)
            if (clubAddress.isNullOrEmpty()) {
                address.append(AppUtil.getString(StringRes.address_not_available))
            } else {
                address.append(clubAddress)
            }

            val distanceText = clubData?.clubBrief?.getDistanceText()
            if (!distanceText.isNullOrEmpty()) {
                address.append(" ($distanceText)")
                binding.clubAddress.ellipsizeTextLines(2, " ($distanceText)")
            }
            binding.clubAddress.text = address.toString()

            // The name comes from responseData's clubBrief first. If that is null, it falls back
            // to clubData.clubBrief, or to clubData.club when clubBrief is absent.
            var handicapText = data.clubBrief?.clubProfileName()
            if (handicapText == null) {
                handicapText = if (clubData?.clubBrief == null) {
                    clubData?.club?.clubProfileName()
                } else {
                    clubData?.clubBrief?.clubProfileName()
                }
            }
            binding.handicapText.text = handicapText
        }
        // Each action view is disabled and gets no listener when its source value is missing. This
        // check matches the one callClub repeats.
        if (Strings.isNullOrEmpty(AppUtil.getDigitsOnly(clubData?.clubBrief?.phone))) {
            binding.nameText.isEnabled = false
        } else {
            binding.nameText.isEnabled = true
            binding.nameText.setOnClickListener { callClub() }
        }
        val geoPoint = clubData?.clubBrief?.geoPoint
        if (geoPoint == null || geoPoint.isUnKnown) {
            binding.scoreText.isEnabled = false
        } else {
            binding.scoreText.isEnabled = true
            binding.scoreText.setOnClickListener { openDirections() }
        }

        val website = clubData?.club?.website
        if (website.isNullOrEmpty()) {
            binding.subtitleText.isEnabled = false
        } else {
            binding.subtitleText.isEnabled = true
            binding.subtitleText.setOnClickListener {
                StatisticsUtil.trackCourseProfileMoreClick("website", clubData?.getClubIdString())
                BaseWebActivity.startWebPage(this,
                    AppUtil.getString(StringRes.club_website), website)
            }
        }
        // Runs last, once the binding is attached, to fill the services section.
        updateServices()
    }

    companion object {
        private const val CLUB_DATA_KEY = "CLUB_DATA_KEY"

        /**
         * This is the only place that writes CLUB_DATA_KEY. The data goes through putExtra's
         * Serializable overload, which the cast in onCreate relies on.
         */
        fun start(context: Context, data: ClubProfileData) {
            val intent = Intent(context, FacilityInfoActivity::class.java)
            intent.putExtra(CLUB_DATA_KEY, data)
            context.startActivity(intent)
        }
    }
}
