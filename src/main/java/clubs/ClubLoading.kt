package clubs

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ClubManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData

/**
 * Hands the full club of this id to [onLoaded]: the cached one at once while it is current, else
 * the one the server sends ([progress] shows meanwhile), else the cached one or null.
 */
fun ClubId.loadClub(progress: ProgressIndicator?, onLoaded: (Club2?) -> Unit) {
    val clubId = this
    val cached = ClubManager.getClub(clubId)
    if (cached != null && !ClubManager.isFingerprintChanged(clubId)) {
        onLoaded(cached)
        return
    }
    ApiManager.sendRequest(GetClub2RequestData(clubId), object : ActivityApiCallback(progress) {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val club = (response.apiResponseData as GetClub2ResponseData).club ?: cached
            if (club != null) ClubManager.saveClub(club)
            onLoaded(club)
        }
    })
}
