/*
 * Fetches mutual rounds for the userId set on it, filtered by playHoleType, and posts the round
 * briefs and the statistics' average. Callers must set both userId and playHoleType before calling
 * loadRounds, because the request reads them at call time.
 */
package com.raldalin.i8birdies.profile.viewmodel

import androidx.lifecycle.MutableLiveData

import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.GetMutualRoundsRequestData
import com.selvoza.golf.common.bean.request.play.GetMutualRoundsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.base.BaseViewModel

class RoundPlayedViewModel: BaseViewModel() {

    var userId: UserId? = null
    val playHoleType = MutableLiveData<RoundStatistics2Filter.PlayHoleType>()
    val roundBriefs = MutableLiveData<List<RoundBrief>>()
    val averageGalvaTia = MutableLiveData<PlayedCourse.AverageGalvaTia>()

    fun loadRounds(loading: ProgressIndicator?) {
        if (loading != null) {
            loading.show()
        }
        // The indicator is dismissed through requestDone, not in either callback.
        GetMutualRoundsRequestData(userId, playHoleType.value).sendApiRequest<GetMutualRoundsResponseData>(
                onError = { onRoundsError(it) },
                requestDone = { loading?.dismiss() },
                onDataLoaded = { onRoundsLoaded(it) })
    }

    private fun onRoundsError(error: Exception) {
        // Every failure is posted, with no refresh distinction.
        errors.postValue(error)
    }

    private fun onRoundsLoaded(data: GetMutualRoundsResponseData) {
        roundBriefs.postValue(data.roundBriefs)
        // When statistics is null, a null average is posted.
        averageGalvaTia.postValue(data.statistics?.averageGalvaTia)
    }
}
