/*
 * Re-fetches one locally stored round named by a push message and applies the result only when the
 * server reports a newer revision: a canceled round is removed locally, and otherwise the returned
 * round is saved. Rounds not stored locally and failed requests are ignored without a retry. The
 * request is sent synchronously on the calling thread.
 */
package push;

import android.content.Context;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.RoundManager;

public class RoundRefresher {

    public void refreshRound(Context context, PushMessage message) {
        LocalRoundId roundId = message.getLocalRoundId();
        RoundManager roundManager = RoundManager.INSTANCE;
        Round round = roundManager.getRound(roundId);
        if (round == null) {
            return;
        }

        // Passing the local revision lets the server decide whether it has anything newer.
        ApiRequest request = CommonApiRequestUtil.createRequest(new GetRoundRequestData(roundId, round.getRevision()));
        ApiResponse response = ApiRequestClient.send(request);
        if (response.hasError()) {
            return;
        }
        GetRoundResponseData responseData = (GetRoundResponseData) response.getApiResponseData();
        // With no new revision the local round is left untouched, even when the round is canceled.
        if (responseData.isNewRevision()) {
            if (responseData.isCanceled()) {
                roundManager.notifyRoundDeleted(roundId, false, true);
            } else {
                roundManager.saveRound(responseData.getRound(), true);
            }
        }
    }

}
