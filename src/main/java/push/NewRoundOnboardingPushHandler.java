/*
 * Handles onboarding round pushes by showing one invitation dialog at a time and queueing the
 * rest. handle() may make the round the playing one, notifies, and calls showOrQueue, which on the
 * main thread either shows a dialog or appends to waitingMessages. Pressing the button activates
 * the round. The upload result dismisses that dialog, and showNextDialog then shows the next
 * queued invitation or, once none is left, opens the round in pendingRoundId.
 */
package push;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import app.lifecycle.ActivityTracker;

import app.resources.ResourceIds;
import app.resources.ResourceIds4;

import app.dialog2.MessageDialog2;

import app.util.ThreadUtils;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.DialogProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.SpanStyler;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.NotificationUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.concurrent.Callable;

import java.util.List;

public class NewRoundOnboardingPushHandler {

    /**
     * Messages that arrived while a dialog was open or no activity was current, served from the
     * head in arrival order.
     */
    private List<PushMessage> waitingMessages = Lists.newArrayList();
    /**
     * Round from the latest upload result, opened once no invitation is left; cleared when
     * showOrQueue shows a dialog directly.
     */
    private LocalRoundId pendingRoundId = null;
    /**
     * The open invitation dialog, or null; while it is non-null, new messages are queued.
     */
    private FixedBottomDialog currentDialog;
    private Tournament pendingTournament;

    /**
     * Runs when the dialog button is pressed. Without network it only shows a toast and returns,
     * leaving the dialog open for another try.
     */
    private void uploadRound(final FixedBottomDialog dialog, final PushMessage message) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showStyledToastResource(ResourceIds4.network_unavailable);
            return;
        }
        DialogProgressIndicator progress = null;
        // The progress indicator is optional: with no current activity the listener callbacks skip
        // showing and hiding loading.
        final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        if (activity != null) {
            progress = activity.getMainPresenter();
        }

        final DialogProgressIndicator progressFinal = progress;
        RoundMutatorUploadTask.OnBlockMutatorListener listener = new RoundMutatorUploadTask.OnBlockMutatorListener() {
            @Override
            public void onBlockSent() {
                if (progressFinal != null) {
                    progressFinal.showLoading();
                }
            }

            @Override
            public void onBlockRoundFailed(LocalRoundId roundId) {
                // Loading is shown again after a failed round only while UploadManager still
                // reports RoundMutatorUploadTask as blocked.
                if (progressFinal != null && UploadManager.instance.isBlocked(RoundMutatorUploadTask.class)) {
                    progressFinal.showLoading();
                }
            }

            @Override
            public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator mutator, UpdateRounds2ResponseData.ErrorEntry2 errorEntry, UpdateRounds2ResponseData.ResultEntry2 resultEntry) {
                // Example: with invitation A showing and B queued, A's result stores A's round
                // here, dismisses A and shows B. B's result then overwrites it with B's round and,
                // with the queue empty, opens B. Only the last accepted round opens.
                pendingRoundId = resultEntry.getLocalRoundId();
                pendingTournament = resultEntry.getTournament();
                RoundManager.INSTANCE.setAutoShareToFeedEnabled(false);
                StatisticsUtil.recordRoundPlayers(resultEntry.getPlayerIds(), true);
                dialog.dismiss();
                showNextDialog();
            }

            @Override
            public void onBlockFinished() {
                if (progressFinal != null) {
                    progressFinal.hideLoading();
                }

            }
        };
        RoundManager.INSTANCE.activateRound(message.getLocalRoundId(), IabManager.instance.isPremium(), listener);

        // The club is fetched only when the push names one ClubManager lacks. A null club in the
        // reply unfollows that id instead of saving it.
        if (message.getClubId() != null && ClubManager.INSTANCE.getClubBrief(message.getClubId()) == null) {
            ApiManager.sendRequest(new GetClub2RequestData(message.getClubId()), new ActivityApiCallback() {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetClub2ResponseData data = (GetClub2ResponseData) response.getApiResponseData();
                    if (data.getClub() == null) {
                        ClubManager.INSTANCE.unfollowClub(message.getClubId());
                    } else {
                        ClubManager.INSTANCE.saveClub(data.getClub());
                    }
                }
            });
        }
    }

    private void showNextDialog() {
        currentDialog = null;
        if (waitingMessages.isEmpty()) {
            if (pendingRoundId != null) {
                // The Callable is invoked at once, so the round opens synchronously on the current
                // activity.
                new Callable<Object>() {
                    @Override
                    public Object call() {
                        RoundUtil.openRound((BaseActivity) ActivityTracker.getCurrentActivity(), pendingRoundId);
                        return null;
                    }
                }.call();
            }
            return;
        }
        PushMessage message = waitingMessages.remove(0);
        showInvitationDialog(message);
    }

    private void showInvitationDialog(final PushMessage message) {
        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        // Nothing is shown when there is no current activity or the skill level is loaded. In that
        // case currentDialog stays unchanged and the message is not queued.
        if (activity != null && !AppUtil.isSkillLevelLoaded()) {
            MessageDialog2 dialog = new MessageDialog2(activity)
                    .setIconRes(ResourceIds.round_invitation_icon)
                    .setButtonText(AppUtil.getString(ResourceIds4.invitation_button))
                    .setMessage(SpanStyler.applySpansByPattern(new String[]{message.getRoundCreatorName()}, AppUtil.getFormattedString(ResourceIds4.round_invitation_message, new Object[]{message.getRoundCreatorName()}), new StyleSpan[]{new StyleSpan(Typeface.BOLD)}));
            final FixedBottomDialog fixedBottomDialog = dialog.create();
            // The listener passes on the clicked dialog, which uploadRound dismisses once the
            // round result arrives.
            dialog.setListener(clickedDialog -> uploadRound(clickedDialog, message));

            fixedBottomDialog.show();
            currentDialog = fixedBottomDialog;
        }
    }

    public void showOrQueue(final PushMessage message) {
        ThreadUtils.runOnMainThread(() -> {
            BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
            // While a dialog is open or no activity is current, the message is queued, except when
            // round uploads are blocked, in which case it is dropped.
            if (currentDialog != null || activity == null) {
                if (!UploadManager.instance.isBlocked(RoundMutatorUploadTask.class)) {
                    JkLog.logInfo("NewRoundForOnbordingPushHandler", "addToWaitingMessages");
                    waitingMessages.add(message);
                }
            } else {
                // A dialog shown straight away starts a new chain, so a round kept from earlier
                // results is forgotten.
                pendingRoundId = null;
                JkLog.logInfo("NewRoundForOnbordingPushHandler", "showInvitationDialog");
                showInvitationDialog(message);
            }
        });
    }

    public void processWaitingMessages() {
        ThreadUtils.runOnMainThread(()-> {
            // Takes at most one message per call, and only with no dialog open. showOrQueue may
            // queue it again, this time at the tail.
            if (currentDialog == null && !waitingMessages.isEmpty()) {
                showOrQueue(waitingMessages.remove(0));
            }
        });
    }

    public void handle(Context context, PushMessage message) {
        try {
            LocalRoundId localRoundId = message.getLocalRoundId();
            RoundManager roundManager = RoundManager.INSTANCE;
            if (roundManager.getPlayingRoundId() == null) {
                roundManager.setPlayingRoundId(localRoundId);
            }
            NotificationUtil.sendPushNotification(context, message);
            showOrQueue(message);
        } catch (Exception e) {
            JkLog.logError(e.getMessage());
        }
    }
}
