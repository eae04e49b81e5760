/*
 * Keeps the golf school lists of homeworks, homework practices, practice drills, video models and
 * swing review feedbacks in memory, each backed by its own SharedPreferences key. Each list loads
 * lazily from its key on first use. Mutators change the cached ArrayList, write the whole list
 * back, and, depending on the method, queue an UploadManager task and post an EventBus2 event.
 * Adders insert at index 0, so lists run newest first, and every local-id lookup is a linear scan
 * that returns the first match. When an uploaded homework is confirmed, its local entry is dropped
 * and its local video files are copied to the server video ids.
 */
package com.raldalin.i8birdies.school.feedback

import android.os.Bundle
import com.google.common.collect.Lists
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId
import com.selvoza.golf.common.bean.domain.golfschool.LocalVideoModelId
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.domain.golfschool.practice.LocalPracticeDrillId
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.AddHomeworkFeedbackUploadTask
import com.raldalin.i8birdies.manager.upload.AddHomeworkUploadTask
import com.raldalin.i8birdies.manager.upload.AddPracticeDrillUploadTask
import com.raldalin.i8birdies.manager.upload.AddSwingVideoFeedbackUploadTask
import com.raldalin.i8birdies.manager.upload.AddVideoModelUploadTask
import com.raldalin.i8birdies.manager.upload.SwingReviewFeedback
import com.raldalin.i8birdies.manager.upload.UploadManager
import app.resources.getVideoFile
import app.event.EventBus2
import app.util2.IdFactory
import java.io.File
import feed.util.getLocalPath
import feed.util.toVideoId
import utils.copyFileViaResolver

object SchoolDataStore {

    /** The store itself, for callers that hold it in a variable. */
    val instance: SchoolDataStore
        get() = this

    @JvmName("homeworkByLocalId")
    fun findHomeworkByLocalId(localHomeworkId: LocalHomeworkId): Homework? = localHomeworkId.findHomeworkByLocalId()

    @JvmName("practiceDrillByLocalId")
    fun findPracticeDrill(localPracticeDrillId: LocalPracticeDrillId): PracticeDrill? = localPracticeDrillId.findPracticeDrill()

    @JvmName("videoModelByLocalId")
    fun findVideoModel(localVideoModelId: LocalVideoModelId): VideoModel? = localVideoModelId.findVideoModel()

    // region SP KEY
    private val swingVideoFeedbacksKey =
        PrefKey.listOf("userManager.user", "school.swingVideoFeedbacks", SwingReviewFeedback::class.java)
    /**
     * Each key holds one whole list, so every change below rewrites the full list rather than a
     * single entry.
     */
    private val videoModelKey =
        PrefKey.listOf("userManager.user", "school.videoModel", VideoModel::class.java)
    private val homeworksKey =
        PrefKey.listOf("userManager.user", "school.homeworks", Homework::class.java)
    private val practicesKey =
        PrefKey.listOf("userManager.user", "school.practice", HomeworkPracticeData::class.java)
    private val practiceDrillsKey =
        PrefKey.listOf("userManager.user", "school.practiceDrill", PracticeDrill::class.java)

    // endregion

    private val swingFeedbacks = lazy { loadVideoModels() }
    /**
     * Each lazy list is read from preferences once and then shared by all later reads and writes.
     * The cache and the stored copy stay in step only because each mutator saves right after
     * changing the list.
     */
    private val videoModels = lazy { loadVideoModelList() }

    private val homeworks = lazy { loadHomeworks() }
    private val practices = lazy { loadPractices() }

    private val practiceDrills = lazy { loadPracticeDrills() }

    /**
     * A missing stored value yields a new empty list, so these getters never return null.
     */
    private fun loadPracticeDrills(): ArrayList<PracticeDrill> =
        SharedPreferencesManager.get(practiceDrillsKey) ?: Lists.newArrayList()

    /**
     * Reads the swing review feedback list from swingVideoFeedbacksKey and backs swingFeedbacks.
     * Video models come from loadVideoModelList instead.
     */
    private fun loadVideoModels(): ArrayList<SwingReviewFeedback> =
        SharedPreferencesManager.get(swingVideoFeedbacksKey) ?: Lists.newArrayList()

    private fun loadVideoModelList(): ArrayList<VideoModel> =
        SharedPreferencesManager.get(videoModelKey) ?: Lists.newArrayList()

    private fun getPractices(): ArrayList<HomeworkPracticeData> = practices.value

    fun getHomeworks(): ArrayList<Homework> = homeworks.value

    private fun getPracticeDrills(): ArrayList<PracticeDrill> = practiceDrills.value

    private fun getSwingFeedbacks(): ArrayList<SwingReviewFeedback> = swingFeedbacks.value

    private fun getVideoModels(): ArrayList<VideoModel> = videoModels.value

    private fun loadHomeworks(): ArrayList<Homework> =
        SharedPreferencesManager.get(homeworksKey) ?: Lists.newArrayList()

    private fun loadPractices(): ArrayList<HomeworkPracticeData> =
        SharedPreferencesManager.get(practicesKey) ?: Lists.newArrayList()

    /**
     * Puts the homework's own video id first, followed by the feedback video ids in order,
     * skipping nulls. For example, videoId V with feedback ids [a, null, b] gives [V, a, b].
     * onHomeworkUploaded depends on this order to pair files by position.
     */
    private fun collectVideoIds(homework: Homework): ArrayList<VideoId> {
        val videoIds = Lists.newArrayList<VideoId>()
        if (homework.videoId != null) {
            videoIds.add(homework.videoId)
        }
        if (homework.feedbacks.sizeOrZero() > 0) {
            videoIds.addAll(homework.feedbacks.mapNotNull { it.videoId })
        }
        return videoIds
    }

    /**
     * Posts the update event even when no model has that local id.
     */
    fun removeVideoModel(localId: LocalVideoModelId) {
        localId.findVideoModel()?.let { videoModel ->
            getVideoModels().remove(videoModel)
            SharedPreferencesManager.put(videoModelKey, getVideoModels())
        }

        EventBus2.instance.post("EVENT_VIDEO_MODEL_LIST_UPDATED")
    }

    /**
     * Returns without posting any event when no feedback matches. Otherwise it removes the first
     * match, saves the list, and posts the success event with an empty Bundle.
     */
    fun removeSwingReviewFeedback(swingReviewOrderId: SwingReviewId) {
        val swingFeedback =
            getSwingFeedbacks().firstOrNull { it.swingReviewId == swingReviewOrderId }
                ?: return

        getSwingFeedbacks().remove(swingFeedback)
        SharedPreferencesManager.put(swingVideoFeedbacksKey, getSwingFeedbacks())
        EventBus2.instance.postWithExtras("EVENT_SWING_REVIEW_FEEDBACK_SUCCESS", Bundle())
    }

    /**
     * A null id queues AddHomeworkUploadTask, while a homework that already has a server id queues
     * AddHomeworkFeedbackUploadTask. The event is posted before the list is written to
     * preferences.
     */
    fun addHomework(homework: Homework) {
        getHomeworks().add(0, homework)
        if (null == homework.id) {
            UploadManager.instance.addTask(
                AddHomeworkUploadTask(
                    homework.localId
                )
            )
        } else {
            UploadManager.instance.addTask(
                AddHomeworkFeedbackUploadTask(
                    homework.localId
                )
            )
        }
        EventBus2.instance.post("EVENT_HOME_WORK_LIST_UPDATED")
        SharedPreferencesManager.put(homeworksKey, getHomeworks())
    }

    /**
     * Only acts on a homework with a server id and no feedbacks. It copies feedbacks from the
     * stored homework with the same local id, and if none is found, feedbacks becomes null.
     */
    fun Homework.fillFeedbacks(): Homework {
        if (id != null && feedbacks.sizeOrZero() == 0) {
            feedbacks = localId.findHomeworkByLocalId()?.feedbacks
        }
        return this
    }

    @JvmName("fillFeedbacksOf")
    fun fillFeedbacks(receiver: Homework) = receiver.fillFeedbacks()

    /**
     * Clears the cached list and deletes the stored key. It posts no event and queues nothing.
     */
    fun clearHomeworks() {
        getHomeworks().clear()
        SharedPreferencesManager.remove(homeworksKey)
    }

    /**
     * Because new homeworks are inserted at index 0, the newest entry wins when local ids repeat.
     */
    fun LocalHomeworkId.findHomeworkByLocalId(): Homework? {
        for (homework in getHomeworks()) {
            if (this == homework.localId) {
                return homework
            }
        }
        return null
    }

    /**
     * Returns a fresh list, newest first, of the homeworks whose server id is still null.
     */
    val pendingHomeworks: List<Homework> get() {
        val result = ArrayList<Homework>()
        val homeworks = getHomeworks()
        for (homework in homeworks) {
            if (null == homework.id) {
                result.add(homework)
            }
        }
        return result
    }

    /**
     * Links a capture to a homework by local ids only. Unlike the other adders, it queues no
     * upload and posts no event.
     */
    fun addPractice(localCaptureId: LocalCaptureId, homework: Homework) {
        getPractices().add(0, HomeworkPracticeData(localCaptureId, homework.localId))
        SharedPreferencesManager.put(practicesKey, getPractices())
    }

    /**
     * Returns the first, and so newest, practice for that homework.
     */
    fun findPracticeByHomeworkId(localHomeworkId: LocalHomeworkId): HomeworkPracticeData? {
        for (practice in getPractices()) {
            if (practice.localHomeworkId == localHomeworkId) {
                return practice
            }
        }
        return null
    }

    fun findPracticeByCaptureId(localCaptureId: LocalCaptureId): HomeworkPracticeData? {
        for (practice in getPractices()) {
            if (practice.localCaptureId == localCaptureId) {
                return practice
            }
        }
        return null
    }

    /**
     * Removal uses HomeworkPracticeData equality. The list is saved and the event posted even if
     * nothing was removed.
     */
    fun removePractice(practiceData: HomeworkPracticeData) {
        getPractices().remove(practiceData)
        SharedPreferencesManager.put(practicesKey, getPractices())
        EventBus2.instance.post("EVENT_HOME_WORK_PRACTICE_UPDATED")
    }

    /**
     * Saves the drill before queueing its upload task, and the task carries only the drill's local
     * id.
     */
    fun addPracticeDrill(practiceDrill: PracticeDrill) {
        getPracticeDrills().add(0, practiceDrill)
        SharedPreferencesManager.put(practiceDrillsKey, getPracticeDrills())
        UploadManager.instance.addTask(AddPracticeDrillUploadTask(practiceDrill.localId))

        EventBus2.instance.post("EVENT_PRACTICE_DRILL_LIST_UPDATED")
    }

    fun LocalPracticeDrillId.findPracticeDrill(): PracticeDrill? {
        for (drill in getPracticeDrills()) {
            if (this == drill.localId) {
                return drill
            }
        }
        return null
    }

    fun removePracticeDrill(localPracticeDrillId: LocalPracticeDrillId) {
        localPracticeDrillId.findPracticeDrill()?.let { drill ->
            getPracticeDrills().remove(drill)
            SharedPreferencesManager.put(practiceDrillsKey, getPracticeDrills())
        }

        EventBus2.instance.post("EVENT_PRACTICE_DRILL_LIST_UPDATED")
    }

    /**
     * Returns a fresh list, newest first, of the drills whose server id is still null.
     */
    val pendingPracticeDrills: List<PracticeDrill> get() {
        val result = ArrayList<PracticeDrill>()
        val practiceDrills = getPracticeDrills()

        for (practiceDrill in practiceDrills) {
            if (null == practiceDrill.id) {
                result.add(practiceDrill)
            }
        }
        return result
    }

    /**
     * Posts a loading event rather than a list-updated event. The queued task carries the whole
     * feedback object, not a local id.
     */
    fun addSwingVideoFeedback(videoFeedback: SwingReviewFeedback) {
        getSwingFeedbacks().add(0, videoFeedback)
        SharedPreferencesManager.put(swingVideoFeedbacksKey, getSwingFeedbacks())
        EventBus2.instance.postWithExtras("EVENT_SWING_REVIEW_FEEDBACK_LOADING", Bundle())

        UploadManager.instance.addTask(AddSwingVideoFeedbackUploadTask(videoFeedback))
    }

    /**
     * Returns the live cached list. Caller edits change the store's memory but are only saved by
     * the next put.
     */
    fun exposeSwingFeedbacks(): ArrayList<SwingReviewFeedback> = getSwingFeedbacks()

    /**
     * Creates a local id from IdFactory for the current user and derives the video id from the
     * path. It then stores the model at the front and queues its upload by local id.
     */
    fun addVideoModel(path: String, note: String? = null) {
        val userId = UserManager.instance.userId
        val model =
            IdFactory.newId(LocalVideoModelId::class.java, userId).let { VideoModel(it, userId) }

        model.videoId = path.toVideoId()
        model.note = note
        getVideoModels().add(0, model)
        SharedPreferencesManager.put(videoModelKey, getVideoModels())

        UploadManager.instance.addTask(AddVideoModelUploadTask(model.localId))

        EventBus2.instance.post("EVENT_VIDEO_MODEL_LIST_UPDATED")
    }

    /**
     * Forwards both arguments to addVideoModel unchanged.
     */
    fun addFeedbackNote(path: String, note: String? = null) = addVideoModel(path, note)

    fun LocalVideoModelId.findVideoModel(): VideoModel? {
        for (videoModel in getVideoModels()) {
            if (this == videoModel.localId) {
                return videoModel
            }
        }
        return null
    }

    /**
     * Returns a fresh list, newest first, of the video models whose server id is still null.
     */
    val pendingVideoModels: List<VideoModel> get() {
        val result = ArrayList<VideoModel>()
        val videoModels = getVideoModels()
        for (model in videoModels) {
            if (null == model.id) {
                result.add(model)
            }
        }
        return result
    }

    /**
     * Removes the local homework without storing the server copy in its place. With a server
     * homework, it maps the local video ids to paths and gathers the server video ids in the same
     * order.
     */
    fun onHomeworkUploaded(localHomeworkId: LocalHomeworkId, serverHomework: Homework?) {
        localHomeworkId.findHomeworkByLocalId()?.let { localHomework ->
            getHomeworks().remove(localHomework)
            SharedPreferencesManager.put(homeworksKey, getHomeworks())

            if (null != serverHomework) {
                val localVideoFiles = collectVideoIds(localHomework).map { videoId ->
                    videoId.getLocalPath()
                }

                val serverVideoIds = collectVideoIds(serverHomework)

                // Paths are paired with server ids by position, and nothing is copied when the
                // counts differ. For example, local [V, a] and server [S, b] copy V's file to S's
                // video file and a's file to b's.
                if (localVideoFiles.size == serverVideoIds.size) {
                    for (i in serverVideoIds.indices) {
                        val serverVideoId = serverVideoIds[i]
                        val localVideoPath = localVideoFiles[i]
                        // Paths that no longer point at an existing file are skipped.
                        if (localVideoPath.isExistingFile) {
                            val localVideoFile = File(localVideoPath)
                            localVideoFile.copyFileViaResolver(serverVideoId.getVideoFile())
                        }
                    }
                }
            }
        }

        // Posted whether or not the local homework was found. BASE_ID holds the server id, or null
        // when there is no server homework.
        val bundle = Bundle()
        bundle.putSerializable("BASE_ID", serverHomework?.id)
        EventBus2.instance.postWithExtras("EVENT_HOME_WORK_LIST_UPDATED", bundle)
    }
}
