/*
 * Static helpers shared by the tournament screens. They check typed handicap strings, format dates
 * and text, and filter leaderboard briefs by enabled type. They also share codes or links through
 * the system chooser and build confirmation, item and date-picker dialogs. The update methods each
 * build an UpdateTournamentSettingRequestData for the tournament's id and send it through
 * sendUpdate, which reports the change and closes the editing screen.
 */
package com.raldalin.i8birdies.activity.tournament;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData.LeaderboardBrief2;
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSettingRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.create.CreateTournamentSummaryActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.util.DialogUtil;

import java.util.Calendar;
import java.util.List;

import app.date.DateDialogUtil;
import app.dialog2.ItemClickListener;
import app.dialog2.MessageDialog2;
import app.lifecycle.ActivityTracker;

/**
 * Static helpers of the tournament screens: handicap input checks, dates, sharing, confirmation
 * dialogs and the updates of an existing tournament's setting.
 */
public final class HandicapFormat {

    /**
     * The class has only static members and is never instantiated.
     */
    private HandicapFormat() {
    }

    // ---- handicap input ----

    /** Input that is not empty but no number, such as a lone sign or point. */
    public static boolean isInvalid(String input) {
        // An empty or null input is not flagged, so a cleared field counts as valid.
        if (Strings.isNullOrEmpty(input)) {
            return false;
        }
        try {
            // Float.parseFloat throws on "-" or ".", which makes those inputs invalid, and accepts
            // "2.5" or "-3".
            Float.parseFloat(input);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** A whole number gets a decimal part appended. */
    public static boolean needsSuffix(String input) {
        // True for "12" or "-3", and false for "12.5" or null.
        return isWholeNumber(input);
    }

    public static boolean isZero(String input) {
        // This guard keeps parseFloat from running on input that would throw; an empty input is
        // not zero.
        if (isInvalid(input) || Strings.isNullOrEmpty(input)) {
            return false;
        }
        // "0", "0.0" and "-0" all count as zero, because -0f == 0f.
        return Float.parseFloat(input) == 0f;
    }

    public static boolean isWholeNumber(String input) {
        // The whole string must be an optional sign followed by digits: "+4" matches, while "4.0"
        // and "" do not.
        return input != null && input.matches("[+-]?\\d+");
    }

    // ---- text ----

    public static String formatStartInfo(String startInfo) {
        // A null start info becomes "", and any surrounding whitespace is removed.
        return Strings.nullToEmpty(startInfo).trim();
    }

    public static String formatDate(long time) {
        return DateDialogUtil.formatDate(time);
    }

    public static String getDateText(Tournament tournament) {
        return DateDialogUtil.formatRange(tournament.getDuration());
    }

    /** The briefs whose type is enabled, in the order given. */
    public static List<LeaderboardBrief2> filterLeaderboardBriefs(List<TournamentLeaderboardType2> enabledTypes,
            List<LeaderboardBrief2> briefs) {
        List<LeaderboardBrief2> result = Lists.newArrayList();
        // The result is always a new list, and it is empty when either argument is null.
        if (briefs == null || enabledTypes == null) {
            return result;
        }
        for (LeaderboardBrief2 brief : briefs) {
            if (enabledTypes.contains(brief.getType())) {
                result.add(brief);
            }
        }
        return result;
    }

    public static boolean isSummaryOpened() {
        return ActivityTracker.hasActivity(CreateTournamentSummaryActivity.class);
    }

    // ---- sharing ----

    public static void shareCode(Activity activity, String code) {
        // A shared code gets a chooser titled with a fixed string; a shared URL gets a chooser
        // with no title.
        share(activity, code, activity.getString(R.string.tournament_share_code));
    }

    public static void shareUrl(Activity activity, String url) {
        share(activity, url, null);
    }

    private static void share(Activity activity, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser lets the user pick a sharing app each time instead of using a default.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    // ---- dialogs ----

    private static void showConfirm(Activity activity, CharSequence title, CharSequence message,
            String button, MessageDialog2.DialogListener listener) {
        // No dialog is shown for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        MessageDialog2 dialog = new MessageDialog2(activity);
        // A null title or message is simply not set on the dialog.
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setButtonText(button);
        // Every confirmation has a cancel button next to the given action button.
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setListener(listener);
        dialog.build().show();
    }

    public static void showEndTournamentDialog(Activity activity, MessageDialog2.DialogListener listener) {
        showConfirm(activity, activity.getString(R.string.finish_tournament_title),
                activity.getString(R.string.finish_tournament_message),
                activity.getString(R.string.finish_tournament_button), listener);
    }

    public static void showDeleteTournamentDialog(Activity activity, MessageDialog2.DialogListener listener) {
        showConfirm(activity, null, activity.getString(R.string.deleteTournamentMessage),
                activity.getString(R.string.delete_confirm_button), listener);
    }

    public static void showQuitTournamentDialog(Activity activity, MessageDialog2.DialogListener listener) {
        showConfirm(activity, null, activity.getString(R.string.are_you_sure_to_quit),
                activity.getString(R.string.ok), listener);
    }

    /** Asks before inviting again a player already invited, pending or declined. */
    public static void showConfirmDialog(Activity activity, MessageDialog2.DialogListener listener) {
        // Shows the same text and button as showResendDialog.
        showResendDialog(activity, listener);
    }

    public static void showResendDialog(Activity activity, MessageDialog2.DialogListener listener) {
        showConfirm(activity, null, activity.getString(R.string.edit_resend_email),
                activity.getString(R.string.ok), listener);
    }

    public static void playRound(Activity activity, MessageDialog2.DialogListener listener) {
        // The play_round string serves as both the message and the button text.
        showConfirm(activity, null, activity.getString(R.string.play_round),
                activity.getString(R.string.play_round), listener);
    }

    public static void showInvalidHandicapDialog(Activity activity) {
        DialogUtil.showAlertText(activity, activity.getString(R.string.invalid_handicap_value));
    }

    /** The listener gets the position: 0, 1 or 2 for one, two or three best balls. */
    public static void showBestBallCountDialog(Activity activity, ItemClickListener listener) {
        DialogUtil.showItemsDialog(activity,
                Lists.newArrayList(R.string.one_best_ball, R.string.two_best_ball, R.string.three_best_ball),
                listener);
    }

    public static void showDatePicker(Activity activity, int titleResId, long time,
            DatePickerDialog.OnDateSetListener listener) {
        createDatePicker(activity, titleResId, time, listener).show();
    }

    public static void showDatePickerWithLimits(Activity activity, int titleResId, long time, long min, long max,
            DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = createDatePicker(activity, titleResId, time, listener);
        // min and max are in milliseconds, the same unit as time.
        dialog.getDatePicker().setMinDate(min);
        dialog.getDatePicker().setMaxDate(max);
        dialog.show();
    }

    private static DatePickerDialog createDatePicker(Activity activity, int titleResId, long time,
            DatePickerDialog.OnDateSetListener listener) {
        // DatePickerDialog takes a 0-based month, which is what Calendar.MONTH returns, so no
        // adjustment is needed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleResId);
        return dialog;
    }

    // ---- updates of an existing tournament ----

    public static void updateName(TournamentEntry original, BaseActivity activity, String name) {
        // The request is made for the tournament's id, and only the name is set on it here.
        UpdateTournamentSettingRequestData request = new UpdateTournamentSettingRequestData(original.getTournament().getId());
        request.setName(name);
        sendUpdate(original, activity, request);
    }

    public static void updateEndTime(TournamentEntry original, BaseActivity activity, long end) {
        UpdateTournamentSettingRequestData request = new UpdateTournamentSettingRequestData(original.getTournament().getId());
        request.setEndTimestamp(end);
        sendUpdate(original, activity, request);
    }

    public static void updateLeaderboardTypes(TournamentEntry original, BaseActivity activity,
            List<TournamentLeaderboardType2> leaderboardTypes) {
        UpdateTournamentSettingRequestData request = new UpdateTournamentSettingRequestData(original.getTournament().getId());
        // The list is copied into a HashSet, so duplicate types collapse into one and their order
        // is not kept.
        request.setEnabledLeaderboardTypes(Sets.newHashSet(leaderboardTypes));
        sendUpdate(original, activity, request);
    }

    public static void updateSetting(TournamentEntry original, BaseActivity activity, CreateTournamentRequestData tournament) {
        // Unlike the other updates, this one sends the draft's whole tournament setting instead of
        // a single field.
        sendUpdate(original, activity, new UpdateTournamentSettingRequestData(original.getTournament().getId(),
                tournament.getTournamentSetting()));
    }

    /** On success the tournament screens are told to reload, and the editing screen closes. */
    private static void sendUpdate(final TournamentEntry original, final BaseActivity activity,
            UpdateTournamentSettingRequestData request) {
        // Only success is handled here; after a failure the editing screen stays open.
        ApiManager.sendRequest(request, new ActivityApiCallback(activity.getRequestContext()) {
            @Override
            protected void onSuccess(ApiRequest apiRequest, ApiResponse response) {
                // The event carries the original entry as it was before the update, not the
                // updated values.
                TournamentManager.TournamentEvent.eventOccur(
                        TournamentManager.TournamentEvent.TournamentEventType.UPDATE_TOURNAMENT_SETTING, original);
                // The screen closes only after the event has been posted.
                activity.finish();
            }
        });
    }
}
