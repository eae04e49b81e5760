/*
 * Shows which players have confirmed a round's scores and, when the current user may still
 * confirm, a confirm button. bindRound stores the round, attaches the button listener and builds
 * the summary; updateRound swaps in new data and rebuilds it. A tap goes through confirmRound to
 * RoundManager, and ConfirmRoundCallback drives the activity's loading indicator, applies the
 * returned mutator to the round held in roundInfo and rebuilds the summary.
 */
package com.raldalin.i8birdies.round.scorecard.scores;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.util.ToastUtil;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.listener.RoundBindable;
import com.raldalin.i8birdies.round.listener.RoundRefreshable;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

public class ScoresBottomView extends RelativeLayout implements RoundBindable<RoundData>, RoundRefreshable<RoundData> {

    private TextView summaryText;
    private View confirmButton;
    /**
     * Round data shown now; package access lets ConfirmRoundCallback apply the mutator to this
     * same round.
     */
    RoundData roundInfo;

    public ScoresBottomView(Context context) {
        super(context);
        init(context);
    }

    public ScoresBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoresBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.scores_bottom_layout, this);
        summaryText = (TextView) ViewHelper.findView(this, R.id.summary_text);
        confirmButton = ViewHelper.findView(this, R.id.add_score_button);
    }

    @Override
    public void bindRound(RoundData round) {
        this.roundInfo = round;

        // A read-only round hides both views; nothing later sets the summary visible again, and
        // updateSummary keeps the button hidden for such a round.
        if (HoleDisplayHelper.isReadOnly(round.round)) {
            confirmButton.setVisibility(GONE);
            summaryText.setVisibility(GONE);
        }

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        updateSummary();
    }

    @Override
    public void updateRound(RoundData newData) {
        this.roundInfo = newData;
        updateSummary();
    }

    /**
     * The context must be a BaseActivity; the callback uses it for the loading indicator.
     */
    final void confirmRound() {
        BaseActivity activity = (BaseActivity) getContext();
        RoundManager.instance.confirmRound(roundInfo.round, new ConfirmRoundCallback(this, activity));
    }

    final void updateSummary() {
        Round round = roundInfo.round;

        List<PlayerId> playerIds = round.getPlayerIds();
        PlayerId uid = UserManager.instance.getCurrentPlayerId();

        boolean showButton = false; // defaultly hidden

        // The button's visibility is settled by round kind: read-only rounds never show it,
        // scorekeeper rounds depend on public or private scorekeeping, and other rounds show it
        // whenever the current player is in the round and not yet confirmed, finished or not.
        if (HoleDisplayHelper.isReadOnly(round)) {
            // confirmation stays hidden
        } else if (HoleDisplayHelper.isScorekeeperRound(round)) {
            if (HoleDisplayHelper.isPublicScorekeeper(round)) {
                // In a finished public scorekeeper round the first entry of getConfirmed() is set
                // to true and the button stays hidden; an unfinished one shows the button to
                // anyone.
                if (round.isFinished()) {
                    round.getConfirmed().set(0, true);
                } else {
                    showButton = true;
                }
            } else {
                // A private scorekeeper round offers the button only to a player of the round who
                // has not confirmed, and only once the round is finished.
                if (playerIds.contains(uid)) {
                    if ( ! round.isPlayerConfirmed(uid)) {
                        if (round.isFinished()) {
                            showButton = true;
                        }
                    }
                }
            }
        } else {
            if (playerIds.contains(uid) && !round.isPlayerConfirmed(uid)) {
                showButton = true;
            }
        }

        // Stays the "you" string when either list is empty or nobody resolves as confirmed.
        String name = getResources().getString(R.string.you);

        List<Boolean> confirmed = round.getConfirmed();

        if (!CollectionUtil.isEmpty(playerIds) && !CollectionUtil.isEmpty(confirmed)) {
            StringBuilder sb = null;

            int sz = playerIds.size();
            // Confirmation flags line up with playerIds by index and are read through
            // CollectionUtil.get with Boolean.FALSE as the fallback; ids AppUtil cannot resolve
            // are skipped.
            for (int i = 0; i < sz; ++i) {
                final PlayerId playerId = playerIds.get(i);
                final Player player = AppUtil.getPlayer(playerId);
                if (player != null) {
                    Boolean bval = CollectionUtil.get(confirmed, i, Boolean.FALSE);
                    if (bval != null && bval.booleanValue() == true) {
                        String shortPlayerName = player.getShortDisplayName();
                        // Names of 12 or more characters are cut to their first 9 plus "...", so a
                        // 15-character name shows as 12 characters; an 11-character name is kept
                        // whole.
                        if (shortPlayerName.length() >= 12) {
                            shortPlayerName = shortPlayerName.substring(0, 9) + "...";
                        }
                        if (sb == null) {
                            sb = new StringBuilder(shortPlayerName);
                        } else {
                            sb.append(", ").append(shortPlayerName);
                        }
                    }
                }
            }

            if (sb != null) {
                name = sb.toString();
            }
        }

        confirmButton.setVisibility(showButton ? VISIBLE : GONE);

        // The names, or "you", are put into the confirm_scores text and that part is highlighted
        // in the tertiary text color.
        String str = getResources().getString(R.string.confirm_scores, name);
        AppUtil.setHighlightedText(summaryText, str, name, R.color.list_item_text_tertiary);
    }

    /** The confirm button: sends the confirmation of the round. */
    static final class ConfirmClickListener implements View.OnClickListener {

        private final ScoresBottomView view;

        ConfirmClickListener(ScoresBottomView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.confirmRound();
        }
    }

    /**
     * Shows the activity's loading indicator while the confirmation is sent; on a result the
     * confirmation is applied to the shown round and the summary is refreshed, on a failure a toast
     * tells the user.
     */
    static final class ConfirmRoundCallback implements RoundMutatorUploadTask.OnBlockMutatorListener {

        private final ScoresBottomView view;
        private final BaseActivity activity;

        ConfirmRoundCallback(ScoresBottomView view, BaseActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        @Override
        public void onBlockSent() {
            activity.showLoading();
        }

        @Override
        public void onBlockRoundFailed(LocalRoundId localRoundId) {
            activity.hideLoading();
            ToastUtil.showToastResource(R.string.failed_send_data);
        }

        @Override
        public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator mutator,
                UpdateRounds2ResponseData.ErrorEntry2 error, UpdateRounds2ResponseData.ResultEntry2 result) {
            // The mutator is applied with the current user id only when the server reported no
            // error; the summary is rebuilt in both cases.
            if (error == null) {
                mutator.apply(UserManager.instance.getUserId(), view.roundInfo.round);
            }
            view.updateSummary();
        }

        @Override
        public void onBlockFinished() {
            activity.hideLoading();
        }
    }
}
