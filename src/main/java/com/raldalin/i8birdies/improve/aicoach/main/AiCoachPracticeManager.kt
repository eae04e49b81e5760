/*
 * Keeps locally created practice groups for swing captures in a list saved to shared preferences.
 * It also holds a saved drawing-graphics choice, a red-dot flag and an in-memory cache of group
 * details by key. Groups are added in batches, looked up by capture id or group key, and removed
 * one at a time. Each add or remove rewrites the whole stored list and posts a homework-list
 * update event. Once a capture's groups exist on the server, uploadPracticeVideos copies each
 * local video to the server video's file and then drops that capture's local groups.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.os.Build
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.selvoza.golf.common.bean.domain.practice2.drawing.DrawingGraphics
import com.selvoza.golf.common.bean.request.practice2.CreatePracticeGroupsResponseData
import com.raldalin.i8birdies.manager.upload.localMediaPath
import app.event.EventBus2
import app.resources.getVideoFile
import swing.SwingAnalyzerFiles
import app.util.IoUtils
import java.io.File

object AiCoachPracticeManager {
    var currentPlan: SwingImprovementPlan? = null
    private val drawingGraphicsPreference = SharedPreferencesManager.PrefKey.of("userManager.user", "swingAnalyzeManager.drawingGraphics", DrawingGraphics::class.java)
    /**
     * Memory only and never persisted; clear() does not empty it.
     */
    private val groupDetailsByKey: HashMap<String, PracticeGroupDetail> = Maps.newHashMap()
    private val localPracticeGroupDetailsPreference = SharedPreferencesManager.PrefKey.listOf("userManager.user", "swingAnalyzeManager.localPracticeGroupDetails", PracticeGroupDetail::class.java)
    /**
     * Loaded once, when the object is first used; later changes edit this list, and the whole list
     * is written back.
     */
    private val practiceGroupDetails: ArrayList<PracticeGroupDetail> = (SharedPreferencesManager.instance.get(localPracticeGroupDetailsPreference) as ArrayList<PracticeGroupDetail>?) ?: Lists.newArrayList()

    private val redDotPreference = SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "swingAnalyzeManager.redDot")

    /**
     * practiceGroupDetails is declared above this block, so it is already loaded when checked
     * here.
     */
    init {
        // without local practice groups the support files are no longer needed
        if (!hasPracticeGroupDetails()) {
            SwingAnalyzerFiles.getSwingAnalyzerSupportFolder()?.listFiles()?.forEach { content ->
                content.delete()
            }
        }
    }

    /**
     * Leaves the drawing graphics, the red-dot flag and groupDetailsByKey untouched.
     */
    fun clear() {
        currentPlan = null
        practiceGroupDetails.clear()
        SharedPreferencesManager.instance.remove(localPracticeGroupDetailsPreference)
        SwingVideoIntroPlayerActivity.reset()
    }

    fun hasPracticeGroupDetails(): Boolean {
        return sizeOrZero(practiceGroupDetails) > 0
    }

    fun findDetailsByCaptureId(localCaptureId: LocalCaptureId): List<PracticeGroupDetail> =
        findPracticeGroupDetailsByCaptureId(localCaptureId)

    /**
     * Matching is by substring, not equality: a group key "c12_g1" matches capture id "c12" and
     * also "c1".
     */
    fun findPracticeGroupDetailsByCaptureId(localCaptureId: LocalCaptureId): List<PracticeGroupDetail> {
        return practiceGroupDetails.filter { practiceDetalis ->
            practiceDetalis.practiceGroup.groupKey.contains(localCaptureId.id)
        }
    }

    fun uploadPracticeVideos(
        localCaptureId: LocalCaptureId,
        result: CreatePracticeGroupsResponseData?
    ) {

        val localPractices = findPracticeGroupDetailsByCaptureId(localCaptureId)
            .flatMap { practiceGroupDetail -> practiceGroupDetail.practices }
        // Maps each local practice id to the file of its first media info. Practices whose first
        // media info is null or has no local path are left out.
        val localPracticeFilesMap = localPractices
            .mapNotNull { practice ->
                val mediaInfo = practice.mediaInfos[0]
                val mediaPath = mediaInfo?.localMediaPath()
                if (mediaPath == null) {
                    null
                } else Pair(practice.localPractice2Id, File(mediaPath))
            }.toMap()

        // When result or its groupDetails is null, nothing is copied, but the capture's local
        // groups are still removed below.
        result?.groupDetails?.flatMap { groupDetails ->
            groupDetails.practices
        }?.forEach { practice ->
            val localOriVideoFile = localPracticeFilesMap[practice.localPractice2Id]
            // Server practices with no matching local file are skipped.
            if (localOriVideoFile != null)
            {
                // copy the local video to the file of the practice's server video id
                IoUtils.copyFile(localOriVideoFile, practice.videoId.getVideoFile())
            }
        }

        // remove all local practice groups belonging to the local capture
        removeDetailsByCaptureId(localCaptureId)
    }

    /**
     * Needs an exact key match and returns the first such group.
     */
    fun findPracticeGroupDetail(groupKey: String): PracticeGroupDetail? {
        return practiceGroupDetails.firstOrNull { practiceGroupDetail ->
            practiceGroupDetail.practiceGroup.groupKey.equals(groupKey)
        }
    }

    /**
     * Updates the in-memory value and the stored preference together, so the value survives a
     * restart.
     */
    fun setDrawingGraphics(value: DrawingGraphics) {
        drawingGraphics = value
        SharedPreferencesManager.instance.put(drawingGraphicsPreference, value)
    }

    /**
     * Renames the property's JVM getter so it does not clash with the explicit
     * getDrawingGraphics() below, which has the same signature.
     */
    @get:JvmName("readDrawingGraphics")
    var drawingGraphics: DrawingGraphics? = SharedPreferencesManager.instance.get(drawingGraphicsPreference) as DrawingGraphics?
        private set

    fun getDrawingGraphics(): DrawingGraphics? = drawingGraphics

    /**
     * Returns false if either plan is null; otherwise isSame decides.
     */
    fun isCurrentPlan(possibleNewPlan: SwingImprovementPlan?): Boolean {
        val plan = currentPlan
        return if (possibleNewPlan == null || plan == null) {
            false
        } else possibleNewPlan.isSame(plan)
    }

    /**
     * An empty or null list changes nothing and posts no event.
     */
    fun addPracticeGroupDetails(newGroupDetails: List<PracticeGroupDetail>) {
        if (sizeOrZero(newGroupDetails) > 0) {
            practiceGroupDetails.addAll(newGroupDetails)
            SharedPreferencesManager.instance.put(localPracticeGroupDetailsPreference, practiceGroupDetails)
            EventBus2.instance.post("EVENT_HOME_WORK_LIST_UPDATED")
        }
    }

    /**
     * An unknown key is a no-op: nothing is written and no event is posted.
     */
    fun removePracticeGroupDetail(groupKey: String) {
        findPracticeGroupDetail(groupKey)?.let {
            practiceGroupDetails.remove(it)
            SharedPreferencesManager.instance.put(localPracticeGroupDetailsPreference, practiceGroupDetails)
            EventBus2.instance.post("EVENT_HOME_WORK_LIST_UPDATED")
        }
    }

    /**
     * The filter returns a new list, so removing entries from practiceGroupDetails does not
     * disturb this loop. Each removal writes the preferences and posts an event, so three matching
     * groups cause three writes and three events.
     */
    fun removeDetailsByCaptureId(localCaptureId: LocalCaptureId) {
        for (successfulSwingDetail in findPracticeGroupDetailsByCaptureId(localCaptureId)) {
            removePracticeGroupDetail(successfulSwingDetail.practiceGroup.groupKey)
        }
    }

    fun isAndroidOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Always false below API 26. On later versions it is true until markRedDotSeen stores false.
     */
    fun isRedDotVisible(): Boolean {
        return isAndroidOreoOrLater()
                && SharedPreferencesManager.instance.getBooleanWithDefault(redDotPreference, true)
    }

    fun markRedDotSeen() {
        SharedPreferencesManager.instance.put(redDotPreference, false)
    }

    /**
     * A null standType selects every group. The result is sorted by ascending timestamp, and
     * sortBy is stable, so equal timestamps keep their list order.
     */
    fun getPracticeGroups(standType: SwingDetectionResult.StandType?): List<PracticeGroup> {
        return practiceGroupDetails.filter {
            standType == null || it.practiceGroup.standType == standType
        }.map {
            it.practiceGroup
        }.toMutableList().apply {
            sortBy { it.timestamp }
        }
    }

    /**
     * Replaces any earlier entry with the same group key; the persisted list is not affected.
     */
    fun cacheGroupDetail(practiceGroupDetail: PracticeGroupDetail) {
        groupDetailsByKey[practiceGroupDetail.practiceGroup.groupKey] = practiceGroupDetail
    }

    fun getCachedGroupDetail(groupKey: String): PracticeGroupDetail? {
        return groupDetailsByKey[groupKey]
    }
}
