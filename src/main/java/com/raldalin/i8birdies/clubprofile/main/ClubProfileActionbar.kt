/*
 * Runs the club profile's top action bar, with back, follow and share buttons over a background
 * that starts transparent. setScrollListener watches the page's nested scroll view: it fades the
 * background in over the bar's own height, and once the page scrolls past that height it flips
 * lightMode and reports the change through a callback. setMode stores the mode and error flags and
 * redraws the icons through updateButtons, which is also called again after follow actions.
 * bindData hides or shows the buttons depending on whether profile data exists. An error observer,
 * registered while the view is attached, hides them on view-model errors.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.raldalin.i8birdies.R
import app.resources.getBaseSize as baseSize
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.ClubProfileBinding
import app.ui.binding.PlayerHeaderBinding
import app.view.setGone
import app.view.setVisible
import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGradientBackground
import app.view.setVisible
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareUrl
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class ClubProfileActionbar(
    context: Context,
    attrs: AttributeSet?
) : ClubProfileView(context, attrs) {

    private lateinit var binding: PlayerHeaderBinding

    /**
     * The scroll listener and setMode both write these flags, and updateButtons reads them to pick
     * the icon set.
     */
    private var lightMode: Boolean = false
    private var refreshError: Boolean = false

    /**
     * Hides the follow and share buttons whenever the view model posts an error.
     */
    private val errorObserver = Observer<Exception> {
        binding.imFollow.setVisible(false)
        binding.imShare.setVisible(false)
    }

    /**
     * When data is present it re-applies the stored flags, so the follow icon reflects the newly
     * bound club.
     */
    override fun bindData(newData: ClubProfileData?) {
        val noProfile = newData == null || newData.responseData == null
        if (noProfile) {
            binding.imFollow.setVisible(false)
            binding.imShare.setVisible(false)
        } else {
            binding.imFollow.setVisible(true)
            binding.imShare.setVisible(true)

            setMode(lightMode, refreshError)
        }
    }

    fun setMode(lightMode: Boolean, refreshError: Boolean) {
        this.lightMode = lightMode
        this.refreshError = refreshError

        updateButtons()
    }

    fun updateButtons() {
        val auxDrawableId: Int
        val clubId = getData()?.responseData?.clubBrief?.id
        val isHome = ClubManager.isHomeClub(clubId)
        // A wish-listed club counts as followed, and the home state takes priority over both in
        // the icon choice below.
        val isFollow = ClubManager.isFollowing(clubId) || ClubManager.isWishListed(clubId)
        // The refresh-error flag forces the "_light" icons, an opaque background and a hidden
        // cover, whatever the scroll position.
        if (lightMode || refreshError) {
            binding.icon.setImageResource(R.drawable.btn_back_light_selector)
            auxDrawableId = if (isHome)
                R.drawable.btn_gps_home_light_selector
            else if (isFollow)
                R.drawable.btn_gps_follow_light_selector
            else
                R.drawable.btn_gps_add_light_selector
            binding.imShare.setImageResource(R.drawable.btn_share_light_selector)
            background.mutate().alpha = 255
            binding.cover.setGone()
        } else {
            binding.icon.setImageResource(R.drawable.btn_back_selector)
            auxDrawableId = if (isHome)
                R.drawable.btn_gps_home_selector
            else if (isFollow)
                R.drawable.btn_gps_follow_selector
            else
                R.drawable.btn_gps_add_selector
            binding.imShare.setImageResource(R.drawable.btn_share_selector)
            background.mutate().alpha = 0
            binding.cover.setVisible()
        }
        binding.imFollow.setImageResource(auxDrawableId)
    }

    fun setScrollListener(activityVB: ClubProfileBinding, onModeChanged: ((Boolean, Boolean) -> Unit)?) {
        activityVB.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val percent = -scrollY

            // Pull-to-refresh is enabled only at the very top. Example with a bar height of 200:
            // scrollY 0 gives percent 0 (top), scrollY 100 gives -100 (fading), and scrollY 300
            // goes past -200 into light mode.
            activityVB.smartRefreshLayout.setEnabled(percent >= 0)
            // Returning to the top clears lightMode and reports it through the callback. The
            // listener only changes the field; icons are redrawn only when setMode or
            // updateButtons runs.
            if (percent >= 0) {
                if (lightMode) {
                    lightMode = false
                    if (onModeChanged != null) {
                        onModeChanged.invoke(false, refreshError)
                        return@OnScrollChangeListener
                    }
                } else {
                    return@OnScrollChangeListener
                }
            } else if (percent >= -height) {
                // A refresh error keeps the bar opaque, so no fade is applied.
                if (refreshError) {
                    return@OnScrollChangeListener
                }
                // Fade the bar background in while scrolling through its own height
                val percentage = Math.abs(percent * 1f / height)
                background.mutate().alpha = (0xFF * percentage).toInt()
                if (percentage < 0.1) {
                    binding.cover.setVisible()
                } else {
                    binding.cover.setGone()
                }
            } else if (!lightMode) {
                lightMode = true
                onModeChanged?.invoke(true, refreshError)
            }
        })
    }

    /** Follows the page's scrolling, as setScrollListener. */
    fun attach(activityVB: ClubProfileBinding, onModeChanged: ((Boolean, Boolean) -> Unit)?) =
        setScrollListener(activityVB, onModeChanged)

    /**
     * Alias of setMode, storing both flags and redrawing the icons.
     */
    fun applyMode(lightMode: Boolean, refreshError: Boolean) = setMode(lightMode, refreshError)

    /** The follow icon again, after the club's home or follow state changed. */
    fun refresh() = updateButtons()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Requires a lifecycle owner in the view tree when attached, or the !! throws; the
        // observer is removed again on detach.
        clubViewModel.errors.observe(findViewTreeLifecycleOwner()!!, errorObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clubViewModel.errors.removeObserver(errorObserver)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // binding is assigned only here, so bindData, updateButtons and the observers depend on
        // initView having run first.
        binding = PlayerHeaderBinding.inflate(inflaterOf(this), this, true)
        binding.imFollow.setOnClickListener {
            val clubBrief = getData()?.responseData?.clubBrief
            if (clubBrief != null) {
                // Each of the three callbacks redraws the icons. The last one also starts GPS
                // entry when asked and the club held in the view model's profile is the home club.
                ClubOptionsDialog.show(tActivity, clubBrief, "course_profile", baseSize(),
                    { _, _ -> updateButtons() },
                    { _, _ -> updateButtons() },
                    { needGps ->
                        updateButtons()
                        if (needGps) {
                            val currentClubId = (clubViewModel.profile.value as ClubProfileData?)?.clubId
                            if (ClubManager.isHomeClub(currentClubId)) {
                                clubViewModel.startGpsEntry(tActivity)
                            }
                        }
                    })
            }
        }
        binding.icon.setOnClickListener {
            if (tActivity != null) {
                tActivity.finish()
            }
        }
        binding.imShare.setOnClickListener {
            if (getData() != null) {
                StatisticsUtil.trackCourseProfileClick("share_course", getClubIdString(getData()))

                var imageUrl = getData()!!.clubBrief?.backgroundImageUrl
                // Uses the background image URL if set, otherwise a large image URL built from the
                // background image id. If neither yields a URL, nothing is shared.
                if (Strings.isNullOrEmpty(imageUrl)) {
                    imageUrl = MediaUtil.getLargeImageUrl(getData()!!.clubBrief?.backgroundImageId)
                }
                if (imageUrl == null) {
                    return@setOnClickListener
                }
                ShareActivity.start(
                    tActivity,
                    ShareUrl(
                        getData()!!.clubId,
                        imageUrl,
                        AppsFlyerUtil.Campain.COURSE
                    )
                )
            }
        }
        // The bar starts with a fully transparent background. mutate() keeps these alpha changes
        // from affecting other users of the same drawable resource.
        setBackgroundResource(ColorRes.COLOR14)
        background.mutate().alpha = 0
        binding.cover.setGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.COLOR6, ColorRes.COLOR4, ColorRes.COLOR8), 0.4f)
    }
}
