/*
 * Shares a swing video file with its practice record under the AI-coach campaign, holding only a
 * group key from which group details are fetched on demand.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareSwingVideo(
        val practice2: Practice2, private val groupKey: String, videoFilePath: String)
    : ShareMedia(videoFilePath, AppsFlyerUtil.Campain.AI_COACH) {

    /**
     * Read from AiCoachPracticeManager's cache on each access; the detail must already be cached
     * under groupKey, since a null result fails the !! assertion.
     */
    val practiceGroupDetail: PracticeGroupDetail
        get() {
            return AiCoachPracticeManager.getCachedGroupDetail(groupKey)!!
        }
}
