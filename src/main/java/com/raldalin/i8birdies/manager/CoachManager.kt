/*
 * Keeps per-user tip flags for a coaching feature in shared preferences: a coach-side map and a
 * student-side map from a user id string to a set of tip kinds ("message", "homework"), plus one
 * stored feedback video id. Each tip change reads the whole map, edits it in memory and writes the
 * whole map back only when the set or entry actually changed. Homework changes also post
 * EVENT_COACH_HOMEWORK_UPDATED on EventBus2 with the user id and an is_clear flag, while message
 * tips post nothing. Push handlers add tips, and the mark and clear methods remove them.
 */
package com.raldalin.i8birdies.manager

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData
import app.event.EventBus2

internal object CoachManager {
    // Maps a user id to the kinds of pending tips ("message", "homework") for that user
    private val tipsOfCoachPref = SharedPreferencesManager.PrefKey.ofMap("CoachManager", "tipsOfCoach", String::class.java, object : TypeToken<HashSet<String>>() {}.type)
    /**
     * Same shape as the coach map but for the student side.
     */
    private val tipsOfStudentPref = SharedPreferencesManager.PrefKey.ofMap("CoachManager", "tipsOfStudent", String::class.java, object : TypeToken<HashSet<String>>() {}.type)
    /**
     * A single VideoId, not tied to any user.
     */
    private val feedbackVideoIdPref = SharedPreferencesManager.PrefKey.of("CoachManager", "feedbackVideoId", VideoId::class.java)

    /**
     * Removes "message" for this user from both maps, writing each map back only if its set held
     * the tip. A call with nothing to clear writes nothing.
     */
    fun clearMessageTips(userId: UserId?) {
        val key = userId?.id ?: return
        val coachTips = getCoachTips()
        // remove returns true only if "message" was present; a missing map or missing user entry
        // ends the null chain, so there is no write either.
        coachTips?.get(key)?.remove("message")?.let {
            if (it) {
                SharedPreferencesManager.put(tipsOfCoachPref, coachTips)
            }
        }

        val studentTips = getStudentTips()
        studentTips?.get(key)?.remove("message")?.let {
            if (it) {
                SharedPreferencesManager.put(tipsOfStudentPref, studentTips)
            }
        }
    }

    /**
     * Unlike clearMessageTips, this touches only the coach map and announces the clear on
     * EventBus2.
     */
    fun clearCoachHomework(coachId: UserId?) {
        val key = coachId?.id ?: return
        val coachTips = getCoachTips() ?: return
        coachTips[key]?.remove("homework")?.let {
            if (it) {
                SharedPreferencesManager.put(tipsOfCoachPref, coachTips)
                EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                    // Here USER_ID holds the id string, not the UserId object.
                    putSerializable("USER_ID", key)
                    putBoolean("is_clear", true)
                })
            }
        }
    }

    fun clearStudentHomework(studentId: UserId?) {
        val key = studentId?.id ?: return
        val studentTips = getStudentTips() ?: return
        studentTips[key]?.remove("homework")?.let {
            if (it) {
                SharedPreferencesManager.put(tipsOfStudentPref, studentTips)
                EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                    putSerializable("USER_ID", key)
                    putBoolean("is_clear", true)
                })
            }
        }
    }

    /**
     * Drops the user's whole entry, so both "message" and "homework" go. The event fires whenever
     * an entry existed, even an empty set, and USER_ID holds the UserId object.
     */
    fun removeCoachHomework(userId: UserId?) {
        val key = userId?.id ?: return
        val coachTips = getCoachTips()
        coachTips?.remove(key)?.let {
            SharedPreferencesManager.put(tipsOfCoachPref, coachTips)
            EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                putSerializable("USER_ID", userId)
                putBoolean("is_clear", true)
            })
        }
    }

    fun removeStudentHomework(userId: UserId?) {
        val key = userId?.id ?: return
        val studentTips = getStudentTips()
        studentTips?.remove(key)?.let {
            SharedPreferencesManager.put(tipsOfStudentPref, studentTips)
            EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                putSerializable("USER_ID", userId)
                putBoolean("is_clear", true)
            })
        }
    }

    /**
     * Unchecked cast of the stored value, which may be null. Callers mutate the returned map and
     * must put it back for a change to persist.
     */
    fun getCoachTips() = SharedPreferencesManager
        .get(tipsOfCoachPref) as HashMap<String, HashSet<String>>?

    fun getStudentTips() = SharedPreferencesManager
        .get(tipsOfStudentPref) as HashMap<String, HashSet<String>>?

    fun getFeedbackVideoId() = SharedPreferencesManager
        .get(feedbackVideoIdPref) as VideoId?

    fun addMessageTips(message: PushMessage?) {
        // The key is the chat partner's id; with no id the push adds no tip.
        val key = message?.coachConnectionChatterUserId?.id ?: return

        // A missing map starts empty, so the first tip for any user creates both the map and the
        // set.
        var coachTips: HashMap<String, HashSet<String>>? = getCoachTips()
        if (coachTips == null) {
            coachTips = HashMap()
        }
        var instructorTips = coachTips[key]
        if (instructorTips == null) {
            instructorTips = HashSet()
            coachTips[key] = instructorTips
        }

        // HashSet.add returns false for a duplicate, so a repeated chat push skips the write.
        if (instructorTips.add("message")) {
            SharedPreferencesManager.put(tipsOfCoachPref, coachTips)
        }

        // The same key is also flagged in the student map.
        var studentTips: HashMap<String, HashSet<String>>? = getStudentTips()
        if (studentTips == null) {
            studentTips = HashMap()
        }
        var tips = studentTips[key]
        if (tips == null) {
            tips = HashSet()
            studentTips[key] = tips
        }

        if (tips.add("message")) {
            SharedPreferencesManager.put(tipsOfStudentPref, studentTips)
        }
    }

    /**
     * Keyed by message.coachId, not the chatter id; a null coachId drops the push.
     */
    fun addCoachHomeworkTip(message: PushMessage) {
        val key = message.coachId?.id ?: return
        var coachTips: HashMap<String, HashSet<String>>? = getCoachTips()
        if (coachTips == null) {
            coachTips = HashMap()
        }
        var instructorTips = coachTips[key]
        if (instructorTips == null) {
            instructorTips = HashSet()
            coachTips[key] = instructorTips
        }

        // The event fires only when the tip is new. For example, two homework pushes from coach
        // "c1" post one event with is_clear false.
        if (instructorTips.add("homework")) {
            SharedPreferencesManager.put(tipsOfCoachPref, coachTips)
            EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                putSerializable("USER_ID", message.coachId)
                putBoolean("is_clear", false)
            })
        }
    }

    /**
     * Mirror of addCoachHomeworkTip on the student map, keyed by message.studentId.
     */
    fun addStudentHomeworkTip(message: PushMessage) {
        val key = message.studentId?.id ?: return
        var studentTips: HashMap<String, HashSet<String>>? = getStudentTips()
        if (studentTips == null) {
            studentTips = HashMap()
        }
        var tips = studentTips[key]
        if (tips == null) {
            tips = HashSet()
            studentTips[key] = tips
        }

        if (tips.add("homework")) {
            SharedPreferencesManager.put(tipsOfStudentPref, studentTips)
            EventBus2.post("EVENT_COACH_HOMEWORK_UPDATED", Bundle().apply {
                putSerializable("USER_ID", message.studentId)
                putBoolean("is_clear", false)
            })
        }
    }

    /** A chat push from a coach connection: the chatter gets a message tip. */
    fun onCoachChat(message: PushMessage) = addMessageTips(message)

    /** A coach gave me homework: that coach gets a homework tip. */
    fun onNewHomework(message: PushMessage) = addCoachHomeworkTip(message)

    /** A student answered the homework: that student gets a homework tip. */
    fun onNewHomeworkFeedback(message: PushMessage) = addStudentHomeworkTip(message)

    /** The coach's feedback video, if one was saved. */
    fun getCoachVideoId(): VideoId? = getFeedbackVideoId()

    /** The coach opened this student: the student's message and homework tips are cleared. */
    fun markStudentRead(studentId: UserId?) {
        // Only the homework clear posts an event; the message clear is silent.
        clearMessageTips(studentId)
        clearStudentHomework(studentId)
    }

    /**
     * A null nameCard gives a null id, and both clear calls then return at once.
     */
    fun markStudentViewed(studentEntry: GetMyStudentListResponseData.StudentEntry) {
        markStudentRead(studentEntry.nameCard?.id)
    }

    /**
     * Overwrites the single stored id, passing null to put as it is.
     */
    fun setFeedbackVideoId(videoId: VideoId?) {
        SharedPreferencesManager.put(feedbackVideoIdPref, videoId)
    }
}
