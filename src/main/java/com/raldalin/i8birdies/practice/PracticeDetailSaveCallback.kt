/*
 * Navigates after a successful save from PracticeDetailActivity. If there is no Practice2, or it
 * has no id, it reopens the practice menu; otherwise it goes to the home screen. Failure handling
 * is left to ActivityApiCallback.
 */
package com.raldalin.i8birdies.practice

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.ActivityApiCallback

class PracticeDetailSaveCallback(private val practice: Practice2?,
                                 private val activity: PracticeDetailActivity,
                                 presenter: DialogProgressIndicator): ActivityApiCallback(presenter) {
    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
        if (practice == null || practice.id == null) {
            // Called with no Practice2, so the menu opens without seeding values.
            PracticeActivity.start(activity)
        } else {
            HomeActivity.start(activity)
        }
    }
}
