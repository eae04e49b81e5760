/*
 * Lets the user choose how strokes are given in a round: none, by handicap, or custom. The round
 * comes from a local id or a serialized extra and is handed to GivingStrokeController, which owns
 * the player list and the changes. The controller is reached through its listener interface and
 * the two action-text listeners. Each change ends in onStrokesChanged, which redraws the status
 * and action texts from the controller's current stroke mode. The confirm button in the title bar
 * asks the controller to save.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.IntroductionUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class GivingStrokeActivity extends BaseActivity implements GivingStrokeListener {
    /**
     * Package-private so the click listener classes can call the controller; it stays null when
     * the round cannot be found.
     */
    GivingStrokeController controller;
    private TextView actionText;
    private TextView statusText;
    /**
     * Fixed once in onCreateContent; it decides the title bar buttons, whether the action text is
     * shown and whether the list adapter allows editing.
     */
    private boolean finished;

    /**
     * Created with the activity but reads activity.controller only on click, which is after
     * onCreateContent has set it.
     */
    private View.OnClickListener noStrokesListener = new NoStrokesClickListener(this);
    private View.OnClickListener handicapListener = new HandicapClickListener(this);

    /**
     * Opens this screen for a result with request code 1, keeping whatever extras the caller
     * already put in the intent.
     */
    static void launch(BaseActivity activity, Intent intent) {
        intent.setClass(activity, GivingStrokeActivity.class);
        activity.startForResult(intent, 1);
    }

    /**
     * A round counts as read-only if it is completed, read-only, not playable or finished; any one
     * of these is enough.
     */
    static boolean isReadOnlyRound(Round round) {
        return HoleDisplayHelper.isCompletedRound(round)
                || HoleDisplayHelper.isReadOnly(round) || !HoleDisplayHelper.isPlayable(round)
                || round.isFinished();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        Round round;
        // A local id takes priority: the introduction id gives the built-in round, and any other
        // id is looked up in RoundManager. Without an id, a serialized round extra is used.
        LocalRoundId localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
        if (localRoundId != null) {
            if (HoleDisplayHelper.isIntroductionRound(localRoundId)) {
                round = IntroductionUtil.getIntroductionRound();
            } else {
                round = RoundManager.instance.getRound(localRoundId);
            }
        } else {
            round = (Round) getIntent().getSerializableExtra("EXTRA_NAME_ROUND");
        }

        if (round == null) {
            // Returns before setContentView, so no views are built; the alert's listener closes
            // the screen.
            DialogUtil.showAlert(this, R.string.round_not_exist_error, new ErrorDialogListener(this));
            return;
        }
        controller = new GivingStrokeController(this, round);

        finished = isReadOnlyRound(round);
        if (finished) {
            setupTitleBar(getString(R.string.giving_strokes), new TitleBarButton[]{TitleBarButton.CLOSE});
        } else {
            // An editable round gets Back plus a Confirm button; onTitleBarItemClick recognizes
            // Confirm by its string resource id.
            setupTitleBar(getString(R.string.giving_strokes), new TitleBarButton[]{TitleBarButton.BACK,
                    TitleBarButton.fromResId(R.string.confirm)});
        }

        setContentView(R.layout.giving_stroke_activity);
        AdapterLinearLayout menuLayout = (AdapterLinearLayout) ViewHelper.findView(this, R.id.layout);
        actionText = (TextView) ViewHelper.findView(this, R.id.text_strokeAction);
        // In read-only mode the action text is hidden, so the user can only read the stroke
        // status.
        actionText.setVisibility(finished ? View.GONE : View.VISIBLE);
        statusText = (TextView) ViewHelper.findView(this, R.id.text_strokeStatus);

        GivingStrokeListAdapter menuAdapter = new GivingStrokeListAdapter(controller, this, finished);
        menuAdapter.setPlayers(controller.players);
        menuLayout.setAdapter(menuAdapter);

        TextView notice = (TextView) findViewById(R.id.giving_stroke_notice);
        // The notice is HTML-formatted with the round's hole count filled in.
        notice.setText(Html.fromHtml(getString(R.string.giving_stroke_max_notice, round.getHoleCount())));

        controller.bindLayout(menuLayout);
        // Only this first draw passes the finished flag. Later redraws through refresh pass false,
        // but in a finished round the action text is already hidden.
        updateStrokeUi(finished);
    }

    final void refresh() {
        updateStrokeUi(false);
    }

    private void updateStrokeUi(boolean readOnly) {
        // NO_STROKES and CUSTOM both offer "use handicap" with the same listener; only BY_HANDICAP
        // offers to disable strokes.
        StrokeMode mode = controller.getStrokeMode();
        switch (mode) {
            case NO_STROKES:
                statusText.setText(R.string.no_strokes);
                actionText.setText(R.string.giving_stroke_use_handicap);
                // In read-only mode no listener is attached to the action text.
                if (!readOnly) {
                    actionText.setOnClickListener(noStrokesListener);
                }
                break;
            case BY_HANDICAP:
                statusText.setText(R.string.by_handicap);
                actionText.setText(R.string.disable_strokes);
                if (!readOnly) {
                    actionText.setOnClickListener(handicapListener);
                }
                break;
            case CUSTOM:
                statusText.setText(R.string.custom);
                actionText.setText(R.string.giving_stroke_use_handicap);
                if (!readOnly) {
                    actionText.setOnClickListener(noStrokesListener);
                }
                break;
        }
    }

    @Override
    public void onStrokesChanged() {
        refresh();
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton titleBarButton) {
        // super runs first so the base class handles the Back and Close buttons; Confirm is
        // handled only here.
        super.onTitleBarItemClick(titleBarButton);
        if (titleBarButton.resId == R.string.confirm) {
            // Only the Confirm button saves the stroke choices through the controller; Back leaves
            // without saving here.
            controller.editStrokes();
        }
    }

    /** "Use handicap": strokes from the players' handicaps. */
    static final class NoStrokesClickListener implements View.OnClickListener {
        private final GivingStrokeActivity activity;

        NoStrokesClickListener(GivingStrokeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.controller.useHandicap();
        }
    }

    /** "Disable strokes": the round gives no strokes. */
    static final class HandicapClickListener implements View.OnClickListener {
        private final GivingStrokeActivity activity;

        HandicapClickListener(GivingStrokeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.controller.disableStrokes();
        }
    }

    /** The round is gone: the screen closes once the alert is dismissed. */
    static final class ErrorDialogListener implements app.dialog2.ItemClickListener {
        private final GivingStrokeActivity activity;

        ErrorDialogListener(GivingStrokeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.app.Dialog dialog, int which) {
            // Any button on the alert closes the screen, since there is no round to show.
            activity.finish();
        }
    }
}
