package dialogs;

import android.app.Dialog;

/**
 * A tap on one of a dialog's choices or buttons: position is the zero-based choice or button; the
 * dialog is passed so the listener can dismiss it.
 */
public interface DialogItemClickListener {
    void onItemClick(Dialog dialog, int position);
}
