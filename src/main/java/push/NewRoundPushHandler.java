/*
 * Shows round-invitation pushes one at a time as a join/decline dialog on the current activity,
 * and queues any that arrive while one is open. handlePush runs on the main thread and either
 * opens the dialog or appends the message to waitingMessages. Each dialog's dismiss listener shows
 * the next queued message. Once the queue is empty, it opens the round recorded by a successful
 * join. Join and decline both send a round mutation through RoundManager, whose callbacks drive a
 * progress indicator and dismiss the invitation when a result arrives.
 */
package push;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;

import app.dialog2.ItemClickListener;
import app.dialog2.ListDialog;
import app.lifecycle.ActivityTracker;
import com.raldalin.i8birdies.R;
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
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.NotificationUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import java.util.concurrent.Callable;


import java.util.List;

public class NewRoundPushHandler {

    /**
     * Set only after show() and cleared in the dismiss listener, so null means no invitation is on
     * screen; handlePush and processWaitingMessages use it to choose between showing and queueing.
     */
    private ListDialog dialog;
    /**
     * FIFO of pushes that arrived while a dialog was up; only touched from main-thread runnables
     * and the dismiss listener.
     */
    private List<PushMessage> waitingMessages = Lists.newArrayList();
    /**
     * Round joined during the current chain of dialogs. handlePush resets it only when starting a
     * fresh chain, so a join stays pending while later queued invitations are shown.
     */
    private LocalRoundId lastRoundId = null;
    private Tournament tournament;

    /**
     * With no network it returns after a toast and leaves the invitation open. Otherwise it
     * activates the round: the indicator spans onBlockSent to onBlockFinished, and a result
     * records the joined round and dismisses the invitation. A failure closes the invitation only
     * when the round mutator upload is blocked; otherwise it stays open for another try.
     */
    private void joinRound(final Dialog dialog, final PushMessage message) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showStyledToastResource(R.string.network_unavailable);
            return;
        }
        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        // Null when no activity is tracked, which the callbacks check before showing or hiding
        // progress.
        final DialogProgressIndicator indicator = activity != null ? activity.getMainPresenter() : null;
        RoundManager.INSTANCE.activateRound(message.getLocalRoundId(), IabManager.instance.isPremium(),
                new RoundMutatorUploadTask.OnBlockMutatorListener() {
                    @Override
                    public void onBlockSent() {
                        if (indicator != null) {
                            indicator.show();
                        }
                    }

                    @Override
                    public void onBlockRoundFailed(LocalRoundId localRoundId) {
                        if (UploadManager.instance.isBlocked(RoundMutatorUploadTask.class)) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator roundMutator,
                            UpdateRounds2ResponseData.ErrorEntry2 errorEntry,
                            UpdateRounds2ResponseData.ResultEntry2 resultEntry) {
                        // Set before dismiss() so the dismiss listener finds the round to open
                        // when no other invitation is waiting.
                        lastRoundId = resultEntry.getLocalRoundId();
                        tournament = resultEntry.getTournament();
                        RoundManager.INSTANCE.setAutoShareToFeedEnabled(false);
                        StatisticsUtil.trackRoundPlayerResponse(resultEntry.getPlayerIds(), true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBlockFinished() {
                        if (indicator != null) {
                            indicator.dismiss();
                        }
                    }
                });

        // Runs right after activation is requested, independent of its outcome. An uncached club
        // is fetched; a response without a club unfollows that id, otherwise the club is saved
        // locally.
        if (message.getClubId() != null) {
            if (ClubManager.INSTANCE.getClubBrief(message.getClubId()) == null) {
                ApiManager.sendRequest(new GetClub2RequestData(message.getClubId()), new ActivityApiCallback() {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        GetClub2ResponseData responseData = (GetClub2ResponseData) response.getApiResponseData();
                        if (responseData.getClub() == null) {
                            ClubManager.INSTANCE.unfollowClub(message.getClubId());
                        } else {
                            ClubManager.INSTANCE.saveClub(responseData.getClub());
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancel only closes the confirmation, leaving the invitation open for another choice. Index 1
     * is the second label, R.string.decline.
     */
    private void confirmDecline(final Dialog dialog, final PushMessage message) {
        final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        DialogUtil.showConfirmDialog(activity, R.string.decline_round_confirm, R.string.CANCEL, R.string.decline, new ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialogInner, int which) {
                // The confirmation always closes first; a logged-out tap also closes the
                // invitation, which still drains the queue through its dismiss listener.
                dialogInner.dismiss();
                if (!UserManager.instance.isLoggedIn()) {
                    dialog.dismiss();
                    return;
                }
                if (which == 1) {
                    // Without network only a toast is shown; the invitation stays open.
                    if (!AppUtil.isNetworkConnected()) {
                        ToastUtil.showStyledToastResource(R.string.network_unavailable);
                        return;
                    }
                    final BaseActivity currentActivity = activity;
                    final DialogProgressIndicator indicator = currentActivity != null ? currentActivity.getMainPresenter() : null;

                    // Same callback shape as joinRound, but a result also tracks the response as a
                    // decline instead of an acceptance.
                    RoundManager.INSTANCE.declineRound(message.getLocalRoundId(), new RoundMutatorUploadTask.OnBlockMutatorListener() {
                        @Override
                        public void onBlockSent() {
                            if (indicator != null) {
                                indicator.show();
                            }
                        }

                        @Override
                        public void onBlockRoundFailed(LocalRoundId localRoundId) {
                            if (UploadManager.instance.isBlocked(RoundMutatorUploadTask.class)) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator mutator,
                                UpdateRounds2ResponseData.ErrorEntry2 errorEntry,
                                UpdateRounds2ResponseData.ResultEntry2 resultEntry) {
                            dialog.dismiss();
                            // Declining the round currently being played also clears it as the
                            // playing round.
                            if (RoundUtil.isPlayingRound(message.getLocalRoundId())) {
                                RoundManager.INSTANCE.clearPlayingRound();
                            }
                            StatisticsUtil.trackRoundPlayerResponse(resultEntry.getPlayerIds(), false);
                        }

                        @Override
                        public void onBlockFinished() {
                            if (indicator != null) {
                                indicator.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * With no tracked activity it returns before building anything, so the message is dropped and
     * the dialog field stays null. The body text switches to the in-round variant when a round is
     * already playing. Label order (join, decline) defines the indices 0 and 1 handled in the
     * switch.
     */
    private void showInvitationDialog(final PushMessage message) {
        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }

        final Resources resources = activity.getResources();
        String detail;
        detail = resources.getString(RoundManager.INSTANCE.getPlayingRoundId() == null ? R.string.round_invitation_message : R.string.round_invitation_message_in_round, message
                .getRoundCreatorName(), message.getClubName());
        ListDialog invitationDialog = new ListDialog(activity, resources.getString(R.string.round_invitation_title, message.getRoundCreatorName()), detail, new int[]{ R.string.join, R.string.decline },
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int which) {
                        if (!UserManager.instance.isLoggedIn()) {
                            dialog.dismiss();
                            return;
                        }
                        switch (which) {
                            case 0:
                                joinRound(dialog, message);
                                break;
                            case 1:
                                confirmDecline(dialog, message);
                                break;
                            default:
                                break;
                        }
                    }
                });
        invitationDialog.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        invitationDialog.hideCloseButton();
        // With no close button and no cancel, the dialog closes only through join or decline
        // outcomes or the logged-out check.
        invitationDialog.setCancelable(false);
        invitationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Cleared before showing the next one, because showInvitationDialog assigns the
                // field again after show().
                dialog = null;
                if (!waitingMessages.isEmpty()) {
                    // Queued invitations are shown back to back before any joined round is opened.
                    PushMessage nextMessage = waitingMessages.remove(0);
                    showInvitationDialog(nextMessage);
                } else if (lastRoundId != null) {
                    // The Callable is invoked inline, so openRound runs synchronously inside
                    // onDismiss.
                    new Callable() {
                        @Override
                        public Object call() {
                            RoundUtil.openRound((BaseActivity) ActivityTracker.getCurrentActivity(), lastRoundId);
                            return null;
                        }
                    }.call();
                }
            }
        });
        invitationDialog.show();
        dialog = invitationDialog;
    }

    /**
     * On the main thread, it shows the message when nothing is open and an activity exists.
     * Otherwise it queues the message unless the round mutator upload is blocked, in which case
     * the message is dropped. A message that arrives with no activity is queued and can be
     * replayed later by processWaitingMessages.
     */
    public void handlePush(final PushMessage message) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
                if (dialog == null && activity != null) {
                    lastRoundId = null;
                    JkLog.logInfo("NewRoundPushHandler", "showInvitationDialog");
                    showInvitationDialog(message);
                } else if (!UploadManager.instance.isBlocked(RoundMutatorUploadTask.class)) {
                    JkLog.logInfo("NewRoundPushHandler", "addToWaitingMessages");
                    waitingMessages.add(message);
                }
            }
        });
    }

    public void processWaitingMessages() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Replays only the head message, and through handlePush, so it is re-queued if the
                // conditions still block showing it. The rest are drained by the dismiss listener.
                if (dialog == null && !waitingMessages.isEmpty()) {
                    PushMessage msg = waitingMessages.remove(0);
                    handlePush(msg);
                }
            }
        });
    }

    public void openRoundFromPush(Context context, PushMessage message) {
        LocalRoundId roundId = message.getLocalRoundId();
        RoundManager roundManager = RoundManager.INSTANCE;
        // An existing playing round is never replaced by the pushed one.
        if (roundManager.getPlayingRoundId() == null) {
            roundManager.setPlayingRoundId(roundId);
        }
        NotificationUtil.sendPushNotification(context, message);
        HomeActivity.addPushMessage(message);
    }

}
