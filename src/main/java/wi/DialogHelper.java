package wi;

import android.app.Activity;

import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.dialog.OnDialogItemClickListener;

/** The choice the old follower list asks before inviting again. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Asks whether to resend (as HandicapFormat.showResendDialog); OK is choice 0. */
    public static void showChoices(Activity activity, final OnDialogItemClickListener listener) {
        HandicapFormat.showResendDialog(activity, dialog -> listener.onItemClick(dialog, 0));
    }
}
