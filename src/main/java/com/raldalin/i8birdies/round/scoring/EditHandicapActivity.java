/*
 * Screen for editing one player's handicap in a round, in a plain mode or a tournament mode.
 * readIntent loads the round and builds a HandicapHelper, which supplies every value shown and
 * saves the result; setupViews wires the field, the HandicapKeyboard and the text views. Keyboard
 * input goes to onHandicapChanged and onHandicapConfirmed, and hiding the keyboard commits the
 * field through commitInput. In tournament mode the tournament is fetched first, and a tournament
 * with locked handicaps makes the field read-only; the DONE button validates the field text and
 * saves it.
 */
package com.raldalin.i8birdies.round.scoring;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2RequestData;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.HandicapInputListener;
import com.raldalin.i8birdies.activity.tournament.HandicapKeyboard;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.round.RoundUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class EditHandicapActivity extends BaseActivity implements HandicapInputListener {

    /**
     * Resources come from the application instance once, when the class is loaded.
     */
    private static final Resources resources = MyApplication.getInstance().getResources();

    private boolean forTournament;
    /**
     * round, tournament, roundHelper, keyboardShown, locked and defaultView have package access so
     * the nested listener classes can reach them.
     */
    Round round;
    Tournament tournament;
    HandicapHelper roundHelper;
    HandicapKeyboard keyboard;

    private TextView handicapField;
    private TextView playerHandicapView;
    private TextView tournamentHandicapView;

    private int iconPadding;
    private int femaleColor;
    private Drawable clearIcon;
    int normalColor;
    int grayColor;
    /**
     * Tracks whether the keyboard is meant to be open, so the focus listener reacts only to real
     * changes.
     */
    boolean keyboardShown;

    /**
     * Set from the loaded tournament's rules; while true the field cannot be edited and DONE just
     * goes back.
     */
    boolean locked;
    DefaultView defaultView;

    /**
     * Both starters open this screen for a result with request code 1; only this one sets the
     * tournament flag, which readIntent reads as false when absent.
     */
    public static void startForTournament(BaseActivity activity,
            LocalRoundId localRoundId, int playerIndex) {
        Intent intent = new Intent(activity, EditHandicapActivity.class);
        intent.putExtra("LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_FOR_TOURNAMENT", true);
        intent.putExtra("EXTRA_NAME_PLAYER_INDEX", playerIndex);
        activity.startForResult(intent, 1);
    }

    public static void startForPlayer(BaseActivity activity,
            LocalRoundId localRoundId, int playerIndex) {
        Intent intent = new Intent(activity, EditHandicapActivity.class);
        intent.putExtra("LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_PLAYER_INDEX", playerIndex);
        activity.startForResult(intent, 1);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onTitleBarButtonClicked(TitleBarButton button) {
        super.onTitleBarButtonClicked(button);
        if (button == TitleBarButton.DONE) {
            if (locked) {
                onBackPressed();
            } else {
                final String input = ViewHelper.getText(handicapField);
                // The prompt text means nothing was entered and is rejected; "N/A" saves no
                // handicap (null).
                if (DateRangeUtils.isEqual(input, getString(R.string.set_your_handicap))) {
                	ToastUtil.show(R.string.invalid_handicap_value);
                } else if (DateRangeUtils.isEqual(input, "N/A")) {
                    roundHelper.saveHandicap((String) null);
                } else {
                    // When the text ends with "*", as showTournamentHandicap leaves it, the
                    // asterisks are removed before the text is normalized and validated, so
                    // "12.3*" is checked as "12.3"; an invalid value only shows a toast and
                    // nothing is saved.
                    final String handicap = AppUtil.normalizeHandicap(Strings.isNullOrEmpty(input) == false
                            && input.endsWith("*") ? input.replace("*", "")
                            : input);
                    if (AppUtil.isValidHandicap(handicap)) {
                        roundHelper.saveHandicap(handicap);
                    } else {
                        ToastUtil.show(R.string.invalid_handicap_value);
                    }
                }
            }
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // readIntent must run before setupViews, which relies on round and roundHelper.
        readIntent();
        setupViews();
    }

    private void setupViews() {
        setTitleBar(getString(R.string.title_handicap),
                new TitleBarButton[] { TitleBarButton.DONE, TitleBarButton.BACK });

        setContentView(R.layout.activity_set_handicap);

        clearIcon = resources.getDrawable(R.drawable.clear);
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(),
                clearIcon.getMinimumHeight());
        iconPadding = ViewHelper.dpToPx(this, 4.0F);

        normalColor = resources.getColor(R.color.typical_text_color);
        grayColor = resources.getColor(R.color.list_item_text_tertiary);
        femaleColor = resources.getColor(R.color.female_text_color);

        handicapField = (TextView) ViewHelper.findView(this, R.id.handicap_field);
        handicapField.setOnClickListener(clickListener);
        handicapField.setOnFocusChangeListener(focusListener);
        roundHelper.attach(this, handicapField);

        playerHandicapView = (TextView) ViewHelper.findView(this,
                R.id.sub_title_handicap);
        tournamentHandicapView = (TextView) ViewHelper.findView(this,
                R.id.final_handicap_index_value);

        keyboard = (HandicapKeyboard) ViewHelper.findView(this, R.id.kb);
        keyboard.setListener(this);

        ((TextView) findViewById(R.id.title_text)).setText(forTournament ? R.string.set_your_handicap_tournament_hint
                : R.string.hcp_hint);
        ((TextView) findViewById(R.id.player_name)).setText(roundHelper.getPlayer()
                .getShortDisplayName());
        ((TextView) findViewById(R.id.player_handicap)).setText(String
                .valueOf((int) roundHelper.getCourseHandicap()));

        // Tournament mode hides the right title-bar item and fills its values only after
        // loadTournament answers; player mode hides the tournament rows and shows its values now.
        if (forTournament) {
            defaultView = (DefaultView) ViewHelper
                    .findView(this, R.id.loading_default);
            defaultView.setRetryHandler(new TournamentRetryHandler(this));
            loadTournament(round.getTournamentId());
            setViewVisibility(R.id.top_bar_title_right, View.GONE);
        } else {
            findViewById(R.id.sub_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sub_title_title_text)).setText(
                    R.string.handicap);
            findViewById(R.id.final_handicap).setVisibility(View.GONE);
            findViewById(R.id.final_handicap_graph).setVisibility(View.GONE);
            tournamentHandicapView.setVisibility(View.GONE);
            refreshHandicapText();
            // The starting value is the tournament handicap when no handicap is allowed and the
            // player's handicap otherwise, run through the same path as a keyboard confirmation.
            onInputFinished(null, roundHelper.allowsNoHandicap() ? roundHelper.getTournamentHandicap()
                    : roundHelper.getHandicap(), roundHelper.getPlayer().getGender());
        }
    }

    private void readIntent() {
        forTournament = getIntent().getBooleanExtra(
                "EXTRA_NAME_FOR_TOURNAMENT", false);
        final LocalRoundId localRoundId = (LocalRoundId) getIntent()
                .getSerializableExtra("LOCAL_ROUND_ID");
        round = RoundManager.instance.getRound(localRoundId);
        // An id that RoundManager cannot resolve throws NullPointerException here, before any view
        // is built.
        Preconditions.checkNotNull(round);
        // A missing player index reads as -1 and is passed to HandicapHelper as is.
        final int playerIndex = getIntent().getIntExtra(
                "EXTRA_NAME_PLAYER_INDEX", -1);
        roundHelper = new HandicapHelper(round, playerIndex);
        // The screen finishes when EVENT_EXIT_SCORING arrives (see onEvent).
        registerEvent("EVENT_EXIT_SCORING");
    }

    private void loadTournament(TournamentId tournamentId) {
        final GetTournament2RequestData req = new GetTournament2RequestData(
                tournamentId);
        req.setPlayerId(roundHelper.getPlayer().getId());
        ApiClient.send(req, new TournamentCallback(this, getRequestOwner(), defaultView));
    }

    final void refreshHandicapText() {
        // The tournament view shows the effective handicap, the handicap index or "N/A" when it is
        // empty, and the helper's note; when locked it also writes the tournament handicap into
        // the field and shows the final index row.
        if (forTournament) {
            tournamentHandicapView.setText(roundHelper.formatHandicap(roundHelper
                    .getEffectiveHandicap()));
            final String handicap = roundHelper.getHandicapIndex();
            playerHandicapView.setText(Strings.isNullOrEmpty(handicap) ? "N/A" : roundHelper.formatHandicap(handicap));
            ((TextView) findViewById(R.id.player_handicap_index_value))
                    .setText(roundHelper.getHandicapNote());
            if (locked) {
                showTournamentHandicap();
                findViewById(R.id.final_handicap_index).setVisibility(
                        View.VISIBLE);
            }
        } else {
            // The player view shows the effective handicap, or "N/A" when it is empty.
            final String handicap = roundHelper.getEffectiveHandicap();
            if (Strings.isNullOrEmpty(handicap)) {
                playerHandicapView.setText("N/A");
            } else {
                playerHandicapView.setText(roundHelper
                        .formatHandicap(handicap));
            }
        }
    }

    private void setKeyboardShown(boolean visible) {
        // keyboardShown is updated before clearFocus, so the focus-lost callback sees a matching
        // state and does not call back into this method.
        keyboardShown = visible;
        if (!visible) {
            handicapField.clearFocus();
            commitInput();
        }
        keyboard.postEnabledUpdate(visible);

    }

    final void commitInput() {
        final String input = ViewHelper.getText(handicapField);
        // Empty input, a lone "+", either gender placeholder from showGenderDefault or the prompt
        // text count as no entry and bring back the default display.
        if (Strings.isNullOrEmpty(input) || input.equals("+")
                || input.equals("+9.9~36.4")
                || input.equals("+9.9~40.4")
                || input.equals(getString(R.string.set_your_handicap))) {
            showDefaultHandicap();
            setClearIconVisible(false);
        } else {
            // Partial entries are completed to one decimal: a zero becomes "0.0", a whole number
            // gets ".0" and a trailing dot gets "0", so "12." becomes "12.0"; other text stays as
            // typed.
            if (HandicapFormat.isZero(input)) {
                applyHandicap("0.0");
            } else if (HandicapFormat.isWholeNumber(input)) {
                applyHandicap(input + ".0");
            } else if (input.endsWith(".")) {
                applyHandicap(input + "0");
            }
            // A locked field keeps the color and icon showTournamentHandicap gave it.
            if (!locked) {
                setClearIconVisible(true);
                handicapField.setTextColor(normalColor);
            }
        }
    }

    /**
     * Shows the tournament handicap read-only, in the female text color and with no clear icon,
     * with "*" appended after the formatted value.
     */
    private void showTournamentHandicap() {
        setClearIconVisible(false);
        handicapField.setText(roundHelper.formatHandicap(roundHelper
                .getTournamentHandicap()));
        handicapField.setTextColor(resources.getColor(R.color.female_text_color));
        handicapField.setEnabled(false);
        handicapField.append("*");
    }

    /**
     * When the helper allows no handicap the default is "N/A", which gets the clear icon and which
     * DONE saves as null; otherwise the prompt text is shown, which DONE rejects.
     */
    private void showDefaultHandicap() {
        if (roundHelper.allowsNoHandicap()) {
            setClearIconVisible(true);
            handicapField.setText("N/A");
            playerHandicapView.setText("N/A");
        } else {
            setClearIconVisible(false);
            handicapField.setText(R.string.set_your_handicap);
            playerHandicapView.setText(R.string.set_your_handicap);
        }
        handicapField.setTextColor(normalColor);
    }

    /**
     * Every applied value is formatted by the helper, then the side texts are refreshed so they
     * follow each change.
     */
    final void applyHandicap(String handicap) {
        setClearIconVisible(true);
        handicapField.setText(roundHelper.formatHandicap(handicap));
        handicapField.setTextColor(normalColor);
        refreshHandicapText();
    }

    /**
     * The field shows a gender-specific placeholder in the female text color with no clear icon;
     * commitInput treats both placeholders as no entry.
     */
    private void showGenderDefault(Gender gender) {
        setClearIconVisible(false);
        handicapField
        .setText(gender == Gender.FEMALE ? "+9.9~40.4"
                : "+9.9~36.4");
        handicapField.setTextColor(femaleColor);
    }

    private void setClearIconVisible(boolean visible) {
        // The clear icon sits at the right end of the field and is padded only when shown.
        handicapField.setCompoundDrawablePadding(visible ? iconPadding : 0);
        handicapField.setCompoundDrawables(null, null, visible ? clearIcon
                : null, null);
    }

    @Override
    public void onHandicapChanged(View keyboard, String input, Gender gender) {
        // Empty input shows the gender placeholder; anything else is applied at once.
        if (Strings.isNullOrEmpty(input)) {
            showGenderDefault(gender);
        } else {
            applyHandicap(input);
        }
    }

    @Override
    public void onHandicapConfirmed(View keyboard, String input, Gender gender) {
        // A locked field ignores the confirmed value, but the keyboard is closed and the field
        // committed in every case.
        if (!locked) {
            if (Strings.isNullOrEmpty(input)) {
                showDefaultHandicap();
            } else {
                applyHandicap(input);
            }
        }
        setKeyboardShown(false);
    }

    @Override
    protected void onEvent(String event, Bundle bundle) {
        super.onEvent(event, bundle);
        if ("EVENT_EXIT_SCORING".equals(event)) {
            finish();
        }
    }

    /** The starting value, handled as if the keyboard had just confirmed it. */
    private void onInputFinished(View keyboard, String input, Gender gender) {
        onHandicapConfirmed(keyboard, input, gender);
    }

    /** The retry of the tournament page reloads the tournament. */
    static final class TournamentRetryHandler implements ApiErrorHandler.RetryHandler {
        private final EditHandicapActivity activity;

        TournamentRetryHandler(EditHandicapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void retry() {
            activity.defaultView.showLoading();
            activity.loadTournament(activity.round.getTournamentId());
        }
    }

    /**
     * The tournament of the round: once loaded, the page shows the handicaps its rules give; a
     * tournament that locks handicaps keeps the field read-only.
     */
    static final class TournamentCallback implements ApiRequestListener {
        private final EditHandicapActivity activity;
        private final ProgressIndicator owner;
        private final DefaultView defaultView;

        TournamentCallback(EditHandicapActivity activity, ProgressIndicator owner, DefaultView defaultView) {
            this.activity = activity;
            this.owner = owner;
            this.defaultView = defaultView;
        }

        @Override
        public void onStart(ApiRequest request) {
            defaultView.showLoading();
        }

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            // A response arriving after the screen started finishing is dropped, so no views of a
            // closing screen are touched.
            if (activity.isFinishing()) {
                return;
            }
            // A missing or failed response shows the error state, whose retry goes through
            // TournamentRetryHandler.
            if (response == null || response.hasError()) {
                defaultView.showError();
                return;
            }
            GetTournament2ResponseData data = response.getApiResponseData();
            activity.tournament = data.getTournament();
            // locked is set before the texts are refreshed and the starting value is replayed, so
            // a locked tournament shows its handicap read-only and the replay does not apply the
            // value.
            activity.locked = RoundUtil.isHandicapLocked(activity.tournament);
            defaultView.hide();
            activity.refreshHandicapText();
            activity.onInputFinished(null, activity.roundHelper.getTournamentHandicap(),
                    activity.roundHelper.getPlayer().getGender());
        }
    }

    /** A tap on the field brings up the handicap keyboard, unless the handicap is locked. */
    static final class HandicapClickListener implements View.OnClickListener {
        private final EditHandicapActivity activity;

        HandicapClickListener(EditHandicapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (!activity.locked) {
                activity.setKeyboardShown(true);
            }
        }
    }

    /** The field taking focus brings up the keyboard; losing it commits the input. */
    static final class HandicapFocusListener implements View.OnFocusChangeListener {
        private final EditHandicapActivity activity;

        HandicapFocusListener(EditHandicapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only when focus and keyboardShown disagree, which stops the repeat call when
            // setKeyboardShown itself clears the focus.
            if (hasFocus != activity.keyboardShown && !activity.locked) {
                activity.setKeyboardShown(hasFocus);
            }
        }
    }

    /**
     * These listeners are built during field initialization, before onInit, so they exist when
     * setupViews attaches them.
     */
    private View.OnClickListener clickListener = new HandicapClickListener(this);

    private View.OnFocusChangeListener focusListener = new HandicapFocusListener(this);

}
