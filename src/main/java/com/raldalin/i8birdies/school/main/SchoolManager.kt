/*
 * Backs the golf-school screens with four kinds of work. It keeps red dots for coach chat,
 * homework feedback and arena groups as one persisted string map, and schedules reminder alarms 4,
 * 7 and 14 days after the last recorded practice. It holds the practice-plan welcome video for the
 * life of the process, and builds the log-quota row, the marked progress bar and the practice plan
 * list. Push messages set dots and markRedDot clears them, and each path re-reads and rewrites the
 * whole map. Plan views turn drills and knowledge videos into PracticeEntry rows whose click opens
 * SchoolVideoPlayerActivity according to the entry's source object.
 */
package com.raldalin.i8birdies.school.main

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.view.findActivity
import app.dialog3.loadImage
import app.dialog3.setOnDelayedClickListener
import app.dialog3.toPixels

import app.golf.localization.LocalizedEnumMessages
import localization.getDrillTitle
import localization.getDrillVideoInfo
import localization.getKnowledgeVideoInfo
import localization.getVideoTitle

import com.raldalin.i8birdies.R
import app.resources.createColorResourceSpan
import resources.formatStyledArg
import app.resources.measureTextWidth
import resources.previewId
import app.resources.setDebouncedClickListener as setOnClickDelayed
import app.view.setTextColorRes

import app.ui.binding.ProgressFrameBinding
import app.ui.binding.RemoteImageBinding2
import app.ui.binding.ThreeOptionRowBinding

import app.view.getLong3
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.view.putLong
import app.view.setGone
import app.view.setVisibleOrGone

import com.google.common.collect.Lists
import com.google.common.collect.Maps

import com.selvoza.framework.calendarOf
import com.selvoza.framework.createRectDrawable
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromContext
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setHeight
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillSet
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanWelcomeVideoRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanWelcomeVideoResponseData
import com.raldalin.i8birdies.AlarmReceiver
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.selvoza.framework.event.EventBus

import com.raldalin.i8birdies.R.color as ColorRes

import java.util.Calendar

object SchoolManager {

    /**
     * One persisted String-to-String map: each key is a RedDotType name and each value the id of
     * the chat user, coach or arena group that raised the dot.
     */
    private val redDotTipsKey: PrefKey =
        PrefKey.ofMap("userManager.user", "school.redDotTips", String::class.java, String::class.java)

    /**
     * Epoch milliseconds of the last practice, written by recordLastPracticed and read by
     * scheduleLastPracticeAlarms.
     */
    private val lastPracticedTimestampKey: PrefKey =
        PrefKey.ofLong("userManager.user", "lastPracticedTimestamp")

    // step is the number of days after the last practice at which the reminder fires
    enum class AlarmType(val step: Int, val requestCode: Int) {
        // Each type has its own request code, so the three broadcast PendingIntents stay distinct
        // and updating or cancelling one leaves the others in place.
        Four(4, 10086),
        Seven(7, 10087),
        Fourteen(14, 10088);
    }

    /**
     * Only the constant names are used, as keys of the red-dot map, so renaming a constant orphans
     * values already stored under the old name.
     */
    private enum class RedDotType {
        COACH_CHAT,
        COACH_FEEDBACK,
        ARENA_GROUP,
    }

    /**
     * Filled by the first response that carries a video and never cleared here, so it lasts as
     * long as the process.
     */
    private var cachedWelcomeVideo: VideoInfo? = null

    /**
     * Falls back to a new empty map when nothing is stored; callers mutate the result and write
     * the whole map back.
     */
    private fun getRedDotMap(): HashMap<String, String> {
        return SharedPreferencesManager.get(redDotTipsKey) ?: Maps.newHashMap()
    }

    /**
     * Answers at once from the cache when it is filled; otherwise it sends a request through the
     * activity's presenter and answers later. A response without a video neither fills the cache
     * nor invokes the callback, and calls made before the first response each send their own
     * request.
     */
    fun fetchWelcomeVideo(activity: BaseActivity, callback: (VideoInfo) -> Unit) {
        val cache = cachedWelcomeVideo
        if (cache != null) {
            callback(cache)
            return
        }

        GetPracticePlanWelcomeVideoRequestData().sendRequest(activity.mainPresenter) { data: GetPracticePlanWelcomeVideoResponseData ->
            val videoInfo = data.videoInfo
            if (videoInfo != null) {
                cachedWelcomeVideo = videoInfo
                callback(videoInfo)
            }
        }
    }

    /**
     * Only MONTHLY maps to the month label; every other interval type falls back to the week
     * label.
     */
    fun GetPracticeLogRequestData.IntervalType.getIntervalLabel(): String {
        return when (this) {
            GetPracticeLogRequestData.IntervalType.MONTHLY -> R.string.month
            else -> R.string.week
        }.getStringFromContextDefault()
    }

    /**
     * Needs its own JVM name because this plain overload and the extension above compile to the
     * same JVM signature on the object.
     */
    @JvmName("intervalLabelOf")
    fun getIntervalLabel(receiver: GetPracticeLogRequestData.IntervalType) = receiver.getIntervalLabel()

    /**
     * A NEW_CHAT push can set both the coach-chat and arena-group dots, each only when its id is
     * present; a NEW_HOMEWORK_FEEDBACK push sets the feedback dot. A newer id replaces the stored
     * one for that type, and the map is written back even when nothing matched.
     */
    fun saveRedDotsFromPush(message: PushMessage) {
        val localRedDotTips = getRedDotMap()
        if (message.type == PushMessage.Type.NEW_CHAT) {
            message.coachConnectionChatterUserId?.id?.apply { localRedDotTips[RedDotType.COACH_CHAT.name] = this }
            message.golfArenaGroupId?.id?.apply { localRedDotTips[RedDotType.ARENA_GROUP.name] = this }
        } else if (message.type == PushMessage.Type.NEW_HOMEWORK_FEEDBACK) {
            message.coachId?.id?.apply { localRedDotTips[RedDotType.COACH_FEEDBACK.name] = this }
        }
        SharedPreferencesManager.put(redDotTipsKey, localRedDotTips)
    }

    /**
     * Schedules one reminder per AlarmType, each replacing the earlier alarm of its type.
     */
    fun scheduleLastPracticeAlarms() {
        val lastPracticedTimestamp = lastPracticedTimestampKey.getLong3()
        // A stored 0 is treated as no practice recorded yet, so nothing is scheduled.
        if (lastPracticedTimestamp == 0L) return

        for (alarmType in AlarmType.entries) {
            // The step travels in the intent, and FLAG_UPDATE_CURRENT refreshes the extras of an
            // existing PendingIntent with this request code instead of making a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                MyApplication.instance, alarmType.requestCode,
                AlarmReceiver.createIntent(alarmType.step),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            //post alarm
            val calendar = calendarOf(lastPracticedTimestamp + alarmType.step * 86400000L).apply {
                set(Calendar.HOUR_OF_DAY, 15)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // The calendar moves the timestamp forward by step whole days and pins it to 15:00:00
            // local time, so a practice at 09:30 on a Monday gives Friday 15:00 for Four and the
            // next Monday 15:00 for Seven.
            JkLog.logErrorWithTag(
                "AlarmReceiver",
                " --postAlarmActionForPracticeLog--:calendar=" + DateUtil.instance.formatDefault(calendar.timeInMillis)
            )
            // If the alarm service is unavailable, this type is skipped and the loop goes on to
            // the next.
            val alarmManager = MyApplication.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager ?: continue

            //clean what behind
            alarmManager.cancel(pendingIntent)
            try {
                // The cancel just before drops any earlier alarm for this intent; a failure to set
                // is only printed, so the remaining types are still scheduled.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A coach chat or homework-feedback push: its red dots are stored and the school screens
     * reload what they show.
     */
    fun onPushMessage(message: PushMessage) {
        // Dots are saved before the event is posted, so screens that reload on it read the new
        // map.
        saveRedDotsFromPush(message)
        postHomeUpdatedEvent()
    }

    fun postHomeUpdatedEvent() {
        // Subscribers match on this exact string, so it must stay in step with theirs.
        EventBus.post("EVENT_SCHOOL_PRACTICE_HOME_UPDATED")
    }

    /** The practice home reloads its data (as after any change to the practice). */
    fun refreshPracticeData() = postHomeUpdatedEvent()

    /** With no log quota left, the premium tip card is offered. */
    fun showLogQuotaExhausted(context: Context) = context.showTipCard()

    /**
     * The context must resolve to a BaseActivity, or the cast throws. The callback gets true only
     * when the tip card returns RESULT_OK; any other result code, a cancel included, gives false.
     */
    fun Context.showTipCard(callback: ((result: Boolean) -> Unit)? = null) {
        TipCardActivity.launchFromPremiumSource(
            StatisticsUtil.PremiumSource.Golf_School_Home, getActivity() as BaseActivity,
            TipCardManager.Type.GOLF_SCHOOL_HOME, 0, TipCardManager.Scenario.OUTSIDE_ROUND
        ) { result ->
            callback?.invoke(result.resultCode == Activity.RESULT_OK)
        }
    }

    /**
     * HOME, RANGE and ASSESSMENT have their own labels; any other type shows the training label.
     */
    fun PracticeDrill.Type.getDrillTypeLabel(): String {
        return when (this) {
            PracticeDrill.Type.HOME -> R.string.home
            PracticeDrill.Type.RANGE -> R.string.range
            PracticeDrill.Type.ASSESSMENT -> R.string.assessment
            else -> R.string.training
        }.getStringFromContextDefault()
    }

    @JvmName("getDrillTypeLabelOf")
    fun getDrillTypeLabel(receiver: PracticeDrill.Type) = receiver.getDrillTypeLabel()

    fun getTypeName(receiver: PracticeDrill.Type) = getDrillTypeLabel(receiver)

    /**
     * Uses wall-clock time, so alarms scheduled afterwards count their days from the moment of
     * this call.
     */
    fun recordLastPracticed() {
        SharedPreferencesManager.put(lastPracticedTimestampKey, System.currentTimeMillis())
    }

    /**
     * A null group id blanks the arena dot whatever id it holds.
     */
    fun markArenaGroupRedDot(golfArenaGroupId: GolfArenaGroupId?) {
        markRedDot(golfArenaGroupId?.id, RedDotType.ARENA_GROUP)
    }

    fun markCoachChatRedDot(coachUserId: UserId) {
        markRedDot(coachUserId.id, RedDotType.COACH_CHAT)
    }

    fun markCoachFeedbackRedDot(coachUserId: UserId) {
        markRedDot(coachUserId.id, RedDotType.COACH_FEEDBACK)
    }

    /** Clears the coach-chat dot once that user's chat has been read. */
    fun clearUserTips(userId: UserId) = markCoachChatRedDot(userId)

    /** Clears the arena-group dot once that group's chat has been read. */
    fun clearGolfArenaGroupTips(golfArenaGroupId: GolfArenaGroupId) = markArenaGroupRedDot(golfArenaGroupId)

    /**
     * setGoneOrShow takes an isGone flag, as its named use further down shows, so premium users
     * get the row hidden and binding stops there. For other users, option3 shows the remaining
     * count as a highlighted argument of the quota string.
     */
    fun ThreeOptionRowBinding.bindRemainLogQuota(
        remainLogQuota: Int,
        callback: ((result: Boolean) -> Unit)? = null
    ) {
        root.setGoneOrShow(IabManager.instance.isPremium())
        if (!root.isVisible) return
        option3.setText(
            formatStyledArg(
                R.string.xx_logs_left,
                remainLogQuota.toString(),
                createColorResourceSpan(ColorRes.highlight)
            )
        )
        // A successful tip card hides the row; the callback gets the result either way.
        premiumContinueTv.setOnClickDelayed {
            root.context.showTipCard { result ->
                if (result) {
                    root.setGone()
                }
                callback?.invoke(result)
            }
        }
    }

    fun ThreeOptionRowBinding.bindRemainingQuota(remainLogQuota: Int, callback: ((result: Boolean) -> Unit)? = null) =
        bindRemainLogQuota(remainLogQuota, callback)

    @JvmName("bindRemainLogQuotaOf")
    fun bindRemainLogQuota(receiver: ThreeOptionRowBinding, remainLogQuota: Int, callback: ((result: Boolean) -> Unit)? = null) = receiver.bindRemainLogQuota(remainLogQuota, callback)

    /**
     * currentPoint and the pointList entries are on a 0 to 100 scale: the bar max is 10000 and
     * progress is the point times 100, so 37 animates to 3700.
     */
    fun ProgressFrameBinding.bindProgressMarkers(
        pointList: List<Int>,
        currentPoint: Int,
        barHeight: Int,
        markerDrawableResPair: Pair<Int, Int>,
        callback: ((ProgressFrameBinding) -> Unit)?
    ) {
        progressLayout.setHeight(barHeight)
        progressBar.max = 10000
        progressBar.animateProgress(to = currentPoint * 100)
        val progressLayout = this.progressLayout
        // Marker positions need the measured width, which is 0 before the first layout pass, so
        // placement is then handed to a global layout listener.
        if (progressLayout.measuredWidth <= 0 || progressLayout.measuredHeight <= 0) {
            progressLayout.viewTreeObserver.addOnGlobalLayoutListener(
                MarkerLayoutListener(
                    progressLayout,
                    pointList,
                    this,
                    callback,
                    currentPoint,
                    barHeight,
                    markerDrawableResPair
                )
            )
        } else {
            // Views are looked up by their Int tag before any are created, so binding again with
            // the same points only updates drawables and colors instead of adding duplicates.
            for (i in pointList) {
                // A point counts as reached once currentPoint equals or passes it; reached points
                // take the first drawable and the primary text color, the others the second
                // drawable and the secondary color.
                val reached = currentPoint >= i
                val dot = progressLayout.findViewWithTag<ImageView>(i)
                    ?: ImageView(root.context).apply {
                        tag = i
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // The dot sits 0.8 of the bar height left of the marker x: with width
                            // 1000, bar height 20 and point 50, x is 10 + 500 = 510 and the margin
                            // 494.
                            leftMargin = getMarkerX(i, this@bindProgressMarkers, barHeight) - (barHeight * 0.8f).toInt()
                        }
                        progressLayout.addView(this)
                    }
                dot.setImageResource(if (reached) markerDrawableResPair.first else markerDrawableResPair.second)

                val label = contentContainer.findViewWithTag<TextView>(i) ?: createMarkerTextView(
                    i, this, barHeight
                ).apply {
                    contentContainer.addView(this)
                }
                label.setTextColorRes(if (reached) ColorRes.textPrimary else ColorRes.textSecondary)
            }

            // A closing 100 label is added once and shifted 10 dp left; if pointList already holds
            // 100, its label carries the same tag and this one is not added.
            if (contentContainer.findViewWithTag<View>(100) == null) {
                contentContainer.addView(createMarkerTextView(100, this, barHeight).also {
                    (it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin -= 10.toPixels()
                })
            }
            // The callback runs only on this immediate path; on the deferred path it is handed to
            // the listener.
            callback?.invoke(this)
        }
    }

    @JvmName("bindProgressMarkersOf")
    fun bindProgressMarkers(receiver: ProgressFrameBinding, pointList: List<Int>, currentPoint: Int, barHeight: Int, markerDrawableResPair: Pair<Int, Int>, callback: ((ProgressFrameBinding) -> Unit)?) = receiver.bindProgressMarkers(pointList, currentPoint, barHeight, markerDrawableResPair, callback)

    fun bindData(receiver: ProgressFrameBinding, pointList: List<Int>, currentPoint: Int, barHeight: Int, markerDrawableResPair: Pair<Int, Int>, callback: ((ProgressFrameBinding) -> Unit)?) = bindProgressMarkers(receiver, pointList, currentPoint, barHeight, markerDrawableResPair, callback)

    /**
     * Only blanks entries: when the stored id for the type equals the given one, or no id is
     * given, the entry is blanked and the map saved. A different id leaves both the entry and
     * storage untouched.
     */
    private fun markRedDot(id: String?, type: RedDotType) {
        val localRedDotTips = getRedDotMap()
        if (id == localRedDotTips[type.name] || id == null) {
            localRedDotTips[type.name] = ""
            SharedPreferencesManager.put(redDotTipsKey, localRedDotTips)
        }
    }

    /**
     * Integer arithmetic: half the bar height plus point percent of the measured width, so 20 and
     * 1000 at point 25 give 10 + 250 = 260.
     */
    private fun getMarkerX(point: Int, binding: ProgressFrameBinding, barHeight: Int): Int {
        val totalWidth: Int = binding.progressLayout.measuredWidth
        return barHeight / 2 + (totalWidth * point) / 100
    }

    private fun createMarkerTextView(
        point: Int,
        binding: ProgressFrameBinding,
        barHeight: Int
    ) = binding.root.context.createTextView(
        size = 14,
        colorResId = ColorRes.textSecondary,
        isBold = true
    ) { it.apply {
        text = point.toString()
        tag = point
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Subtracting the label's text width puts its right edge at the marker x; for point 50
            // at x 510 and a text 20 pixels wide, the margin is 490.
            val ellipsizedTextWidth = measureTextWidth(point.toString(), 14.toPixels().toFloat())
            leftMargin = getMarkerX(point, binding, barHeight) - ellipsizedTextWidth
        }
    } }

    /**
     * Builds one vertical section per drill tier and, when the plan has knowledge videos, one more
     * section after them for those videos. With 3 tiers and 2 videos there are 4 sections, the
     * fourth titled knowledge videos.
     */
    fun PracticePlan.createPracticePlanView(
        context: Context,
        tierLevel: Int,
        isEnableLog: Boolean = false
    ): View {
        val wrapper = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val currentTier = getTierByTierLevel(tierLevel)
        val knowledgeVideos = this.knowledgeVideos ?: Lists.newArrayList()
        val tierCount = currentTier.size + if (knowledgeVideos.size == 0) 0 else 1

        for (i in 0 until tierCount) {
            // Every section except the last ends with a 2-pixel divider line.
            val isLast = i >= tierCount - 1
            // Indices past the tier list give null, which selects the knowledge-video title and
            // items.
            val tier = currentTier.getOrNull(i)
            val tierView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Children of a section are separated by this drawable only between one another,
                // not at the ends.
                dividerDrawable = createRectDrawable(20.toPixels())
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
            wrapper.addView(tierView)
            tierView.addView(
                context.createTextView(
                    isBold = true
                ) {
                    bindTierTitle(tier, it)
                    return@createTextView
                }
            )
            // Drills come from the tier; a null tier, or a tier with no drill list, uses the
            // knowledge videos.
            val items: List<PracticeEntry> =
                tier?.practiceDrills?.map { it ->
                    it.toPracticeDrillItem()
                } ?: knowledgeVideos.map { it ->
                    it.toKnowledgeVideoItem()
                }
            for (item in items) {
                tierView.addView(
                    item.createPracticeEntryView(context).also { binding ->
                        binding.setOnDelayedClickListener {
                            onPracticeEntryClicked(item, isEnableLog, binding, it)
                        }
                    }.root
                )
            }
            if (!isLast) {
                tierView.addView(
                    View(context).apply {
                        setBackgroundResource(ColorRes.divider)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            2
                        )
                    }
                )
            }
        }

        return wrapper
    }

    @JvmName("createPracticePlanViewOf")
    fun createPracticePlanView(receiver: PracticePlan, context: Context, tierLevel: Int, isEnableLog: Boolean = false) = receiver.createPracticePlanView(context, tierLevel, isEnableLog)

    private fun bindTierTitle(set: PracticeDrillSet?, view: RoundedTextView) {
        view.setPaddingTop(15.toPixels())
        // Tier sections take the label of their drill type; the null set of the video section
        // takes the knowledge-videos string.
        view.text = set?.type?.getDrillTypeLabel() ?: R.string.knowledge_videos.getStringFromContextDefault()
    }

    private fun onPracticeEntryClicked(
        entry: PracticeEntry,
        isEnableLog: Boolean,
        binding: RemoteImageBinding2,
        view: View
    ) {
        // The row's context must resolve to a BaseActivity. Dispatch goes by the runtime type of
        // the entry's source object: a drill opens in log mode when isEnableLog is set and as a
        // plain drill otherwise, and anything else is played by its video id.
        val activity = binding.root.context.findActivity() as BaseActivity
        when (entry.tag) {
            is PracticeDrill -> {
                if (isEnableLog) {
                    SchoolVideoPlayerActivity.startForPracticeLog(
                        activity,
                        entry.tag
                    )
                } else {
                    SchoolVideoPlayerActivity.startForDrill(activity, entry.tag)
                }
            }

            else -> {
                SchoolVideoPlayerActivity.startForVideo(activity, entry.videoInfo.videoId)
            }
        }
    }

    /**
     * Requires video info for the drill, since the !! throws otherwise. The entry counts as a
     * coach drill only when its sources list ASSIGNED_BY_COACH; null sources count as not
     * assigned.
     */
    private fun PracticeDrill.toPracticeDrillItem(): PracticeEntry {
        return PracticeEntry(
            getDrillVideoInfo(this)!!,
            getDrillTitle(this),
            tags,
            this,
            sources?.contains(PracticeDrillEntry.Source.ASSIGNED_BY_COACH) ?: false
        )
    }

    private fun PracticeEntry.createPracticeEntryView(
        context: Context
    ): RemoteImageBinding2 {
        val binding = RemoteImageBinding2.inflate(context.inflaterFromContext)
        // The cover uses the video's preview image at the 300x300 size.
        binding.coverIm.loadImage(
            videoInfo.previewId,
            sizeType = ImageMeta.SizeType._300x300
        )
        binding.scoreText.text = title
        // Tags are joined with a spaced bullet, so putt and chip become "putt • chip"; the
        // subtitle is hidden when the tags are null or the list is empty.
        val drillTagText = tags?.joinToString(separator = " \u2022 ") { it }
        binding.subtitleTv.setGoneOrShow(isGone = drillTagText?.isEmpty() ?: true)
        binding.subtitleTv.text = drillTagText
        binding.coachDrill.setVisibleOrGone(isCoachDrill)
        return binding
    }

    /**
     * Tags come localized through LocalizedEnumMessages, and knowledge videos are never flagged as
     * coach drills.
     */
    private fun GolfKnowledgeVideo.toKnowledgeVideoItem(): PracticeEntry {
        return PracticeEntry(
            getKnowledgeVideoInfo(this), getVideoTitle(this), getTagsForDisplay(
                LocalizedEnumMessages
            ), this, false
        )
    }

    /**
     * tag keeps the drill or knowledge video the entry was built from, and onPracticeEntryClicked
     * branches on its type.
     */
    private class PracticeEntry(
        val videoInfo: VideoInfo,
        val title: String,
        val tags: List<String>?,
        val tag: Any,
        val isCoachDrill: Boolean = false
    ) {
    }

}
