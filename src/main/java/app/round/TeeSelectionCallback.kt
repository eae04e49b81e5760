/*
 * Handles the upload of a tee change started from showTeeChooser. Progress is refreshed when the
 * block is sent and started again when it finishes. A failed round shows an update-failed toast.
 * Only a result without an error entry is applied to the local round and followed by the caller's
 * optional callback.
 */
package app.round

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.framework.StringIds

class TeeSelectionCallback(
    private val activity: BaseActivity,
    private val context: ScoringContext,
    private val callback: (() -> Unit)?
) : RoundMutatorUploadTask.OnBlockMutatorListener {

    override fun onBlockSent() {
        activity.refreshMainPresenter()
    }

    override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
        ToastUtil.showToastText(AppUtil.getString(StringIds.update_failed))
    }

    override fun onBlockMutatorResult(
        mutator: UpdateRounds2RequestData.RoundMutator,
        errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
        resultEntry: UpdateRounds2ResponseData.ResultEntry2?
    ) {
        // With an error entry, the local round is left unchanged and the callback is not run.
        if (errorEntry != null) return
        mutator.apply(
            UserManager.userId,
            context.round
        )
        // Runs only after the mutator has been applied, so the callback sees the new tee on the
        // round.
        callback?.invoke()
    }

    override fun onBlockFinished() {
        activity.startMainPresenter()
    }
}
