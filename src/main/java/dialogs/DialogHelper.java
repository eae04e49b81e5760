package dialogs;

import android.app.Activity;

import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.dialog.OnDialogClick;

/** The confirmation the old invitation lists ask before inviting again. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Asks whether to resend (as HandicapFormat.showResendDialog); OK is choice 0. */
    public static void showConfirm(Activity activity, final OnDialogClick listener) {
        HandicapFormat.showResendDialog(activity, dialog -> listener.onClick(dialog, 0));
    }
}
